/*
 * Hosts the status list for one user; StatusListActivity_ fills userId from the intent and calls
 * setupViews, which places StatusListFragment for that user in fl_container.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;

import com.gm.b.util.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.sytalio.tuan.R;

public class StatusListActivity extends GMBaseActivity {

    int userId;

    public static void start(Context context,int userId){
        // The builder stores userId under "mUserId", where StatusListActivity_ reads it back.
        StatusListActivity_.intentBuilder(context).userId(userId).start();
    }

    void setupViews(){
        showStatusList();
    }

    private void showStatusList(){
        // userId must be read from the extras before this runs, or the fragment gets 0.
        FragmentUtil.replaceFragment(this, StatusListFragment.newInstance(userId), R.id.fl_container);
    }

}
