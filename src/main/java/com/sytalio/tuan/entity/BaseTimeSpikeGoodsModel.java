package com.sytalio.tuan.entity;

import android.content.Context;

import com.sytalio.tuan.entity.goods.GoodsResp;
import com.sytalio.tuan.ui.tab_special_offer.TimeSpikeActivity;

import java.io.Serializable;

/**
 * A goods item of a time-spike (限时抢购) scene: the goods with the SKU on sale and the scene
 * (pid) it belongs to. Shown in the home strip; a tap opens the time-spike screen on its scene
 * with this goods put first.
 */
public class BaseTimeSpikeGoodsModel extends GoodsResp implements Serializable {

    public int sku_id;
    /**
     * Id of the scene the goods is sold in; the home strip fills it in through initPid.
     */
    public int pid;

    @Override
    public void launch(Context context) {
        TimeSpikeActivity.start(context, pid, this);
    }

    @Override
    public String toString() {
        return "BaseTimeSpikeGoodsModel{" +
                "goods_id=" + goods_id +
                ", sku_id=" + sku_id +
                ", pid=" + pid +
                ", goods_name='" + goods_name + '\'' +
                '}';
    }
}
