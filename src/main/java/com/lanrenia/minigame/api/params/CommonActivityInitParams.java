/*
 * Per-activity TT and KS app settings, with logging on and isShowRefuse off by default.
 */
package com.lanrenia.minigame.api.params;

public class CommonActivityInitParams {
    public String TTAppId = "";     // 不能为null
    public boolean TTShowLog = true;

    public String KSAppId = "";     // 不能为null
    public String KSAppName = "";   // 不能为null
    public boolean KSShowLog = true;

    public boolean isShowRefuse = false;
}
