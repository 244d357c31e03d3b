/*
 * Holds ad configuration in a nested value class: an app id plus video, splash, interstitial,
 * banner and doudiSplashId placement ids.
 */
package demo.msdk;

public class MsdkConst {
    /**
     * 配置信息
     */
    public static class MsdkInfo {
        public String appId;
        public String videoId;
        public String splashId; //开屏
        public String interstitialId;  //插屏
        public String bannerId;
        public String doudiSplashId;



        /**
         * Stores the arguments in order, with no checks, so nulls are kept.
         */
        public MsdkInfo (String appId, String videoId, String splashId, String interstitialId, String bannerId,String doudiSplashId) {
            this.appId = appId;
            this.videoId = videoId;
            this.splashId = splashId;
            this.interstitialId = interstitialId;
            this.bannerId = bannerId;
            this.doudiSplashId = doudiSplashId;

        }
    }
}
