/*
 * Caches a single ClassificationModel as a serialized string under one fixed key in the private
 * file "classification_preference". The instance is created on the first getInstance call from the
 * application context and reused after that. Each write replaces the previous model, and reading
 * restores it from that string.
 */
package com.sytalio.tuan.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalio.tuan.MyApplication;
import com.sytalio.tuan.model.ClassificationModel;
import com.sytalio.tuan.util.ObjectSerializer;

import java.io.IOException;

public class ClassificationPreference {

	private static final String fileName = "classification_preference";

	Context mContext;

	SharedPreferences mSharedPreferences;

	private static ClassificationPreference mCartPreference;

	private ClassificationPreference(Context context) {
		this.mContext = context;
		this.mSharedPreferences = context.getSharedPreferences(fileName, 0);
	}

	// 文件中的key
	private String KEY_CLASSIFICATION_ID = "key_classification_id";

	public static ClassificationPreference getInstance() {
		if (mCartPreference == null) {
			mCartPreference = new ClassificationPreference(
					MyApplication.getAppContext());
		}
		return mCartPreference;
	}

	/**
	 * 获得分类model
	 */
	public ClassificationModel getClassificationModel() {
		String serialize = mSharedPreferences.getString(
				KEY_CLASSIFICATION_ID, "");
		ClassificationModel model = null;
		// When deserialization throws IOException it is logged and null is returned.
		try {
			model = (ClassificationModel) ObjectSerializer
					.deserialize(serialize);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 添加分类Model
	 * 
	 * @param content
	 *            分类数据
	 */
	public boolean addClassificationModel(
			ClassificationModel content) {
		String serialize;
		try {
			// Returns false only when serialization throws; otherwise the new string replaces any
			// earlier model.
			serialize = ObjectSerializer.serialize(content);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (serialize != null) {
			Editor e = mSharedPreferences.edit();
			e.putString(KEY_CLASSIFICATION_ID, serialize);
			e.commit();
		}
		return true;
	}

	/**
	 * 删除分类model
	 */
	public void removeClassificationModel() {
		Editor e = mSharedPreferences.edit();
		// After this, getClassificationModel reads the empty-string default.
		e.remove(KEY_CLASSIFICATION_ID);
		e.commit();
	}

	/**
	 * 删除所有
	 */
	public void clearSharedPrefs(Context context) {
		Editor e = mSharedPreferences.edit();
		// Clears every key in the file, not just the model.
		e.clear();
		e.commit();
	}
}
