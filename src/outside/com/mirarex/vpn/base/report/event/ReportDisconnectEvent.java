/*
 * Records one disconnect report, mirroring the connect event. It keeps a DisConnParam, an index
 * made by running the param's JSON encoding through c0_2.q, and the creation time in
 * DateFormats.DEFAULT_PATTERN. OrderedField orders them as index, time, param.
 */
package com.mirarex.vpn.base.report.event;

import androidx.activity.c0_2;
import androidx.annotation.Keep;

import com.mirarex.vpn.base.report.param.DisConnParam;

import json.JsonCodec;

import annotation.OrderedField;

import core.DateFormats;

import util.TimeUtils;

@Keep
public class ReportDisconnectEvent {

    @OrderedField(ordinal = 0)
    private String index;
    @OrderedField(ordinal = 1)
    private String time;
    @OrderedField(ordinal = 2)
    private DisConnParam disConnParam;

    public ReportDisconnectEvent(DisConnParam disConnParam) {
        this.disConnParam = disConnParam;
        // The index is derived before the timestamp is taken. Neither value is refreshed when
        // setDisConnParam later replaces the param.
        this.index = c0_2.q(JsonCodec.smartEncode(disConnParam));
        this.time = TimeUtils.format(System.currentTimeMillis(), DateFormats.DEFAULT_PATTERN);
    }

    public DisConnParam getDisConnParam() {
        return disConnParam;
    }

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public void setDisConnParam(DisConnParam disConnParam) {
        this.disConnParam = disConnParam;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
