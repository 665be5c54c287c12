/*
 * Subclass that opens the review screen: it inflates comment_activity, looks up each view by id
 * into the parent's fields, wires the background tap and then calls initViews. During
 * super.onCreate it installs its own OnViewChangedNotifier and registers itself as listener, and
 * every setContentView overload notifies that notifier, which calls onViewChanged.
 */
package com.sytalio.tuan.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteCommentActivity_
    extends WriteCommentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around the registration and super.onCreate, and the
        // previous one is put back afterwards so an outer notifier is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view fires onViewChanged, so the views are bound and initViews runs
        // only after super.onCreate has finished.
        setContentView(R.layout.comment_activity);
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means the views are looked up only once the layout is
        // attached, whichever overload is used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override

    @SuppressWarnings("unchecked")

    public<T extends View> T internalFindViewById(int id) {

        return ((T) findViewById(id));

    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view whose id is missing from the layout comes back null; only commentLayout is
        // null-checked before use here.
        titleBar = ((AbTitleBar) hasViews.internalFindViewById(R.id.title_bar));
        goodsIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_comment_goods_icon));
        goodsNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_goods_name));
        skuView = ((TextView) hasViews.internalFindViewById(R.id.tv_comment_sku));
        ratingBar = ((RatingBar) hasViews.internalFindViewById(R.id.rb_comment));
        contentEdit = ((EditText) hasViews.internalFindViewById(R.id.et_comment));
        commentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_comment));
        if (commentLayout!= null) {
            // Tapping the area around the form dismisses the soft keyboard.
            commentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    hideKeyboard();
                }

            }
            );
        }
        // Called last so initViews sees every bound field.
        initViews();
    }

}
