/*
 * Single-field text editor that returns its content to the caller when the user leaves. Both the
 * title bar's back button and the hardware back key copy the EditText into content and call
 * submitResult. If isValid accepts the text, submitResult sets result code 10 with the text under
 * "CONTENT", hides the keyboard and finishes.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;

/**
 * base info edit
 */
public class BaseInfoEditActivity extends GMBaseActivity {

    public AbTitleBar titleBar;
    public TextView introduceLabel;
    public EditText contentInput;
    public TextView countView;

    public String content;
    private static String contentKey = "CONTENT";

    /**
     * Passed as the setResult code itself, so callers must check for 10 rather than a standard
     * result constant.
     */
    private static int resultCode = 10;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoedit_activity);

        // Both lookups must follow setContentView. The back handlers read contentInput only when
        // triggered, so the order of these two calls does not matter.
        initTitleBar();
        initViews();

    }

    /**
     * init title bar
     */
    public void initTitleBar() {
        titleBar = (AbTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(getString(R.string.introduce));
        titleBar.setLeftButton(R.drawable.title_bar_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseInfoEditActivity.this.content = contentInput.getText().toString();
                submitResult();
            }
        });
    }

    /**
     * submitResult
     */
    private void submitResult() {

        // When isValid returns false, the activity stays open and no result is set.
        if (isValid(content)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(contentKey, content);

            intent.putExtras(bundle);
            setResult(resultCode, intent);
            hideKeyboard(contentInput);

            finish();
        }
    }

    /**
     * Public and overridable, so a subclass can reject input and keep the screen open; here every
     * string is accepted.
     */
    public boolean isValid(String str) {
        return true;
    }

    /**
     * init views
     */
    public void initViews() {
        introduceLabel = (TextView) findViewById(R.id.tv_introduce);
        contentInput = (EditText) findViewById(R.id.et_content);
        countView = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through submitResult instead of the default finish; other
        // keys return false as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            {
                this.content = contentInput.getText().toString();
                submitResult();
            }
            return true;
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is attempted only when the input method reports that it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
