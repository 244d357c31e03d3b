/*
 * Single callback receiving ad type, position and info when an ad shows.
 */
package com.lanrenia.minigame.api.callback;

public interface AdInterceptor {
     void onAdShow(String adType, String adPosition, String adInfo);
}
