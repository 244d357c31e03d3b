/*
 * Mutable holder for two string settings, GDTUserActionSetID and GDTAppKey, each read and written
 * through a plain getter and setter; both stay null until set.
 */
package com.lanrenia.welfaresdk.api.bean;

/**
 * 三方参数
 */
public class AppInitParams {
    private String GDTUserActionSetID;
    private String GDTAppKey;

    public String getGDTUserActionSetID() {
        return GDTUserActionSetID;
    }

    public void setGDTUserActionSetID(String GDTUserActionSetID) {
        this.GDTUserActionSetID = GDTUserActionSetID;
    }

    public String getGDTAppKey() {
        return GDTAppKey;
    }

    public void setGDTAppKey(String GDTAppKey) {
        this.GDTAppKey = GDTAppKey;
    }
}
