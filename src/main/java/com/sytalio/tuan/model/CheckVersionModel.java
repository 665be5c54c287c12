/*
 * Holds the version, message and download URL of an update. compareVersion reports whether version
 * s2 is newer than s1 by comparing their dot-separated integer parts from left to right.
 */
package com.sytalio.tuan.model;

public class CheckVersionModel {
	private String version;// 版本号
	private String message; // 更新内容
	private String apk_url; // apk的下载 地址

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getApk_url() {
		return apk_url;
	}

	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}

	public boolean compareVersion(String s1, String s2) {

		boolean isUpdate = false;

		// 注意此处为正则匹配，不能用"."；

		s1 = s1.replace("。", ".");
		// The full-width "。" is normalised to "." so either separator splits the same way.
		s2 = s2.replace("。", ".");
		String[] versionArray1 = s1.split("\\.");
		String[] versionArray2 = s2.split("\\.");
		int idx = 0;
		int minLength = Math.min(versionArray1.length, versionArray2.length);// 取最小长度值

		int diff = 0;

		// Stops at the first part that differs, and diff holds the sign of s2's part against s1's.
		// For "1.3" against "1.10", 1 equals 1, then 10 against 3 gives diff 1, so the result is
		// true. A non-numeric part throws NumberFormatException.
		while (idx < minLength && (diff = Integer.valueOf(versionArray2[idx]).compareTo(Integer.valueOf(versionArray1[idx]))) == 0) {
			idx++;
		}
		// If all shared parts are equal, s2 is newer only when it has an extra non-zero part, as with
		// "1.2" against "1.2.1".
		if (idx < minLength) {
			if (diff > 0) {
				isUpdate = true;
			} else {
				isUpdate = false;
			}
		} else {
			// If s1 has more parts than s2, this loop does not run and the result is false.
			for (int i = minLength; i < versionArray2.length; i++) {
				if (Integer.valueOf(versionArray2[i]) > 0) {
					isUpdate = true;
				}
			}
		}

		return isUpdate;

	}
}
