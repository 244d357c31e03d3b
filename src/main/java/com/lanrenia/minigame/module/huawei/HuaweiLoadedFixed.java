package com.lanrenia.minigame.module.huawei;

/** Registered on YXManager at start; it reacts to no event in this build. */
public class HuaweiLoadedFixed {

    /**
     * A single instance that holds no state.
     */
    private static final HuaweiLoadedFixed INSTANCE = new HuaweiLoadedFixed();

    public static HuaweiLoadedFixed getInstance() {
        return INSTANCE;
    }
}
