/*
 * A data holder for a subscription purchase report that fastjson serializes. Fields with a
 * JSONField are written under snake_case keys, and the rest under the property name taken from
 * their getters. Every value is a String, including times and yes/no flags, so the caller does all
 * formatting before calling a setter. currency is the only field with a preset value.
 */
package com.mirarex.vpn.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Subscription report payload; Keep preserves member names, which matters because most fields have
 * no JSONField.
 */
@Keep
public class SubsParam {
    /**
     * The order identifier is written as order_id, whatever name the field or getter has.
     */
    @JSONField(name = "order_id")
    private String orderId;

    /**
     * Fields without JSONField have no explicit key here, so renaming one of them can change its
     * serialized name.
     */
    private String price;

    /**
     * Having no annotation, sku is written under the key sku, taken from getSku.
     */
    private String sku;

    /**
     * currency starts as "USD", so a report is labelled USD unless setCurrency is called. Passing
     * null clears it, and under fastjson's default the key is then left out.
     */
    private String currency = "USD";

    @JSONField(name = "from_page")
    private String fromPage;

    private String uuid;

    private String pk;

    private String ver;

    private String lang;

    /**
     * Both install times are strings, so the caller chooses their textual form, such as epoch
     * millis or a formatted date.
     */
    @JSONField(name = "first_install_time")
    private String firstInstallTime;

    @JSONField(name = "last_update_time")
    private String lastUpdateTime;

    private String ip;

    private String isp;

    private String country;

    @JSONField(name = "android_sdk")
    private String androidSdk;

    /**
     * The purchase token is carried as given under purchase_token, with no checks here.
     */
    @JSONField(name = "purchase_token")
    private String purchaseToken;

    /**
     * purchaseTime is text too, so the caller converts any numeric purchase timestamp before
     * setting it.
     */
    @JSONField(name = "purchase_time")
    private String purchaseTime;

    /**
     * trial is a string flag with no boolean conversion; whatever text the caller sets is sent
     * under trial.
     */
    private String trial;

    /**
     * autoRenewing is also a string, written as auto_renewing; no true/false values are enforced.
     */
    @JSONField(name = "auto_renewing")
    private String autoRenewing;


    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getAutoRenewing() {
        return autoRenewing;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public String getFromPage() {
        return fromPage;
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

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPk() {
        return pk;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getTrial() {
        return trial;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVer() {
        return ver;
    }

    public void setAndroidSdk(String androidSdk) {
        this.androidSdk = androidSdk;
    }

    public void setAutoRenewing(String autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * This overrides the "USD" default. Any string, or null, is accepted.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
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

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTrial(String trial) {
        this.trial = trial;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * ver is sent under the key ver, taken from its getter.
     */
    public void setVer(String ver) {
        this.ver = ver;
    }
}
