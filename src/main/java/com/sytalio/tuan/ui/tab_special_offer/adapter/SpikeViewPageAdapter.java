/*
 * Pager adapter for time-spike fragments that restyles each page title from ViewPagerAdapter. The
 * first five characters are bold and 1.4 times larger, and the rest are 0.8 times the normal size.
 */
package com.sytalio.tuan.ui.tab_special_offer.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.sytalio.tuan.ui.tab_special_offer.TimeSpikeFragment;
import com.sytalio.tuan.views.ViewPagerAdapter;

public class SpikeViewPageAdapter extends ViewPagerAdapter<TimeSpikeFragment> {

    public SpikeViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = super.getPageTitle(position).toString();
        int length = str.length();
        SpannableString sp = new SpannableString(str);
        // Spans are fixed at characters 0 to 5, so titles need at least five characters; a
        // ten-character title gets bold, large text over 0–5 and small text over 5–10.
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(1.4f), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(0.8f), 5, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
