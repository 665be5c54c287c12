/*
 * Adds two static lookups to AppUtil: which AppList value applies, and the app's display label as
 * read from the package manager.
 */
package com.gm.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gm.base.util.AppUtil;
import com.gm.b.util.Logger;
import com.gm.lib.model.AppList;

public class AppUtils extends AppUtil {
    public static long startTime = 0;

    /***
     * 得到当前的APP
     */
    public static AppList getAppList() {
        AppList list = AppList.LD;
        if ("com.example.forum".equals("com.gm.lib")) {
            list = AppList.LD;
        } else if ("com.example.tuan".equals("com.gm.lib")) {
            list = AppList.ACT;
        } else if ("com.example.bang".equals("com.gm.lib")) {
            list = AppList.CTB;
        }
        return list;
    }
    
	public static String getAppName(Context context) {
		String name="";
		// Looks up this package's own PackageInfo and loads its application label. If the package
		// is not found, the error is logged and the empty string set above is returned.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			 name = packageInfo.applicationInfo.loadLabel(
					    context.getPackageManager()).toString();
				
		} catch (PackageManager.NameNotFoundException e) {
			Logger.e("getAppName %s", e.toString());
		}
		return name;
	}
}
