/*
 * Measures and lays out a vertical wheel for AbstractWheel and draws its centre frame. Every item
 * is as tall as the first adapter item measures; that height is cached, and 40dp is used while it
 * is unknown. The wheel asks for that height times visibleItems, plus padding. Touch positions,
 * the base dimension and item placement all count from the padded top, so an offset from
 * AbstractWheel means the same thing in each. Two divider lines are drawn over the children around
 * the middle slot.
 */
package com.sytalio.tuan.utils.selectprovince.view.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical spinner wheel: items stacked top to bottom, the current one in the middle between two
 * divider lines; the wheel is as tall as its visible items unless given an exact height.
 */
public class WheelVerticalView extends AbstractWheel {

    /**
     * Stays 0 until an item measures with a positive height. After that, getItemDimension returns
     * it without measuring again.
     */
    private int itemHeight = 0;
    private final Paint dividerPaint = new Paint();

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint.setColor(0xFFDDDDDD);
        // The stroke is 1dp in pixels but never below 1px, so the dividers stay visible on
        // low-density screens (0.75px becomes 1).
        dividerPaint.setStrokeWidth(Math.max(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics())));
    }

    @Override
    protected int getItemDimension() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View sample = viewAdapter.getItem(0, null, this);
            if (sample != null) {
                // A TextView made in code has no layout params, so it gets the wheel's defaults
                // before it is measured.
                if (sample.getLayoutParams() == null) {
                    sample.setLayoutParams(generateDefaultLayoutParams());
                }
                // Both specs are unspecified, so the result is the item's natural height.
                sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = sample.getMeasuredHeight();
            }
        }
        // Used when there is no adapter, no items, or a zero height. It is not cached, so a later
        // call measures again once items exist.
        if (itemHeight <= 0) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getResources().getDisplayMetrics());
        }
        return itemHeight;
    }

    @Override
    protected int getBaseDimension() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected float getMotionEventPosition(MotionEvent event) {
        // Uses the same origin (the padded top) as placeItem and getBaseDimension.
        return event.getY() - getPaddingTop();
    }

    @Override
    protected void placeItem(View item, int centerOffset) {
        int itemDimension = getItemDimension();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width is clamped at 0 because padding can exceed the view's width before the first
        // layout.
        item.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemDimension, MeasureSpec.EXACTLY));
        // centerOffset is the item's centre below the padded top. For example, an item of 60px at
        // offset 150 with top padding 10 spans 130..190.
        int top = getPaddingTop() + centerOffset - itemDimension / 2;
        item.layout(getPaddingLeft(), top, getPaddingLeft() + Math.max(0, width), top + itemDimension);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Wanted height: for example, items of 60px, 5 visible and padding 10+10 give 320. An
        // exact spec overrides this, and an at-most spec caps it.
        int height = getItemDimension() * visibleItems + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        int width = widthSize;
        // With no width limit, the wheel takes the suggested minimum width; item widths are not
        // consulted.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The lines sit half an item above and below the inner centre. For example, inner height
        // 300, top padding 10 and item 60 put them at y=130 and y=190. They are drawn after super
        // so they lie over the items.
        int center = getPaddingTop() + getBaseDimension() / 2;
        int half = getItemDimension() / 2;
        canvas.drawLine(0, center - half, getWidth(), center - half, dividerPaint);
        canvas.drawLine(0, center + half, getWidth(), center + half, dividerPaint);
    }
}
