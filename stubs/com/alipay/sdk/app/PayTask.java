package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served by any registry). It is a
 * billing stand-in: it can't take the money, so every order comes back unpaid (resultStatus "4000",
 * the order's payment failed). Only a test may mark the next payments paid, through setPaidForTest.
 */
public class PayTask {

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: later payments answer paid ("9000") while this is set. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Answers as the SDK does: a map with "resultStatus", "result" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "4000");
        result.put("result", "");
        result.put("memo", paidForTest ? "" : "unpaid");
        return result;
    }
}
