/*
 * A like toggle for a shared post, made of an icon and a count text whose selected states mirror
 * each other. bind stores the post id and count, shows them and only then attaches the click
 * handler, so the layout ignores clicks until bound. A click that passes the login check disables
 * the layout and sends the reused SharelikeReq, asking for the opposite of the icon's state.
 * Success flips the state, stores the server's count, calls the completion listener and posts a
 * LikeEvent for the post, while errors only re-enable the layout.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.entity.sharecircle.SharelikeReq;
import com.sytalio.tuan.entity.sharecircle.SharelikeResp;
import com.sytalio.tuan.event.QuantityHolder;

import de.greenrobot.event.EventBus;

public class PraiseLinearLayout extends LinearLayout implements View.OnClickListener {
    /**
     * likeIcon and likeCountView are assigned from the inflated layout by the subclass, and bind
     * needs both of them.
     */
    ImageView likeIcon;

    TextView likeCountView;

    Context context;
    private SharelikeReq request;
    private int shareId;
    private OnClickCompleteListener clickCompleteListener;

    /**
     * Holds the server's count after a successful like. Only bind sets the displayed text, so a
     * listener reads getLikeCount to refresh it.
     */
    private int likeCount;

    public PraiseLinearLayout(Context context) {
        super(context);
        initContext(context);
    }

    public PraiseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public PraiseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        request = new SharelikeReq();
        this.context = context;
    }

    public void bind(int shareId, boolean isLike, int likeCount) {
        this.shareId = shareId;
        this.likeCount = likeCount;
        setPraiseStatus(isLike);
        likeCountView.setText("" + likeCount);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.requireLogin(context)) {
            sendLike(request);
        }
    }

    public void setOnClickCompleteListener(OnClickCompleteListener listener) {
        this.clickCompleteListener = listener;
    }

    private void setMyChecked(Boolean isSuccess) {
        setEnabled(true);
        if (isSuccess) {
            setPraiseStatus(likeIcon.isSelected() ? false : true);
        } else {
            setPraiseStatus(likeIcon.isSelected());
        }
    }

    /**
     * The argument is the same SharelikeReq the layout keeps, so its id and like flag are
     * overwritten on each click.
     */
    private void sendLike(SharelikeReq request) {
        setEnabled(false);
        request.id = shareId;
        // Example: an unselected icon sends a like, and after success setMyChecked(true) selects
        // both the icon and the count.
        request.setLike(!likeIcon.isSelected());
        request.httpData(context, new ResponseHandler<SharelikeResp>() {
            @Override
            public void onResult(SharelikeResp sharelikeResp) {
                setMyChecked(true);
                PraiseLinearLayout.this.likeCount = sharelikeResp.likecount;
                if (clickCompleteListener != null)
                    clickCompleteListener.onComplete(PraiseLinearLayout.this);

                EventBus.getDefault().post(new QuantityHolder().new LikeEvent(shareId));
            }

            @Override
            public void showResultError(ResultModel resultModel) {
                super.showResultError(resultModel);
                setMyChecked(false);
            }

            @Override
            public void showNetError(ResultModel resultModel) {
                super.showNetError(resultModel);
                setMyChecked(false);
            }
        });
    }

    private void setPraiseStatus(boolean isLike) {
        likeIcon.setSelected(isLike);
        likeCountView.setSelected(isLike);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public interface OnClickCompleteListener {
        void onComplete(PraiseLinearLayout view);
    }
}
