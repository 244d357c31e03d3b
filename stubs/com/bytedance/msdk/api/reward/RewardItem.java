/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.reward;

import java.util.Map;

/** The granted reward; no network sends custom data here. */
public class RewardItem {
    private final boolean verified;

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }

    public Map<String, Object> getCustomData() {
        return null;
    }
}
