package com.gm.photo.choose.bean;

public enum  PublishType {

    /**
     * What kind of media is being published.
     */
    VIDEO,//视频

    PHOTO;//照片

}
