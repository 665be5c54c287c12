/*
 * Holds the custom event id strings sent to Umeng analytics. Each value equals its constant's
 * name, so the reported ids stay fixed only as long as these strings are unchanged.
 */
package com.sytalio.tuan.umeng;

/*
 * 记录友盟自定义事件的id
 */
public class UmengEvent {

	public static final String CLICK_BRAND_ACTIVITY = "CLICK_BRAND_ACTIVITY";//品牌活动
	public static final String CLICK_GROUPON_LIMIT = "CLICK_GROUPON_LIMIT";// 限时抢购
	public static final String CLICK_THIRD_LEVEL_CATEGORY = "CLICK_THIRD_LEVEL_CATEGORY";// 各个页面的三级分类
	public static final String CLICK_SEARCH = "CLICK_SEARCH";// 搜索

	// 统计tab点击
	public static final String COUNT_CLICK_APP_TAB = "COUNT_CLICK_APP_TAB";
	public static final String CLICK_PAGE_GOODS_CATEGORY = "CLICK_PAGE_GOODS_CATEGORY";

}
