/*
 * Keeps a random UUID as a device id by storing it in two files and reading the first one that has
 * a value. getDeviceId reads, makes a new UUID only when neither file has a value, then writes the
 * id back to both places on every call, so a lost copy is restored. The static block picks the
 * first location from the external storage state when the class loads.
 */
package com.gm.lib.request;

import android.os.Environment;
import android.text.TextUtils;

import com.gm.b.context.AppContext;
import com.gm.b.util.StorageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

public class DeviceIdManager {
    public static String UUID_KEY = "uuid";

    public static String storageDir = "sytalio";
    public static String vendorDir = "Tencent";
    public static String fileExt = ".gm";

    public static String getDeviceId(){
        String deviceId = readStoredId();
        if(TextUtils.isEmpty(deviceId)){
            deviceId = UUID.randomUUID().toString();
        }
        saveId(deviceId);
        return deviceId;
    }

    private static String readStoredId(){
        // The file is named by fileExt itself inside the chosen directory; the cache copy is read
        // only when the first one is missing or empty.
        String deviceId = readIdFile(storageDir, fileExt);
        if(TextUtils.isEmpty(deviceId)){
            deviceId = readIdFile(StorageUtil.getDiskCachePath(AppContext.getContext(), vendorDir), fileExt);
        }
        return deviceId;
    }

    private static void saveId(final String deviceId){
        writeIdFile(deviceId, storageDir, fileExt);
        writeIdFile(deviceId, StorageUtil.getDiskCachePath(AppContext.getContext(), vendorDir), fileExt);
    }

    /**
     * Returns an empty string when the directory or file is missing; an empty file makes readLine
     * return null, the trim then throws, and the catch leaves the result empty as well.
     */
    private static String readIdFile(String fileDir, String fileName){
        String deviceId = "";
        if(!new File(fileDir).exists()){
            return deviceId;
        }

        File file = new File(fileDir, fileName);
        BufferedReader reader = null;
        if (file.exists()) {
            try {
                reader = new BufferedReader(new FileReader(file));
                deviceId = reader.readLine().trim();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return deviceId;
    }
    private static void writeIdFile( String deviceId, String fileDir, String fileName) {
        File folder = new File(fileDir);
        boolean flag = folder.exists();
        // mkdir creates only the last directory level; if the parent is missing, nothing is
        // written and only the flag shows it.
        if (!flag)
            flag = folder.mkdir();
        if (flag) {
            File file = new File(fileDir, fileName);
            FileWriter writer = null;
            try {
                // FileWriter replaces any earlier content, so the file holds just the latest id.
                writer = new FileWriter(file);
                writer.write(deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    static{
        // Static fields above are set before this block runs, so the fallback still sees the
        // initial storageDir name and uses it as the cache subdirectory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
            storageDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data";
        } else {
            storageDir = StorageUtil.getDiskCachePath(AppContext.getContext(), storageDir);
        }
    }
}
