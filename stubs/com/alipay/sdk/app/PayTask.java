package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay client (billing, served by no registry). No payment happens here:
 * payV2 answers resultStatus "6001" (cancelled) unless a test has called setPaid(true).
 */
public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo, unlike Alipay's client, which pays that order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "cancelled");
        return result;
    }

    /**
     * For tests only.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
