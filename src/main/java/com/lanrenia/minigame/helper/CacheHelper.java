package com.lanrenia.minigame.helper;

/**
 * The welfare SDK's CacheHelper under this SDK's name: getInstance() answers that one instance,
 * so both SDKs share one application context.
 */
public class CacheHelper extends com.lanrenia.welfaresdk.helper.CacheHelper {
}
