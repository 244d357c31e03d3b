/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.reward;

import java.util.Map;

/** The granted reward; no network sends custom data here. */
public class RewardItem {
    public Map<String, Object> getCustomData() {
        return null;
    }
}
