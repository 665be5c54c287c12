/*
 * Holds the id and address the server returns for one uploaded image; UploadReq parses its reply
 * as an array of these.
 */
package com.sytalio.tuan.entity.upload;

import java.io.Serializable;

public class UploadResp implements Serializable{
    public String id; // string   上传图片成功后返回的唯一id
    public String url; // string   上传图片成功后返回的地址


    @Override
    public String toString() {
        return "UploadResp{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
