package com.gm.alipay.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.gm.alipay.model.PayResult;
import com.gm.b.util.Logger;

/**
 * Pays an order with the Alipay SDK. PayTask.pay blocks until the cashier closes, so it runs on a
 * worker thread; the answer goes back to the callback on the main thread.
 */
public class AliPayManager {

    private static final AliPayManager INSTANCE = new AliPayManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AliPayManager() {
    }

    public static AliPayManager getInstance() {
        return INSTANCE;
    }

    public void pay(final Activity activity, final AliPayInfo info, final AliPayCallback callback) {
        final String orderInfo = info.getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String raw = new PayTask(activity).pay(orderInfo);
                final PayResult result = new PayResult(raw);
                Logger.debug("alipay result %s", raw);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccess()) {
                            callback.onSuccess(result, info);
                        } else if (result.isWaitConfirm()) {
                            callback.onWaitConfirm(result, info);
                        } else {
                            callback.onFail(result, info);
                        }
                    }
                });
            }
        }, "alipay-pay").start();
    }
}
