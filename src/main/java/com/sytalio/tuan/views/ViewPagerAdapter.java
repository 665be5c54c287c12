/*
 * FragmentPagerAdapter over fragments and titles added in pairs by addFragment, so index i of both
 * lists belongs to the same page.
 */
package com.sytalio.tuan.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gm.b.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private ArrayList<T> fragments = new ArrayList<T>();
    private List<String> titles = new ArrayList<String>();

    @Override
    public T getItem(int arg0) {
        return fragments.get(arg0);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(T fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used whenever at least one fragment exists; otherwise the base class title is
        // returned.
        return CollectionUtil.isNotEmpty(fragments) ? titles.get(position) : super.getPageTitle(position);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<T> getFragments() {
        return fragments;
    }

}
