package com.mirarex.vpn.base.report.param;

import androidx.annotation.Keep;

import json.JsonKey;

/**
 * One entry of an ad event's request list; field names on the wire come from JsonKey, and Keep
 * protects them from shrinking.
 */
@Keep
public class AdRequestParam {
    /**
     * The values stored in match are strings "1" and "0", not booleans.
     */
    public static final String REQUEST_SUCCESS = "1";
    public static final String REQUEST_FAILED = "0";

    @JsonKey(name = "server_id")
    private String serverId;
    @JsonKey(name = "ad_key")
    private String adKey;
    @JsonKey(name = "ad_format")
    private String adFormat;
    @JsonKey(name = "ad_floor")
    private String adFloor;
    /**
     * Holds REQUEST_SUCCESS or REQUEST_FAILED by convention; the setter accepts any string,
     * including null.
     */
    @JsonKey(name = "match")
    private String match;

    public String getAdFloor() {
        return adFloor;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getMatch() {
        return match;
    }

    public String getServerId() {
        return serverId;
    }

    public void setAdFloor(String adFloor) {
        this.adFloor = adFloor;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
