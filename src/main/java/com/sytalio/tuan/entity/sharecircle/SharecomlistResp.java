/*
 * One comment row: the ids of the comment, its share and its author, the author's name and avatar,
 * the text, the creation time and the replied-to user's details.
 */
package com.sytalio.tuan.entity.sharecircle;

import com.gm.b.util.ParseUtil;

import java.io.Serializable;

public class SharecomlistResp implements Serializable{

    public int id;
    public int share_id;
    public int uid;
    public int com_id;
    public String nickname;
    public String avatar;
    public String content;
    public int created;
    public int replyuid;
    public String replynickname;
    public String replyavatar;
    public int replydate;

    public long getTimestamp(){
        // created holds seconds, and appending "000" to its text gives milliseconds (7 becomes
        // 7000) without the int overflow that created * 1000 could hit. replydate gets no such
        // conversion here.
        return ParseUtil.toLong(created + "000");
    }

    @Override
    public String toString() {
        return "SharecomlistResp{" +
                "id=" + id +
                ", share_id=" + share_id +
                ", uid=" + uid +
                ", com_id=" + com_id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", created=" + created +
                ", replyuid=" + replyuid +
                ", replynickname='" + replynickname + '\'' +
                ", replyavatar='" + replyavatar + '\'' +
                ", replydate=" + replydate +
                '}';
    }
}
