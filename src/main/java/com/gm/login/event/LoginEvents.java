package com.gm.login.event;

import com.gm.login.entity.user.UserThirdLoginModel;

public class LoginEvents {
    /**
     * Inner class, so it is created through a LoginEvents instance, as postLoginEvent does.
     */
    public class ThirdLoginEvent {
        public UserThirdLoginModel model;

        public ThirdLoginEvent(UserThirdLoginModel model) {
            this.model = model;
        }
    }
}
