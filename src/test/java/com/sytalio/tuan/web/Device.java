package com.sytalio.tuan.web;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.media.CamcorderProfile;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the device holds: a camera, mounted storage and pictures that MediaStore lists. */
public final class Device {

    /**
     * Only static helpers; no instances.
     */
    private Device() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void withCamera() {
        // Reports the camera feature and registers a 480p profile for camera 0, so code that
        // checks for a camera or reads a camcorder profile finds one.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                10, CamcorderProfile.QUALITY_480P, 2, 2, 2_000_000, 30, 640, 480, 3, 96_000, 44_100, 2));
    }

    /** Writes count JPEG files into folder and returns their paths. */
    static List<String> pictures(String folder, int count) {
        // Storage is marked mounted before any file is written, so code that checks the storage
        // state sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Each picture gets a different green channel, so the files differ: i = 0, 1, 2 give
            // green 0, 20, 40.
            b.eraseColor(Color.rgb(200, 20 * i, 90));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // Wrapped unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** MediaStore's image rows for these files, newest first, inserted as the device holds them. */
    static void mediaStoreHolds(List<String> paths) {
        // Registers Media for MediaStore.AUTHORITY, so the content resolver's inserts and queries
        // below reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (int i = 0; i < paths.size(); i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, paths.get(i));
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // The date falls with i, so the first path is newest: i = 0 gets 1_700_000_000, and i
            // = 1 one second less. Queries sort newest first and return rows in list order.
            row.put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L - i);
            app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** The media provider: rows per table, the MIME types asked for, newest first. */
    public static class Media extends ContentProvider {
        private final Map<String, List<ContentValues>> tables = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rows are kept per URI path, so each content URI acts as its own table; the returned
            // URI is the table URI, not one per row.
            tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>()).add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The same three columns come back whatever projection is asked for.
            String[] cols = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATE_MODIFIED};
            // A copy is sorted, so the stored order is untouched; an unknown path yields an empty
            // cursor.
            List<ContentValues> rows = new ArrayList<>(tables.getOrDefault(uri.getPath(), new ArrayList<>()));
            // Compares b with a for descending DATE_MODIFIED, newest first.
            rows.sort((a, b) -> Long.compare(b.getAsLong(cols[2]), a.getAsLong(cols[2])));
            MatrixCursor out = new MatrixCursor(cols);
            for (ContentValues r : rows) {
                // The selection string is ignored and args are read as the wanted MIME types; null
                // args return every row.
                if (args == null || Arrays.asList(args).contains(r.getAsString(cols[1]))) {
                    out.addRow(new Object[]{r.get(cols[0]), r.get(cols[1]), r.get(cols[2])});
                }
            }
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
