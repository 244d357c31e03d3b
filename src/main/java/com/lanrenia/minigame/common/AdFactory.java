/*
 * Abstract source of AdLoaders per ad type, with a name for tagging events.
 */
package com.lanrenia.minigame.common;

/**
 * 广告工厂
 */
public abstract class AdFactory {
    public abstract AdLoader createAdLoader(String adType);

    public abstract String getAdFactoryName();
}
