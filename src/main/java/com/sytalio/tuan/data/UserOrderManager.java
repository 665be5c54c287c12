/*
 * Keeps one shared in-memory copy of the user's orders and splits it into status lists every time
 * a new list is set. setUserAllOrderData is the only writer: it replaces the full list and
 * rebuilds the four derived lists from it. The getters hand out the live list objects, not copies,
 * so anything a caller holds changes on the next set call.
 */
package com.sytalio.tuan.data;

import com.sytalio.tuan.model.UserQuertOrderModel.UserOrderModelData;

import java.util.ArrayList;
import java.util.List;

public class UserOrderManager {
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	static UserOrderManager mUserOrderManager;
	List<UserOrderModelData> userAllOrderData = new ArrayList<UserOrderModelData>();;
	List<UserOrderModelData> userDaiFuKuanOrderData = new ArrayList<UserOrderModelData>();
	List<UserOrderModelData> userDaiFaHuoOrderData = new ArrayList<UserOrderModelData>();
	List<UserOrderModelData> userYiFaHuoOrderData = new ArrayList<UserOrderModelData>();
	List<UserOrderModelData> userYiGouMaiOrderData = new ArrayList<UserOrderModelData>();

	public static UserOrderManager getInstance() {
		if (mUserOrderManager == null) {
			mUserOrderManager = new UserOrderManager();
		}
		return mUserOrderManager;
	}

	private UserOrderManager() {
	}

	public List<UserOrderModelData> getUserAllOrderData() {
		return userAllOrderData;
	}

	// 按订单状态分组：99 待付款，0 待发货，1 已发货
	public void setUserAllOrderData(List<UserOrderModelData> allOrderData) {
		// Elements are copied into this manager's own list, so later changes to the caller's list
		// do not reach it; a null argument leaves every list empty.
		userAllOrderData.clear();
		if (allOrderData != null) {
			userAllOrderData.addAll(allOrderData);
		}
		userDaiFuKuanOrderData.clear();
		userDaiFaHuoOrderData.clear();
		userYiFaHuoOrderData.clear();
		// All derived lists are cleared before regrouping, so orders from an earlier call never
		// linger.
		userYiGouMaiOrderData.clear();
		if (userAllOrderData != null) {
			for (UserOrderModelData element : userAllOrderData) {
				if (element.getO_status() == 99) {
					userDaiFuKuanOrderData.add(element);
				} else if (element.getO_status() == 0) {
					userDaiFaHuoOrderData.add(element);
					// Status 0 and status 1 orders each land in two lists, while any status other
					// than 99, 0 or 1 appears only in userAllOrderData.
					userYiGouMaiOrderData.add(element);
				} else if (element.getO_status() == 1) {
					userYiFaHuoOrderData.add(element);
					userYiGouMaiOrderData.add(element);
				}
			}
		}
	}

	public List<UserOrderModelData> getUserDaiFuKuanOrderData() {
		return userDaiFuKuanOrderData;
	}

	public List<UserOrderModelData> getUserYiFaHuoOrderData() {
		return userYiFaHuoOrderData;
	}

	public List<UserOrderModelData> getUserDaiFaHuoOrderData() {
		return userDaiFaHuoOrderData;
	}

	public List<UserOrderModelData> getUserAlreadyPurchasedOrderData() {
		return userYiGouMaiOrderData;
	}

}
