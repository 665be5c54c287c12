/*
 * Vertical list of cancel reasons that act as single-choice rows. setData builds one
 * CancelReasonItemView per string and tags the row with that string. A tap clears every row and
 * then checks the tapped one. getCheckedKey reads back the tag of the checked row, and the
 * reasonItems array shared by all of these is replaced on every successful setData.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;

import java.util.ArrayList;

public class CancleReasonView extends LinearLayout {

    // ---------private field and method -----------
    private Context context;
    CancelReasonItemView[] reasonItems;

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(ArrayList<String> list) {
        // A null or empty list is only logged, and any rows already shown stay in place.
        if (!CollectionUtil.isNotEmpty(list)) {
            Logger.warn("setData is null");
            return;
        }
        // the rows of an earlier list go with it
        removeAllViews();
        int size = list.size();
        reasonItems = new CancelReasonItemView[size];
        for (int i = 0; i < size; i++) {
            reasonItems[i] = CancelReasonItemView.create(context);
            String reason = list.get(i);
            reasonItems[i].setTag(reason);
            reasonItems[i].setItemText(reason);
            // Copied into a final local so each click listener refers to its own row.
            final int index = i;
            reasonItems[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all rows first keeps at most one row checked after a tap.
                    uncheckAll();
                    reasonItems[index].setChecked(true);
                }
            });
            addView(reasonItems[i]);
        }
    }

    public String getCheckedKey() {
        String key = "";
        // Returns the empty string both before any data is set and when no row is checked.
        if (reasonItems == null || reasonItems.length == 0) {
            return key;
        }
        for (CancelReasonItemView view : reasonItems) {
            if (view.isChecked()) {
                key = (String) view.getTag();
                return key;
            }
        }
        return key;
    }

    private void uncheckAll() {
        if (reasonItems == null || reasonItems.length == 0) {
            return;
        }
        for (CancelReasonItemView view : reasonItems) {
            view.setChecked(false);
        }
    }

    public void setSelectItem(int index) {
        // Out-of-range indexes are ignored; unlike a tap, this checks the row without first
        // clearing the others.
        if (index < 0 | index >= reasonItems.length) {
            return;
        }
        reasonItems[index].setChecked(true);
    }

    // ---------public field and method -----------
    public CancleReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CancleReasonView(Context context) {
        super(context);
        initView(context);
    }

}
