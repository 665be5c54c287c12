/*
 * Shows the regular price block of a product: name, sale price, struck-through market price,
 * selling point and sales count. setData fills the product-wide parts. After that, setSku shows
 * one SKU's name and prices and makes the market price and selling point visible, while
 * showGoodsWithoutSku shows the product's price range and hides both. The fields are assigned by
 * the generated subclass after inflation.
 */
package com.sytalio.tuan.ui.goods.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.StringUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.goods.GoodsDetailResp;
import com.sytalio.tuan.entity.goods.SkuModel;
import com.sytalio.tuan.utils.MoneyFormatter;

public class GoodsDetailNormalInfoView extends LinearLayout {
    Context context;

    TextView marketPrice;
    TextView saleCount;

    TextView goodsName;
    TextView salePrice;
    TextView salePoint;

    public GoodsDetailNormalInfoView(Context context) {
        super(context);
        initContext(context);
    }


    public GoodsDetailNormalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public GoodsDetailNormalInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    public void setData(GoodsDetailResp goods) {
        // A null product leaves every field untouched.
        if (goods != null) {
            //设置商品基本共信息
            goodsName.setText(goods.goods_name);
            // setFlags replaces all paint flags with strike-through, so anti-aliasing is turned
            // back on right after.
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            marketPrice.getPaint().setAntiAlias(true);
            String count = StringUtils.format(R.string.sale_count, goods.sale_count);
            saleCount.setText(count);
        }
    }

    /**
     * Overwrites the product name set by setData with the SKU's own name.
     */
    public void setSku(SkuModel sku) {
        goodsName.setText(sku.sku_goods_name);

        String price = StringUtils.format(R.string.sale_price, MoneyFormatter.formatPrice(sku.price));
        salePrice.setText(price);

        String marketPrice = StringUtils.format(R.string.sale_price, MoneyFormatter.formatPrice(sku.market_price));
        this.marketPrice.setText(marketPrice);
        // Made visible again here because showGoodsWithoutSku may have hidden it.
        this.marketPrice.setVisibility(VISIBLE);

        salePoint.setVisibility(VISIBLE);
        salePoint.setText(sku.sell_essence);
    }

    /**
     * Hides the two views that only apply to a single SKU and puts the product's price range in
     * the sale price field.
     */
    public void showGoodsWithoutSku(GoodsDetailResp goods) {
        goodsName.setText(goods.goods_name);
        salePrice.setText(goods.getPriceRange());
        salePoint.setVisibility(GONE);
        marketPrice.setVisibility(GONE);
    }

}
