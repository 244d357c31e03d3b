package com.lanrenia.minigame.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrenia.minigame.data.bean.TTFengBaoBean;
import com.lanrenia.minigame.net.SPUtil;

/** Keeps the last /Package/config answer (the ad config) in the SDK's prefs and parses it. */
public class TTFengBaoHelper {

    private static final String KEY_AD_JSON = "tt_fengbao_ad_json";
    private static final TTFengBaoHelper INSTANCE = new TTFengBaoHelper();

    public static TTFengBaoHelper getInstance() {
        return INSTANCE;
    }

    public void saveData(String json) {
        // Stores the whole answer, not just its "data", and replaces any earlier one.
        SPUtils.getInstance(SPUtil.mPrefsName).put(KEY_AD_JSON, json);
    }

    /**
     * Checks only that some text is kept, not that it parses; isAdDataEmpty is the stricter check.
     */
    public boolean isAdJsonEmpty() {
        return TextUtils.isEmpty(SPUtils.getInstance(SPUtil.mPrefsName).getString(KEY_AD_JSON));
    }

    /** The answer's "data", or null when none is kept or it is not the expected JSON. */
    public TTFengBaoBean getData() {
        try {
            // Nothing kept, malformed text or a non-object answer all throw here and end in null.
            // A missing "data" gives null from Gson.
            JsonObject answer = JsonParser.parseString(SPUtils.getInstance(SPUtil.mPrefsName).getString(KEY_AD_JSON)).getAsJsonObject();
            return new Gson().fromJson(answer.get("data"), TTFengBaoBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isAdDataEmpty() {
        TTFengBaoBean data = getData();
        return data == null || data.package_config == null;
    }
}
