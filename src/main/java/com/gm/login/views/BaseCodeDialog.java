/*
 * Builds a centered dialog whose title is the given message, whose middle area the subclass fills,
 * and whose single commit button calls the subclass's onCommit. The layout is inflated and wired
 * in onCreate, so subclasses only supply the two abstract hooks.
 */
package com.gm.login.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ViewHolder;
import com.gm.lib.utils.ViewUtil;
import com.gm.login.AppResources;

public abstract class BaseCodeDialog extends Dialog {

    public Context context;
    public String message;

    /**
     * Assigned only when onCreate runs setupView, so it is null before the dialog is first
     * created.
     */
    public Button commitButton;

    public BaseCodeDialog(Context context,String message){
        super(context, AppResources.StyleRes.common_login_dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    private void setupView() {
        View root = LayoutInflater.from(context).inflate(AppResources.LayoutRes.captcha_dialog, null);

        TextView titleTextView = (TextView) ViewHolder.get(root, AppResources.IdRes.tv_dialog_title);
        titleTextView.setText(message);

        FrameLayout container = (FrameLayout) ViewHolder.get(root, AppResources.IdRes.fl_container);
        // The content view is optional; if createContentView returns null, the container stays
        // empty.
        if(createContentView() != null) container.addView(createContentView());

        commitButton = (Button) ViewHolder.get(root, AppResources.IdRes.bt_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        });

        setContentView(root);
        // dialog takes 85% of the screen width
        int width = (int) (ViewUtil.getScreenWidth(context) * 0.85);
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * Called during onCreate, before commitButton is set. The returned view must have no parent,
     * because it is added to the container.
     */
    public abstract View createContentView();

    public abstract void onCommit();

}
