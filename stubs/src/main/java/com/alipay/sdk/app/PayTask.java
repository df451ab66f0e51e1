/*
 * Stand-in for the Alipay SDK's PayTask (an outside payment service: the real one hands the order
 * to the Alipay app or its web page). Plain billing stand-in that lets the project's code run: no
 * payment can be made here, so every order is answered as cancelled by the user (resultStatus
 * 6001) and never as paid. Only the members the app calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String RESULT_USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Called on a worker thread, like the real one, which blocks until the payment ends. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "支付已取消：本机无法使用支付宝");
        return result;
    }
}
