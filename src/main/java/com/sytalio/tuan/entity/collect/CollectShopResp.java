/*
 * An empty response type for the shop collect action; toString always gives "CollectShopResp{}".
 */
package com.sytalio.tuan.entity.collect;

import java.io.Serializable;

/**
 * 店铺收藏
 */
public class CollectShopResp implements Serializable {

    @Override
    public String toString() {
        return "CollectShopResp{" +
                '}';
    }
}
