/*
 * One entry of the ad_request list inside an AdEventParam, made of five String fields with
 * explicit JSON keys. The getters and setters do no checks.
 */
package com.mirarex.vpn.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One entry of an ad event's request list; field names on the wire come from JSONField, and Keep
 * protects them from shrinking.
 */
@Keep
public class AdRequestParam {
    /**
     * Status values written as the strings "1" and "0", which fits the String fields. The class
     * itself does not restrict any field to these values.
     */
    public static final String REQUEST_SUCCESS = "1";
    public static final String REQUEST_FAILED = "0";

    @JSONField(name = "server_id")
    private String serverId;
    @JSONField(name = "ad_key")
    private String adKey;
    @JSONField(name = "ad_format")
    private String adFormat;
    @JSONField(name = "ad_floor")
    private String adFloor;
    /**
     * match is free text under the key match; the setter stores any string, null included.
     */
    @JSONField(name = "match")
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
