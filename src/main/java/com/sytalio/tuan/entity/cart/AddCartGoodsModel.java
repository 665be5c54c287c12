/*
 * Describes one line to add to the cart: the goods and SKU ids as strings that start empty rather
 * than null, and the quantity, which starts at 0.
 */
package com.sytalio.tuan.entity.cart;

import java.io.Serializable;

/**添加商品请求*/
public class AddCartGoodsModel implements Serializable{

	public String goods_id = ""; //商品ID
	
	public int quantity; //购买商品数量
	
	public String sku_id =""; //商品sku_id
	
	public AddCartGoodsModel() {
		super();
		goods_id = "";
		sku_id = ""; 
	}

	@Override
	public String toString() {
		return "AddCartGoodsModel{" +
						"goods_id='" + goods_id + '\'' +
						", quantity=" + quantity +
						", sku_id='" + sku_id + '\'' +
						'}';
	}
}
