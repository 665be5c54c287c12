/*
 * Saves objects with Java serialization, reads them back, and manages files and directories on
 * disk. writeObject and readObject build the same path by joining directory and name with the
 * platform separator, so the same pair reads back what was written. Failures are printed and
 * swallowed, so callers see them only as null or false results. Only writeObject is synchronized.
 */
package com.gm.b.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {

    /**
     * 存储对象
     * 
     * @param obj
     * @param filePath
     * @param fileName
     */
    public static synchronized void writeObject(Object obj, String filePath,
            String fileName) {
        // filePath is treated as a directory and created with any missing parents before the file
        // is opened inside it.
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(filePath + File.separator
                    + fileName);
            // The object and everything it references must be Serializable, or writeObject throws
            // an IOException that is printed below.
            ObjectOutputStream oos = new ObjectOutputStream(fileOut);
            oos.writeObject(obj);
            oos.flush();
            oos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs even when serialization fails partway; closing a stream that is already
            // closed has no effect.
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取对象
     * 
     * @param filePath
     * @param fileName
     * @return
     */
    public static Object readObject(String filePath, String fileName) {
        // Stays null when the file is missing or any read step fails, so null is the only failure
        // signal.
        Object obj = null;
        String fullFileName = filePath + File.separator + fileName;
        if (!FileUtil.fileExists(fullFileName)) {
            Logger.d("%s", "no File  " + fullFileName);
            return obj;
        }

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(fullFileName);
            ObjectInputStream ois = new ObjectInputStream(fileInputStream);
            // The caller casts the result to the expected type; a class that is no longer present
            // raises ClassNotFoundException.
            obj = (Object) ois.readObject();
            ois.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Deletes depth-first: files go first, then subdirectories are emptied, and finally the
     * directory itself is removed.
     */
    public static void deleteRecursive(File file) {
        if (file.exists()) {
            File[] children = file.listFiles();
            // listFiles returns null for a plain file or on an I/O error, so an empty array keeps
            // the loop safe.
            for (File f : children != null ? children : new File[0]) {
                if (f.isFile()) {
                    f.delete();
                } else {
                    deleteRecursive(f);
                }
            }
            // This also removes file when it was a plain file rather than a directory.
            file.delete();
        }
    }

    /**
     * Deletes only direct children; File.delete fails on a subdirectory that is not empty, so such
     * folders stay.
     */
    public static void clearDirectory(String string) {
        File fpic = new File(string);
        if (fpic.exists()) {
            File[] children = fpic.listFiles();
            for (File f : children != null ? children : new File[0]) {
                f.delete();
            }
        }
    }

    public static void deleteFile(String fullFileName) {
        File f = new File(fullFileName);
        if (f.exists() && f.isFile()) {
            f.delete();
        }
    }

    /**
     * Blank or null names count as missing before the file system is checked.
     */
    public static boolean fileExists(String fullFileName) {
        if (StringUtil.isBlank(fullFileName)) {
            return false;
        }
        File f = new File(fullFileName);
        return f.exists();
    }

    /**
     * True only when this call created the directory; an existing directory also gives false.
     */
    public static boolean makeDirs(String dirName) {
        File f = new File(dirName);
        if (!f.exists()) {
            try {
                return f.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A new, not yet existing path for an image file (JPEG) in the app's disk cache dir "image".
     */
    public static String createImageFilePath() {
        java.io.File dir = StorageUtil.getDiskCacheDir(com.gm.b.context.AppContext.getContext(), "image");
        // The millisecond time plus nanoTime modulo 1000 separates calls in the same millisecond;
        // the file itself is not created.
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg")
                .getAbsolutePath();
    }

    /**
     * False when the file already exists or creation fails; missing parent directories are not
     * created.
     */
    public static boolean createFile(String fullFileName) {
        File f = new File(fullFileName);
        if (!f.exists()) {
            try {
                return f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
