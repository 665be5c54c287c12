/*
 * Holds one goods item of a shop listing, pairing the brand logo with the goods' id, name, image,
 * sales and stock. Prices come as preformatted text, and is_group decides whether the group price
 * and market price are shown in place of the original price.
 */
package com.sytalio.tuan.entity.brandstreet;

import com.sytalio.tuan.entity.specialoffer.BaseListModel;

import java.io.Serializable;

/**
 * 品牌详情及商品信息
 */
public class ShopGoodsResp extends BaseListModel implements Serializable {

	// -----------------------品牌信息---------------------------------------
	/**子集所在品牌logo*/
	public String brand_logo="" ;
	// -----------------------商品信息---------------------------------------
	public int goods_id;          //商品id
	public String goods_name ="";  //商品名称
	public String  goods_brand=""    ;//商品品牌名字
	public String goods_img =""; //商品图片
    public int sale_count;     //销量
	// -----------------------价格信息---------------------------------------

	/** 商品原价         (格式：￥59.60)*/
	public String price ="";

	/**商品“零嘟价”的最低价格     (如果is_group＝1，则表示价格展示为明显打折，格式：￥31.00)*/
	public String groupon_price="";

	/**是否可以进行团购         (0为不是团购，1为是团购)  1，团购，0，不是，根据此字段，如果是团购，显示团购价价格，不显示原价*/
	public int is_group;

	/**市场价格         (格式：￥126.00) 判断依据is_group = 1，显示，否则不显示*/
	public String market_price="" ;
	/**库存*/
	public int stock;

	/**
	 * Sets every String field to empty again, so none of them is null after construction unless a
	 * caller later assigns null.
	 */
	public ShopGoodsResp() {
		price = "";
		groupon_price="";
		market_price="";
		brand_logo="";
		goods_name ="";
		goods_img ="";
		goods_brand="";
	}


	/**
	 * Prints every field, with brand_logo last and the ints shown inside quotes like the strings.
	 */
	@Override
	public String toString() {
		return "ShopGoodsResp{" +
						"goods_id='" + goods_id + '\'' +
						"goods_name='" + goods_name + '\'' +
						"goods_brand='" + goods_brand + '\'' +
						"goods_img='" + goods_img + '\'' +
						"sale_count='" + sale_count + '\'' +
						"price='" + price + '\'' +
						"groupon_price='" + groupon_price + '\'' +
						"is_group='" + is_group + '\'' +
						"market_price='" + market_price + '\'' +
						"stock='" + stock + '\'' +
						"brand_logo='" + brand_logo + '\'' +
						'}';
	}
}
