/*
 * Creates the fragment with payType stored under "KEY_TYPE"; handleArguments adds nothing to the
 * base class's handling.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.os.Bundle;

import com.gm.lib.base.GMBaseFragment;

public class SettingPasswordFragment extends GMBaseFragment {

    public static SettingPasswordFragment newInstance(int payType) {
        // The factory returns the SettingPasswordFragment_ subclass, which inflates
        // setting_password_fragment.
        SettingPasswordFragment fragment = new SettingPasswordFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
    }
}
