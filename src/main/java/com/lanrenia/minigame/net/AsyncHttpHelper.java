package com.lanrenia.minigame.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GET for this SDK, the welfare SDK's cps reports and the analytics SDK. The request
 * runs on OkHttp's threads; the answer (the body as a String) or the failure, a non-200 status
 * included, comes back on the main thread.
 */
public class AsyncHttpHelper {

    /**
     * One client shared by all three SDKs, with 10 s connect and read timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** GET url with the map as its query string; the callback gets url as given. */
    public static void get(String url, Map<String, ?> params, Callback callback) {
        // A null or unparsable url, such as one without http or https, is reported through the
        // callback and never thrown.
        HttpUrl base = url == null ? null : HttpUrl.parse(url);
        if (base == null) {
            fail(url, new IOException("bad url: " + url), callback);
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Null values are sent as empty strings. addQueryParameter encodes each pair and
                // appends it after any query the url already has.
                builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        // The tag the callback sees is url as given, without the added parameters.
        send(url, builder.build(), callback);
    }

    public static void get(String url, Map<String, ?> params, final Callback1 callback) {
        get(url, params, new Callback() {
            @Override
            public void onResponse(String url, Object result) {
                // The cast holds because send always answers with the body as a String.
                callback.onResponse((String) result);
            }

            @Override
            public void onFailure(String url, Throwable e) {
                callback.onFailure(e);
            }
        });
    }

    /** GET a full url that already carries its query. */
    public static void get(String url, Callback callback) {
        HttpUrl full = url == null ? null : HttpUrl.parse(url);
        if (full == null) {
            fail(url, new IOException("bad url: " + url), callback);
        } else {
            send(url, full, callback);
        }
    }

    /** Every request of the three SDKs leaves the app here. */
    private static Request request(HttpUrl url) {
        // ServerSetting may replace the scheme and host here; the path and query are kept.
        return new Request.Builder().url(ServerSetting.url(url.toString())).get().build();
    }

    private static void send(final String tag, HttpUrl url, final Callback callback) {
        CLIENT.newCall(request(url)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(tag, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the non-200
                // throw.
                try (Response r = response) {
                    // Any status other than exactly 200, even another 2xx, is a failure, and its
                    // body is discarded.
                    if (r.code() != 200) throw new IOException("response status is " + r.code());
                    // The body is read on OkHttp's thread; only the finished String is posted to
                    // the main thread.
                    final String body = r.body() == null ? "" : r.body().string();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(tag, body);
                        }
                    });
                } catch (IOException e) {
                    fail(tag, e, callback);
                }
            }
        });
    }

    /**
     * Failures are posted too, so every callback runs on the main thread and never before get
     * returns.
     */
    private static void fail(final String tag, final Throwable e, final Callback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(tag, e);
            }
        });
    }
}
