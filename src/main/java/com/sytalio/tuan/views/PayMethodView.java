/*
 * Vertical list of payment-method rows that act as single-choice rows. setData builds one
 * PayMethodItemView per model, tagged with the model's key, and puts a one-pixel divider between
 * rows. A tap checks only that row and reports its index to the listener. getCheckedKey returns
 * the key of the checked row, or the empty string.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.order.PayMethodModel;

import java.util.ArrayList;

public class PayMethodView extends LinearLayout {

    //---------private field and method -----------
    private Context context;
    /**
     * Holds only the rows, not the dividers, so indexes here match the model list.
     */
    PayMethodItemView[] payItems;

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    OnPayItemClickListener itemClickListener;

    public void setiOnPayItemClickListener(OnPayItemClickListener payItemClickListener) {
        this.itemClickListener = payItemClickListener;
    }

    public void setData(ArrayList<PayMethodModel> models) {
        // A null or empty list is only logged, and any rows already shown stay in place.
        if (!CollectionUtil.isNotEmpty(models)) {
            Logger.warn("setData is null");
            return;
        }
        // the rows of an earlier list go with it
        removeAllViews();
        int size = models.size();
        payItems = new PayMethodItemView[size];
        for (int i = 0; i < size; i++) {
            payItems[i] = PayMethodItemView.create(context);
            PayMethodModel model = models.get(i);
            payItems[i].setTag(model.key);
            payItems[i].setIconAndLabel(model.imgRes, model.textRes);
            final int index = i;
            payItems[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all rows first keeps at most one method checked.
                    uncheckAll();
                    payItems[index].setChecked(true);
                    if (itemClickListener != null) {
                        // The index is the position in the models list, not the child index, which
                        // would also count the dividers.
                        itemClickListener.onPayItemClick(index);
                    }
                }
            });
            addView(payItems[i]);
            // Dividers go only between rows: three models give five children, in the order row,
            // divider, row, divider, row.
            if (i != size - 1) {
                View divider = View.inflate(context, R.layout.common_divider, null);
                // A full-width divider one pixel tall.
                divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                addView(divider);
            }
        }

    }

    public String getCheckedKey() {
        String key = "";
        // Returns the empty string both before any data is set and when no row is checked.
        if (payItems == null || payItems.length == 0) {
            return key;
        }
        for (PayMethodItemView view : payItems) {
            if (view.isChecked()) {
                key = (String) view.getTag();
                return key;
            }
        }
        return key;
    }

    private void uncheckAll() {
        if (payItems == null || payItems.length == 0) {
            return;
        }
        for (PayMethodItemView view : payItems) {
            view.setChecked(false);
        }
    }

    //---------public field and method -----------

    public PayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayMethodView(Context context) {
        super(context);
        initView(context);
    }


    public interface OnPayItemClickListener {
        void onPayItemClick(int position);

    }

}
