/*
 * Contract for ad event reports, leveled log reports and dot events. SDK implements it by sending
 * each one as a GET to the matching endpoint. setSimulateClick has no body there.
 */
package com.lanrenia.minigame.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Ad reports and log reports. */
public interface CommonImpl {

    void adShow(Context context, String adPosition, String adInfo);

    void adClick(Context context, String adPosition, String adInfo);

    void adClickSuccess(Context context, String adPosition, String adInfo);

    void setSimulateClick(View view);

    void logReportInfo(Activity context, String adType, String adPosition, String adInfo, String errorInfo);

    void logReportDebug(Activity context, String adType, String adPosition, String adInfo, Throwable throwable);

    void logReportWarn(Activity context, String adType, String adPosition, String adInfo, String errorInfo);

    void logReportError(Activity context, String adType, String adPosition, String adInfo, Throwable throwable);

    void logDot(Activity context, String key, String subKey, String subKey2);

    /**
     * In SDK this form sends the dot with an empty sub_key2 and the application context, ignoring
     * the activity passed in.
     */
    void logDot(Activity context, String key, String subKey);
}
