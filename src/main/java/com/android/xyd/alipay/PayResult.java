package com.android.xyd.alipay;

import android.text.TextUtils;

/**
 * The result string that Alipay's PayTask.pay returns, e.g.
 * resultStatus={9000};memo={};result={...}. 9000 means paid, 6001 cancelled by the user.
 */
public class PayResult {

    private String resultStatus = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    /**
     * The text between "key={" and the last "}" of one key={value} part.
     */
    private String valueOf(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix)) {
            return "";
        }
        int end = part.lastIndexOf("}");
        if (end < prefix.length()) {
            return "";
        }
        return part.substring(prefix.length(), end);
    }

    /**
     * The status code as text; empty if the result string had none.
     */
    public String getResultStatus() {
        return resultStatus;
    }

}
