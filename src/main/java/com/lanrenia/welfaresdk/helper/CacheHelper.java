/*
 * Process-wide in-memory cache for the current session's data: third-party report switches, the
 * game role, welfare activity info, switch settings, the logged-in user, coin balance and invite
 * data. One lazily built singleton holds plain fields that callers set and read through getters
 * and setters, with no locking beyond creation. Setting the application context also computes the
 * screen resolution, and getOperatorName reads the SIM operator through that context, so both
 * depend on setApplicationContext having been called first. Nothing here is persisted, so a new
 * process starts from the field defaults.
 */
package com.lanrenia.welfaresdk.helper;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.data.bean.LoginBean;
import com.lanrenia.welfaresdk.data.bean.SwitchInfoBean;
import com.lanrenia.welfaresdk.data.bean.WelfareActInfoBean;

/**
 * 缓存帮助类
 * ->当前接口数据
 */

public class CacheHelper {

    private static volatile CacheHelper helper;

    /**
     * Double-checked locking over the volatile field builds the single instance; getInstance below
     * is only an alias.
     */
    public static CacheHelper getHelper() {
        if (helper == null) {
            synchronized (CacheHelper.class) {
                if (null == helper) {
                    helper = new CacheHelper();
                }
            }
        }
        return helper;
    }

    public static CacheHelper getInstance() {
        return getHelper();
    }

    private boolean ifTTSupport;
    private boolean ifKSSupport;
    private boolean ifGDTSupport;

    public boolean isIfTTSupport() {
        return ifTTSupport;
    }

    public void setIfTTSupport(boolean ifTTSupport) {
        this.ifTTSupport = ifTTSupport;
    }

    public boolean isIfKSSupport() {
        return ifKSSupport;
    }

    public void setIfKSSupport(boolean ifKSSupport) {
        this.ifKSSupport = ifKSSupport;
    }

    public boolean isIfGDTSupport() {
        return ifGDTSupport;
    }

    public void setIfGDTSupport(boolean ifGDTSupport) {
        this.ifGDTSupport = ifGDTSupport;
    }

    private GameRoleInfo gameRoleInfo;

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    private WelfareActInfoBean welfareBean;

    public WelfareActInfoBean getWelfareBean() {
        return welfareBean;
    }

    public void setWelfareBean(WelfareActInfoBean welfareBean) {
        this.welfareBean = welfareBean;
    }

    private SwitchInfoBean switchInfoBean;

    /**
     * Never returns null: a default bean is created on first read and kept, and after
     * setSwitchInfoBean(null) the next read creates a fresh default.
     */
    public SwitchInfoBean getSwitchInfoBean() {
        if (switchInfoBean == null) {
            switchInfoBean = new SwitchInfoBean();
        }
        return switchInfoBean;
    }

    public void setSwitchInfoBean(SwitchInfoBean switchInfoBean) {
        this.switchInfoBean = switchInfoBean;
    }

    private LoginBean userInfo;

    /**
     * Same lazy default as the switch bean, so callers can read user fields without a null check
     * even before login.
     */
    public LoginBean getUserInfo() {
        if (userInfo == null) {
            userInfo = new LoginBean();
        }
        return userInfo;
    }

    public void setUserInfo(LoginBean userInfo) {
        this.userInfo = userInfo;
    }

    private String gameCoin;

    public String getGameCoin() {
        return gameCoin;
    }

    public void setGameCoin(String gameCoin) {
        this.gameCoin = gameCoin;
    }

    private String inviteCode = "";

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    private String inviteQrCode = "";

    public String getInviteQrCode() {
        return inviteQrCode;
    }

    public void setInviteQrCode(String inviteQrCode) {
        this.inviteQrCode = inviteQrCode;
    }

    /**
     * True only when both values are null or empty, e.g. code "" and QR "" gives true, while
     * either one non-empty gives false.
     */
    public boolean isNeedGetInviteInfo() {
        return TextUtils.isEmpty(inviteCode) && TextUtils.isEmpty(inviteQrCode);
    }

    private int inviteStatus;

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public boolean isBindWechat() {
        WelfareActInfoBean welfareActInfoBean = getHelper().getWelfareBean();
        // A missing welfare bean counts as not bound; only an is_auth of exactly "2" counts as
        // bound.
        return welfareActInfoBean != null && "2".equals(welfareActInfoBean.is_auth);
    }

    private Context applicationContext = null;

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * A null context is ignored, keeping the previous context and resolution.
     */
    public void setApplicationContext(Context context) {
        if (context != null) {
            this.applicationContext = context;
            initClientEnv();
        }
    }

    private void initClientEnv() {
        DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
        // Width then height in pixels at call time, e.g. 1080 by 2340 gives "1080*2340"; it is
        // only recomputed when setApplicationContext is called again.
        resolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    private String resolution = "";

    public String getResolution() {
        return resolution;
    }

    public String getOperatorName() {
        // This default is returned when there is no context, on API levels below 23, when the
        // telephony service is unavailable, or when the SIM operator name is empty.
        String operator = "未知";
        if (applicationContext != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Object systemService = applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (systemService instanceof TelephonyManager) {
                    TelephonyManager telephonyManager = (TelephonyManager) systemService;
                    String simOperatorName = telephonyManager.getSimOperatorName();
                    if (!TextUtils.isEmpty(simOperatorName)) {
                        operator = simOperatorName;
                    }
                }
            }
        }
        return operator;
    }

    private String subTag = "";

    public String getSubTag() {
        return subTag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }
}
