/*
 * Holds one process-wide report switch as a static string and exposes it to callers as a boolean.
 */
package com.lanrenia.minigame.bean;

import java.io.Serializable;

public class SwitchInfoBean implements Serializable {

    /** 联运点上报开关，"1" 为开启 */
    private static String lianyun_dot_switch = "0";


    private static final String OFF = "0";


    private static final String ON = "1";

    /**
     * 是否进行联运点上报
     */
    public static boolean getLianyun_dot_switch() {
        // Only the exact string "1" reads as on; null, "0" or any other value reads as off.
        return ON.equals(lianyun_dot_switch);
    }

    public static void setLianyun_dot_switch(String lianyun_dot_switch) {
        SwitchInfoBean.lianyun_dot_switch = lianyun_dot_switch;
    }



    @Override
    public String toString() {
        return "SwitchInfoBean{" +
                "lianyun_dot_switch='" + lianyun_dot_switch + '\'' +
                '}';
    }
}
