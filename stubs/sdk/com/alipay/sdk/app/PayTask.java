// Stand-in for the Alipay SDK (alipaySdk jar, com.alipay.sdk.app.PayTask; no registry artifact).
// There is no Alipay app or cashier here: pay() answers at once as a user who left the cashier
// without paying (resultStatus 6001). Only a test may change that, with setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static volatile String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Blocks like the real call and returns {@code resultStatus={..};memo={..};result={..}}:
     * 9000 paid, 8000 being processed, 4000 failed, 6001 cancelled by the user.
     */
    public String pay(String orderInfo) {
        String status = nextResultStatus;
        nextResultStatus = null;
        if (status == null) {
            status = "6001";
        }
        Log.i("PayTask", "pay from " + (activity == null ? null : activity.getClass().getSimpleName())
                + ": no Alipay cashier here, answering " + status);
        String result = "9000".equals(status) || "8000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={" + memo(status) + "};result={" + result + "}";
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "处理成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "6002":
                return "网络连接出错";
            default:
                return "用户中途取消";
        }
    }

    /** For tests only: the resultStatus the next pay() answers with ("9000" = paid). */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }
}
