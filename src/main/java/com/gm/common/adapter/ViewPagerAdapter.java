/*
 * Backs a support-library ViewPager with a list of fragments and a parallel list of titles; each
 * position indexes both lists, so titles needs an entry for every fragment position. The
 * constructor is protected, so only subclasses create adapters.
 */
package com.gm.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gm.b.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPage适配器
 */
public class ViewPagerAdapter<T extends Fragment> extends
        FragmentPagerAdapter {

    private ArrayList<T> fragments = new ArrayList<T>();

    private ArrayList<String> titles = new ArrayList<String>();

    @Override
    public T getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read only when the fragment list is non-empty; otherwise the superclass title
        // is returned.
        return CollectionUtil.isNotEmpty((List<?>) fragments) ? titles.get(position) : super
                .getPageTitle(position);
    }

    protected ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
