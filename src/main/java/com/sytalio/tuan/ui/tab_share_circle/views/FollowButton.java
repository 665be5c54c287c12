/*
 * A button that follows or unfollows a user. bind loads the target user, the current follow state
 * and the list position. A click that passes LoginUtils.requireLogin sends the reused FollowReq
 * through GMRequestClient, and the button stays disabled while the request runs. Success flips the
 * selected state, calls the completion listener with the bound position and posts a FollowEvent on
 * the default EventBus; either error path only re-enables the button. Because selection stands for
 * the follow state, bind must run before the first click.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.entity.user.FollowReq;
import com.sytalio.tuan.event.PositionHolder;

import de.greenrobot.event.EventBus;

public class FollowButton extends Button {
    Context context;
    private FollowReq request;
    private int position;
    private int userId;
    private OnClickCompleteListener clickCompleteListener;

    public FollowButton(Context context) {
        this(context, null);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        request = new FollowReq();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.requireLogin(FollowButton.this.context)) {
                    sendFollowRequest();
                }
            }
        });
    }

    /**
     * The selected flag doubles as the follow state that sendFollowRequest later inverts, so
     * isFollow true marks the button selected.
     */
    public void bind(int userId, boolean isFollow, int position) {
        this.position = position;
        request.userid = userId;
        request.setLike(isFollow);
        setSelected(isFollow);
        this.userId = userId;
    }

    public void setOnClickCompleteListener(OnClickCompleteListener listener) {
        this.clickCompleteListener = listener;
    }

    /**
     * Re-enables the button. On success it flips selection, so selected becomes unselected and the
     * reverse; on failure the selection stays as it was.
     */
    private void setMyChecked(Boolean isSuccess) {
        setEnabled(true);
        if (isSuccess) {
            setSelected(isSelected() ? false : true);
        } else {
            setSelected(isSelected());
        }
    }

    private void sendFollowRequest() {
        setEnabled(false);
        // Asks for the opposite of the shown state: an unselected button sends a follow request, a
        // selected one sends an unfollow.
        request.setLike(!isSelected());
        GMRequestClient.getInstance().request(context, request, new ResponseHandler() {
            @Override
            public void onResult(Object o) {
                setMyChecked(true);
                if (clickCompleteListener != null)
                    clickCompleteListener.onComplete(FollowButton.this, position);

                EventBus.getDefault().post(new PositionHolder().new FollowEvent(userId));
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

    public interface OnClickCompleteListener {
        void onComplete(FollowButton view, int position);
    }
}
