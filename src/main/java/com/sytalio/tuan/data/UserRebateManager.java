/*
 * Holds the user's rebate data in one static field shared across the process. It stays null until
 * set, and isValidRebateData reports whether it has been set.
 */
package com.sytalio.tuan.data;

import com.sytalio.tuan.model.UserRebateNumModel.UserRebateNumModelData;

public class UserRebateManager {
	static UserRebateNumModelData mUserRebateNumModelData;//个人返利信息

	public static boolean isValidRebateData(){
		return mUserRebateNumModelData!=null;
	}
	
	public static UserRebateNumModelData getmUserRebateNumModelData() {
		return mUserRebateNumModelData;
	}

	/**
	 * @param mUserRebateNumModelData the mUserRebateNumModelData to set
	 */
	public static void setmUserRebateNumModelData(UserRebateNumModelData mUserRebateNumModelData) {
		// Passing null resets the state, so isValidRebateData returns false afterwards.
		UserRebateManager.mUserRebateNumModelData = mUserRebateNumModelData;
	}

}
