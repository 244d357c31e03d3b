/*
 * Plain mutable holder of fourteen string fields describing an account, a server and a role, each
 * with a getter and a setter. The fields start as empty strings, but the setters store whatever
 * they are given, null included. So the empty default holds only for fields that were never set.
 * DbRole extends this class to add its table columns.
 */
package com.lanrenia.sdk.analy.api.data;

/**
 * 游戏角色信息，随充值与角色信息上报一起发送。未填的字段为空串，因为请求参数不能为 null。
 */
public class RoleInfoBean {
    private String uid = "";
    private String username = "";
    private String sid = "";
    private String sName = "";
    /**
     * The class neither parses nor checks times; it only stores them as text.
     */
    private String sStartTime = "";
    private String roleName = "";
    private String roleId = "";
    private String createRoleTime = "";
    /**
     * Level, power, login days and recharge values are also strings, so any arithmetic is left to
     * the caller.
     */
    private String roleLevel = "";
    private String rolePower = "";
    private String roleCumulativeLoginDays = "";
    private String roleLastLoginTime = "";
    private String roleAccumulatesRecharge = "";
    private String roleRechargeDay = "";

    public String getUid() {
        return uid;
    }

    /**
     * Accepts null and overwrites the empty default with it; the other setters behave the same
     * way.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * The accessor is spelled getsName, with a lower-case s, so renaming it changes the public
     * API.
     */
    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsStartTime() {
        return sStartTime;
    }

    public void setsStartTime(String sStartTime) {
        this.sStartTime = sStartTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(String createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getRoleCumulativeLoginDays() {
        return roleCumulativeLoginDays;
    }

    public void setRoleCumulativeLoginDays(String roleCumulativeLoginDays) {
        this.roleCumulativeLoginDays = roleCumulativeLoginDays;
    }

    public String getRoleLastLoginTime() {
        return roleLastLoginTime;
    }

    public void setRoleLastLoginTime(String roleLastLoginTime) {
        this.roleLastLoginTime = roleLastLoginTime;
    }

    public String getRoleAccumulatesRecharge() {
        return roleAccumulatesRecharge;
    }

    public void setRoleAccumulatesRecharge(String roleAccumulatesRecharge) {
        this.roleAccumulatesRecharge = roleAccumulatesRecharge;
    }

    public String getRoleRechargeDay() {
        return roleRechargeDay;
    }

    public void setRoleRechargeDay(String roleRechargeDay) {
        this.roleRechargeDay = roleRechargeDay;
    }
}
