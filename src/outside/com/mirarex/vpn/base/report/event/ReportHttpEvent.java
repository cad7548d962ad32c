/*
 * Describes the result of sending one report: retry count, response code and message, report type
 * and the reported param, plus a timestamp and an index derived from the param. At construction it
 * also takes a snapshot of country hints from DateFormats and the default Locale, so those values
 * reflect the moment the event is built. finalReportSuccess, reportUrl and aaid are not set by the
 * constructor and stay false or null until their setters run.
 */
package com.mirarex.vpn.base.report.event;

import androidx.activity.c0_2;
import androidx.annotation.Keep;

import json.JsonCodec;

import annotation.OrderedField;

import java.util.Locale;

import core.DateFormats;

import util.TimeUtils;

@Keep
public class ReportHttpEvent {

    @OrderedField(ordinal = 0)
    private String index;
    @OrderedField(ordinal = 1)
    private String time;
    @OrderedField(ordinal = 2)
    private int retryCount;
    @OrderedField(ordinal = 3)
    private String code;
    @OrderedField(ordinal = 4)
    private boolean finalReportSuccess;
    @OrderedField(ordinal = 4)
    private String reportUrl;
    @OrderedField(ordinal = 5)
    private String msg;
    @OrderedField(ordinal = 6)
    private String reportType;
    /**
     * param is typed Object, so any report parameter can be attached, and the index is computed
     * from whatever object is passed.
     */
    @OrderedField(ordinal = 7)
    private Object param;
    @OrderedField(ordinal = 8)
    private String currentUserCountry;
    @OrderedField(ordinal = 9)
    private String simCountryIso;
    @OrderedField(ordinal = 10)
    private String simNetworkIso;
    @OrderedField(ordinal = 11)
    private String ipCountry;
    @OrderedField(ordinal = 12)
    private String localeCountry;
    @OrderedField(ordinal = 13)
    private String aaid;

    public ReportHttpEvent(int retryCount, String code, String msg, String reportType, Object param) {
        this.retryCount = retryCount;
        this.code = code;
        this.msg = msg;
        this.reportType = reportType;
        this.param = param;
        // The index comes from c0_2.q applied to the JSON encoding of param and is taken once
        // here. A later setParam does not update it.
        this.index = c0_2.q(JsonCodec.smartEncode(param));
        this.time = TimeUtils.format(System.currentTimeMillis(), DateFormats.DEFAULT_PATTERN);
        // These four values are read through DateFormats at construction time and kept as plain
        // strings. Later changes on the device or network are not reflected in this event.
        currentUserCountry = DateFormats.getCurrentUserCountry();
        simCountryIso = DateFormats.getSimCountryIso();
        simNetworkIso = DateFormats.getSimNetworkIso();
        ipCountry = DateFormats.getIpCountry();
        // getCountry returns the country part of the default locale, for example US for en_US.
        localeCountry = Locale.getDefault().getCountry();
    }

    public boolean isFinalReportSuccess() {
        return finalReportSuccess;
    }

    public void setFinalReportSuccess(boolean finalReportSuccess) {
        this.finalReportSuccess = finalReportSuccess;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public String getCurrentUserCountry() {
        return currentUserCountry;
    }

    public void setCurrentUserCountry(String currentUserCountry) {
        this.currentUserCountry = currentUserCountry;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public void setSimCountryIso(String simCountryIso) {
        this.simCountryIso = simCountryIso;
    }

    public String getSimNetworkIso() {
        return simNetworkIso;
    }

    public void setSimNetworkIso(String simNetworkIso) {
        this.simNetworkIso = simNetworkIso;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public String getLocaleCountry() {
        return localeCountry;
    }

    public void setLocaleCountry(String localeCountry) {
        this.localeCountry = localeCountry;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }
}
