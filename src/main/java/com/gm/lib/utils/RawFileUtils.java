package com.gm.lib.utils;

import android.content.Context;

import com.gm.b.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file of res/raw as text.
 */
public class RawFileUtils {

    /** The whole raw resource decoded with the given charset, or null when it cannot be read. */
    public static String readRawFile(Context context, int rawId, String charset) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } catch (Exception e) {
            Logger.error("readRawFile %s: %s", rawId, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
