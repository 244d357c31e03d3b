/*
 * Server and role selection in which "-1" in sid or role_id means none. getNoneServiceBean builds
 * that sentinel, and isNoneService and isNoneRole treat a null bean, an empty id or "-1" all as
 * none.
 */
package com.lanrenia.welfaresdk.data.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class GameServiceBean implements Serializable {
    public String sid;
    public String server_name;

    public String role_id;
    public String role_name;
    /**
     * server_name and role_name are left null in the sentinel.
     */
    public static GameServiceBean getNoneServiceBean() {
        GameServiceBean bean = new GameServiceBean();
        bean.sid = "-1";
        bean.role_id = "-1";
        return bean;
    }

    public static boolean isNoneService(GameServiceBean bean) {
        return bean == null || TextUtils.isEmpty(bean.sid) ||  bean.sid.equals("-1");
    }

    public static boolean isNoneRole(GameServiceBean bean) {
        return bean == null || TextUtils.isEmpty(bean.role_id) ||  bean.role_id.equals("-1");
    }
}
