/*
 * Shows an error or empty state made of an image, a gray message and, in one variant, a button,
 * all from exception_handling_layout. The fields are bound by AndroidAnnotations through
 * ExceptionHandlingLayout_, so getView goes through its build method, and the show methods need
 * those fields bound first. The show methods only make views visible and never hide any, so a
 * button shown once stays visible through later calls.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.b.util.ResourceUtil;
import com.sytalio.tuan.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 加载异常页面i
 */
@EViewGroup(R.layout.exception_handling_layout)
public class ExceptionHandlingLayout extends LinearLayout {

    /**
     * 异常布局
     */
    @ViewById
    LinearLayout exception_prompt_layout;

    @ViewById
    ImageView exception_prompt_img;

    @ViewById
    TextView exception_prompt_btn,exception_prompt_text;

    public static ExceptionHandlingLayout getView(Context context) {

        return ExceptionHandlingLayout_.build(context);
    }

    public ExceptionHandlingLayout(Context context) {
        super(context);
        init(context);
    }

    public ExceptionHandlingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * 显示无网络
     */
    public void showNotNetwork() {
        // showNotNetwork and showNotData share the image and differ only in the message string
        // resource.
        showPromptAndBtn(R.drawable.img_empty, ResourceUtil.getString(R.string.error_prompt_no_net));
    }

    /**
     * 显示没有更多
     */
    public void showNotData() {
        showPromptAndBtn(R.drawable.img_empty, ResourceUtil.getString(R.string.error_no_more_data));
    }

    /**
     * 显示提示图片
     * 
     * @param imgRes
     */
    public void showexception_prompt_img(int imgRes) {

        exception_prompt_img.setVisibility(View.VISIBLE);
        exception_prompt_img.setImageResource(imgRes);

    }

    /**
     * 获取提示的view，用于设置其他逻辑，例如点击事件
     * 
     * @param imgRes
     * @param content
     * @return
     */
    public TextView showPromptAndBtn(int imgRes, String content) {
        // Sets up the image and the text only; the button's visibility is left as it was.
        exception_prompt_img.setVisibility(View.VISIBLE);
        exception_prompt_text.setVisibility(View.VISIBLE);
        exception_prompt_img.setImageResource(imgRes);
        exception_prompt_text.setText(content);
        // The gray color is applied again on every call, so it overrides any color a caller set
        // earlier.
        exception_prompt_text.setTextColor(ResourceUtil.getColor(R.color.gray));
        return exception_prompt_text;
    }

    /**
     * 获取提示的view，用于设置其他逻辑，例如点击事件
     * 
     * @param imgRes
     * @param btnRes
     * @param content
     * @return
     */
    public TextView showPromptAndBtn(int imgRes, int btnRes, String content) {
        exception_prompt_img.setVisibility(View.VISIBLE);
        exception_prompt_btn.setVisibility(View.VISIBLE);
        exception_prompt_text.setVisibility(View.VISIBLE);

        exception_prompt_img.setImageResource(imgRes);
        // btnRes is a background drawable for the button; no text or click handler is set on the
        // button here.
        exception_prompt_btn.setBackgroundResource(btnRes);
        exception_prompt_text.setText(content);
        exception_prompt_text.setTextColor(ResourceUtil.getColor(R.color.gray));
        // Returns the button, so callers attach their own click handler to it, while the
        // two-argument variant returns the message view.
        return exception_prompt_btn;
    }

}
