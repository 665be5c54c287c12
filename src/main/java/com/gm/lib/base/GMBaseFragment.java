/*
 * When destroyed, cancels the pending HTTP requests registered for its activity through the shared
 * client, before the base teardown runs.
 */
package com.gm.lib.base;

import com.gm.net.client.HttpSingleton;
import com.gm.ui.base.BaseFragment;

public class GMBaseFragment extends BaseFragment {

    @Override
    public void onDestroy() {
        cancelRequests();
        super.onDestroy();
    }

    public void cancelRequests() {
        HttpSingleton.INSTANCE.get().cancelRequests(activity, true);
    }
}
