package com.sytalio.tuan.entity.sharecircle;

/**
 * 我的关注列表接口
 */
public class SharefollowlistResp extends ShareCircleBaseModel {
}
