/*
 * Application class that starts an OAID lookup through MiitHelper, then polls every three seconds
 * until JSBridge.mMainActivity is set and runs a one-time SDK start-up on that activity's UI
 * thread. The OAID arrives through appIdsUpdater and is kept in a static field, next to the
 * support flag and error code that setIsSupportOaid records; the static getters read them back.
 * Start-up runs in this order: ChuanquUtil init, a replayed resume, ad setup with a conditional
 * splash, Umeng init, then JSBridge.firstEnter.
 */
package demo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.lanrenia.minigame.oaid.MiitHelper;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ChopApplication extends Application {
    public static  boolean chuanquInit=false;
    public static Application context;
    private static String oaid;
    public static final String TAG = "MyNative";
    private static int errorCode = 0;
    private static boolean isSupportOaid = true;
    private static boolean isInit = false;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        try {
            // Failures while starting the OAID lookup are only printed, so startup continues and
            // oaid stays null.
            new MiitHelper(appIdsUpdater).getDeviceIds(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The interval keeps ticking after start-up, and isInit alone limits this path to one
        // appInit call; ticks come from RxJava's computation scheduler, which is why appInit posts
        // its work to the UI thread.
        Observable.interval(3, TimeUnit.SECONDS).subscribe(aLong -> {
            if(JSBridge.mMainActivity!=null && !isInit){
                isInit = true;
                appInit();
            }
        });
    }

    public static void appInit(){
        if(JSBridge.mMainActivity==null){
            return;
        }
        JSBridge.mMainActivity.runOnUiThread(() -> {
            ChuanquUtil.init(context);
            chuanquInit=true;
            // If the activity was already resumed before this init ran, its resume is passed on to
            // ChuanquUtil now.
            if (MainActivity.ins.resumed) ChuanquUtil.onResume(MainActivity.ins);
            sdk_chuanquInit();
            UmengUtil.init(context);
            JSBridge.firstEnter();
        });
    }

    private static void sdk_chuanquInit() {
        ChuanquToponUtils.getIns().initAds();
        // The splash is shown only when the stored count is above zero, and setSplashAdTimes runs
        // in both cases, so a count of 0 shows nothing this launch.
        if (StorageUtils.getSplashAdTimes() > 0) {
            ChuanquToponUtils.getIns().showSplash();
        }
        StorageUtils.setSplashAdTimes();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here in attachBaseContext, before classes from secondary dex
        // files are loaded.
        MultiDex.install(base);
    }


    public static String getOaid() {
        return oaid;
    }

    /**
     * Returns "0" until the two-argument setIsSupportOaid stores another code.
     */
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        ChopApplication.isSupportOaid = isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid, int errorCode) {
        ChopApplication.isSupportOaid = isSupportOaid;
        ChopApplication.errorCode = errorCode;
    }

    /**
     * As an instance field it is created before onCreate's body runs, so it is non-null when
     * handed to MiitHelper; each callback overwrites the stored OAID.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String oaid) {
            Log.e(TAG,"oaid::"+oaid);
            ChopApplication.oaid = oaid;
        }
    };
}
