/*
 * Pay-center block for choosing a coupon and writing an order comment. setData stores the cart,
 * copies its comment into the edit field, marks the first coupon flagged isSelected as used,
 * splits the coupons into available and unavailable lists by isAvaild, and shows the available
 * count. Tapping the coupon row posts a TextHolder with the cart's cp_id on the default EventBus
 * and opens UseCouponActivity with both lists. A text watcher added by bindCommentWatcher keeps
 * mycartResp.comment in step with the edit field.
 */
package com.sytalio.tuan.ui.order.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.StringUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.cart.MycartResp;
import com.sytalio.tuan.entity.coupon.ShopUseCouponResp;
import com.sytalio.tuan.event.TextHolder;
import com.sytalio.tuan.ui.coupon.UseCouponActivity;
import com.sytalio.tuan.utils.MoneyFormatter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 支付中心的优惠券显示
 */
public class PayCenterCouponView extends LinearLayout {

    TextView availableCountText;//可用优惠券数量
    TextView usedText;//已用优惠券
    EditText commentEdit;//备注
    RelativeLayout couponLayout;//优惠券
    public TextView couponKeyText;//优惠券外面的文字标题
    Context context;
    /**
     * Both lists are replaced with fresh instances on each setData call that has coupons; the
     * click listener reads the fields when tapped, so it passes the latest lists.
     */
    ArrayList<ShopUseCouponResp> availableCoupons = new ArrayList<ShopUseCouponResp>();//可用的优惠券列表
    ArrayList<ShopUseCouponResp> unavailableCoupons = new ArrayList<ShopUseCouponResp>();//不可用的优惠券列表
    ArrayList<ShopUseCouponResp> validCoupons;//用户所有优惠券(包括可用和不可用)
    ShopUseCouponResp selectedCoupon;//选择使用优惠券
    MycartResp mycartResp;//支付订单信息

    public PayCenterCouponView(Context context) {
        this(context, null);
    }

    public PayCenterCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayCenterCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Must be called once commentEdit is bound. Each edit is copied to mycartResp.comment, or
     * ignored while no cart is set. Because setText also fires the watcher, setData's own setText
     * writes back into the cart, so a blank or null comment becomes an empty string.
     */
    void bindCommentWatcher() {
        //备注变化时同步到MycartResp
        commentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (mycartResp != null) {
                    Logger.debug("afterTextChanged %s", arg0.toString());
                    mycartResp.comment = arg0.toString();
                }
            }
        });
    }

    /**
     * Lets a caller change the selection after setData; null hides the used-coupon text, otherwise
     * it shows the coupon price formatted by MoneyFormatter.
     */
    public void setSelectedCoupon(ShopUseCouponResp selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
        if (this.selectedCoupon == null) {
            usedText.setVisibility(GONE);
        } else {
            usedText.setVisibility(VISIBLE);
            usedText.setText(StringUtil.formatString(R.string.coupon_have_used, MoneyFormatter.formatPrice(this.selectedCoupon.price)));
        }
    }

    /**
     * 设置数据
     *
     * @param mycartResp            支付订单信息
     * @param validMycartCouponList 用户所有优惠券(包括可用和不可用)
     */
    public void setData(final MycartResp mycartResp, ArrayList<ShopUseCouponResp> validMycartCouponList) {
        this.mycartResp = mycartResp;
        // A null cart is still stored, which turns the comment watcher into a no-op, and nothing
        // else is updated.
        if (this.mycartResp == null) {
            Logger.warn("mycartResp ==null");
            return;
        }
        this.validCoupons = validMycartCouponList;

        //设置订单备注
        if (!StringUtil.isBlank(this.mycartResp.comment)) {
            commentEdit.setText(this.mycartResp.comment);
        } else {
            commentEdit.setText("");
        }
        // When the coupon list is empty the whole coupon row is hidden instead.
        if (CollectionUtil.isNotEmpty(this.validCoupons)) {
            //设置优惠券
            availableCoupons = new ArrayList<ShopUseCouponResp>();//可用的优惠券列表
            unavailableCoupons = new ArrayList<ShopUseCouponResp>();//不可用的优惠券列表
            couponLayout.setVisibility(View.VISIBLE);
            // Resetting to null first keeps a selection from an earlier call from surviving; only
            // the first coupon with isSelected set counts, and the break skips any later flagged
            // ones.
            selectedCoupon = null;
            for (ShopUseCouponResp item : validCoupons) {
                if (item.isSelected) {
                    selectedCoupon = item;
                    break;
                }
            }
            if (selectedCoupon == null) {
                usedText.setVisibility(GONE);
            } else {
                usedText.setVisibility(VISIBLE);
                usedText.setText(StringUtil.formatString(R.string.coupon_have_used, MoneyFormatter.formatPrice(this.selectedCoupon.price)));
            }

            //将可用的和不可用的优惠券分开
            for (ShopUseCouponResp item : validCoupons) {
                if (item.isAvaild()) {
                    availableCoupons.add(item);
                } else {
                    unavailableCoupons.add(item);
                }
            }
            //设置可用优惠券的数量
            availableCountText.setText(StringUtil.formatString(R.string.coupon_can_use_count, availableCoupons.size()));
            couponLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击优惠券跳转到可用优惠券列表
                    EventBus.getDefault().post(new TextHolder(mycartResp.cp_id));
                    UseCouponActivity.start(context, availableCoupons, unavailableCoupons);
                }
            });
        } else {
            couponLayout.setVisibility(View.GONE);
            Logger.warn("setData shopUseCouponResp==null");
        }
    }

    public void setCommentVisible(boolean isVisible) {
        if (isVisible) {
            commentEdit.setVisibility(VISIBLE);
        } else {
            commentEdit.setVisibility(GONE);
        }
    }

    //订单备注信息
    public String getComment() {
        return commentEdit.getText().toString().trim();
    }
}
