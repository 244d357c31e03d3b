/*
 * Connects the LayaAir JavaScript runtime to Android through static methods. Calls from JavaScript
 * drive the splash dialog, ads, analytics, WeChat login and reward requests. Calls into JavaScript
 * build a source string and run it with ConchJNI.RunJS. Reward results go back through
 * ExportJavaFunction.CallBackToJS, keyed by the RewardMethod name constants. All members share
 * static state: mMainActivity starts as null and must be set before any method that uses it;
 * loginWxOk and checkRealNameOk gate when the game resumes; pos, subPos, type and curReward hold
 * the pending reward request.
 */
package demo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.lanrenia.minigame.api.MiniGameAPI;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    public static final String TAG = "MyNative";
    public static final String baseUrl = "";

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * JavaScript calls from; the splash methods post through it instead of touching the dialog
     * directly.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static void hideSplash(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // MainActivity.mSplashDialog is read when the runnable runs, not when it is
                // posted, so it only has to exist by then.
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }



    public static void setFontColor(String colorStr){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor throws IllegalArgumentException for an unrecognised string;
                // because this runs inside the posted runnable, the exception surfaces on the main
                // thread, not to the JavaScript caller.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(colorStr));
            }
        });
    }

    public static void setTips(JSONArray tips){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a String array in the same order; if any
                    // getString call throws, the catch below skips the whole update and setTips is
                    // never called.
                    String[] arr = new String[tips.length()];
                    for(int i =0;i<tips.length();i++){
                        arr[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(arr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(String colorStr) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(colorStr));
            }
        });
    }

    public static void loading(double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 45.9 becomes 45.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    public static void showTextInfo(boolean showDrawable) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(showDrawable);
            }
        });
    }

    public static Activity mMainActivity = null;

    public static String InitPlatform()
    {
        return "ANDROID";
    }

    public static void vibrate(double type){
        // Passes the stored activity and the raw type value straight to the helper.
        VibratorHelp.Vibrate(mMainActivity,type);
    }



    public static void jsCallNative_logEvent(String key, String value) {
    }

    public static void MoreGames()
    {
        Log.e(TAG,"MoreGames");
    }

    public static void privacyContent()
    {
        Log.e(TAG,"privacyContent");
        // Opens the policy page through ACTION_VIEW; if no installed app can handle the URI,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse("https://privacy.example/static/agreement/privacy_policy.html");
        Intent intent =new Intent(Intent.ACTION_VIEW, uri);
        JSBridge.mMainActivity.startActivity(intent);
    }

    public static void jsLoadOk() {

    }

    public static void CopyText(String data){
        Log.e(TAG,"CopyText:"+data);
        // Clipboard access is moved onto the UI thread; "mail" is only the ClipData label, and the
        // copied text is data.
        JSBridge.mMainActivity.runOnUiThread(()->{
            ClipboardManager clipboard = (ClipboardManager) JSBridge.mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("mail",data);
            clipboard.setPrimaryClip(clip);
        });

    }

    public static String getGiftVersion() {
        // Only channel2 gets a fixed gift version; every other channel gets an empty string.
        if(GameParamsConst.getUmChannel().equals(GameParamsConst.channel2)){
            return "1.0.21";
        }else{
            return "";
        }
    }




    //原生调用js
    public static void nativeCallJs_isReady(boolean result) {
        // The boolean is placed inside single quotes, so JavaScript receives the string 'true' or
        // 'false', not a boolean literal.
        String jsfun = "nativeCallJs_isReady('" + result + "')";
        ConchJNI.RunJS(jsfun);
    }

    public static void nativeCallJs_chopOnly_nowVideoStatus(boolean result) {
        String jsfun = "nativeCallJs_chopOnly_nowVideoStatus('" + result + "')";
        ConchJNI.RunJS(jsfun);
    }



    public static void setOpenId(String openId) {
        // The open id is arbitrary text, so it goes through toJsString instead of plain
        // concatenation.
        String jsfun = "setOpenId(" + toJsString(openId) + ")";
        ConchJNI.RunJS(jsfun);
    }

    /**
     * JSONObject.quote gives a double-quoted, escaped literal, and String.valueOf turns null into
     * the text "null". The two replace calls also escape U+2028 and U+2029, which older JavaScript
     * engines treat as line terminators inside string literals.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value))
                .replace(String.valueOf((char) 0x2028), "\\u2028")
                .replace(String.valueOf((char) 0x2029), "\\u2029");
    }

    /**
     * Starts a poll every 2 seconds, first after 2 seconds, that waits for a stored open id. On
     * the tick that finds one, doOnNext marks login done and pushes the id to JavaScript and
     * MiniGameAPI, and then takeWhile ends the stream. Ticks that read an empty id do nothing. The
     * first_entry report is sent at once, without waiting for the poll, and a single timer reports
     * again after 600 seconds, which is 10 minutes.
     */
    public static void firstEnter(){
        //第一次安装打开游戏获取id
        Observable.interval(2, TimeUnit.SECONDS)
                .doOnNext(l->{
                    String openId = StorageUtils.getOpenId();
                    if (!openId.equals("")) {
                        // only a WeChat login stores the openId, so a returning player is logged in
                        JSBridge.loginWxOk = true;
                        JSBridge.setOpenId(openId);
                        MiniGameAPI.getInstance().setOpenId(openId);
                    }
                })
                .takeWhile(l->StorageUtils.getOpenId().equals(""))
                .subscribe();
        ChuanquUtil.report("first_entry");
        //在线10分钟，上报
        Observable.timer(600, TimeUnit.SECONDS)
                .doOnNext(l->{
                    ChuanquUtil.report("first_entry_10min");
                }).subscribe();
    }

    /**
     * loginWxOk is set by the firstEnter poll; it and checkRealNameOk are read each second by the
     * poll in NotifyNativeEnterGame.
     */
    public static boolean loginWxOk = false;
    public static boolean checkRealNameOk = false;
    public static boolean isEnterToMainScene = false;
    /**
     * Read by onShow to hold back its restart branch while a video is playing.
     */
    public static boolean isInVideoing = false;



    public static void NotifyNativeEnterGame(){
        Log.e(TAG,"NotifyNativeEnterGame");
        JSBridge.isEnterToMainScene = true;

        // A time scale of 0 pauses the game until the poll below sees both login and real-name
        // checks done.
        JSBridge.nativeCallJs_SetTimeScale(0);



        // Checks once a second, first after 1 second, reading both flags once per tick. The tick
        // that sees both true sets the scale back to 1 before takeWhile ends the stream, so resume
        // happens exactly once.
        Observable.interval(1, TimeUnit.SECONDS).map(e->JSBridge.loginWxOk && JSBridge.checkRealNameOk).doOnNext(ok->{
            if(ok){
                JSBridge.nativeCallJs_SetTimeScale(1);
            }
        }).takeWhile(ok->
                !ok
        ).subscribe();
    }

    public static void nativeCallJs_SetTimeScale(int time){
        JSBridge.mMainActivity.runOnUiThread(()->{
            // The value is sent quoted, so 0 arrives in JavaScript as the string '0'.
            String jsfun = "nativeCallJs_SetTimeScale('" + time + "')";
            Log.e(TAG,"nativeCallJs_SetTimeScale:"+time);
            ConchJNI.RunJS(jsfun);
        });
    }



    public static boolean videoAdIsReady() {
        // The "default" channel asks ToponUtil; every other channel reads the static isShowVideo
        // flag of ChuanquToponUtils.
        if(GameParamsConst.getUmChannel().equals("default")){
            return ToponUtil.getIns().isVideoAdReady();
        }
        return ChuanquToponUtils.isShowVideo;
    }

    public static String getAppVersionName() {
        // Stays null when the package lookup throws; the exception is only logged.
        String versionName = null;
        try {
            versionName = JSBridge.mMainActivity.getPackageManager().getPackageInfo(JSBridge.mMainActivity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static void watchVideo(String pos) {
        Log.e(TAG,"watchVideo:"+pos);
        // The ad is shown on the UI thread, and the helper is chosen by channel the same way as in
        // videoAdIsReady.
        JSBridge.mMainActivity.runOnUiThread(()->{
            if(GameParamsConst.getUmChannel().equals("default")){
                ToponUtil.getIns().showVideoAd();
            }else{
                //如果是通用渠道默认全部通用topon sdk广告
                ChuanquToponUtils.getIns().watchVideo();
            }
        });

    }

    public static void nativeCallJs_VideoComplete()
    {
        String jsfun = "nativeCallJs_VideoComplete()";
        ConchJNI.RunJS(jsfun);
    }

    public static void nativeCallJs_VideoClose()
    {
        String jsfun = "nativeCallJs_VideoClose()";
        ConchJNI.RunJS(jsfun);
    }


    public static void jsCallNative_clickWxLoginBtn(){
        ChuanquUtil.regToWx(mMainActivity);
    }

    public static void JsCallBackNative_Login(String json)
    {
        try {
            // forceCrossDay is required; if it is missing or the JSON is malformed, the catch
            // swallows the error and HttpUtil.login is never called. The open id comes from
            // storage and is empty before any WeChat login.
            JSONObject result = new JSONObject(json);
            String openId = StorageUtils.getOpenId();
            boolean forceCrossDay = result.getBoolean("forceCrossDay");
            Log.e(TAG,"JsCallBackNative_Login result:"+result);
            HttpUtil.login(openId,forceCrossDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void JsCallBackNative_wxTransfers(String json) {
        try {
            JSONObject result = new JSONObject(json);
            String type  = result.getString("type");
            Log.e(TAG,"result:"+result);
            // When the transfer succeeds, the returned order id is logged as a withdrawal, passed
            // as both arguments.
            HttpUtil.wxTransfers(type, new WxTransferCallBack(){
                @Override
                public void hand(String reqOrderId){
                    MiniGameAPI.getInstance().withdrawalLog(reqOrderId,reqOrderId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void JsCallBackNative_paymentHistory() {
        HttpUtil.paymentHistory();
    }

    //看视频领公差等操作
    public static class RewardMethod{
        /**
         * Each name equals a JavaScript-facing method name; it is the key for CallBackToJS and is
         * stored in curReward to mark which request is pending.
         */
        public static final String JsCallBackNative_getRewards = "JsCallBackNative_getRewards";
        public static final String JsCallBackNative_getDial = "JsCallBackNative_getDial";
    }


    public static boolean isSuper = false;

    public static void JsCallBackNative_getRewards(String json) {
        try {
            Log.e(TAG,"JsCallBackNative_getRewards,json:"+json);
            JSONObject result = new JSONObject(json);
            // The fields are written one by one, so if a later key is missing, the earlier ones
            // keep their new values while type and curReward keep the old ones.
            pos = result.getString("pos");
            subPos = result.getString("subPos");
            type = result.getInt("type");
            curReward = RewardMethod.JsCallBackNative_getRewards;
            // A type of 0 claims the reward directly with fixed arguments; any other type first
            // plays a video for pos.
            if(type ==0){
                HttpUtil.getRewards("none", "0.001");
            }else{
                watchVideo(pos);
            }
            Log.e(TAG,"JsCallBackNative_getRewards:"+pos+" "+subPos+" "+type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void JsCallBackNative_getDial(String json){
        try {
            // The video starts before the JSON is parsed, so it still plays when the JSON is
            // malformed, while isSuper and curReward then stay unchanged.
            watchVideo("dial");
            Log.e(TAG,"JsCallBackNative_getDial:"+json);
            JSONObject result = new JSONObject(json);
            isSuper = result.getBoolean("isSuper");
            curReward = RewardMethod.JsCallBackNative_getDial;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public class GetRewardResult {
        /**
         * A plain holder for a reward response; the fields are public and can be changed after
         * construction.
         */
        public GetRewardResult(int code, String msg, CommonReward commonReward, int sumCount) {
            this.msg = msg;
            this.code = code;
            this.commonReward = commonReward;
            this.sumCount = sumCount;
        }
        public String msg;
        public int code;
        public CommonReward commonReward;
        public int sumCount;
    }

    public static class CommonReward {
        public CommonReward(int rewardType, int count) {
            this.rewardType = rewardType;
            this.count = count;
        }
        public int rewardType;
        public int count;
    }

    public static void CallBackToJS_getRewards(int type,String result){
        // The timer moves the callback off the caller's thread onto RxJava's computation
        // scheduler, after a delay of 10 microseconds. A null or empty result is replaced by an
        // error object with code 5 and a fixed server-error message.
        Observable.timer(10, TimeUnit.MICROSECONDS).subscribe(l->{
            String json = result;
            if((result==null) || result.equals("")){
                JSONObject err = new JSONObject();
                err.put("code",5);
                err.put("msg","服务器异常请稍后再试");
                json = err.toString();
            }
            // JavaScript receives the JSON under the getRewards method name, matching the
            // JsCallBackNative_getRewards request.
            ExportJavaFunction.CallBackToJS(JSBridge.class,RewardMethod.JsCallBackNative_getRewards,json);
            Log.e(TAG,"CallBackToJS_getRewards:"+result);
        });
    }

    public static void CallBackToJS_getDial(int type, String result) {
        Observable.timer(10, TimeUnit.MICROSECONDS).subscribe(l->{
            String json = result;
            if((result==null) || result.equals("")){
                JSONObject err = new JSONObject();
                try {
                    err.put("code",5);
                    err.put("msg","服务器异常请稍后再试");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json = err.toString();
            }
            // Same error substitution as CallBackToJS_getRewards, with the getDial key; here the
            // checked JSONException is caught locally.
            ExportJavaFunction.CallBackToJS(JSBridge.class,RewardMethod.JsCallBackNative_getDial,json);
            Log.e(TAG,"CallBackToJS_getDial:"+result);
        });
    }

    /**
     * pos, subPos and type hold the last request parsed by JsCallBackNative_getRewards.
     */
    public static String pos;
    public static String subPos;
    public static int type;

    /**
     * Empty until the first reward request; after that it holds one of the RewardMethod constants.
     */
    public static String curReward = "";

    public static void hideNativeAd(){
        JSBridge.mMainActivity.runOnUiThread(()->{
            // runOnUiThread runs its action at once when already on the UI thread, so this nesting
            // adds no extra delay there.
            jsCallNative_HideBanner();
        });
    }

    public static void showNativeAd(){
        JSBridge.mMainActivity.runOnUiThread(()->{
            jsCallNative_ShowBanner();
        });
    }

    public static void jsCallNative_HideBanner() {
        Log.e(TAG,"jsCallNative_HideBanner");
        JSBridge.mMainActivity.runOnUiThread(()->{
            try {
                if(GameParamsConst.getUmChannel().equals("default")){
                    ToponUtil.getIns().hideBanner();
                }else{
                    ChuanquToponUtils.getIns().hideBanner();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void jsCallNative_ShowBanner() {
        Log.e(TAG,"jsCallNative_ShowBanner");
        JSBridge.mMainActivity.runOnUiThread(()->{
            try {
                if(GameParamsConst.getUmChannel().equals("default")){
                    ToponUtil.getIns().showBanner();
                }else{
                    ChuanquToponUtils.getIns().showBanner();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void jsCallNative_ShowFullscreenAd() {
        try{
            // Unlike the banner and interstitial methods, this always uses ChuanquToponUtils,
            // whatever the channel.
            ChuanquToponUtils.getIns().showFullScreenAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void jsCallNative_ShowInterstitialAd() {
        try{
            if(GameParamsConst.getUmChannel().equals("default")){
                ToponUtil.getIns().interstitialAd.show();
            }else{
                ChuanquToponUtils.getIns().showInterstitial();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This overload ignores pos and behaves the same as the overload without arguments.
     */
    public static void jsCallNative_ShowInterstitialAd(String pos) {
        try{
            if(GameParamsConst.getUmChannel().equals("default")){
                ToponUtil.getIns().interstitialAd.show();
            }else{
                ChuanquToponUtils.getIns().showInterstitial();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void nativeCallJs_onInterstitialAdLoaded() {
        //加载成功回调
    }

    public static void nativeCallJs_onInterstitialAdLoadFail() {
        //加载失败回调
    }

    public static void nativeCallJs_onVideoPlaying(){

    }

    public static void nativeCallJs_onVideoPlayFailed(){
        
    }


    public static void jsCallNative_stats(String eventId)
    {

        Log.i(TAG,"eventId:"+eventId);

        // Ids containing "JL" are sent as they are. Other ids are parsed as integers, so "007" is
        // sent as "7". A non-numeric id throws NumberFormatException back to the caller.
        if(eventId.contains("JL")){
            MobclickAgent.onEvent(mMainActivity,eventId);
        }else {
            String realId = ""+ Integer.parseInt(eventId);
            MobclickAgent.onEvent(mMainActivity,realId);
        }
    }

    static public void jsCallNative_weaponLv2(){
        Log.e(TAG,"jsCallNative_weaponLv2");
        ChuanquUtil.report("weapon_lv2");

    }

    public static void jsCallNative_weaponLv(double lv) {
        // The level is truncated to an integer, so 3.0 reports "weapon_lv3".
        ChuanquUtil.report("weapon_lv" + (int)lv);
    }

    public static void ChuanQuBehaviorUp(String event)
    {
        ChuanquUtil.report(event);
    }

    /**
     * Starts at class-load time and is reset by each onHide; onShow measures the time spent in the
     * background from it.
     */
    static private long durationTs = System.currentTimeMillis();

    /**
     * 前后台切换
     */
    public static void onShow(){
        // With 10000 ms, the branch is taken only when more than 10 seconds have passed since the
        // last onHide and no video is playing; it only logs.
        int diff = 10*1000;
        if(System.currentTimeMillis() - durationTs > diff){
            if(!isInVideoing){ //不处于视频播放
                Log.e(TAG, "超过10s,重新开屏");
            }
        }
    }

    public static void onHide() {
        durationTs = System.currentTimeMillis();
    }

    public static void exitGame(){
        // Ends the whole process with status 0, with no cleanup in this method.
        System.exit(0);
    }

    public static void nativeCallJs_openWxUI(boolean isOpen){
        String jsfun = "nativeCallJs_openWxUI('"+isOpen+"')";
        Log.e(TAG,"nativeCallJs_openWxUI:"+isOpen);
        ConchJNI.RunJS(jsfun);
    }

    public static void nativeCallJs_wxUISetTip(String tip){
        // The tip is free text, so it is escaped with toJsString, unlike the boolean passed by
        // nativeCallJs_openWxUI.
        String jsfun = "nativeCallJs_wxUISetTip("+toJsString(tip)+")";
        Log.e(TAG,"nativeCallJs_wxUISetTip:"+tip);
        ConchJNI.RunJS(jsfun);
    }

    public static String getChannelFuncType(){
        // Fixed values returned to JavaScript; nothing in this class changes them.
        return "0";
    }

    public static String getProjectSubChannelCode() {
        return "hongbao";
    }

    public static String getProjectSubCode() {
        return "chuanqu";
    }
}
