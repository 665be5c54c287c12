/*
 * Activity base that, on destroy, cancels pending HTTP requests tied to this context through the
 * shared client.
 */
package com.sytalio.lib.base;

import com.gm.net.client.HttpSingleton;
import com.gm.ui.base.BaseActivity;

/**
 * Activity 基类
 */
public class GMBaseActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the parent teardown; being public, subclasses can override it to change
        // what gets cancelled.
        onCancelRequest();
    }

    public void onCancelRequest() {
        HttpSingleton.INSTANCE.get().cancelRequests(mContext, true);
    }

}
