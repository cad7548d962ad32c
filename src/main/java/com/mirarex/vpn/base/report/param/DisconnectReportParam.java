/*
 * Holds the payload of a disconnect report as a bean of String properties that fastjson turns into
 * JSON, with @JSONField giving the snake_case key wherever it differs from the field name.
 * createFromConnectParam seeds a new instance from a ReportParam by copying the device, app and
 * server fields the two classes share. The caller then fills the disconnect-only values (duration,
 * byte counts and session id) through the setters before the object is serialized. Nothing is
 * validated or converted, so every value must already be formatted as text.
 */
package com.mirarex.vpn.base.report.param;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class DisconnectReportParam {
    private String pk;
    private String ver;
    private String lang;
    private String uuid;
    private String ip;
    private String country;
    private String isp;
    /**
     * Each annotated field is written under the given key instead of its camelCase name, for
     * example connType as conn_type.
     */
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
     * createFromConnectParam leaves this null, so it must be set separately.
     */
    @JSONField(name = "conn_duration")
    private String connDuration;//连接时长
    @JSONField(name = "tx")
    private String rxBytes;//下载
    @JSONField(name = "rx")
    private String txBytes;//上传
    @JSONField(name = "first_install_time")
    private String firstInstallTime;
    @JSONField(name = "last_update_time")
    private String lastUpdateTime;
    @JSONField(name = "android_sdk")
    private String androidSdk;
    /**
     * The factory does not copy this even though ReportParam has one, so setSessionId must be
     * called for the key to carry a value.
     */
    @JSONField(name = "session_id")
    private String sessionId;

    /**
     * Copies sixteen shared fields one by one into a fresh instance. Values that only ReportParam
     * holds, such as connIndex, connResult, errorMsg and serverId, are not carried over, and
     * connDuration, rxBytes, txBytes and sessionId stay null. String references are shared, which
     * is harmless because String is immutable. A null connectParam throws NullPointerException at
     * getPk.
     */
    public static DisconnectReportParam createFromConnectParam(ReportParam connectParam) {
        DisconnectReportParam param = new DisconnectReportParam();
        param.setPk(connectParam.getPk());
        param.setVer(connectParam.getVer());
        param.setLang(connectParam.getLang());
        param.setUuid(connectParam.getUuid());
        param.setIp(connectParam.getIp());
        param.setCountry(connectParam.getCountry());
        param.setIsp(connectParam.getIsp());
        param.setConnType(connectParam.getConnType());
        param.setConnProtocol(connectParam.getConnProtocol());
        param.setConnIP(connectParam.getConnIP());
        param.setConnPort(connectParam.getConnPort());
        param.setConnCountryName(connectParam.getConnCountryName());
        param.setConnPing(connectParam.getConnPing());
        // Install and update times come straight from the connect parameters, so both reports hold
        // the same values.
        param.setFirstInstallTime(connectParam.getFirstInstallTime());
        param.setLastUpdateTime(connectParam.getLastUpdateTime());
        param.setAndroidSdk(connectParam.getAndroidSdk());
        return param;
    }

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getConnCountryName() {
        return connCountryName;
    }

    public String getConnDuration() {
        return connDuration;
    }

    public String getConnIP() {
        return connIP;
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

    public String getConnType() {
        return connType;
    }

    public String getCountry() {
        return country;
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

    public String getPk() {
        return pk;
    }

    public String getRxBytes() {
        return rxBytes;
    }

    public String getTxBytes() {
        return txBytes;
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

    public void setConnCountryName(String connCountryName) {
        this.connCountryName = connCountryName;
    }

    /**
     * Takes the duration already as text; no unit or format is enforced here.
     */
    public void setConnDuration(String connDuration) {
        this.connDuration = connDuration;
    }

    public void setConnIP(String connIP) {
        this.connIP = connIP;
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

    public void setConnType(String connType) {
        this.connType = connType;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setRxBytes(String rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setTxBytes(String txBytes) {
        this.txBytes = txBytes;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
