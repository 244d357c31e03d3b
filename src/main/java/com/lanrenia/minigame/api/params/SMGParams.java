/*
 * Pairs app-level and activity-level parameter objects; the constructor stores both references as
 * given, with no copying or null checks, and the public fields can also be reassigned directly.
 */
package com.lanrenia.minigame.api.params;

public class SMGParams {

    public CommonAppInitParams commonAppInitParams;
    public CommonActivityInitParams commonActivityInitParams;

    public SMGParams(CommonAppInitParams commonAppInitParams, CommonActivityInitParams commonActivityInitParams) {
        this.commonAppInitParams = commonAppInitParams;
        this.commonActivityInitParams = commonActivityInitParams;
    }

    public CommonAppInitParams getCommonAppInitParams() {
        return commonAppInitParams;
    }

    public CommonActivityInitParams getCommonActivityInitParams() {
        return commonActivityInitParams;
    }
}
