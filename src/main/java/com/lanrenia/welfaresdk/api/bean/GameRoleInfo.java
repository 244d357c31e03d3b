/*
 * Serializable holder for the game's server and role ids and names: four strings with getters,
 * setters and a readable toString.
 */
package com.lanrenia.welfaresdk.api.bean;

import java.io.Serializable;

/**
 * The game's current role, filled by the game for pay and role reports.
 */
public class GameRoleInfo implements Serializable {

    /**
     * The fields start empty, but the setters accept null, and toString then prints "null" for
     * that field.
     */
    private String serverID = "";
    private String serverName = "";
    private String gameRoleID = "";
    private String gameRoleName = "";

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    @Override
    public String toString() {
        // Lists every field in single quotes. For example, serverID "1" and serverName "S1" give
        // GameRoleInfo{serverID='1', serverName='S1', gameRoleID='', gameRoleName=''} when the
        // role is unset.
        return "GameRoleInfo{serverID='" + serverID + "', serverName='" + serverName
                + "', gameRoleID='" + gameRoleID + "', gameRoleName='" + gameRoleName + "'}";
    }
}
