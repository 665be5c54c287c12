package com.sytalio.tuan.entity.sharecircle;

/**
 * 试吃详情接口--返回值
 */
public class SharedetailResp extends ShareCircleBaseModel {
}
