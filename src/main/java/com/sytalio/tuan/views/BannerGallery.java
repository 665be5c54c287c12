package com.sytalio.tuan.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.DisplayUtil;
import com.sytalio.tuan.R;

/**
 * Banner carousel: an auto-scrolling GuideGallery with a row of dots over its bottom edge that
 * marks the current picture. Taken over from the older view.BannerGallery.
 */
public class BannerGallery extends RelativeLayout {

    public GuideGallery gallery;
    public RadioGroup radioGroup;
    public int countNum;
    private LinearLayout indicator;
    private Context context;

    public BannerGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupContentView(context);
    }

    public BannerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupContentView(context);
    }

    public BannerGallery(Context context) {
        super(context);
        setupContentView(context);
    }

    /**
     * The gallery is added first, so the bottom-aligned dot row draws on top of it.
     */
    private void setupContentView(Context context) {
        this.context = context;
        setStaticTransformationsEnabled(true);

        gallery = new GuideGallery(context);
        addView(gallery, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.VERTICAL);
        indicator.setGravity(Gravity.CENTER);

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        indicator.addView(radioGroup, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 8 px of space under the dots.
        TextView spacer = new TextView(context);
        spacer.setHeight(8);
        indicator.addView(spacer);

        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(indicator, param);
    }

    /**
     * Where the dot row sits along the bottom edge, as a Gravity value (e.g. Gravity.RIGHT,
     * Gravity.CENTER).
     */
    public void setLocation(int gravity) {
        indicator.setGravity(gravity);
    }

    /**
     * One dot per picture. The gallery's selection lights the dot for its position modulo size,
     * so adapters that repeat their pictures endlessly still mark the right one.
     */
    public void setIndicator(int size) {
        countNum = size;
        radioGroup.removeAllViews();

        int w = DisplayUtil.dpToPx(context, 6);
        for (int i = 0; i < size; ++i) {
            RadioButton point = new RadioButton(context);
            point.setBackgroundResource(R.drawable.btn_dot);
            point.setButtonDrawable(new StateListDrawable());
            point.setPadding(0, 0, 0, 0);
            // Only indicatePoint moves the checked dot.
            point.setEnabled(false);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(w, w);
            layoutParams.leftMargin = 8;
            radioGroup.addView(point, layoutParams);
        }

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // countNum must be above zero here, or the modulo throws.
                indicatePoint(position % countNum);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * position must be in 0..countNum-1.
     */
    public void indicatePoint(int position) {
        ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
    }
}
