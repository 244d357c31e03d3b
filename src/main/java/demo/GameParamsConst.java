/*
 * Holds per-channel startup configuration and looks it up by the channel name stamped into the
 * build. getUmChannel first fills the static lookup maps through init. It then reads the channel
 * and swaps in the default channel when the package reports "default". getToponByChannel and
 * getMsdkInfoByChannel read those maps, so they find entries only after init has run at least
 * once. Channel names serve only as map keys, each tying one name to one ToponInfo or MsdkInfo
 * record.
 */
package demo;

import android.util.Log;

import com.lanrenia.minigame.utils.ChannelUtil;

import demo.msdk.MsdkConst;

import java.util.HashMap;
import java.util.Map;

public class GameParamsConst {
    /**
     * ChuanquUtil.init passes this to the SDK as a string, so 170 becomes "170".
     */
    public static final int cps_gid = 170;
    public static final String cpskey = "YOUR_CPS_KEY";
    /**
     * Each channel string must match the text ChannelUtil reads from the package exactly,
     * including case. A name that matches nothing falls through to a blank ToponInfo.
     */
    public static final String channel1 = "jtrr_0120_1_wzydxq";
    public static final String channel2 = "jtrr_0120_2_wzydxq";
    public static final String channel3 = "ks_0120_3_wzydxq";
    public static final String channel4 = "jrtt_0319_4_wzydxq";
    public static final String channel5 = "jrtt_0413_5_wzydxq";
    public static final String channel6 = "jrtt_0413_6_wzydxq";
    public static final String channel7 = "jtrr_0201_7_wzydxq";
    public static final String channel8 = "cpa_0203_8_wzydxq";
    public static final String channel9 = "mit_0513_9_wzydxq";
    public static final String channel10 = "gdtv1_0204_10_wzydxq";
    public static final String channel11 = "cpa_0208_11_wzydxq";
    /**
     * Channels 12, 13 and 18 appear only in msdkInfoMap, so getToponByChannel returns a blank
     * record for them.
     */
    public static final String channel12 = "jtrr_0218_12_wzydxq"; //msdk
    public static final String channel13 = "ks_0218_13_wzydxq"; //msdk
    /**
     * This name has no sequence-number segment like its neighbours, but it is still matched as an
     * ordinary key, against topon14.
     */
    public static final String channel14 = "jrtt_0222_wzydxq";
    public static final String channel15 = "ks_0223_15_wzydxq";
    public static final String channel16 = "iqiyi_0308_16_wzydxq";
    public static final String channel17 = "gdtv1_0309_17_wzydxq";
    public static final String channel18 = "jrtt_0309_18_wzydxq"; //msdk
    public static final String channel19 = "baidu_0322_19_wzydxq";
    public static final String channel20 = "sigmob_0323_20_wzydxq";
    public static final String channel23 = "gdtv1_0413_23_wzydxq";
    public static final String channel24 = "jrtt_0524_24_wzydxq";
    public static final String channel25 = "jrtt_0621_25_wzydxq";
    public static final String channel26 = "jrtt_0513_26_wzydxq";
    public static final String channel27 = "jrtt_0524_27_wzydxq";
    /**
     * channel28's record and the default channel's record share their first, second and last two
     * constructor values and differ in the six middle ones.
     */
    public static final String channel28 = "jrtt_0816_1_ydbf";
    public static final String channel_ks_0908_3_ydbf  = "ks_0908_3_ydbf";
    // 渠道包未写入渠道名时使用的默认渠道
    private  static String curChannel = channel_ks_0908_3_ydbf;

    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    /**
     * ChuanquUtil uses this value both to create the WeChat API object and to register the app,
     * including on every refresh broadcast.
     */
    public static final String weChatAppId = "YOUR_WECHAT_APP_ID";
    public static final String weChatAppName = "YOUR_WECHAT_APP_SECRET";
    public static final String gdtAppID = "YOUR_GDT_APP_ID";
    public static final String gdtSecretKey = "YOUR_GDT_SECRET_KEY";
    public static final String gdtUserActionId = "YOUR_GDT_USER_ACTION_ID";

    /**
     * Filled only by init, and this class never puts entries into tuiaInfoMap. getTuiaByChannel
     * therefore returns null for any channel unless another class in the package adds entries.
     */
    static Map<String, ToponInfo> toponInfoMap = new HashMap<>();
    static Map<String, TuiaInfo> tuiaInfoMap = new HashMap<>();
    static Map<String, MsdkConst.MsdkInfo> msdkInfoMap = new HashMap<>();

    /**
     * Uses the same tag as ChuanquUtil, so channel lookups log alongside the SDK bridge.
     */
    public static final String TAG = "MyNative";


    /**
     * These records are keyed by channels 12, 13 and 18. All three share their first value, and
     * msdkInfo13 and msdkInfo18 also share their last one.
     */
    public static MsdkConst.MsdkInfo msdkInfo12 = new MsdkConst.MsdkInfo("YOUR_MSDK_APP_ID", "945853221", "887439308", "945853225", "945853224", "887439539");
    public static MsdkConst.MsdkInfo msdkInfo13 = new MsdkConst.MsdkInfo("YOUR_MSDK_APP_ID", "945853226", "887439309", "945853230", "945853229", "887439550");
    public static MsdkConst.MsdkInfo msdkInfo18 = new MsdkConst.MsdkInfo("YOUR_MSDK_APP_ID", "945902805", "887446198", "945902809", "945902806", "887439550");

    /**
     * Returns false whatever the channel, so any caller that branches on it takes the non-msdk
     * path even for channels that have msdk records.
     */
    public static boolean useMsdk() {
        return false;
    }

    /**
     * Each record takes ten strings by position, so moving an argument changes which field of
     * ToponInfo it fills. topon1 through topon27 share the same first two values and differ in the
     * rest.
     */
    public static final ToponInfo topon1 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6007c3fa10026", "b6007c3faf0fee", "b6007c3fbe58ef", "b6007c3fb46f0b", "b6007c3fc3b438", "b6007c3fb06fed", "287580", "887426757");
    public static final ToponInfo topon2 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6007c3fc874e1", "b6007c3fcd41c4", "b6007c3fd3727b", "b6007c3fd29fff", "b6007c3fd81b10", "b6007c3fd781d3", "287599", "887426750");
    public static final ToponInfo topon3 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6007c3fe73642", "b6007c3febfc5e", "b6007c3ffaf728", "b6007c3ff15843", "b6007c3ff78bb0", "b6007c3ff62a63", "287608", "887426751");
    public static final ToponInfo topon4 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6007c40065c68", "b6007c400b243e", "b6007c401161bc", "b6007c4006ecd6", "b6007c40160d76", "b6007c4015b6ab", "287616", "887426754");
    public static final ToponInfo topon5 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6017aea39fdf6", "b6017aea497fd3", "b6017aea6d3315", "b6017aea58470c", "b6017aea7c4825", "b6017aea67ca9f", "887431739", "316506");
    public static final ToponInfo topon6 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6017aea3ecdc0", "b6017aea43b471", "b6017aea7d682a", "b6017aea5d292d", "b6017aea81d7b6", "b6017aea6c7bca", "887431740", "316643");
    public static final ToponInfo topon7 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6017aea4471ce", "b6017aea539317", "b6017aea7798c0", "b6017aea578b29", "b6017aea91d16b", "b6017aea7228f6", "887431743", "316664");
    public static final ToponInfo topon8 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b601a669642264", "b601a6696de889", "b601a6698c1bc1", "b601a6697800a9", "b601a669965270", "b601a6698262d7", "324569", "887433345");
    public static final ToponInfo topon9 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b601a6695cbab1", "b601a669734135", "b601a669854e06", "b601a6697ceb8b", "b601a6699b261c", "b601a669871418", "324604", "887433355");
    public static final ToponInfo topon10 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b601b66f6b58a3", "b601b66f785a68", "b601b66f818fee", "b601b66f7e021e", "b601b66f8de864", "b601b66f83b156", "326200", "887438432");
    public static final ToponInfo topon11 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6020cf05564f8", "b6020cf05162e3", "b6020cf069b9ea", "b6020cf0562fe8", "b6020cf06e66f5", "b6020cf064e433", "887438344", "335098");
    public static final ToponInfo topon14 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b603377f3a50cf", "b603377f4c293c", "b603377f5ba7bb", "b603377f44fd04", "b603377f610a54", "b603377f4a05ab", "887440339", "342393");
    public static final ToponInfo topon15 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6034618e3bdc9", "b6034618e8ada1", "b6034618f1ed5d", "b6034618e738ae", "b6034618f6a48c", "b6034618f35990", "887440484", "343246");
    public static final ToponInfo topon16 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b60472d7ad04d7", "b60472d7c9ae70", "b60472d7b6105b", "b60472d7c30fc0", "b60472d7c3eac8", "b60472d7b0cf92", "887446276", "363073");
    public static final ToponInfo topon17 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b60472d7c8fadf", "b60472d7edbef7", "b60472d7da4fa9", "b60472d7e7ea63", "b60472d7e872bf", "b60472d7e0f692", "887446277", "363074");
    public static final ToponInfo topon19 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b6057fb46754dd", "b6057fb47b8b68", "b6057fb476ceed", "b6057fb4811daf", "b6057fb46c6d4d", "b6057fb4785f1b", "887451427", "386681");
    public static final ToponInfo topon20 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1", "b605951981a3a2", "b605951884dc23", "b605951cc5b198", "b605951c19a132", "b605951b77f010", "b605951a707ef0", "887451904", "388076");

    public static final ToponInfo topon23 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1",
            "b607509e506faa", "b607509ee6b685", "b60750a141a2ee", "b60750a09bb74b", "b60750a000bad2",
            "b607509f694d88", "887460201", "415851");
    public static final ToponInfo topon24 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1",
            "b6098db99b0dc8", "b6098dbd725371", "b6098dbf894d21", "b6098dc25869be", "b6098dc963f095",
            "b6098dca3aba66", "887471582", "460953");

    public static final ToponInfo topon25 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1",
            "b609c947cb86a7", "b609c947eedc6b", "b609c947dd9dda", "b609c947dbd03e", "b609c947d8bfae",
            "b609c947e23c90", "887473364", "471042");

    public static final ToponInfo topon26 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1",
            "b609c947f50b8d", "b609c94809adc0", "b609c94800f903", "b609c9480613c4", "b609c947fab7a0",
            "b609c948042262", "887473365", "471047");

    public static final ToponInfo topon27 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_1",
            "b60ab02e9252f9", "b60ab02ea72bf8", "b60ab02e9c5829", "b60ab02ea892e7", "b60ab02e9dea12",
            "b60ab02eb35fc7", "887478760", "493662");

    /**
     * Registered under channel28, and apart from toponhb3 the only record built with this second
     * leading pair of values.
     */
    public static final ToponInfo topon28 = new ToponInfo(
            "YOUR_TOPON_APP_KEY",
            "YOUR_TOPON_APP_ID_2",
            "b611a2a311a716",
            "b611a2a3254c2e",
            "b611a2a32e5b2d",
            "b611a2a330f280",
            "b611a2a3287007",
            "b611a2a32ac67c",
            "887539990",
            "758110");

    /**
     * Registered under channel_ks_0908_3_ydbf, the default channel.
     */
    public static final ToponInfo toponhb3 = new ToponInfo("YOUR_TOPON_APP_KEY", "YOUR_TOPON_APP_ID_2", "b613854a12b7a3", "b613854a1f3890", "b613854a2670d4",
            "b613854a18b9f4", "b613854a2ddbef", "b613854a35040b", "887539990", "758110");

    /**
     * Runs init on every call so the maps are filled before ChuanquUtil asks for a record. The
     * channel is read through ChopApplication.context.
     */
    public static String getUmChannel() {
        init();
        // This local shadows the static default, which is why the fallback below reaches the field
        // through the class name.
        String curChannel = ChannelUtil.getChannel(ChopApplication.context);

        // The comparison is exact and case-sensitive, so only the literal "default" triggers the
        // fallback. Example: a build stamped "default" returns "ks_0908_3_ydbf", which init maps
        // to toponhb3.
        if (curChannel.equals("default")){
            curChannel = GameParamsConst.curChannel;
        }

        return curChannel;
    }

    /**
     * Repeated calls put the same key-value pairs again, and HashMap.put replaces each value with
     * the same object, so the maps end up unchanged.
     */
    public static void init() {

        // Only these three channels get msdk records; any other channel reads null from
        // getMsdkInfoByChannel.
        msdkInfoMap.put(GameParamsConst.channel12, msdkInfo12);
        msdkInfoMap.put(GameParamsConst.channel13, msdkInfo13);
        msdkInfoMap.put(GameParamsConst.channel18, msdkInfo18);

        // Every channel constant except 12, 13 and 18 is mapped here, including the default
        // channel.
        toponInfoMap.put(GameParamsConst.channel1, topon1);
        toponInfoMap.put(GameParamsConst.channel2, topon2);
        toponInfoMap.put(GameParamsConst.channel3, topon3);
        toponInfoMap.put(GameParamsConst.channel4, topon4);
        toponInfoMap.put(GameParamsConst.channel5, topon5);
        toponInfoMap.put(GameParamsConst.channel6, topon6);
        toponInfoMap.put(GameParamsConst.channel7, topon7);
        toponInfoMap.put(GameParamsConst.channel8, topon8);
        toponInfoMap.put(GameParamsConst.channel9, topon9);
        toponInfoMap.put(GameParamsConst.channel10, topon10);
        toponInfoMap.put(GameParamsConst.channel11, topon11);
        toponInfoMap.put(GameParamsConst.channel14, topon14);
        toponInfoMap.put(GameParamsConst.channel15, topon15);
        toponInfoMap.put(GameParamsConst.channel16, topon16);
        toponInfoMap.put(GameParamsConst.channel17, topon17);
        toponInfoMap.put(GameParamsConst.channel19, topon19);
        toponInfoMap.put(GameParamsConst.channel20, topon20);
        toponInfoMap.put(GameParamsConst.channel23, topon23);
        toponInfoMap.put(GameParamsConst.channel24, topon24);
        toponInfoMap.put(GameParamsConst.channel25, topon25);
        toponInfoMap.put(GameParamsConst.channel26, topon26);
        toponInfoMap.put(GameParamsConst.channel27, topon27);
        toponInfoMap.put(GameParamsConst.channel28, topon28);
        toponInfoMap.put(GameParamsConst.channel_ks_0908_3_ydbf, toponhb3);

    }

    /**
     * Returns null, not a blank record, for an unknown channel or a lookup made before init has
     * run.
     */
    public static MsdkConst.MsdkInfo getMsdkInfoByChannel(String channel) {
        return msdkInfoMap.get(channel);
    }

    /**
     * Never returns null: an unknown channel, or any lookup before init, yields a new record of
     * ten empty strings. Example: channel12 has no topon entry, so it gets that blank record and
     * ChuanquUtil passes empty ad ids to the SDK.
     */
    public static ToponInfo getToponByChannel(String channel) {

        Log.e(TAG, "curChannel:" + channel);
        ToponInfo toponInfo = toponInfoMap.get(channel);

        if (toponInfo == null) {
            toponInfo = new ToponInfo("", "", "", "", "", "", "", "", "", "");
        }


        return toponInfo;
    }

    /**
     * Returns whatever tuiaInfoMap holds, which is null for any channel without an entry.
     */
    public static TuiaInfo getTuiaByChannel(String channel) {
        return tuiaInfoMap.get(channel);
    }
}
