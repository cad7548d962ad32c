/*
 * Records one connect report: the given ConnParam, the creation time formatted with
 * DateFormats.DEFAULT_PATTERN, and an index made by passing the JSON-encoded param through c0_2.q.
 * OrderedField ordinals 0 to 2 place index, time and the param in that order.
 */
package com.mirarex.vpn.base.report.event;

import androidx.activity.c0_2;
import androidx.annotation.Keep;

import com.mirarex.vpn.base.report.param.ConnParam;

import json.JsonCodec;

import annotation.OrderedField;

import core.DateFormats;

import util.TimeUtils;

@Keep
public class ReportConnectEvent {

    @OrderedField(ordinal = 0)
    private String index;
    @OrderedField(ordinal = 1)
    private String time;
    @OrderedField(ordinal = 2)
    private ConnParam connParam;

    public ReportConnectEvent(ConnParam connParam) {
        this.connParam = connParam;
        this.time = TimeUtils.format(System.currentTimeMillis(), DateFormats.DEFAULT_PATTERN);
        // The index is computed only here, so a later setConnParam leaves it tied to the original
        // param.
        this.index = c0_2.q(JsonCodec.smartEncode(connParam));
    }

    public ConnParam getConnParam() {
        return connParam;
    }

    public String getIndex() {
        return index;
    }

    public String getTime() {
        return time;
    }

    public void setConnParam(ConnParam connParam) {
        this.connParam = connParam;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
