/*
 * Carries the editable profile fields and turns them into the body posted to BaseUrl plus
 * /userinfoedit, with a UserinfoeditResp expected back. The avatar is not among these fields.
 */
package com.sytalio.tuan.entity.user;

import com.gm.lib.request.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料: saves the profile fields of the logged-in user. The avatar is uploaded on its own
 * through UploadReq.
 */
public class UserinfoeditReq extends AbsGMRequest {

    public String nickname;
    /**
     * Left unset, gender stays 0, which is neither code, and it is still sent.
     */
    public int gender; // 性别，1为男，2为女
    public String summary; // 签名
    public String birthday; // 生日，unix 时间戳（秒）的字符串
    public String province;
    public String city;

    @Override
    public Class getJsonCls() {
        return UserinfoeditResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/userinfoedit";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each null string field is left out of the body, because put with null removes its
            // key; gender, an int, is always present.
            jsonObject.put("nickname", nickname);
            jsonObject.put("gender", gender);
            jsonObject.put("summary", summary);
            // birthday is passed on as the string it holds, with no conversion here.
            jsonObject.put("birthday", birthday);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Prints all six fields; null strings appear as null between quotes.
     */
    @Override
    public String toString() {
        return "UserinfoeditReq{" +
                "nickname='" + nickname + '\'' +
                ", gender=" + gender +
                ", summary='" + summary + '\'' +
                ", birthday='" + birthday + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
