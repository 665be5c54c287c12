package com.sytalio.tuan.entity;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.ActivityNavigator;
import com.sytalio.tuan.ui.goods.GoodsDetailsActivity;
import com.sytalio.tuan.utils.MoneyFormatter;

import java.io.Serializable;

/**
 * A row of a time-spike scene's goods list: the sale price, the struck-through market price, a
 * recommendation line and the stock left.
 */
public class TimeSpikeGoodsModel extends BaseTimeSpikeGoodsModel implements Serializable {

    public String recommend = "";
    public int stock;

    public String getOldPriceByTag() {
        return MoneyFormatter.formatPriceWithSymbol(market_price);
    }

    public boolean isHave() {
        return stock > 0;
    }

    public String getHaveStr() {
        return "仅剩" + stock + "件";
    }

    /**
     * Opens the goods detail with the scene's SKU selected.
     */
    @Override
    public void launch(Context context) {
        if (goods_id > 0) {
            Bundle extras = new Bundle();
            extras.putInt("KEY_GOODS_ID", goods_id);
            extras.putInt("KEY_SKU_ID", sku_id);
            ActivityNavigator.startWithExtras(context, GoodsDetailsActivity.class, extras);
        }
    }

    @Override
    public String toString() {
        return "TimeSpikeGoodsModel{" +
                "goods_id=" + goods_id +
                ", sku_id=" + sku_id +
                ", goods_name='" + goods_name + '\'' +
                ", price='" + price + '\'' +
                ", market_price='" + market_price + '\'' +
                ", recommend='" + recommend + '\'' +
                ", stock=" + stock +
                '}';
    }
}
