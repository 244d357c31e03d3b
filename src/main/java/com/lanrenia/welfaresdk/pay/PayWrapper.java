/*
 * Drives three payment routes and reports each outcome through ResultCallback: the Ipaynow plugin,
 * an H5 pay page shown in WebActivity, and the Alipay PayTask run on its own thread. onCreate must
 * come first, because it initializes the plugin used by ipayNow and registers the
 * WapPayBroadcastReceiver that wechatH5 gives its callback to; onDestroy unregisters that
 * receiver. ipayNow and alipay store the callback in the shared mResultListener, so a later call
 * of either one replaces the listener an earlier payment will report to.
 */
package com.lanrenia.welfaresdk.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.utils.PreSignMessageUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.PayBean;
import com.lanrenia.welfaresdk.helper.ToastHelper;
import com.lanrenia.welfaresdk.utils.Util;
import com.lanrenia.welfaresdk.widget.ui.WebActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWrapper {

    public static final String TAG = "PayWrapper";
    public static boolean DEBUG = false;
    /**
     * Published by getInstance with double-checked locking; volatile makes the constructed object
     * visible to threads that skip the lock.
     */
    private static volatile PayWrapper mInstance;
    private IpaynowPlugin mIpaynowplugin;
    private final PreSignMessageUtil mPreSign = new PreSignMessageUtil();
    private WapPayBroadcastReceiver mWapPayBroadcastReceiver;
    /**
     * Read when a result arrives, not when payment starts.
     */
    private ResultCallback mResultListener;

    private PayWrapper() {
    }

    public static PayWrapper getInstance() {
        if (mInstance == null) {
            synchronized (PayWrapper.class) {
                if (mInstance == null) {
                    mInstance = new PayWrapper();
                }
            }
        }

        return mInstance;
    }

    /**
     * Scans the installed packages and returns true on the first whose name equals com.tencent.mm;
     * a null list or no match returns false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onCreate(Activity activity) {
        mIpaynowplugin = IpaynowPlugin.getInstance().init(activity);
        // The null check keeps repeated onCreate calls from registering a second receiver.
        // Registration uses the application context so it outlives the activity, and on API 33 and
        // later RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (mWapPayBroadcastReceiver == null) {
            mWapPayBroadcastReceiver = new WapPayBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WapPayBroadcastReceiver.WAP_PAY_ACTION);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.getApplicationContext().registerReceiver(mWapPayBroadcastReceiver, filter,
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.getApplicationContext().registerReceiver(mWapPayBroadcastReceiver, filter);
            }
        }
    }

    public void onStop(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        if (mWapPayBroadcastReceiver != null) {
            // Unregisters from the same application context used in onCreate and clears the field,
            // so a second onDestroy does nothing and a later onCreate registers afresh.
            activity.getApplicationContext().unregisterReceiver(mWapPayBroadcastReceiver);
            mWapPayBroadcastReceiver = null;
        }
    }

    public void onApplicationCreate(Application application) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Ipaynow 支付
     */
    public void ipayNow(Context context, String payInfo, ResultCallback callback) {
        mResultListener = callback;

        String finalPayInfo = payInfo;
        // When mhtReserved is set and occurs in payInfo, every occurrence is replaced by
        // Util.urlEncode of it; otherwise payInfo is passed to the plugin as given.
        if (!TextUtils.isEmpty(mPreSign.mhtReserved) && payInfo.contains(mPreSign.mhtReserved)) {
            String preSignInfo = Util.urlEncode(mPreSign.mhtReserved);
            finalPayInfo = payInfo.replace(mPreSign.mhtReserved, preSignInfo);
        }

        mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {

            @Override
            public void onIpaynowTransResult(ResponseParams response) {
                String respCode = response.respCode;
                String errorCode = response.errorCode;
                String respMsg = response.respMsg;
                if (null != mResultListener) {
                    // Maps respCode: 00 to success, 02 to cancel, 01 to failure with error code
                    // and message, 03 to failure with message only, and any other code to failure
                    // naming it. For example, 01 with errorCode E1 and respMsg timeout yields
                    // 错误码:E1原因:timeout. Nothing is reported when no listener is set.
                    if (respCode.equals("00")) {
                        mResultListener.onSuccess("");
                    } else if (respCode.equals("02")) {
                        mResultListener.onCancel("");
                    } else if (respCode.equals("01")) {
                        mResultListener.onFailed("错误码:" + errorCode + "原因:" + respMsg);
                    } else if (respCode.equals("03")) {
                        mResultListener.onFailed("原因:" + respMsg);
                    } else {
                        mResultListener.onFailed("支付结果未知,respCode=" + respCode + ",respMsg="
                                + respMsg);
                    }
                }
            }
        }).pay(finalPayInfo);
    }

    /**
     * 微信H5支付
     */
    public void wechatH5(Activity activity, PayBean result, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, ResultCallback callback) {
        // Without the package the user only sees a toast and the callback is never called.
        if (isWeixinAvilible(activity)) {
            // The pay page reports its end on the broadcast this receiver hears.
            mWapPayBroadcastReceiver.setResultCallback(callback);
            Intent intent = new Intent(activity, WebActivity.class);
            Bundle bundle = new Bundle();
            String create_result = result.create_result;
            try {
                // create_result must be JSON holding pay_referer and pay_url. A missing key or bad
                // JSON throws JSONException, so the page is not opened, only a toast shows, and
                // the callback is never called.
                JSONObject jsonObject = new JSONObject(create_result);
                String pay_referer = jsonObject.getString("pay_referer");
                bundle.putString("PAY_REFERER", pay_referer);
                bundle.putString("WEB_TAG", "PAY_H5_TYPE");
                String pay_url = jsonObject.getString("pay_url");
                bundle.putString("PAY_URL", pay_url);
                bundle.putSerializable("ORDERINFO", orderInfo);
                bundle.putSerializable("GAMEROLEINFO", gameRoleInfo);

                intent.putExtras(bundle);

                activity.startActivity(intent);

                // Reached only after startActivity, so display boards close only when the pay page
                // was launched.
                DisplayBoardManager.getInstance().closeAllDisplayBoard();

            } catch (JSONException e) {
                ToastHelper.show("订单信息错误");
            }
        } else {
            ToastHelper.show("用户未安装微信");
        }
    }

    /**
     * 支付宝支付
     */
    public void alipay(final Activity activity, final String orderInfo, ResultCallback callback) {
        mResultListener = callback;

        // payV2 blocks until the payment ends, so it runs on a new thread and each outcome is
        // posted back with runOnUiThread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                AlipayResult alipayResult = new AlipayResult(result);
                alipayResult.getResult();

                String resultStatus = alipayResult.getResultStatus();

                // 9000 reports success and 6001 reports cancel; any other status, including null,
                // is passed to onFailed as the raw status string.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultListener != null) {
                                mResultListener.onSuccess("支付成功");
                            }
                        }
                    });
                } else if ("6001".equals(resultStatus)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultListener != null) {
                                mResultListener.onCancel("用户取消");
                            }
                        }
                    });

                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mResultListener != null) {
                                mResultListener.onFailed(resultStatus);
                            }
                        }
                    });
                }

            }
        };

        // payV2 在子线程中调用
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * The string is empty for Ipaynow success and cancel and for broadcast results, and a message
     * otherwise.
     */
    public interface ResultCallback {
        void onSuccess(String result);

        void onFailed(String result);

        void onCancel(String result);
    }

}
