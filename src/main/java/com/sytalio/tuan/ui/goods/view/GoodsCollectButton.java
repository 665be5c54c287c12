/*
 * Button that shows and toggles whether goods are collected, using its selected state as the
 * collected flag. updateCollect seeds that state and the shared request from server data. A click,
 * once login is confirmed, disables the button and sends the request with the opposite flag. The
 * response handler re-enables the button and flips the selection only on success.
 */
package com.sytalio.tuan.ui.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.entity.collect.CollectGoodsReq;

public class GoodsCollectButton extends Button {
    Context context;
    private OnClickCompleteListener completeListener;
    private CollectGoodsReq collectReq = new CollectGoodsReq();
    public int collectType;

    public GoodsCollectButton(Context context) {
        this(context, null);
    }

    public GoodsCollectButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.requireLogin(context)) {
                    toggleCollect();
                }
            }
        });
    }

    /**
     * 更新状态
     */
    public void updateCollect(String good_ids, int type) {
        // Only type 1 counts as collected; 0 or 2, for example, leave the button unselected.
        boolean isCollect = (type == 1);

        GoodsCollectButton.this.collectReq.good_ids = good_ids;
        collectReq.setCollect(isCollect);

        setSelected(isCollect);
    }

    public void setOnClickCompleteListener(OnClickCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Always re-enables the button. On success (true) it flips the selection and toasts the new
     * state; otherwise it keeps the current selection.
     */
    private void setMyChecked(Boolean isClick) {
        setEnabled(true);
        if (isClick) {
            setSelected(!isSelected());

            if (isSelected()) {
                ToastUtil.show("已收藏");
            } else {
                ToastUtil.show("已取消收藏");
            }
        } else {
            setSelected(isSelected());
        }
    }

    private void toggleCollect() {
        setEnabled(false); // 防止连续点击,快速改变状态
        // Asks for the reverse of what is shown, so a selected button sends an uncollect request.
        collectReq.setCollect(!isSelected());
        sendCollectRequest(collectReq);
        // Read from the request as just set, before any response arrives.
        this.collectType = collectReq.getType();
    }

    private void sendCollectRequest(AbsGMRequest req) {
        GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
            @Override
            public void onResult(Object obj) {
                // The listener is told only after success; the error paths skip it.
                setMyChecked(true);
                if (completeListener != null) {
                    completeListener.onCompleted(GoodsCollectButton.this);
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                // Selection stays as it was, so the shown state still matches the last successful
                // request.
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
        void onCompleted(GoodsCollectButton collectButton);
    }
}
