package com.sytalio.tuan.entity.setting;

import java.io.Serializable;

public class LastVersionResp implements Serializable {
    public String version;
    public String downloadaddress;
    public String message;

    @Override
    public String toString() {
        return "LastVersionResp{" +
                "version='" + version + '\'' +
                ", downloadaddress='" + downloadaddress + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * 比对版本号，参数写如 "1.1"
     * <p/>
     * 返回结果
     * true:有新版、false:没有新版
     */
    public boolean compareVersion(String curVersion, String version) {
        // Compares numerically, part by part: "1.2" vs "1.10" gives true, and "1.1" vs "1.1.1"
        // gives true, as extra non-zero server parts count as newer. The version parameter shadows the field, which
        // is not read here.
        boolean result = false;
        // Full-width 。 separators count as dots; a null argument throws NullPointerException.
        curVersion = curVersion.replace("。", ".");
        version = version.replace("。", ".");

        String[] curVervions = curVersion.split("\\.");
        String[] versions = version.split("\\.");

        int minLength = Math.min(curVervions.length, versions.length);
        for (int i = 0; i < minLength; i++) {

            // A non-numeric part, such as "2a", throws NumberFormatException.
            int newVersionInt = Integer.valueOf(versions[i]);
            int curVersionInt = Integer.valueOf(curVervions[i]);

            if (newVersionInt > curVersionInt) {
                result = true;
                break;

            } else if (newVersionInt < curVersionInt) {
                return false;
            }
        }
        for (int i = minLength; !result && i < versions.length; i++) {
            result = Integer.valueOf(versions[i]) > 0;
        }
        return result;
    }
}
