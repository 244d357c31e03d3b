/*
 * Extends the role bean with four more string fields for a stored row. Unlike the inherited
 * fields, these start as null, not as empty strings.
 */
package com.lanrenia.sdk.analy.db;

import com.lanrenia.sdk.analy.api.data.RoleInfoBean;

/**
 * role_info 表的一行：角色信息加上 gid、等级、时间与角色名
 */
public class DbRole extends RoleInfoBean {
    private String gid;
    /**
     * Separate from the inherited roleLevel; setting one does not change the other.
     */
    private String level;
    private String time;
    /**
     * Likewise separate from the inherited roleName.
     */
    private String role;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
