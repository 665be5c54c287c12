package com.sytalio.tuan.older;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sytalio.tuan.Tab2AdvanceNotice;

import org.robolectric.Robolectric;

/** Hosts the older next-issue page, whose own host (the older four-tab shell) is not built. */
final class NextIssue {

    private NextIssue() {
    }

    static View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab2AdvanceNotice page = new Tab2AdvanceNotice();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }
}
