/*
 * Hosts AddressListFragment under a title bar. start opens it with addressId -1 and no source,
 * while startWithFilter passes all three values through AddressListActivity_'s intent builder.
 * setupContent puts a fragment for type and addressId into fl_container, and openEditor opens the
 * editor in add mode with the source. The activity is on EventBus from onCreate to onDestroy and
 * closes on EditAddressParams only when it has a non-blank source.
 */
package com.sytalio.tuan.ui.address;

import android.content.Context;
import android.os.Bundle;

import com.gm.b.util.FragmentUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.EditAddressParams;

import de.greenrobot.event.EventBus;

public class AddressListActivity extends GMBaseActivity {

    public int type;

    public int addressId;

    String source;

    AbTitleBar titleBar;

    public static void start(Context context,int type) {
        startWithFilter(context, type, -1,null);
    }

    public static void startWithFilter(Context context,int type, int addressId,String source) {
        AddressListActivity_.intentBuilder(context)
                .type(type)
                .addressId(addressId)
                .source(source)
                .start();
    }

    void setupContent() {
        titleBar.initDefault();
        titleBar.setTitleText(R.string.address_list_title);
        FragmentUtil.replaceFragment(this, AddressListFragment.newInstance(type, addressId), R.id.fl_container);
    }

    void openEditor() {
        AddressEditActivity.start(context, null,source);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EditAddressParams comes from both a save in the editor and a row tap when the fragment type
     * is not 4369, so a screen with a source closes after either.
     */
    public void onEvent(EditAddressParams params) {
        if(!StringUtil.isBlank(source)){
            finish();
        }
    }
}
