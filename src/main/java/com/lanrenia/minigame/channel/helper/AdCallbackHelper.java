/*
 * Relays ad events to an AdCallback and builds the video option objects passed to ad loads. The
 * static relays each skip a null callback and send a null factory name and ad type, some with a
 * fixed empty adInfo or a fixed error. getAdCallback wraps an outer callback so every event is
 * re-tagged with the factory's name and the loader's ad type. Each show is also handed to an
 * interceptor, by default the singleton's adShow, which posts an ad report and only logs the
 * reply. The two option builders create fresh objects on every call.
 */
package com.lanrenia.minigame.channel.helper;

import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.BaiduExtraOptions;
import com.bytedance.msdk.api.GDTExtraOption;
import com.bytedance.msdk.api.TTVideoOption;
import com.lanrenia.minigame.api.callback.AdCallback;
import com.lanrenia.minigame.api.callback.AdInterceptor;
import com.lanrenia.minigame.common.AdFactory;
import com.lanrenia.minigame.common.AdLoader;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.net.HttpController;
import com.lanrenia.welfaresdk.net.HttpUtil;

public class AdCallbackHelper {
    private static final String TAG = "MiniGameSDK";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AdCallbackHelper instance;

    private AdCallbackHelper() {
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building one. In the shown code its caller is the default
     * interceptor in getAdCallback.
     */
    public static AdCallbackHelper getInstance() {
        if (instance == null) {
            synchronized (AdCallbackHelper.class) {
                if (instance == null) {
                    instance = new AdCallbackHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The numeric SDK code becomes a string through String.valueOf, so code 40001 reaches the
     * callback as "40001"; factory name and ad type are null and are filled in only when
     * adCallback is a getAdCallback wrapper.
     */
    public static void onError(AdCallback adCallback, AdError adError) {
        if (adCallback != null) {
            adCallback.onError(null, null, String.valueOf(adError.code), adError.message);
        }
    }

    /**
     * Sends a null name and type; a wrapper from getAdCallback ignores them and substitutes its
     * own factory name and ad type.
     */
    public static void onAdLoadSuccess(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onAdLoadSuccess(null, null);
        }
    }

    public static void onAdShow(AdCallback adCallback) {
        if (adCallback != null) {
            // The ad info is always the empty string here. When the callback is a wrapper from
            // getAdCallback, this empty info is also what adShow reports.
            adCallback.onAdShow(null, null, "");
        }
    }

    /**
     * Reports a fixed code "1" and message "onAdShowFailed", so failure causes cannot be told
     * apart through this overload; the three-argument form carries real ones.
     */
    public static void onAdShowFailed(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onAdShowFailed(null, null, "1", "onAdShowFailed");
        }
    }

    /**
     * The relays below carry the ad info, or the error code and message, that the TopOn loaders
     * hand on.
     */
    public static void onError(AdCallback adCallback, String code, String msg) {
        if (adCallback != null) {
            adCallback.onError(null, null, code, msg);
        }
    }

    /**
     * A TopOn loader's answer to a load or show asked for without an ad code id.
     */
    public static void onEmptyCodeId(AdCallback adCallback) {
        // Goes through the three-argument onError, so a null callback is skipped the same way, and
        // the error code is "-1".
        onError(adCallback, "-1", "广告位id为空");
    }

    /**
     * adInfo is passed on unchanged, null included.
     */
    public static void onAdShow(AdCallback adCallback, String adInfo) {
        if (adCallback != null) {
            adCallback.onAdShow(null, null, adInfo);
        }
    }

    public static void onAdShowFailed(AdCallback adCallback, String code, String msg) {
        if (adCallback != null) {
            adCallback.onAdShowFailed(null, null, code, msg);
        }
    }

    public static void onAdClose(AdCallback adCallback, String adInfo) {
        if (adCallback != null) {
            adCallback.onAdClose(null, null, adInfo);
        }
    }

    public static void onAdClicked(AdCallback adCallback, String adInfo) {
        if (adCallback != null) {
            adCallback.onAdClicked(null, null, adInfo);
        }
    }

    public static void onAdCompleted(AdCallback adCallback, String adInfo) {
        if (adCallback != null) {
            adCallback.onAdCompleted(null, null, adInfo);
        }
    }

    /**
     * The argument-less close, click and completed relays below send an empty adInfo, matching
     * onAdShow(AdCallback).
     */
    public static void onAdClose(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onAdClose(null, null, "");
        }
    }

    public static void onAdClicked(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onAdClicked(null, null, "");
        }
    }

    public static void onAdCompleted(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onAdCompleted(null, null, "");
        }
    }

    /**
     * Skip events carry no adInfo, only the null name and type.
     */
    public static void onAdSkippedVideo(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onAdSkippedVideo(null, null);
        }
    }

    /**
     * The default interceptor drops the factory name and ad type it is given and reports only
     * adInfo, so each show through the returned wrapper posts one ad report via adShow.
     */
    public static AdCallback getAdCallback(AdFactory adFactory, AdLoader adLoader, AdCallback callback) {
        return getAdCallback(adFactory, adLoader, callback, (adFactoryName, adType, adInfo) -> getInstance().adShow(adInfo));
    }

    /**
     * As above, but each show goes to the given interceptor (which reports it), or to none when
     * it is null.
     */
    public static AdCallback getAdCallback(AdFactory adFactory, AdLoader adLoader, AdCallback callback, AdInterceptor interceptor) {
        // All three arguments are required; if any is null the method logs an error and returns
        // null, and a null result passed to the static relays above is silently skipped, so no
        // events are delivered.
        if (adFactory != null && adLoader != null && callback != null) {
            // The wrapper ignores the name and type each event arrives with and reads
            // getAdFactoryName and getAdType afresh on every event, so the outer callback always
            // sees this factory and loader, whatever the inner source sent.
            return new AdCallback() {
                @Override
                public void onError(String adFactoryName, String adType, String code, String message) {
                    callback.onError(adFactory.getAdFactoryName(), adLoader.getAdType(), code, message);
                }

                @Override
                public void onAdLoadSuccess(String adFactoryName, String adType) {
                    callback.onAdLoadSuccess(adFactory.getAdFactoryName(), adLoader.getAdType());
                }

                @Override
                public void onAdShow(String adFactoryName, String adType, String adInfo) {
                    // The show report is sent before forwarding, so it still goes out if the outer
                    // callback throws. Every onAdShow through the wrapper triggers exactly one
                    // report, when an interceptor is given.
                    if (interceptor != null) {
                        interceptor.onAdShow(adFactory.getAdFactoryName(), adLoader.getAdType(), adInfo);
                    }
                    callback.onAdShow(adFactory.getAdFactoryName(), adLoader.getAdType(), adInfo);
                }

                @Override
                public void onAdShowFailed(String adFactoryName, String adType, String code, String message) {
                    callback.onAdShowFailed(adFactory.getAdFactoryName(), adLoader.getAdType(), code, message);
                }

                @Override
                public void onAdClose(String adFactoryName, String adType, String adInfo) {
                    callback.onAdClose(adFactory.getAdFactoryName(), adLoader.getAdType(), adInfo);
                }

                @Override
                public void onAdClicked(String adFactoryName, String adType, String adInfo) {
                    callback.onAdClicked(adFactory.getAdFactoryName(), adLoader.getAdType(), adInfo);
                }

                @Override
                public void onAdCompleted(String adFactoryName, String adType, String adInfo) {
                    callback.onAdCompleted(adFactory.getAdFactoryName(), adLoader.getAdType(), adInfo);
                }

                @Override
                public void onAdSkippedVideo(String adFactoryName, String adType) {
                    callback.onAdSkippedVideo(adFactory.getAdFactoryName(), adLoader.getAdType());
                }
            };
        } else {
            Log.e(TAG, "广告构造器不能为空");
            return null;
        }
    }

    /**
     * Posts adInfo as an ad report through HttpController; the reply, success or error, is only
     * logged at debug level, so nothing is retried and the caller learns nothing of the result.
     */
    public void adShow(String adInfo) {
        HttpController.getInstance().adReport(adInfo, new HttpUtil.HttpCall<PublicBean>() {
            @Override
            public void onSuccess(int code, PublicBean data) {
                Log.d(TAG, "onSuccess() called with: code = [" + code + "], data = [" + data + "]");
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "onError() called with: code = [" + code + "], msg = [" + msg + "]");
            }
        });
    }


    /**
     * Same options as getTTVideoOption except that the GDT part also sets the feed express type to
     * 2; each call builds new GDT, Baidu and video option objects.
     */
    public static TTVideoOption getTTVideoOption2() {
        //gdt 自有渠道的定制化参数配置
        GDTExtraOption gdtExtraOption = (new GDTExtraOption.Builder()).setGDTAutoPlayMuted(true)// 是否禁音
                // 设置点击视频详情页，视频是否继续播放。(需要APP适配，SDK本身不支持)
                .setGDTDetailPageMuted(false).setGDTEnableDetailPage(true)
                // 设置视频是否显示控制条
                .setGDTEnableUserControl(false)
                // 设置视频播放时长限制,由APP具体限定，一般为30s。(需要APP适配，SDK本身不支持)
                .setGDTMaxVideoDuration(0).setGDTMinVideoDuration(0)
                // 设置模板渲染类型：模板广告（0:原生渲染），模板变现（2：原生渲染）
                .setFeedExpressType(2)
                // 设置自动播放策略：0 : 表示WIFI下自动播放；1:表示任何网络下都自动播放；2:表示任何网络下都不自动播放.
                .setAutoPlayPolicy(0)
                // 设置下载确认策略：0：DOWNLOADAPPCONFIRMDEFAULT（默认弹窗）
                .setDownAPPConfirmPolicy(0)
                // 设置落地页跳转类型： 0:DEFAULT(默认未特殊标记，如有异常走外部浏览器)。"1优先系统浏览器,2：优先APPBrowser,3：只用系统,4：只用APPBrowser)
                .setBrowserType(0).build();

        // 百度开发者平台 定制化参数配置
        BaiduExtraOptions baiduExtraOption = (new BaiduExtraOptions.Builder())
                //  设置模板类型：原生模板
                .setGDTExtraOption(2)
                //  视频缓存策略设置，是否仅在wifi下缓存。默认下载视频仅在wifi条件下进行（需要APP适配，SDK本身不支持）
                .setCacheVideoOnlyWifi(true).build();

        return new TTVideoOption.Builder()
                // 视频控件，控制是否静音
                .setMuted(false)
                // 视频控件，控制admob静音。仅对admob平台生效
                .setAdmobAppVolume(1)
                // 广点通 定制化参数配置（例如设置模版请求类型：模板广告（0:原生渲染），模板变现（2：原生渲染））
                .setGDTExtraOption(gdtExtraOption)
                // 百度开发者平台 定制化参数配置（例如百度需要设置模板类型）
                .setBaiduExtraOption(baiduExtraOption).build();

    }

    /**
     * Variant without a feed express type setting, so that option keeps the GDT builder's default.
     */
    public static TTVideoOption getTTVideoOption() {
        //gdt 自有渠道的定制化参数配置
        GDTExtraOption gdtExtraOption = (new GDTExtraOption.Builder()).setGDTAutoPlayMuted(true)// 自动播放下是否禁音
                // 设置点击视频详情页，视频是否继续播放。(需要APP适配，SDK本身不支持)
                .setGDTDetailPageMuted(false).setGDTEnableDetailPage(true)
                // 设置视频是否显示控制条
                .setGDTEnableUserControl(false)
                // 设置视频播放时长限制,由APP具体限定，一般为30s。(需要APP适配，SDK本身不支持)
                .setGDTMaxVideoDuration(0).setGDTMinVideoDuration(0)
                // 设置自动播放策略：0 : 表示WIFI下自动播放；1:表示任何网络下都自动播放；2:表示任何网络下都不自动播放.
                .setAutoPlayPolicy(0)
                // 设置下载确认策略：0：DOWNLOADAPPCONFIRMDEFAULT（默认弹窗）
                .setDownAPPConfirmPolicy(0)
                // 设置落地页跳转类型： 0:DEFAULT(默认未特殊标记，如有异常走外部浏览器)。"1优先系统浏览器,2：优先APPBrowser,3：只用系统,4：只用APPBrowser)
                .setBrowserType(0).build();

        // 百度开发者平台 定制化参数配置
        BaiduExtraOptions baiduExtraOption = (new BaiduExtraOptions.Builder())
                //  设置模板类型：原生模板
                .setGDTExtraOption(2)
                //  视频缓存策略设置，是否仅在wifi下缓存。默认下载视频仅在wifi条件下进行（需要APP适配，SDK本身不支持）
                .setCacheVideoOnlyWifi(true).build();

        return new TTVideoOption.Builder()
                // 视频控件，控制是否静音
                .setMuted(false)
                // 视频控件，控制admob静音。仅对admob平台生效
                .setAdmobAppVolume(1)
                // 广点通 定制化参数配置（例如设置模版请求类型：模板广告（0:原生渲染），模板变现（2：原生渲染））
                .setGDTExtraOption(gdtExtraOption)
                // 百度开发者平台 定制化参数配置（例如百度需要设置模板类型）
                .setBaiduExtraOption(baiduExtraOption).build();

    }

}
