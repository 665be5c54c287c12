/*
 * Payment screen for one order. initView offers WeChat and Alipay and starts two independent
 * requests: loadPayOrder stores payOrder and fills the id, time and price, and loadBalance shows
 * the account balance when it is positive. payButton validates the input, shows loading, then
 * calls payWithBalance or pay(0). After a balance deduction, payWithBalance calls pay(1) if the
 * balance did not cover the price. pay picks payByAlipay or payByWeChat by the checked key; each
 * requests payment parameters and hands them to the SDK. SDK success leads to onPaySuccess, and
 * onDestroy reports the outcome through paySucceeded.
 */
package com.sytalio.tuan.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.alipay.model.PayResult;
import com.gm.alipay.pay.AliPayCallback;
import com.gm.alipay.pay.AliPayInfo;
import com.gm.alipay.pay.AliPayManager;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.wxpay.WXPayCallback;
import com.gm.wxpay.WXPayManager;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.MineRefreshEvent;
import com.sytalio.tuan.entity.order.AliPaymentResp;
import com.sytalio.tuan.entity.order.MyAccountReq;
import com.sytalio.tuan.entity.order.MyAccountResp;
import com.sytalio.tuan.entity.order.PayMethodModel;
import com.sytalio.tuan.entity.order.PayOrderReq;
import com.sytalio.tuan.entity.order.PayOrderResp;
import com.sytalio.tuan.entity.order.PaymentReq;
import com.sytalio.tuan.entity.order.UseBalanceReq;
import com.sytalio.tuan.entity.order.WXPaymentResp;
import com.sytalio.tuan.utils.CallServiceUtils;
import com.sytalio.tuan.utils.MoneyFormatter;
import com.sytalio.tuan.views.LoadingPopup;
import com.sytalio.tuan.views.PayMethodView;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.net.URLDecoder;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class OrderSubmitSuccessActivity extends GMBaseActivity {
    public String orderId;
    /**
     * 0 comes from the two-argument start; any other value stops onPaySuccess from opening
     * PaySuccessActivity.
     */
    public int source;

    AbTitleBar titleBar;
    TextView orderIdText;
    TextView createTimeText;
    TextView payPriceText;
    TextView balanceText;
    TextView tipText;
    EditText passwordEdit;
    PayMethodView payMethodView;
    LinearLayout balanceLayout;

    PayOrderResp payOrder;
    LoadingPopup loader;

    /**
     * Stays 0 unless loadBalance receives a positive amount, so payButton then treats the balance
     * as short of any positive price.
     */
    private float balance;

    /**
     * Read in onDestroy to choose between posting PAY_SUCCESS and PAY_CANCEL.
     */
    private boolean paySucceeded;

    final String symbol = ResourceUtil.getString(R.string.money_symbol);

    public static void start(Context context, String orderId, int typeFrom) {
        OrderSubmitSuccessActivity_.intentBuilder(context).orderId(orderId).source(typeFrom).start();
    }

    public static void start(Context context, String orderId) {
        start(context, orderId, 0);
    }

    private PayMethodModel createPayMethod(String key, int imgRes, int textRes) {
        PayMethodModel model = new PayMethodModel();
        model.key = key;
        model.imgRes = imgRes;
        model.textRes = textRes;
        return model;
    }

    private boolean initialized = false;

    void initView() {
        titleBar.hideBackButton();
        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.setTitleText(R.string.order_submit_success);
        titleBar.setDefaultStyle();

        loader = new LoadingPopup(context);
        loader.showPopup(titleBar);

        ArrayList<PayMethodModel> paymentList = new ArrayList<>();
        // The keys "wxpay" and "alipaydirect" must match the strings that pay compares against the
        // checked key.
        paymentList.add(createPayMethod("wxpay", R.drawable.ic_pay_weixin, R.string.pay_weixin));
        paymentList.add(createPayMethod("alipaydirect", R.drawable.ic_pay_ali, R.string.pay_ali));
        payMethodView.setData(paymentList);

        // Both requests run independently. Only the pay-order success dismisses the loader, and a
        // failed balance request falls to the default handler.
        loadPayOrder(orderId);
        loadBalance();
    }

    private void loadPayOrder(String orderId) {
        PayOrderReq req = new PayOrderReq();
        req.id = orderId;
        GMRequestClient.getInstance().request(context, req, new ResponseHandler<PayOrderResp>() {
            @Override
            public void onResult(PayOrderResp resp) {
                payOrder = resp;

                orderIdText.setText(payOrder.order_id);
                createTimeText.setText(payOrder.getCreateTime());
                payPriceText.setText(symbol + MoneyFormatter.formatPrice(payOrder.pay_price));

                loader.dismissPopup();
            }

            @Override
            public void showResultError(ResultModel model) {
                loader.getDefaultNoNetworkView();
            }

            @Override
            public void showNetError(ResultModel model) {
                loader.getNoNetworkView();
            }
        });
    }

    private void loadBalance() {
        MyAccountReq req = new MyAccountReq();
        GMRequestClient.getInstance().request(context, req, new ResponseHandler<MyAccountResp>() {
            @Override
            public void onResult(MyAccountResp resp) {
                // Zero or negative money leaves the balance layout unchanged and balance at 0.
                if (resp.money > 0) {
                    balance = resp.money;
                    balanceLayout.setVisibility(View.VISIBLE);
                    // The float is printed unformatted, so 12.5 shows as the symbol followed by
                    // "12.5", unlike the price, which goes through MoneyFormatter.
                    balanceText.setText(symbol + balance);
                }
            }
        });
    }

    private void payWithBalance() {
        UseBalanceReq req = new UseBalanceReq();
        req.password = getPassword();
        req.order_id = orderId;
        GMRequestClient.getInstance().request(context, req, new ResponseHandler() {
            @Override
            public void onResult(Object o) {
                handleSuccess((ResultModel) o);
            }

            public void handleSuccess(ResultModel model) {
                // Example: with balance 30 and price 50 the remaining 20 goes to pay(1) through
                // the checked method, and payButton has already required one. With balance 50 and
                // price 50 payment is complete.
                if (balance < payOrder.pay_price) {
                    pay(1);//使用余额抵扣部分费用
                } else {
                    LoadingUtils.dismiss();
                    onPaySuccess();
                }
            }

            @Override
            public void showResultError(ResultModel model) {
                LoadingUtils.dismiss();
                // Code 22506 gets the stock_not_enough message; every other code uses the default
                // error handling.
                if (22506 == model.code) {
                    ToastUtil.show(R.string.stock_not_enough);
                } else {
                    super.showResultError(model);
                }
            }

            @Override
            public void showNetError(ResultModel model) {
                super.showNetError(model);
                LoadingUtils.dismiss();
            }
        });
    }

    private void pay(int over) {
        String key = payMethodView.getCheckedKey();

        PaymentReq req = new PaymentReq();
        req.order_id = orderId;
        req.pay_method = key;
        // over is 0 when the whole amount goes to the method and 1 after a balance deduction. A
        // key other than the two known ones sends no request.
        req.over = over;

        if ("alipaydirect".equals(key)) {
            payByAlipay(req);
        } else if ("wxpay".equals(key)) {
            payByWeChat(req);
        }
    }

    private void payByWeChat(PaymentReq req) {
        GMRequestClient.getInstance().request(context, req, new ResponseHandler<WXPaymentResp>() {
            @Override
            public void onResult(WXPaymentResp model) {
                // Only SDK success calls onPaySuccess. Error and cancel just log, so the user
                // stays on this screen and can press pay again.
                WXPayManager.getInstance().pay(OrderSubmitSuccessActivity.this,
                        model.parse2WXPayReq(), new WXPayCallback() {
                            @Override
                            public void onSuccess(BaseResp baseResp) {
                                Logger.debug("paySuccess %s", "WX  paySuccess");
                                onPaySuccess();
                            }

                            @Override
                            public void onError(BaseResp baseResp) {
                                Logger.debug("WXErrorPay_errCode %s", baseResp.errCode);
                            }

                            @Override
                            public void onCancel(BaseResp baseResp) {
                                Logger.debug("WXCanclePay %s", " WXCanclePay");
                            }
                        });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the loading indicator that payButton showed once the parameter request
                // ends, on success or failure.
                LoadingUtils.dismiss();
            }
        });
    }

    private void payByAlipay(PaymentReq req) {
        GMRequestClient.getInstance().request(context, req, new ResponseHandler<AliPaymentResp>() {
            @Override
            public void onResult(AliPaymentResp resp) {
                AliPayInfo payInfo = new AliPayInfo();
                // pay_info is URL-decoded before it reaches the SDK, while sign and sign_type are
                // passed on as received.
                payInfo.payInfo = URLDecoder.decode(resp.pay_info);
                payInfo.sign = resp.sign;
                payInfo.signType = resp.sign_type;
                AliPayManager.getInstance().pay(OrderSubmitSuccessActivity.this, payInfo, new AliPayCallback() {
                    @Override
                    public void onSuccess(PayResult result, AliPayInfo info) {
                        Logger.debug("paySuccess %s", result.toString());
                        onPaySuccess();
                    }

                    @Override
                    public void onFail(PayResult result, AliPayInfo info) {
                        Logger.debug("payFail %s", result.toString());
                    }

                    @Override
                    public void onWaitConfirm(PayResult result, AliPayInfo info) {
                        Logger.debug("payWaitConfirm %s", result.toString());
                    }
                });
            }

            @Override
            public void showResultError(ResultModel model) {
                // Same handling of code 22506 as in the balance path.
                if (22506 == model.code) {
                    ToastUtil.show(R.string.stock_not_enough);
                } else {
                    super.showResultError(model);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
            }
        });
    }

    private void onPaySuccess() {
        paySucceeded = true;
        // payOrder is passed on, so this path relies on loadPayOrder having succeeded, which
        // payButton checks.
        if (source == 0) PaySuccessActivity.start(context, payOrder);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs on any destroy of this instance, so leaving without a successful payment posts
        // PAY_CANCEL.
        super.onDestroy();
        if (paySucceeded) {
            EventBus.getDefault().post(new MineRefreshEvent(MineRefreshEvent.PAY_SUCCESS, orderId));
        } else {
            EventBus.getDefault().post(new MineRefreshEvent(MineRefreshEvent.PAY_CANCEL, orderId));
        }
    }

    /**
     * With balance below the price, a payment method must be chosen. With balance at or above the
     * price and no password, a method must be chosen too. A non-blank password always tries the
     * balance first; otherwise the whole amount goes to the chosen method.
     */
    void payButton() {
        // payOrder is null until loadPayOrder succeeds; tapping before that only shows
        // error_order_pay.
        if (payOrder != null) {
            if (balance < payOrder.pay_price) {
                //余额小于应付款
                if (StringUtil.isBlank(payMethodView.getCheckedKey())) {
                    ToastUtil.show(R.string.prompt_choose_payment_because_you_poor);
                    return;
                }
            } else if (balance >= payOrder.pay_price && !hasPassword()) {
                //余额大于应付款,但没有密码
                if (StringUtil.isBlank(payMethodView.getCheckedKey())) {
                    ToastUtil.show(R.string.prompt_choose_payment);
                    return;
                }
            }

            // Dismissed by the balance handler's error and full-payment paths, and by the Alipay
            // and WeChat requests' onFinish.
            LoadingUtils.show(context);

            if (hasPassword()) {
                payWithBalance();
            } else {
                pay(0);
            }
        } else {
            ToastUtil.show(R.string.error_order_pay);
        }
    }

    private String getPassword() {
        // Trimmed, so a password of only spaces counts as none.
        return passwordEdit.getText().toString().trim();
    }

    private boolean hasPassword() {
        return !StringUtil.isBlank(getPassword());
    }

    void callService() {
        CallServiceUtils.confirmCallService(context);
    }
}
