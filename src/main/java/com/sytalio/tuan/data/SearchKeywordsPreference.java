/*
 * Keeps search keywords as one string joined by "&&" under a versioned key in
 * "search_keywords_preference". Unlike the other preference classes it has a public constructor,
 * so every instance wraps the same file. Adds skip keywords already present, and removal pads the
 * string so the first and last keywords match like middle ones.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 搜索关键字
 *
 */
public class SearchKeywordsPreference {

	private static final String fileName = "search_keywords_preference";

	Context mContext;

	SharedPreferences mSharedPreferences;

	public SearchKeywordsPreference(Context context) {
		this.mContext = context;
		this.mSharedPreferences = context.getSharedPreferences(fileName, 0);
	}

	/**
	 * Part of the key, which becomes "KEY_SEARCH_KEYWORDS1".
	 */
	private int Version = 1;
	// 文件中的key
	private String KEY_SEARCH_KEYWORDS = "KEY_SEARCH_KEYWORDS" + Version;
	
	// 分割多个关键词用的
	private String SEPARATE = "&&";
	
	/**
	 * 获得搜索记录 所有搜索记录，用特殊字符分割
	 */
	public String[] getSearchKeywords() {
		String allCollectGoods = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
		// Each add puts the separator first, so "&&a&&b" splits into "", "a", "b".
		String[] data = allCollectGoods.split(SEPARATE);
		return data;
	}
	
	/**
	 * 添加搜索关键字
	 * 
	 */
	public void addSearchKeywords(String keywords) {
		// Duplicates are skipped, so adding "a" twice stores it once.
		if(!isContainGoodsId(keywords)){
			String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS,"");
			allData = allData + SEPARATE + keywords;
			Editor e = mSharedPreferences.edit();
			e.putString(KEY_SEARCH_KEYWORDS, allData);
			e.commit();
		}
	}

	
	/**
	 * 移除搜索关键字
	 */
	public void removeSearchKeywords(String keywords) {
		String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
		// Removing a: "&&a&&b" is padded to "&&a&&b&&", replaced to "&&b&&", then trimmed to
		// "&&b".
		String padded = (allData + SEPARATE).replace(SEPARATE + keywords + SEPARATE, SEPARATE);
		allData = padded.substring(0, padded.length() - SEPARATE.length());

		Editor e = mSharedPreferences.edit();
		e.putString(KEY_SEARCH_KEYWORDS, allData);
		e.commit();
	}
	
	/**
	 * 判断是否含有该关键字
	 */
	public boolean isContainGoodsId(String goodsId) {
		String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
		// Whole-keyword match, so "ab" is not found in "&&abc&&".
		return (allData + SEPARATE).contains(SEPARATE + goodsId + SEPARATE);
	}

	/**
	 * 删除所有关键词记录
	 */
	public void removeAllSearchKeywords() {
		Editor e = mSharedPreferences.edit();
		e.remove(KEY_SEARCH_KEYWORDS);
		e.commit();
	}

	/**
	 * 删除所有
	 */
	public void clearSharedPrefs(Context context) {
		Editor e = mSharedPreferences.edit();
		e.clear();
		e.commit();
	}
}
