package com.gm.lib.base;

import com.gm.net.client.HttpSingleton;
import com.gm.ui.base.BaseActivity;

/** The app's activity base: a closing screen's pending requests are cancelled. */
public class GMBaseActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        cancelRequests();
        super.onDestroy();
    }

    public void cancelRequests() {
        HttpSingleton.INSTANCE.get().cancelRequests(this, true);
    }
}
