/*
 * Gson target for the config answer's data object. Field names match the JSON keys exactly, so a
 * renamed field would stay null without any error.
 */
package com.lanrenia.minigame.data.bean;

/** The "data" of the /Package/config answer: {"code":1,"msg":…,"data":{"package_config":{"topon_app_id":…}}}. */
public class TTFengBaoBean {

    public PackageConfig package_config;

    public static class PackageConfig {
        public String topon_app_id;
        public String topon_app_key;
        public String topon_flow_placementId;
        public String topon_reward_placementId;
        public String topon_banner_placementId;
        public String topon_interstitial_placementId;
        public String topon_interstitial_video_placementId;
        public String topon_splash_placementId;
    }
}
