/*
 * Serializable title, description and link for sharing a web page, all printed by toString.
 */
package com.sytalio.tuan.entity.share;

import java.io.Serializable;

public class ShareModel implements Serializable {

    public String title; //H5分享标题
    public String content;//H5分享描述
    public String url;//H5分享连接

    @Override
    public String toString() {
        return "ShareModel{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
