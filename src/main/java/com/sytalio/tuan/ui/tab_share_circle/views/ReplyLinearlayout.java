/*
 * A comment bar with a text field and a send button, for replying to a shared post or to one of
 * its comments. Construction inflates the bar and wires its listeners, and bind sets the post id,
 * the comment being answered and the name shown in the hint. Typing keeps the send button's
 * enabled state and color in step with the trimmed text and copies that text into the reused
 * SharecommentReq. Pressing send posts the comment after the login check. Success clears the
 * field, resets the target with bind(0, shareId, "") and posts an EmptyTag on the default
 * EventBus.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.SharecommentReq;
import com.sytalio.tuan.entity.sharecircle.SharecommentResp;
import com.sytalio.tuan.event.TextTagHolder;

import de.greenrobot.event.EventBus;

public class ReplyLinearlayout extends LinearLayout implements View.OnClickListener {
    EditText editText;
    Button sendButton;
    private String replyName;
    Context context;
    private int commentId;
    private int shareId;
    /**
     * Reused for every send: afterTextChanged writes its content and sendComment writes its ids.
     */
    private SharecommentReq request;

    public ReplyLinearlayout(Context context) {
        super(context);
        initContext(context);
    }

    public ReplyLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ReplyLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        request = new SharecommentReq();
        setupViews();
    }

    /**
     * Calls setupViews again, which skips inflation once editText is set and only refreshes the
     * hint.
     */
    public void bind(int commentId, int shareId, String replyName) {
        this.shareId = shareId;
        this.commentId = commentId;
        this.replyName = replyName;

        setupViews();
    }

    public void setupViews() {
        // The bar is inflated once; a later bind only points its hint at the new target.
        if (editText == null) {
            View view = View.inflate(getContext(), R.layout.reply_details_dialog, this);
            editText = (EditText) ViewHolder.findView(view, R.id.chatting_layout_editmsg);
            sendButton = (Button) ViewHolder.findView(view, R.id.chatting_layout_send);
            addListeners();
        }
        // A missing or empty replyName gives the generic hint; otherwise the hint names the person
        // being replied to.
        if (replyName == null || "".equals(replyName)) {
            editText.setHint(ResourceUtil.getString(R.string.replay));
        } else {
            editText.setHint("回复" + replyName);
        }
    }

    private void addListeners() {
        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the text is trimmed, a field holding only spaces counts as empty and
                // keeps the button disabled.
                String content = editText.getText().toString().trim();
                if (!"".equals(content) && content != null) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(ResourceUtil.getColor(R.color.theme_1));
                    // The warning fires only when the trimmed text is exactly 100 characters long.
                    if (content.length() == 100) {
                        ToastUtil.show(ResourceUtil.getString(R.string
                                .error_comment_length));
                    }
                    request.content = content;
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(ResourceUtil.getColor(R.color
                            .common_txt_light_2));
                }
            }
        });
    }

    /**
     * Fills in the bound post id and commentId before sending; after a successful send commentId
     * is 0, because the reset bind passes 0.
     */
    public void sendComment(SharecommentReq request) {
        request.id = shareId;
        request.comid = commentId;
        request.httpData(context, new ResponseHandler<SharecommentResp>() {
            @Override
            public void onResult(SharecommentResp sharecommentResp) {
                // Clearing the text runs afterTextChanged, which disables the send button and
                // restores its light color.
                editText.setText("");
                editText.setHint(ResourceUtil.getString(R.string.replay));

                // Resets commentId to 0 and replyName to empty, so the next send carries comid 0
                // and the hint falls back to the generic text.
                ReplyLinearlayout.this.bind(0, shareId, "");
                ToastUtil.show("评论成功");
                EventBus.getDefault().post(new TextTagHolder.EmptyTag());
            }

            // This error path shows a failure toast instead of calling super, while network errors
            // go to the default handling.
            @Override
            public void showResultError(ResultModel resultModel) {
                ToastUtil.show("评论失败");
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chatting_layout_send:
                if (LoginUtils.requireLogin(context)) {
                    sendComment(request);
                }
                // The keyboard is hidden on every press of send, whether or not the login check
                // let the comment go out.
                KeyboardUtil.hideKeyboard(context, editText);
                break;
        }
    }
}
