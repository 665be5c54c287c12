/*
 * Serves as the empty reply type for deleting cart goods; toString always prints DelGoodsResp{}.
 */
package com.sytalio.tuan.entity.cart;

import java.io.Serializable;

/** 删除购物车商品*/
public class DelGoodsResp implements Serializable {

	@Override
	public String toString() {
		return "DelGoodsResp{}";
	}
}
