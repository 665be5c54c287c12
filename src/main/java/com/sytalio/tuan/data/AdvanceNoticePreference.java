/*
 * Persists, in one multi-process preferences file, a list of collected goods ids joined by "&&"
 * into a single string under a versioned key, and for each goods id a serialized
 * AdvanceNoticeModelData stored with the id itself as the key. The instance is a lazily created
 * singleton bound to the application context. The list and the per-goods records change through
 * separate calls, so removing an id from the list leaves its record in place.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalio.tuan.MyApplication;
import com.sytalio.tuan.model.AdvanceNoticeModel.AdvanceNoticeModelData;
import com.sytalio.tuan.util.ObjectSerializer;

import java.io.IOException;
import java.util.regex.Pattern;

public class AdvanceNoticePreference {

	private static final String fileName = "advance_notice_preference";

	Context mContext;

	SharedPreferences mSharedPreferences;

	static AdvanceNoticePreference mAdvanceNoticePreference;

	/**
	 * Part of the list key, which becomes "KEY_COLLECT_GOODS1"; changing it makes reads start from
	 * an empty list while the old string stays in the file.
	 */
	private int Version = 1;
	// 文件中的key
	private String KEY_COLLECT_GOODS = "KEY_COLLECT_GOODS" + Version;

	// 分割多个商品用的
	private String SEPARATE = "&&";

	private AdvanceNoticePreference(Context context) {
		this.mContext = context;
		this.mSharedPreferences = mContext.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
	}

	public static AdvanceNoticePreference getInstance() {
		if (mAdvanceNoticePreference == null) {
			mAdvanceNoticePreference = new AdvanceNoticePreference(
					MyApplication.getAppContext());
		}
		return mAdvanceNoticePreference;
	}

	/**
	 * 获得收藏的商品列表 所有商品ID，用特殊字符分割
	 */
	public String[] getCollectGoods() {
		String allData = mSharedPreferences.getString(KEY_COLLECT_GOODS, "");
		// Each add puts the separator first, so "&&12&&34" splits into "", "12", "34" and an empty
		// store gives one empty string; callers must skip empty entries.
		String[] data = allData.split(SEPARATE);
		return data;
	}

	/**
	 * 添加收藏的商品
	 */
	public void addCollectGoodsId(String goodsId) {
		String allData = mSharedPreferences.getString(KEY_COLLECT_GOODS, "");
		// There is no duplicate check here: adding 12 twice stores "&&12&&12".
		allData = allData + SEPARATE + goodsId;

		Editor e = mSharedPreferences.edit();
		e.putString(KEY_COLLECT_GOODS, allData);
		e.commit();
	}
	/**
	 * 移除收藏的商品
	 */
	public void removeCollectGoodsId(String goodsId) {
		// The lookahead requires a separator or the end after the id, so removing 12 from
		// "&&123&&12" gives "&&123" and leaves 123 untouched.
		String allData = mSharedPreferences.getString(KEY_COLLECT_GOODS, "");
		// Removes every occurrence of the separator followed by the whole id.
		allData = allData.replaceAll(Pattern.quote(SEPARATE + goodsId) + "(?="
				+ Pattern.quote(SEPARATE) + "|$)", "");

		Editor e = mSharedPreferences.edit();
		e.putString(KEY_COLLECT_GOODS, allData);
		e.commit();
	}

	/**
	 * 判断是否含有goodsId
	 */
	public boolean isContainGoodsId(String goodsId) {
		String allData = mSharedPreferences.getString(KEY_COLLECT_GOODS, "");
		// Padding with the separator lets the last id match and forces a whole-id match, so
		// "&&123&&" does not contain "&&12&&".
		return (allData + SEPARATE).contains(SEPARATE + goodsId + SEPARATE);
	}
	
	public AdvanceNoticeModelData getGoodsFromRemind(String goodsId) {
		String serialize = mSharedPreferences.getString(goodsId, "");
		AdvanceNoticeModelData data = null;
		try {
			data = (AdvanceNoticeModelData) ObjectSerializer
					.deserialize(serialize);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When deserialization throws IOException it is logged and null is returned.
		return data;
	}
	
	
	public boolean addGoodsToRemind(String goodsId,
			AdvanceNoticeModelData content) {
		String serialize;
		try {
			// Returns false only when serialization throws; a null result writes nothing but still
			// returns true.
			serialize = ObjectSerializer.serialize(content);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (serialize != null) {
			Editor e = mSharedPreferences.edit();
			e.putString(goodsId, serialize);
			e.commit();
		}
		return true;
	}
	
	
	public void removeCollectRemind(String goodsId) {
		Editor e = mSharedPreferences.edit();
		e.remove(goodsId);
		e.commit();
	}
	
	public void removeAllCollectGoodsId() {
		Editor e = mSharedPreferences.edit();
		// Drops only the id list; every per-goods record stays in the file.
		e.remove(KEY_COLLECT_GOODS);
		e.commit();
	}
	

	/**
	 * 删除所有
	 */
	public void clearSharedPrefs() {
		Editor e = mSharedPreferences.edit();
		// Wipes the id list and all per-goods records together, since both live in this file.
		e.clear();
		e.commit();
	}
}
