/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
