package com.sytalio.tuan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The time-spike strip of the special-offer tab: the current scene (id), its end and the server
 * time (epoch seconds), and its goods.
 */
public class HomePurchaseGoodsResp implements Serializable {
    public int id;
    public long now_time;
    public long end_date;
    public ArrayList<BaseTimeSpikeGoodsModel> goods_info = new ArrayList<>();

    /**
     * Gives every goods item this scene's id, so a tap on it opens this scene.
     */
    public void initPid() {
        if (goods_info != null) {
            for (BaseTimeSpikeGoodsModel goods : goods_info) {
                goods.pid = id;
            }
        }
    }

    @Override
    public String toString() {
        return "HomePurchaseGoodsResp{" +
                "id=" + id +
                ", now_time=" + now_time +
                ", end_date=" + end_date +
                ", goods_info=" + goods_info +
                '}';
    }
}
