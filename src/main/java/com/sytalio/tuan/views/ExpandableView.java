/*
 * Shows rows built from maps, each a coloured "type" label followed by a "content" text that fills
 * the rest of the width. Folding is done by visibility alone: collapse sets GONE so the view takes
 * no space, and expand sets VISIBLE. setData replaces the rows without touching that state, and
 * the expanded flag mirrors the visibility for isExpanded.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.DisplayUtil;
import com.sytalio.tuan.R;

import java.util.List;
import java.util.Map;

/**
 * Folding list of labelled rows (e.g. a goods' gifts): each row shows its "type" label and its
 * "content" text. Collapsed it takes no space; expand() shows the rows.
 */
public class ExpandableView extends LinearLayout {

    private boolean expanded = false;

    public ExpandableView(Context context) {
        super(context);
        init();
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Starts folded.
        setVisibility(GONE);
    }

    /**
     * Replaces the rows; each map holds "type" and "content".
     */
    public void setData(List<Map<String, String>> items) {
        // Old rows are always removed first, so a null list leaves the view empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        Context context = getContext();
        // 6dp is used both as the row's vertical padding and as the label's horizontal padding.
        int padding = DisplayUtil.dpToPx(context, 6);
        for (Map<String, String> item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding, 0, padding);

            TextView typeText = new TextView(context);
            // A missing key gives null, which TextView shows as empty text.
            typeText.setText(item.get("type"));
            typeText.setTextColor(getResources().getColor(R.color.main_color));
            typeText.setPadding(padding, 0, padding, 0);
            row.addView(typeText);

            TextView contentText = new TextView(context);
            contentText.setText(item.get("content"));
            contentText.setTextColor(getResources().getColor(R.color.text_dark));
            // Zero width with weight 1 gives the content whatever the label leaves, so long text
            // wraps instead of pushing the label out.
            row.addView(contentText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        setVisibility(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setVisibility(GONE);
    }

    /** Back to the folded state. */
    public void reset() {
        // Same as collapse: hides the view and clears the flag.
        collapse();
    }
}
