package com.gm.lib.model;

/** APP 序列模块 */
public enum AppList {
	/**
	 * AppUtils.getAppList returns one of these values, with LD as the default.
	 */
	LD,
	ACT,
	CTB
}
