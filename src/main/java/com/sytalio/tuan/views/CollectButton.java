/*
 * Favourite toggle for either a goods item or a shop. bind stores the target id and its current
 * state in both request objects and marks the button selected when the target is already
 * collected. On a tap the user must pass the login check, and then the request for the bound
 * target type is sent with the opposite of the current selected state. The response flips the
 * selected state, plays a pulse and shows a toast; a failure keeps the state as it was. The button
 * stays disabled from the moment of sending until a response arrives.
 */
package com.sytalio.tuan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.login.auth.LoginUtils;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.collect.CollectGoodsReq;
import com.sytalio.tuan.entity.collect.CollectShopReq;
import com.sytalio.tuan.utils.ScaleAnimationUtils;

public class CollectButton extends ImageView {

    private CollectGoodsReq goodsRequest = new CollectGoodsReq();
    private CollectShopReq shopRequest = new CollectShopReq();

    /**
     * 0 selects the goods request and 1 selects the shop request; other values send nothing.
     */
    private int targetType;// 目标类型 goods 或 shop
    /**
     * Read from the request after it is sent; 0 shows the collected toast and 1 shows the
     * removed-from-collection toast.
     */
    private int resultType;// 收藏结果类别

    private OnCollectCompleteListener onCompleteListener;

    Context context;

    public CollectButton(Context context) {
        this(context, null);
    }

    public CollectButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setScaleType(ScaleType.CENTER_INSIDE);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops here when requireLogin returns false, so nothing is sent.
                if (!LoginUtils.requireLogin(context)) {
                    return;
                }
                toggleCollect();
            }

        });
    }

    /**
     * 目标页面需要主动调用此方法
     *
     * @param targetId   目标ID
     * @param isCollect  是否已经收藏
     * @param targetType 目标类型
     */
    public void bind(int targetId, boolean isCollect, int targetType) {
        // Both requests are filled in, so whichever targetType picks already holds the id and the
        // starting state.
        goodsRequest.good_ids = String.valueOf(targetId);
        goodsRequest.setCollect(isCollect);
        shopRequest.id = targetId;
        shopRequest.setCollect(isCollect);
        this.targetType = targetType;
        setSelected(isCollect);
    }

    public void setOnClickCompleteListener(OnCollectCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    private void setMyChecked(Boolean isSuccess) {
        // Re-enabled on every outcome, which ends the lockout that began in toggleCollect.
        setEnabled(true);
        if (isSuccess) {
            ScaleAnimationUtils.playPulseAnimation(CollectButton.this);
            // Selected state flips only on success, for example from not collected to collected.
            setSelected(!isSelected());
            if (resultType == 0) {
                ToastUtil.show("已收藏");
            } else if (resultType == 1) {
                ToastUtil.show("已取消收藏");
            }
        } else {
            // Sets the same value again, so a failed request leaves the button showing its earlier
            // state.
            setSelected(isSelected());
        }
    }

    private void toggleCollect() {
        // Disabling blocks repeated taps while the request is in flight.
        setEnabled(false);
        if (targetType == 0) {
            goodsRequest.setCollect(!isSelected()); // 与上次相反
            submitCollect(goodsRequest);
            resultType = goodsRequest.getType();
        } else if (targetType == 1) {
            shopRequest.setCollect(!isSelected()); // 与上次相反
            submitCollect(shopRequest);
            resultType = shopRequest.getType();
        }
        setBackgroundResource(R.drawable.common_trans00);
    }

    private void submitCollect(AbsGMRequest request) {
        GMRequestClient.getInstance().request(context, request, new ResponseHandler() {
            @Override
            public void onResult(Object obj) {
                // The listener is told only about successful requests, after the state has already
                // flipped.
                setMyChecked(true);
                if (CollectButton.this.onCompleteListener != null) {
                    CollectButton.this.onCompleteListener.onCollectComplete(CollectButton.this);
                }
            }

            @Override
            public void showResultError(ResultModel resModel) {
                setMyChecked(false);
            }

            @Override
            public void showNetError(ResultModel resModel) {
                super.showNetError(resModel);
                setMyChecked(false);
            }
        });
    }

    public interface OnCollectCompleteListener {
        public void onCollectComplete(CollectButton button);
    }

}
