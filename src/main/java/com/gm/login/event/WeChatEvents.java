/*
 * WeChatLoginEvent wraps a WXLoginModel; being an inner class, constructing it needs an enclosing
 * WeChatEvents instance.
 */
package com.gm.login.event;

import com.gm.login.entity.user.WXLoginModel;

public class WeChatEvents {

    public class WeChatLoginEvent {
        public WXLoginModel wxModel;

        public WeChatLoginEvent(WXLoginModel model) {
            this.wxModel = model;
        }
    }
}
