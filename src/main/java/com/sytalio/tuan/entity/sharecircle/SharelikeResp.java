/*
 * Serializable like reply carrying only the updated likecount.
 */
package com.sytalio.tuan.entity.sharecircle;

import java.io.Serializable;

/**
 * 喜欢接口
 */
public class SharelikeResp implements Serializable{

    public int likecount;

    @Override
    public String toString() {
        return "SharelikeResp{" +
                "likecount=" + likecount +
                '}';
    }
}
