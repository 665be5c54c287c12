package com.gm.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Activity base. onCreate hands the intent's extras to {@link #handleExtras}, sets the layout of
 * {@link #getLayoutId()} (0: the subclass sets its own) and then runs {@link #onContentReady()}.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Context context;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        activity = this;
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            handleExtras(extras);
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            onContentReady();
        }
    }

    protected int getLayoutId() {
        return 0;
    }

    public void handleExtras(Bundle extras) {
    }

    protected void onContentReady() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /** Swipe-to-go-back is not offered; kept for the screens that switch it. */
    public void setSwipeBackEnabled(boolean enabled) {
    }
}
