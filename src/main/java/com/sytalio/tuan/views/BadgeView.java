/*
 * A TextView badge that, given a target, wraps it. A new FrameLayout takes the target's index and
 * layout params in its parent, and the target and the badge both go inside it. The badge's
 * FrameLayout gravity and margins are rebuilt by applyLayoutParams from badgePosition and the
 * margin pair on every change. It stays GONE until show() or toggle().
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count label pinned to a corner of another view. The target is put into a FrameLayout
 * together with the badge, in the target's place; the badge starts hidden until show().
 */
public class BadgeView extends TextView {

    /**
     * Corner codes for setBadgePosition. Any other value is treated as top right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private View target;
    private int badgePosition = POSITION_TOP_RIGHT;
    /**
     * The horizontal margin is measured from the corner's side edge, the vertical one from its top
     * or bottom edge.
     */
    private int badgeMarginH;
    private int badgeMarginV;

    public BadgeView(Context context) {
        super(context);
        // Hidden until show() or toggle().
        setVisibility(GONE);
    }

    public BadgeView(Context context, View target) {
        super(context);
        setVisibility(GONE);
        if (target != null) {
            applyTo(target);
        }
    }

    private void applyTo(View target) {
        this.target = target;
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // Without a ViewGroup parent, the new container is left unattached and can only be reached
        // as the target's parent.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            // The target must leave its old parent before the container can take it, since a view
            // has one parent. The container reuses the index and params, so the surrounding layout
            // does not move.
            group.removeView(target);
            group.addView(container, index, lp);
        }
        // The target keeps its natural size, centred in the container.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the target, so the badge draws on top of it.
        container.addView(this);
        applyLayoutParams();
    }

    public View getTarget() {
        return target;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
        applyLayoutParams();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        badgeMarginH = horizontal;
        badgeMarginV = vertical;
        applyLayoutParams();
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                // Margins apply only to the corner's two edges. For example, margins (5, 3) at top
                // left give 5px from the left and 3px from the top.
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                // Centre ignores both margins.
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
        }
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void toggle() {
        // VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
