/*
 * An empty response type for the collect/un-collect action; it has no fields, and toString always
 * gives "CollectGoodsResp{}".
 */
package com.sytalio.tuan.entity.collect;

import java.io.Serializable;

/**
 * 收藏和取消收藏
 */
public class CollectGoodsResp implements Serializable {

    @Override
    public String toString() {
        return "CollectGoodsResp{" +
                "}";
    }
}
