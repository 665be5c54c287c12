package com.gm.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytalio.lib.views.NovelKeyWordItem;
import com.sytalio.tuan.views.FlowLayout;

import java.util.List;

/**
 * Tags as text chips in rows that wrap. Each chip is inflated from the text layout (a TextView)
 * and carries its item as the view's tag. With plain text the title shows as it is, otherwise as
 * "#title#".
 */
public class TagsFlowLayout extends FlowLayout {

    private boolean plainText;
    private int textLayout;

    public TagsFlowLayout(Context context) {
        super(context);
    }

    public TagsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlainText(boolean plainText) {
        this.plainText = plainText;
    }

    /** The layout each chip is inflated from; its root must be a TextView. */
    public void setTextLayout(int textLayout) {
        this.textLayout = textLayout;
    }

    /** Replaces the chips; a tap on one goes to the listener with the chip as the view. */
    public void setItems(List<? extends NovelKeyWordItem> items, View.OnClickListener listener) {
        removeAllViews();
        if (items != null) {
            for (NovelKeyWordItem item : items) {
                TextView chip = createChip(item);
                chip.setOnClickListener(listener);
                addView(chip);
            }
        }
        requestLayout();
    }

    /**
     * Replaces the chips with checkable ones: a tap flips the item's isChecked and the chip's
     * selected state, then tells the listener.
     */
    public void setItemsWithListener(List<? extends NovelKeyWordItem> items, final OnTagCheckedListener listener) {
        removeAllViews();
        if (items != null) {
            for (final NovelKeyWordItem item : items) {
                final TextView chip = createChip(item);
                chip.setSelected(item.isChecked);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.isChecked = !item.isChecked;
                        chip.setSelected(item.isChecked);
                        if (listener != null) {
                            listener.onCheckedChanged(chip, item.isChecked);
                        }
                    }
                });
                addView(chip);
            }
        }
        requestLayout();
    }

    private TextView createChip(NovelKeyWordItem item) {
        TextView chip;
        if (textLayout != 0) {
            chip = (TextView) LayoutInflater.from(getContext()).inflate(textLayout, this, false);
        } else {
            chip = new TextView(getContext());
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            chip.setPadding(pad, pad / 2, pad, pad / 2);
        }
        chip.setText(plainText ? item.title : "#" + item.title + "#");
        chip.setTag(item);
        return chip;
    }

    public interface OnTagCheckedListener {
        void onCheckedChanged(View view, boolean isChecked);
    }
}
