/*
 * Ad module loading states: none, loading, success and failure.
 */
package com.lanrenia.minigame.api.callback;

public enum AdModuleLoadState {
    NONE, LOADING, SUCCESS, FAILURE
}
