/*
 * A base popup that shows the given view and closes when the user touches outside it. The
 * constructor stores the view, its context and the items, and passes any extra arguments to
 * setArguments. It then calls initViews, initData and initListeners in that order, so subclasses
 * do their setup through those hooks.
 */
package com.gm.photo.choose.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow<T> extends PopupWindow {
    protected Context context;

    protected List<T> items;

    protected View contentView;

    public BasePopupWindow(View v, int width, int height, boolean focusable, List<T> items){
        // Passes an empty array, so setArguments is not called.
        this(v, width, height, focusable, items, new Object[]{});
    }

    public BasePopupWindow(View v, int width, int height, boolean focusable, List<T> items , Object... args){
        super(v, width, height, focusable);
        contentView = v;
        context = v.getContext();

        // A null list leaves items null rather than empty.
        if(items != null)this.items = items;

        if(args != null && args.length > 0)setArguments(args);

        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        // A touch outside the popup dismisses it and is consumed; every other event returns false,
        // so the popup handles it normally.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // These hooks run inside the superclass constructor, before subclass field initializers,
        // so fields a subclass sets in their declarations are not yet assigned here.
        initViews();
        initData();
        initListeners();
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    protected abstract void setArguments(Object... args);

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

}
