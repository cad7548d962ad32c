/*
 * A data holder for one ad event report. Callers fill it through the setters, and fastjson turns
 * it into a JSON object, with the AdRequestParam entries placed in an array under the ad_request
 * key. The getters and setters pair one to one with the fields and do no checks or conversions.
 * The only preset values are the connIp default and the zero of the primitive value field.
 */
package com.mirarex.vpn.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Report payload for one ad event; each field is serialized under the name given in its JSONField
 * annotation, and Keep stops code shrinking from renaming or removing these members.
 */
@Keep
public class AdEventParam {
    /**
     * These are event type values for callers to pick from; eventId accepts any string and is
     * never checked against them.
     */
    public static final String EVENT_TYPE_AD_REQUEST = "ad_request";
    public static final String EVENT_TYPE_AD_SHOW = "ad_show";
    public static final String EVENT_TYPE_AD_CLICK = "ad_click";


    @JSONField(name = "eventid")
    private String eventId;
    @JSONField(name = "pk")
    private String pk;
    @JSONField(name = "uuid")
    private String uuid;
    @JSONField(name = "ver")
    private String ver;
    @JSONField(name = "android_sdk")
    private String androidSdk;
    @JSONField(name = "ad_place")
    private String adPlace;
    @JSONField(name = "ad_floor")
    private String adFloor;
    @JSONField(name = "network_type")
    private String networkType;
    @JSONField(name = "ad_key")
    private String adKey;
    /**
     * The request duration is kept as text, so the caller must turn any number into a string
     * before setting it.
     */
    @JSONField(name = "ad_req_duration")
    private String adReqDuration;
    @JSONField(name = "ip")
    private String ip;
    /**
     * connIp starts as "0" rather than null. Under fastjson's default of skipping null values, a
     * report whose setConnIp was never called still carries conn_ip as "0".
     */
    @JSONField(name = "conn_ip")
    private String connIp = "0";
    @JSONField(name = "lang")
    private String lang;
    @JSONField(name = "country")
    private String country;
    @JSONField(name = "isp")
    private String isp;
    @JSONField(name = "server_id")
    private String serverId;
    @JSONField(name = "operator")
    private String operator;
    /**
     * Unlike the String fields, this is a primitive long, so it is written as 0 when it is never
     * set, instead of being left out as a null.
     */
    @JSONField(name = "value")
    private long value;
    @JSONField(name = "currency")
    private String currency;
    /**
     * The nested per-request entries, serialized as a JSON array of AdRequestParam objects.
     */
    @JSONField(name = "ad_request")
    private List<AdRequestParam> adRequestList;

    public String getAdFloor() {
        return adFloor;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAdPlace() {
        return adPlace;
    }

    public String getAdReqDuration() {
        return adReqDuration;
    }

    /**
     * This returns the stored list itself, so changes made through it change what this report will
     * serialize.
     */
    public List<AdRequestParam> getAdRequestList() {
        return adRequestList;
    }

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getConnIp() {
        return connIp;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getEventId() {
        return eventId;
    }

    public String getIp() {
        return ip;
    }

    public String getIsp() {
        return isp;
    }

    public String getLang() {
        return lang;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOperator() {
        return operator;
    }

    public String getPk() {
        return pk;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUuid() {
        return uuid;
    }

    public long getValue() {
        return value;
    }

    public String getVer() {
        return ver;
    }

    public void setAdFloor(String adFloor) {
        this.adFloor = adFloor;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setAdPlace(String adPlace) {
        this.adPlace = adPlace;
    }

    public void setAdReqDuration(String adReqDuration) {
        this.adReqDuration = adReqDuration;
    }

    /**
     * The caller's list reference is stored without a copy, so later additions to that list appear
     * in the next serialization.
     */
    public void setAdRequestList(List<AdRequestParam> adRequestList) {
        this.adRequestList = adRequestList;
    }

    public void setAndroidSdk(String androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setConnIp(String connIp) {
        this.connIp = connIp;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * value is stored exactly as given; any scaling of the amount happens before this call.
     */
    public void setValue(long value) {
        this.value = value;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
