/*
 * Connects the game to a mini-game SDK and to WeChat login. init reads the build's channel and
 * builds SDK parameters from that channel's ad record. It then starts the SDK, forwards the main
 * activity's creation and listens for anti-addiction results. The lifecycle methods pass each
 * activity event on to the same SDK singleton. report logs a JSON payload and starts two polls
 * that send it as behavior and media data under the stored openId. regToWx sends a login request
 * through the shared api field, but only when WeChat is installed.
 */
package demo;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrenia.minigame.api.MiniGameAPI;
import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.module.antiaddition.AntiAdditionVerifyListener;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Description :传趣util
 */
public class ChuanquUtil {
    public static final String TAG = "MyNative";
    /**
     * Set by init and passed to every SDK registration, so report's polls depend on init having
     * run first.
     */
    private static Context _context;

    /**
     * Both polls run on timer ticks, so report returns at once and the uploads happen later. Each
     * poll uploads at most once, because it stops on the first tick where openId is not an empty
     * string.
     */
    public static void report(String json) {
        Log.e(TAG, "report:" + json);

        reportBehavior(json);
        reportMedia(json);
    }

    private static void reportMedia(String json) {
        // Ticks start one second after subscribing, and doOnNext runs before takeWhile. The tick
        // that finds an openId therefore uploads and then ends the stream. Example: openId is
        // empty at ticks 0 and 1 and set by tick 2, giving one upload at tick 2 and then
        // completion. A null openId ends polling after one tick with no upload.
        Observable.interval(1, TimeUnit.SECONDS)//间隔1s执行
                .doOnNext(index -> {
                            try {
                                String openId = StorageUtils.getOpenId();
                                if (openId != null && !openId.equals("")) {
                                    Log.e(TAG, "registerMedia:" + openId + "  " + json);
                                    MiniGameAPI.getInstance().registerMedia(_context, openId, "", 0, json);
                                } else {
                                    Log.e(TAG, "openId值为空，不进行reportMedia上报");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                ).takeWhile(index -> StorageUtils.getOpenId() != null && StorageUtils.getOpenId().equals(""))//判断是否执行下一次轮询
                .subscribe();
    }

    private static void reportBehavior(String json) {
        // Uses the same polling rule as reportMedia, counting only the ticks after chuanquInit.
        Observable.interval(1, TimeUnit.SECONDS)//间隔1s执行
                .filter(index -> ChopApplication.chuanquInit)//在传趣sdk初始化后再上报
                .doOnNext(index -> {
                            String openId = StorageUtils.getOpenId();
                            if (openId != null && !openId.equals("")) {
                                Log.e(TAG, "registerBehavior:" + openId + "  " + json);
                                MiniGameAPI.getInstance().registerBehavior(_context, openId, "", 0, json);
                            } else {
                                Log.e(TAG, "openId值为空，不进行reportBehavior上报");
                            }
                        }
                ).takeWhile(index -> StorageUtils.getOpenId() != null && StorageUtils.getOpenId().equals(""))//判断是否执行下一次轮询
                .subscribe();
    }


    public static void init(Application application) {
        // Stored before any SDK call so the report polls have a context to pass.
        _context = application;
        String umChannel = GameParamsConst.getUmChannel();
        ToponInfo toponInfo = GameParamsConst.getToponByChannel(umChannel);

        if (toponInfo == null) {
            toponInfo = new ToponInfo("", "", "", "", "", "", "", "", "", "");
        }

        Log.e(TAG, "传趣初始化，获取渠道名:" + umChannel);
        InitParams params = new InitParams();
        params.gid = String.valueOf(GameParamsConst.cps_gid);
        params.cpsKey = GameParamsConst.cpskey;
        params.toponIsDebug = false;

        params.toponAppId = toponInfo.AppId;
        params.toponAppKey = toponInfo.APPkey;
        params.toponRewardPlacementId = toponInfo.rewardId;
        params.toponBannerPlacementId = toponInfo.banner;
        params.toponSplashAdCodeId = toponInfo.kaiping;
        params.toponInterstitialPlacementId = toponInfo.chaping;
        params.toponInterstitialVideoAdCodeId = toponInfo.quanping;
        params.toponFlowPlacementId = toponInfo.xinxiliu;
        // The native-ad width is 80% of the app screen width, truncated to an int; a screen 1080
        // px wide gives 864. A height of 0 is passed as is.
        params.toponFlowPlacementExpectWpx = (int) (ScreenUtils.getAppScreenWidth() * 0.8);
        params.toponFlowPlacementExpectHpx = 0;
        // The SDK is initialised before the main activity's onCreate is forwarded to it.
        MiniGameAPI.getInstance().initApplication(application, params);
        onCreate(JSBridge.mMainActivity);

        MiniGameAPI.getInstance().setAntiAdditionVerifyListener(new AntiAdditionVerifyListener() {
            @Override
            public void onVerifySuccess() {
                Log.d(TAG, "onVerifySuccess() called");
                // A pass is reported as the Pass_fatigue behavior and recorded in
                // JSBridge.checkRealNameOk. Failures only log and leave that flag unchanged.
                JSBridge.ChuanQuBehaviorUp("Pass_fatigue");
                JSBridge.checkRealNameOk = true;
            }

            @Override
            public void onVerifyFailure(int errCode, String errMsg) {
                Log.d(TAG, "onVerifyFailure() called with: errCode = [" + errCode + "], errMsg = [" + errMsg + "]");
            }
        });
    }

    /**
     * Each lifecycle forwarder hands its activity to the SDK singleton unchanged.
     */
    public static void onResume(Activity activity) {
        MiniGameAPI.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        MiniGameAPI.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        MiniGameAPI.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        MiniGameAPI.getInstance().onDestroy(activity);
    }

    public static void onCreate(Activity activity) {
        Log.d("MiniGameSDK", "onCreate() called with: activity = [" + activity + "]");
        MiniGameAPI.getInstance().onCreate(activity);
    }

    public static void videoClick(Activity activity, String banner) {
    }

    /**
     * Set by regToWx and read by SendWxAuth, so regToWx has to run before any direct SendWxAuth
     * call.
     */
    public static IWXAPI api;

    public static void regToWx(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, GameParamsConst.weChatAppId, true);
        // Without WeChat installed, the user sees a tip and neither registration nor the login
        // request happens.
        if (!api.isWXAppInstalled()) {
            JSBridge.nativeCallJs_wxUISetTip("请先安装微信");
            return;
        }
        api.registerApp(GameParamsConst.weChatAppId);
        // Re-registers the app id whenever WeChat broadcasts its refresh action. Each regToWx call
        // adds another receiver to the activity.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(GameParamsConst.weChatAppId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        SendWxAuth();
    }

    /**
     * Asks for the snsapi_userinfo scope. The boolean returned by sendReq is ignored, so the
     * outcome arrives only through WeChat's callback.
     */
    public static void SendWxAuth() {

        SendAuth.Req req = new SendAuth.Req();
        // 用于获取个人信息
        req.scope = "snsapi_userinfo";
        // 用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = "ydbftest";
        // 执行第三方的微信授权登录
        api.sendReq(req);
    }
}
