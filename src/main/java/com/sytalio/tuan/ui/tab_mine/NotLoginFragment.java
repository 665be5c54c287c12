/*
 * Prompt shown to logged-out users; a login click opens UserLoginActivity from the host activity.
 */
package com.sytalio.tuan.ui.tab_mine;

import com.gm.lib.base.GMBaseFragment;
import com.gm.login.user.login.UserLoginActivity;

public class NotLoginFragment extends GMBaseFragment {

    public static NotLoginFragment newInstance() {
        return new NotLoginFragment_();
    }

    void onLoginClick() {
        UserLoginActivity.start(activity);
    }
}
