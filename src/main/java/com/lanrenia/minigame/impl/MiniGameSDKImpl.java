/*
 * Abstract set of tracking and reporting operations for a subclass to supply: lifecycle, install,
 * the registration variants, login, ad clicks, purchases, role and level updates, withdrawals and
 * config fetching. It holds no state and no logic of its own.
 */
package com.lanrenia.minigame.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanrenia.minigame.api.params.InitParams;
import com.lanrenia.minigame.net.Callback1;

/** The reporting jobs MiniGameSDK carries out. */
public abstract class MiniGameSDKImpl {

    public abstract void initApplication(Application application, InitParams params);

    public abstract void startTimeUpload(Context context);

    public abstract void stopTimeUpload();

    public abstract void initGdtSDK(Application application, String gdtAppKey, String clientKey);

    public abstract void onCreate(Activity activity);

    public abstract void install(Context context);

    public abstract void setUserUniqueID(Context context, String userId);

    public abstract void register(Context context, String openId, String nickName, int gender);

    public abstract void registerCps(Context context, String openId, String nickName, int gender);

    public abstract void registerMedia(Context context, String openId, String nickName, int gender, String reportMedia);

    public abstract void registerBehavior(Context context, String openId, String nickName, int gender, String behavior);

    public abstract void registerTt(Context context, String way);

    public abstract void login(Context context, String openId, String nickName);

    public abstract void adClick(Context context, String openId, String nickName, String pointId);

    /**
     * productNum, isSuccess and money are boxed, so a caller may pass null and an implementation
     * has to allow for it.
     */
    public abstract void purchase(Context context, String productType, String productName, String productId, Integer productNum,
                                  String payWay, String currency, Boolean isSuccess, Integer money);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void createGameRole(Context context, String openid);

    public abstract void updateLevel(Context context, int level);

    public abstract boolean isValidGdtReport();

    public abstract void withdrawalLog(String money, String moneyType);

    /**
     * Gives its result later through Callback1 rather than as a return value.
     */
    public abstract void registerConfig(Context context, String openId, Callback1 callback);

    /**
     * Returns nothing, so whatever parameters it fetches are left for the implementation to keep.
     */
    public abstract void getAdParams(Application application);
}
