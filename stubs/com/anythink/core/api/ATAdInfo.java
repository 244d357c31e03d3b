/* Stand-in for the TopOn (AnyThink) ad SDK, which is not rebuilt here: only the members the project calls. */
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** One shown ad: a fresh id per show, the placement, and the stand-in's revenue (no network pays here). */
public class ATAdInfo {
    private final String id = UUID.randomUUID().toString();
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getChannel() {
        return "standin";
    }

    public String getAdNetworkType() {
        return "Network";
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("id", id).put("adunit_id", placementId).put("publisher_revenue", 0.0).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
