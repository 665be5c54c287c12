/*
 * Header row for a time-limited sale that shows, depending on the sale's state, a countdown to its
 * end, a finished label, or a countdown to its start. create returns the TimeSpikeHeaderView_
 * subclass, which inflates the layout and fills clockView and statusText.
 */
package com.sytalio.tuan.ui.tab_special_offer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.entity.PurchaseSceneModel;
import com.sytalio.tuan.utils.TimeUtils;
import com.sytalio.tuan.views.TimeSpikeClockView;

public class TimeSpikeHeaderView extends LinearLayout {

    /**
     * Use this instead of a constructor; a plain instance has no children and null view fields.
     */
    public static TimeSpikeHeaderView create(Context context) {
        return TimeSpikeHeaderView_.init(context);
    }

    Context context;

    TimeSpikeClockView clockView;
    TextView statusText;

    public TimeSpikeHeaderView(Context context) {
        this(context, null);
    }

    public TimeSpikeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSpikeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);

    }

    public void setTime(PurchaseSceneModel model) {
        if (model.isCurrent()) {
            // getDurationParts splits the span between the two times into four parts, which go to
            // updateTime in that order.
            long[] times = TimeUtils.getDurationParts(model.now_time, model.end_date);
            clockView.updateTime(times[0], times[1], times[2], times[3]);
        } else if (model.isFinish()) {
            clockView.setVisibility(GONE);
            statusText.setText("已结束");
        } else {
            statusText.setText("距离开始还有");
            // Counts down to start_date instead of end_date.
            long[] times = TimeUtils.getDurationParts(model.now_time, model.start_date);
            clockView.updateTime(times[0], times[1], times[2], times[3]);
        }
        setVisibility(VISIBLE);
    }
}
