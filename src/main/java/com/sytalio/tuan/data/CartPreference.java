/*
 * Stores the cart in the private file "cart_preference": the goods ids as a string set under
 * KEY_GOODS_ID, and each goods' serialized CartModel under its own id as key. The singleton is
 * created on first use with the application context. Ids and models are written by separate calls,
 * so keeping the two in step is left to callers.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalio.tuan.MyApplication;
import com.sytalio.tuan.model.CartModel;
import com.sytalio.tuan.util.ObjectSerializer;

import java.io.IOException;
import java.util.HashSet;

public class CartPreference {

	private static final String fileName = "cart_preference";

	Context mContext;

	SharedPreferences mSharedPreferences;

	private static CartPreference mCartPreference;

	private CartPreference(Context context) {
		this.mContext = context;
		this.mSharedPreferences = context.getSharedPreferences(fileName, 0);
	}

	// 文件中的key
	private String KEY_GOODS_ID = "KEY_GOODS_ID";

	public static CartPreference getInstance() {
		if (mCartPreference == null) {
			mCartPreference = new CartPreference(MyApplication.getAppContext());
		}
		return mCartPreference;
	}

	/**
	 *  获得购物车中的所有商品ID
	 */
	public HashSet<String> getGoodsId() {
		// 返回副本，SharedPreferences返回的集合不可直接修改
		HashSet<String> keywords = new HashSet<String>(mSharedPreferences
				.getStringSet(KEY_GOODS_ID, new HashSet<String>()));
		return keywords;
	}

	/**
	 * 获得购物车中商品的数目
	 */
	public int getGoodsCount() {
		// Counts a new copy of the stored set; a missing key counts as 0.
		HashSet<String> set = getGoodsId();
		return set == null ? 0 : set.size();
	}

	/**
	 * 添加购物车中的商品ID
	 */
	public void addGoodsId(String keywords) {
		HashSet<String> hashSet = getGoodsId();
		if (hashSet == null) {
			hashSet = new HashSet<String>();
		}
		// Set semantics make adding an id that is already present a no-op; the whole set is then
		// written back.
		hashSet.add(keywords);

		Editor e = mSharedPreferences.edit();
		e.putStringSet(KEY_GOODS_ID, hashSet);
		e.commit();
	}

	/**
	 * 删除购物车中的商品ID
	 */
	public void removeGoodsId(String keywords) {
		HashSet<String> hashSet = getGoodsId();
		if (hashSet != null) {
			hashSet.remove(keywords);

			Editor e = mSharedPreferences.edit();
			e.putStringSet(KEY_GOODS_ID, hashSet);
			e.commit();
		}
	}

	/**
	 * 删除所有商品
	 */
	public void removeAllGoodsId() {
		// Writes an empty set instead of removing the key, and leaves every stored CartModel in
		// place.
		HashSet<String> hashSet = getGoodsId();
		if (hashSet != null) {
			hashSet.clear();

			Editor e = mSharedPreferences.edit();
			e.putStringSet(KEY_GOODS_ID, hashSet);
			e.commit();
		}
	}

	/**
	 * 获得购物车中的一份商品 该商品的所有数据
	 */
	public CartModel getGoodsFromCart(String goodsId) {
		String serialize = mSharedPreferences.getString(goodsId, "");
		CartModel model = null;
		// A missing model is read as the empty string; an IOException during deserialization is
		// logged and null is returned.
		try {
			model = (CartModel) ObjectSerializer
					.deserialize(serialize);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 添加购物车中的一份商品数据 用商品ID做索引
	 * 
	 * @param content
	 *            商品数据
	 */
	public boolean addGoodsToCart(String goodsId,
			CartModel content) {
		String serialize;
		try {
			// Returns false only when serialization throws; a null result stores nothing but still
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

	/**
	 * 删除购物车中的一份商品数据
	 */
	public void removeGoodsFromCart(String goodsId) {
		Editor e = mSharedPreferences.edit();
		e.remove(goodsId);
		e.commit();
	}

	/**
	 * 删除所有
	 */
	public void clearSharedPrefs(Context context) {
		// Wipes the id set and every stored CartModel, since both live in this file.
		Editor e = mSharedPreferences.edit();
		e.clear();
		e.commit();
	}
}
