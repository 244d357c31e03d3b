package demo;

/**
 * One channel's TopOn app id and key and its placement ids, in the order GameParamsConst passes
 * them. The last two ids are passed but read by nothing.
 */
public class ToponInfo {
    public String APPkey;
    public String AppId;
    public String rewardId;
    public String banner;
    public String kaiping;
    public String chaping;
    public String quanping;
    public String xinxiliu;

    public ToponInfo(String APPkey, String AppId, String rewardId, String banner, String kaiping, String chaping,
                     String quanping, String xinxiliu, String otherId1, String otherId2) {
        this.APPkey = APPkey;
        this.AppId = AppId;
        this.rewardId = rewardId;
        this.banner = banner;
        this.kaiping = kaiping;
        this.chaping = chaping;
        this.quanping = quanping;
        this.xinxiliu = xinxiliu;
    }
}
