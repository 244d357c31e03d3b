/*
 * Sends the game's server requests as HTTP POSTs with empty bodies, with every parameter placed in
 * the path of a URL that starts with ip, and hands each result to a callback. Each request method
 * except post builds its URL and calls postEmpty. postEmpty builds a client with 15-second limits
 * and passes the URL through ServerSetting.url, and async then queues the call. The status code
 * and body text reach an HttpCallBack, which passes them to the JS side through JSBridge or
 * ExportJavaFunction, or to a typed callback supplied by the caller.
 */
package demo;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import layaair.game.browser.ExportJavaFunction;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.json.JSONObject;

public class HttpUtil {
    /**
     * Base address that begins every URL this class formats itself; post uses its url argument as
     * given.
     */
    static String ip = "https://game-api.example";
    /**
     * Log tag that InterstitialAd also uses, so its messages can be filtered together with the
     * request logs.
     */
    public static final String TAG = "MyNative";
    static MyOkHttpRetryInterceptor myOkHttpRetryInterceptor = new MyOkHttpRetryInterceptor.Builder()
            .executionCount(3)
            .retryInterval(12000)
            .build();

    // Builds the request but does not send it
    public static void post(String url, String json, final HttpCallBack httpCallBack) {
        Log.e("MyNative","开始请求:"+url+" json:"+json);
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .retryOnConnectionFailure(true)
                    .connectionPool(new ConnectionPool())
                    .callTimeout(15000, TimeUnit.MILLISECONDS)
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .writeTimeout(15000, TimeUnit.MILLISECONDS)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = client.newCall(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void login(String openid, boolean isSuper) {
        // %b writes the flag as true or false, e.g. openid abc with isSuper set gives
        // ip/qsll/login/abc/true.
        String url = String.format("%s/qsll/login/%s/%b", ip, openid, isSuper);
        postEmpty(url, new HttpCallBack() {
            @Override
            public void hand(int responseCode, String param) {
                // The raw body is passed to the JS handler whatever responseCode is, so JS
                // receives an empty string after a failure.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "JsCallBackNative_Login", param);
            }
        });
    }

    public static void loginWxByCode(String code, LoginWxByCodeCallBack callback) {
        String url = String.format("%s/qsll/requestByCode/%s", ip, code);
        postEmpty(url, new HttpCallBack() {
            @Override
            public void hand(int responseCode, String param) {
                Log.e(TAG, "responseCode" + responseCode);
                // With a null callback the response is only logged.
                if (callback != null) {
                    try {
                        LoginWxByCodeMsg msg;
                        // Only status 200 is parsed. Any other code, including the 500 that async
                        // reports for a network failure, gives a message that carries that code
                        // and empty strings.
                        if (responseCode == 200) {
                            JSONObject object = new JSONObject(param);
                            String access_token = object.getString("access_token");
                            String expires_in = object.getString("expires_in");
                            String refresh_token = object.getString("refresh_token");
                            String openid = object.getString("openid");
                            String scope = object.getString("scope");
                            String unionid = object.getString("unionid");
                            // getString turns a numeric value such as expires_in into its text
                            // form, so every field is a non-null string.
                            msg = new LoginWxByCodeMsg(responseCode, access_token, expires_in, refresh_token, openid, scope, unionid);
                            callback.hand(msg);
                        } else {
                            msg = new LoginWxByCodeMsg(responseCode, "", "", "", "", "", "");
                            callback.hand(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // a missing field or a body that isn't JSON: the login failed
                        callback.hand(new LoginWxByCodeMsg(-1, "", "", "", "", "", ""));
                    }
                }
            }
        });
    }

    public interface LoginWxByCodeCallBack {
        void hand(LoginWxByCodeMsg msg);
    }

    /**
     * errorCode is the HTTP status, or -1 when a 200 body could not be read. The token fields are
     * empty strings whenever errorCode isn't 200.
     */
    public static class LoginWxByCodeMsg {
        public int errorCode;
        public String access_token;
        public String expires_in;
        public String refresh_token;
        public String openid;
        public String scope;
        public String unionid;

        public LoginWxByCodeMsg(int errorCode, String access_token, String expires_in, String refresh_token, String openid, String scope, String unionid) {
            this.errorCode = errorCode;
            this.access_token = access_token;
            this.expires_in = expires_in;
            this.refresh_token = refresh_token;
            this.openid = openid;
            this.scope = scope;
            this.unionid = unionid;
        }

        @Override
        public String toString() {
            return "LoginWxByCodeMsg{" +
                    "errorCode=" + errorCode +
                    ", access_token='" + access_token + '\'' +
                    ", expires_in='" + expires_in + '\'' +
                    ", refresh_token='" + refresh_token + '\'' +
                    ", openid='" + openid + '\'' +
                    ", scope='" + scope + '\'' +
                    ", unionid='" + unionid + '\'' +
                    '}';
        }
    }



    public static void getRewards(String id, String reward) {
        String openid = StorageUtils.getOpenId();
        // A reward that isn't a number makes parseDouble throw before any request is sent, and the
        // exception reaches the caller.
        double doubleReward = Double.parseDouble(reward);
        // The current values of these JSBridge statics go into the URL, so they must be set before
        // this call.
        String pos = JSBridge.pos;
        String subPos = JSBridge.subPos;
        int type = JSBridge.type;
        // Locale.US keeps a dot as the decimal point whatever the device locale, and %.4f pads or
        // rounds to four places, e.g. reward 1.5 becomes 1.5000.
        String url = String.format(Locale.US, "%s/qsll/getReward/%s/%s/%s/%d/%s/%.4f", ip, openid, pos, subPos, type, id, doubleReward);
        postEmpty(url, new HttpCallBack() {
            @Override
            public void hand(int responseCode, String param) {
                Log.e(TAG, "处理结果:" + param);
                JSBridge.CallBackToJS_getRewards(responseCode, param);
            }
        });
    }

    public static void getRewards_getDial(String id, String reward) {
        String openid = StorageUtils.getOpenId();
        double doubleReward = Double.parseDouble(reward);

        boolean isSuper = JSBridge.isSuper;
        // isSuper is read from JSBridge at call time. As in getRewards, the reward is written with
        // a dot and four decimals.
        String url = String.format(Locale.US, "%s/qsll/getDial/%s/%b/%s/%.4f", ip, openid, isSuper, id, doubleReward);
        Log.e(TAG, "getRewards_getDial:" + url);
        postEmpty(url, new HttpCallBack() {
            @Override
            public void hand(int responseCode, String param) {
                Log.e(TAG, "getRewards_getDial 处理结果:" + param);
                JSBridge.CallBackToJS_getDial(responseCode, param);
            }
        });
    }


    public static void wxTransfers(String moneys, WxTransferCallBack callBack) {
        String openid = StorageUtils.getOpenId();
        Log.e(TAG, "wxTransfers:" + openid + " " + moneys);
        // moneys goes into the path exactly as given, without parsing or reformatting.
        String url = String.format("%s/qsll/wxTransfers/%s/%s", ip, openid, moneys);
        postEmpty(url, new HttpCallBack() {
            @Override
            public void hand(int responseCode, String param) {
                Log.e(TAG, "提现结果:" + param);
                try {
                    JSONObject json = new JSONObject(param);
                    // callBack runs only when the body is JSON with code 0. A parse failure, a
                    // missing code or any other value skips it without notice, but JS still
                    // receives the raw body below.
                    if (json.getInt("code") == 0) {
                        callBack.hand(moneys);
                    }
                } catch (Exception e) {

                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "JsCallBackNative_wxTransfers", param);
            }
        });
    }

    public static void paymentHistory() {
        String openid = StorageUtils.getOpenId();
        String url = String.format("%s/qsll/paymentHistory/%s", ip, openid);
        postEmpty(url, new HttpCallBack() {
            @Override
            public void hand(int responseCode, String param) {
                Log.e(TAG, "提现历史:" + param);
                ExportJavaFunction.CallBackToJS(JSBridge.class, "JsCallBackNative_paymentHistory", param);
            }
        });
    }


    /**
     * Any exception while the request is built, such as an unparsable URL, is printed, and
     * httpCallBack is then never called.
     */
    public static void postEmpty(String url, final HttpCallBack httpCallBack) {
        Log.e(TAG, "开始请求:" + url);
        try {
            // A zero-length body with no content type, because OkHttp requires a body for POST.
            RequestBody body = Util.EMPTY_REQUEST;

            // A new client and its own connection pool are made for each request. callTimeout caps
            // the whole call, from connecting to reading the body, while the other three limits
            // apply to each phase.
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .retryOnConnectionFailure(true)
                    .connectionPool(new ConnectionPool())
                    .callTimeout(15000, TimeUnit.MILLISECONDS)
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .readTimeout(15000, TimeUnit.MILLISECONDS)
                    .writeTimeout(15000, TimeUnit.MILLISECONDS)
                    .build();

            Request request = new Request.Builder()
                    .url(com.lanrenia.minigame.net.ServerSetting.url(url))
                    .post(body)
                    .build();
            //异步请求
            Call call = client.newCall(request);
            // Returns at once; the response is handled on another thread.
            async(call, httpCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * OkHttp runs these callbacks on its dispatcher threads, so every HttpCallBack here runs off
     * the caller's thread.
     */
    private static void async(Call call, final HttpCallBack httpCallBack) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts, including the 15-second call limit, arrive as code
                // 500 with an empty body, the same as a server's 500 reply.
                httpCallBack.hand(500, "");
                Log.e(TAG, "网络异常:" + e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "response code " + response.code());
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it. If reading fails, the
                    // IOException leaves onResponse and the callback is not called.
                    String result = response.body().string();
                    Log.e(TAG, "http result received");
                    httpCallBack.hand(response.code(), result);
                } else {
                    // Closing the unread body frees the connection; only the status is passed on,
                    // with an empty string.
                    response.close();
                    httpCallBack.hand(response.code(), "");
                }
            }
        });
    }


}
