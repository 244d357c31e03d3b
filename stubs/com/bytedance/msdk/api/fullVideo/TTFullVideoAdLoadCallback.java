/* Stand-in for the GroMore (bytedance msdk) mediation ad SDK, which is not rebuilt here: only the members the project calls. */
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdLoad();

    void onFullVideoCached();
}
