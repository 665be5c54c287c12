/*
 * Splits the SDK's semicolon-separated answer into three fields and classifies it by resultStatus.
 * A field that is not present stays null. All three stay null when the input is null or empty, and
 * then isSuccess and isWaitConfirm both return false.
 */
package com.gm.alipay.model;

import android.text.TextUtils;

/**
 * The Alipay SDK's answer {@code resultStatus={9000};memo={..};result={..}} split into its parts.
 */
public class PayResult {

    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_WAIT_CONFIRM = "8000";

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checked before "result" because "resultStatus" also starts with "result"; if the
            // order were swapped, the status would be stored as the result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /** "resultStatus={9000}" with key "resultStatus" gives "9000". */
    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        // The last brace ends the value, so braces inside it are kept. For "memo={}" the prefix
        // length is 6 and end is 6, so the value is an empty string.
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public boolean isSuccess() {
        return TextUtils.equals(resultStatus, STATUS_SUCCESS);
    }

    public boolean isWaitConfirm() {
        return TextUtils.equals(resultStatus, STATUS_WAIT_CONFIRM);
    }

    @Override
    public String toString() {
        // Fields that were never found print as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
