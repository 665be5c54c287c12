/*
 * Empty-state panel with an image, a message and an optional button. Its child fields are assigned
 * only by EmptyViewImpl, which create returns after inflating the layout. showPrompt and
 * showPromptWithButton make the parts visible, set the image and text, and color the text gray.
 * Each then hands back the view a caller may further change or attach a click to.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.tuan.R;
import com.gm.b.util.ResourceUtil;

public class EmptyView extends LinearLayout {

    ImageView exception_prompt_img;

    TextView exception_prompt_text, exception_prompt_btn;

    LinearLayout exception_prompt_layout;

    public static EmptyView create(Context context) {
        return EmptyViewImpl.initView(context);
    }

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * 没有网络
     */
    public void showNoNetwork() {
        showPrompt(R.drawable.img_empty, ResourceUtil.getString(R.string.error_prompt_no_net));
    }


    /**
     * Only sets VISIBLE, never GONE, so a button shown by an earlier showPromptWithButton call
     * stays visible.
     */
    public TextView showPrompt(int imageId, String text) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_text.setVisibility(VISIBLE);
        exception_prompt_img.setImageResource(imageId);
        exception_prompt_text.setText(text);
        exception_prompt_text.setTextColor(ResourceUtil.getColor(R.color.gray));  //内容的字体颜色
        return exception_prompt_text;
    }

    public TextView showPromptWithButton(int imageId,int buttonBgId,String text) {
        exception_prompt_img.setVisibility(VISIBLE);
        exception_prompt_btn.setVisibility(VISIBLE);
        exception_prompt_text.setVisibility(VISIBLE);
        exception_prompt_img.setImageResource(imageId);
        exception_prompt_btn.setBackgroundResource(buttonBgId);
        exception_prompt_text.setText(text);
        exception_prompt_text.setTextColor(ResourceUtil.getColor(R.color.gray));  //内容的字体颜色
        // The button is returned so the caller can attach its click handler.
        return exception_prompt_btn;
    }
}
