package com.lanrenia.minigame.module.ad;

/**
 * Replay acts only on PRELOAD and SHOW; a type left at NONE or CLOSE is skipped.
 */
public enum AdActionState {
    // 默认动作，为预加载做准备
    NONE,
    // 预加载动作
    PRELOAD,
    // 显示广告动作
    SHOW,
    // 关闭广告动作
    CLOSE,
}
