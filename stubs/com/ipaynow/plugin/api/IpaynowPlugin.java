package com.ipaynow.plugin.api;

import android.app.Activity;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * Stand-in for the ipaynow pay plugin (billing, served by no registry). No payment happens here:
 * pay answers respCode "02" (cancelled) unless a test has called setPaid(true).
 */
public class IpaynowPlugin {

    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static volatile boolean paid;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin init(Activity activity) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * Ignores payInfo and answers at once; the plugin opens a pay screen.
     */
    public void pay(String payInfo) {
        ResponseParams response = new ResponseParams();
        response.respCode = paid ? "00" : "02";
        response.errorCode = "";
        response.respMsg = paid ? "" : "cancelled";
        if (receiver != null) {
            receiver.onIpaynowTransResult(response);
        }
    }

    /**
     * For tests only.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
