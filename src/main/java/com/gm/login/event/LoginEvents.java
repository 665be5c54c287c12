package com.gm.login.event;

import com.gm.login.entity.user.UserThirdLoginModel;

/** Login and logout events under the names the screens listen for; see EmptyEvents for the chain. */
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

    public static class LoginEvent extends EmptyEvents.LoginEvent {
    }

    public static class Login extends LoginEvent {
    }

    public static class LoginSuccess extends Login {
    }

    public static class LoginSuccessEvent extends LoginSuccess {
    }

    public static class LogoutEvent extends EmptyEvents.LogoutEvent {
    }

    public static class Logout extends LogoutEvent {
    }
}
