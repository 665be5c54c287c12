/*
 * Resolves the distribution channel name by trying, in order, an in-memory cache, a value saved in
 * the default shared preferences for the current app version, and a marker entry under META-INF in
 * the installed APK. A channel found in the APK is written back to preferences together with the
 * version code, so after an app update the channel is read again from the new APK. When every
 * source is empty the caller's default is returned but not cached.
 */
package com.sytalio.tuan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    /**
     * Process-wide cache in which an empty value means not yet resolved, so each call retries
     * preferences and the APK until one of them yields a channel.
     */
    private static String channelCache;

    public static String getChannel(Context context) {
        return getChannel(context, "petmall");
    }

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channelCache))
            return channelCache;
        channelCache = readSavedChannel(context);
        if (!TextUtils.isEmpty(channelCache))
            return channelCache;
        channelCache = readChannelFromApk(context, "gmchannel");
        if (!TextUtils.isEmpty(channelCache)) { // only write channel back to preference when we really get it from the APK
            saveChannel(context, channelCache);
            return channelCache;
        }

        return defaultChannel;
    }


    /**
     * Scans the APK's zip entries for the first name that starts with META-INF/ plus the given
     * prefix and returns the text after that name's first underscore. For example, an entry
     * "META-INF/gmchannel_abc_1" yields "abc_1". An I/O error, no match, or a name without a
     * usable underscore yields "".
     */
    private static String readChannelFromApk(Context context, String mapping_file_startwith) {
        String channel = "";
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        //注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key = "META-INF/" + mapping_file_startwith;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the APK file on both the match path and the error path.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = channel.split("_");
        // split drops trailing empty strings, so a name ending in its only underscore leaves a
        // single part and falls through to "".
        if (split != null && split.length >= 2) {
            return channel.substring(split[0].length() + 1);
        }
        return "";
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("gmchannel", channel);
        // Saving the version code next to the channel lets readSavedChannel discard the value once
        // the app version changes.
        edit.putInt("gmchannel_version", getVersionCode(context));
        edit.commit();
    }

    private static String readSavedChannel(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        String saveChannel;
        // -1 stands either for an unreadable package version or for no saved version; both cases
        // mean there is no usable saved channel.
        if (versionCode == -1) {
            saveChannel = "";
        } else {
            int saveVersion = preferences.getInt("gmchannel_version", -1);
            if (saveVersion == -1) {
                saveChannel = "";
            } else {
                // The saved channel is used only when it was stored under the same version code as
                // the running app.
                saveChannel = versionCode != saveVersion ? "" : preferences.getString("gmchannel", "");
            }
        }
        return saveChannel;
    }

    private static int getVersionCode(Context context) {
        // Stays -1 when the package info lookup throws.
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
