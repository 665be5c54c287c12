package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.DisplayUtil;
import com.sytalio.tuan.R;

/**
 * Quantity stepper "- n +" for a cart line: the quantity stays between 1 and the stock. Each change
 * reports the new quantity and its difference from the quantity given to setData.
 */
public class AddAndReduceView extends LinearLayout {

    private TextView reduceButton;
    private TextView numText;
    private TextView addButton;

    /** Quantity given by setData; tempQuantity is counted from it. */
    private int originalNum;
    private int num;
    private int maxNum = Integer.MAX_VALUE;

    private OnNumChangedListener onNumChangedListener;

    public AddAndReduceView(Context context) {
        super(context);
        init(context);
    }

    public AddAndReduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DisplayUtil.dpToPx(context, 30);

        reduceButton = createCell(context, "-");
        numText = createCell(context, "1");
        addButton = createCell(context, "+");
        addView(reduceButton, new LayoutParams(size, size));
        addView(numText, new LayoutParams(DisplayUtil.dpToPx(context, 44), size));
        addView(addButton, new LayoutParams(size, size));

        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num > 1) {
                    changeNum(num - 1);
                }
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num < maxNum) {
                    changeNum(num + 1);
                }
            }
        });
    }

    private TextView createCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setTextColor(getResources().getColor(R.color.text_dark));
        cell.setBackgroundColor(getResources().getColor(R.color.bg_page_views));
        return cell;
    }

    /**
     * Shows the quantity; the stock is the most that can be chosen.
     */
    public void setData(int quantity, int stock) {
        originalNum = quantity;
        maxNum = stock;
        num = quantity;
        refresh();
    }

    public int getNum() {
        return num;
    }

    public void setOnNumChangedListener(OnNumChangedListener listener) {
        this.onNumChangedListener = listener;
    }

    private void changeNum(int newNum) {
        num = newNum;
        refresh();
        if (onNumChangedListener != null) {
            onNumChangedListener.onNumChanged(num, num - originalNum);
        }
    }

    private void refresh() {
        numText.setText(String.valueOf(num));
        reduceButton.setEnabled(num > 1);
        addButton.setEnabled(num < maxNum);
    }

    public interface OnNumChangedListener {
        /**
         * @param quantity     the quantity now shown
         * @param tempQuantity the change from the quantity given to setData
         */
        void onNumChanged(int quantity, int tempQuantity);
    }
}
