/*
 * Profile update request: callers fill the public fields, and getJsonObject turns them into the
 * JSON body posted to updateuser under BaseUrl. The keys are private constants, so each field name
 * is written only once.
 */
package com.sytalio.tuan.entity.user;

import com.gm.b.util.CollectionUtil;
import com.gm.lib.request.AbsGMRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserReq extends AbsGMRequest {

    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BIO = "bio";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_QQ = "qq";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";

    public String nickname;
    public int gender;
    public String bio;
    public String birthday;
    public ArrayList<String> tags;
    public String email;
    public String qq;
    public String province;
    public String city;

    /**
     * Delegates to the base class, so the reply type is whatever AbsGMRequest returns by default.
     */
    @Override
    public Class getJsonCls() {
        return super.getJsonCls();
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/updateuser";
    }

    @Override
    public JSONObject getJsonObject() {
        // Null string fields are left out because JSONObject.put removes a key when given null;
        // gender is an int and is always sent, as 0 when unset.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_NICKNAME, nickname);
            jsonObject.put(KEY_GENDER, gender);
            jsonObject.put(KEY_BIO, bio);
            jsonObject.put(KEY_BIRTHDAY, birthday);
            JSONArray jsonTags = new JSONArray();
            // Tags are copied only when the list is not empty; otherwise an empty array is still
            // sent, so the tags key is always present.
            if (CollectionUtil.isNotEmpty(tags)) {
                for (String tag : tags) {
                    jsonTags.put(tag);
                }
            }
            jsonObject.put(KEY_TAGS, jsonTags);
            jsonObject.put(KEY_EMAIL, email);
            jsonObject.put(KEY_QQ, qq);
            jsonObject.put(KEY_PROVINCE, province);
            jsonObject.put(KEY_CITY, city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
