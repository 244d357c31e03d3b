/*
 * Static wrapper over one private SharedPreferences file whose name is mPrefsName. Most methods
 * get their context from CacheHelper's application context, so that helper must be ready before
 * any of them run; the save and remove overloads that take a Context do not depend on it. Writes
 * go through apply, so a following get sees the value at once while the disk write finishes in the
 * background. Key lists the stored names that SDKConfig and the rest of the SDK read and write.
 */
package com.lanrenia.welfaresdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanrenia.welfaresdk.helper.CacheHelper;

public class SPUtil {

    public static final String TAG = "SPUtil";
    /**
     * Not final; reassigning it redirects every later read and write to another file.
     */
    public static String mPrefsName = Constant.IDENTIFY;

    /**
     * The string values, not the field names, are what is stored, so renaming a value leaves
     * existing data under the old name.
     */
    public interface Key {
        String SPKEY_APP_ID = "7477_appid";
        String SPKEY_APP_KEY = "7477_appkey";
        String SPKEY_PLATFORM = "7477_platform";
        String SPKEY_TG_KEY = "7477_tgkey";
        String SPKEY_TT_APPNAME = "7477_TTAppName";
        String SPKEY_TT_APPID = "7477_TTAppId";
        String SPKEY_GDTAPPKEY = "GDTAppKey";
        String SPKEY_GDTUSERACTIONSETID = "GDTUserActionSetID";
        //快手 key
        String SPKEY_KS_APPNAME = "7477_KSAppName";
        String SPKEY_KS_APPID = "7477_KSAppId";

        String DEVICE_OAID = "SM_OAID";
        /**
         * 自动登录
         */
        String AUTO_LOGIN ="AUTO_LOGIN";
        String TOKEN = "TOKEN";
        String IS_ACTIVE = "is_active";
        String USER_NAME = "USER_NAME";
        String UID = "UID";
        String PHONE = "PHONE";
        String RECENT_ACCOUNT = "recent_account";
        /**
         * 是否开启调试
         */
        String DEBUG_LOG = "debug_log";
        /**
         * 登陆内容
         */
        String LOGIN_CONTENT = "login_content";
        /**
         * 选中服务器的值
         */
        String SERVER_ID = "server_id";
        String ROLE_ID = "role_id";
        String ON_LINE_TIME = "ON_LINE_TIME";
        String VERIFY_TYPE="verify_type";

    }

    /**
     * apply updates memory at once and writes to disk in the background, so no write failure is
     * reported to the caller.
     */
    public static void save(String key, String value) {
        SharedPreferences.Editor editor = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Takes the context from the caller, so it works even before CacheHelper has one.
     */
    public static void save(Context context,String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void save(String key, long value) {
        SharedPreferences.Editor editor = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void save(String key, float value) {
        SharedPreferences.Editor editor = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void save(String key, boolean value) {
        SharedPreferences.Editor editor = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void save(String key, int value) {
        SharedPreferences.Editor editor = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static int get(String key, int defaultValue) {
        SharedPreferences sharedPreferences = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static float get(String key, float defaultValue) {
        SharedPreferences sharedPreferences = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        SharedPreferences sharedPreferences = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * defaultValue may be null, and it is returned unchanged when the key is absent.
     */
    public static String get(String key, String defaultValue) {
        SharedPreferences sharedPreferences = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean get(String key,boolean defaultValue) {
        SharedPreferences sharedPreferences = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * An absent key gives "", so TextUtils.isEmpty in SDKConfig treats a missing TOKEN the same as
     * an empty one.
     */
    public static String get(String key) {
        SharedPreferences sharedPreferences = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(key,"");
    }

    /**
     * 保存Bundle中的字符串
     */
    public static void save(Bundle bundle) {
        // Every bundle key is written through getString; a non-string entry yields null, and
        // putString with null removes that key from the file.
        SharedPreferences.Editor editor = CacheHelper.getHelper().getApplicationContext().getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        for (String key : bundle.keySet()) {
            editor.putString(key, bundle.getString(key));
        }
        editor.apply();
    }

    /**
     * All keys are removed in one apply; passing no keys applies an empty edit.
     */
    public static void remove(Context context, String ... keys){
        SharedPreferences.Editor editor = context.getSharedPreferences(mPrefsName, Context.MODE_PRIVATE).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }



}
