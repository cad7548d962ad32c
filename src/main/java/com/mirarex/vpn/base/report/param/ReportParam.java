/*
 * Holds the payload of a connection report as a bean of String properties that fastjson turns into
 * JSON, with @JSONField mapping camelCase fields to snake_case keys. It has no logic of its own:
 * callers fill it through setters. DisconnectReportParam.createFromConnectParam reads sixteen of
 * its getters to seed a disconnect report, so renaming or removing those getters breaks that copy.
 * Every value, including indexes, ports, timings and error codes, is stored as a String, so
 * numbers must be formatted before they are set.
 */
package com.mirarex.vpn.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class ReportParam {

    private String pk;
    private String ver;
    private String lang;
    private String uuid;
    private String ip;
    private String country;
    private String isp;
    /**
     * This field exists only in this class and is not copied into the disconnect report.
     */
    @JSONField(name = "conn_index")
    private String connIndex;//连接序列号
    @JSONField(name = "conn_type")
    private String connType;
    @JSONField(name = "con_protocol")
    private String connProtocol;
    @JSONField(name = "conn_ip")
    private String connIP;
    @JSONField(name = "conn_port")
    private String connPort;
    @JSONField(name = "conn_country_name")
    private String connCountryName;
    @JSONField(name = "conn_ping")
    private String connPing;
    /**
     * connResult, connConsumeTime and errorMsg have no counterpart in DisconnectReportParam, so
     * they appear in this report only.
     */
    @JSONField(name = "conn_result")
    private String connResult;
    @JSONField(name = "conn_consume_time")
    private String connConsumeTime;//连接耗时
    @JSONField(name = "error_msg")
    private String errorMsg;
    @JSONField(name = "first_install_time")
    private String firstInstallTime;
    @JSONField(name = "last_update_time")
    private String lastUpdateTime;
    @JSONField(name = "android_sdk")
    private String androidSdk;
    /**
     * serverId has no counterpart in DisconnectReportParam and is left behind when a disconnect
     * report is built from this object.
     */
    @JSONField(name = "server_id")
    private String serverId;
    /**
     * DisconnectReportParam has the same key, but createFromConnectParam does not copy it, so a
     * value set here does not reach a disconnect report.
     */
    @JSONField(name = "conn_duration")
    private String connDuration;
    /**
     * createTime and errorCode are not read by createFromConnectParam and appear only in this
     * report.
     */
    @JSONField(name = "create_time")
    private String createTime;
    @JSONField(name = "error_code")
    private String errorCode;
    /**
     * DisconnectReportParam also has this field, but createFromConnectParam does not copy it, so
     * the same session id has to be set on each report separately.
     */
    @JSONField(name = "session_id")
    private String sessionId;

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getConnConsumeTime() {
        return connConsumeTime;
    }

    public String getConnCountryName() {
        return connCountryName;
    }

    public String getConnIP() {
        return connIP;
    }

    public String getConnIndex() {
        return connIndex;
    }

    public String getConnPing() {
        return connPing;
    }

    public String getConnPort() {
        return connPort;
    }

    public String getConnProtocol() {
        return connProtocol;
    }

    public String getConnResult() {
        return connResult;
    }

    public String getConnType() {
        return connType;
    }

    public String getCountry() {
        return country;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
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

    /**
     * getPk is the first getter createFromConnectParam calls, so a null ReportParam fails here.
     */
    public String getPk() {
        return pk;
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

    public void setConnConsumeTime(String connConsumeTime) {
        this.connConsumeTime = connConsumeTime;
    }

    public void setConnCountryName(String connCountryName) {
        this.connCountryName = connCountryName;
    }

    public void setConnIP(String connIP) {
        this.connIP = connIP;
    }

    public void setConnIndex(String connIndex) {
        this.connIndex = connIndex;
    }

    public void setConnPing(String connPing) {
        this.connPing = connPing;
    }

    public void setConnPort(String connPort) {
        this.connPort = connPort;
    }

    public void setConnProtocol(String connProtocol) {
        this.connProtocol = connProtocol;
    }

    public void setConnResult(String connResult) {
        this.connResult = connResult;
    }

    public void setConnType(String connType) {
        this.connType = connType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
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

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getConnDuration() {
        return connDuration;
    }

    public void setConnDuration(String connDuration) {
        this.connDuration = connDuration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Stored independently of errorMsg; nothing here keeps the two consistent.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
