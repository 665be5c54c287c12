/*
 * Serves as the cart reply type; it carries no fields, and toString prints CartResp{}.
 */
package com.sytalio.tuan.entity.cart;

import java.io.Serializable;

/**
 * 购物车信息
 */
public class CartResp implements Serializable {

	@Override
	public String toString() {
		return "CartResp{"
				+ '}';
	}
}
