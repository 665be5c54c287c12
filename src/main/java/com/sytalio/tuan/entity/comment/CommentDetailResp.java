/*
 * One comment from the comment detail list, holding the product name, star point, commenter, text,
 * the shop's reply and a category. modified arrives as seconds, and getTime turns it into
 * milliseconds for display code.
 */
package com.sytalio.tuan.entity.comment;

import com.gm.b.util.ParseUtil;

import java.io.Serializable;

/**
 * 评论详情
 */
public class CommentDetailResp implements Serializable {
    public String name = "";        // name 商品名称
    public int point;       // point 星级
    public String uname = "";//用户的用户名
    public String content;//内容
    public long modified;//评论时间
    public String reply = "";//商家回复
    public String type = "";//评论的分类

    /**
     * 返回毫秒
     */
    public long getTime() {
        // Converts seconds to milliseconds by appending three zeros and parsing the text: modified
        // 1500 becomes "1500000", which ParseUtil.toLong parses to 1500000.
        return ParseUtil.toLong(modified + "000");
    }

    @Override
    public String toString() {
        return "CommentDetailResp{" +
                "name='" + name + '\'' +
                ", point=" + point +
                ", uname='" + uname + '\'' +
                ", content='" + content + '\'' +
                ", modified=" + modified +
                ", reply='" + reply + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
