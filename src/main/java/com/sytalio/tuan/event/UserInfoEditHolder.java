package com.sytalio.tuan.event;

import com.sytalio.tuan.entity.user.UserinfoeditReq;

/**
 * The profile was saved: the saved fields and, in value, the avatar URL.
 */
public class UserInfoEditHolder {

    public static class UserInfoEditData {
        public UserinfoeditReq userInfoEditReq;
        public String value;

        public UserInfoEditData(UserinfoeditReq userInfoEditReq, String value) {
            this.userInfoEditReq = userInfoEditReq;
            this.value = value;
        }
    }
}
