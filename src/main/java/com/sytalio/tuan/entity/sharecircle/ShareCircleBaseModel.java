/*
 * Holds the common fields of a share-circle post: text, large and small image lists, tags,
 * counters, the author and the follow and like flags. Follow and like are stored as 0/1 ints, and
 * the helper methods convert them to and from booleans. The creation time is kept in seconds and
 * turned into milliseconds when read through getTime or getLongTime.
 */
package com.sytalio.tuan.entity.sharecircle;

import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.lib.utils.DateUtils;
import com.sytalio.tuan.R;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareCircleBaseModel implements Serializable {

    public int id;
    public String content = "";
    /**
     * These lists start empty rather than null, so a new instance can be iterated without a null
     * check.
     */
    public ArrayList<String> images = new ArrayList<>();//大图
    public ArrayList<String> imgs1 = new ArrayList<>();//小图，用于列表展示
    public ArrayList<String> imgs2 = new ArrayList<>();//小图，用于列表展示
    public ArrayList<String> imgs3 = new ArrayList<>();//小图，用于列表展示
    public ArrayList<TagsModel> tages = new ArrayList<>();
    public int likecount;
    public int viewcount;  // 浏览数
    public int comcount;
    public int created;
    public int userid;
    public String avatar;
    public String nickname;
    public int is_follow; //是否已关注（0未关注,1关注）
    public int is_like;   //是否已喜欢（0未喜欢,1喜欢）

    public static final int STATUS_NO = 0;
    public static final int STATUS_YES = 1;

    public boolean isFollow() {
        // Only STATUS_YES counts as followed, so any other stored value, such as 2 or -1, reads as
        // false.
        return is_follow == STATUS_YES;
    }

    public void setFollow(boolean isFollow) {
        this.is_follow = isFollow ? STATUS_YES : STATUS_NO;
    }

    public void setLike(boolean isLike){
        if (isLike){
            this.is_like = STATUS_YES;
        } else {
            this.is_like = STATUS_NO;
        }
    }


    public boolean isLiked() {
        // As with follow, only a stored 1 reads as liked.
        return is_like == STATUS_YES;
    }


    public String getTime(){
        // created is in seconds. Appending the text "000" multiplies it by 1000 without int
        // overflow, so 12 becomes 12000 ms. That value is then formatted with the date_ymdhms
        // pattern string from resources.
        return DateUtils.formatTimeMillis(ParseUtil.toLong(created + "000"), ResourceUtil.getString(R.string.date_ymdhms));
    }

    public long getLongTime(){
        // Same seconds-to-milliseconds step as getTime, returned as a raw long.
        return ParseUtil.toLong(created + "000");
    }


    @Override
    public String toString() {
        return "ShareCircleBaseModel{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", images=" + images +
                ", imgs1=" + imgs1 +
                ", imgs2=" + imgs2 +
                ", imgs3=" + imgs3 +
                ", tages=" + tages +
                ", likecount=" + likecount +
                ", viewcount=" + viewcount +
                ", comcount=" + comcount +
                ", created=" + created +
                ", userid=" + userid +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", is_follow=" + is_follow +
                ", is_like=" + is_like +
                '}';
    }

}
