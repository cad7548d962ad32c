/*
 * Turns a connect report into JSON with fastjson, adds it to the feedback log and uploads it under
 * the "connect" report type.
 */
package app.report;

import com.alibaba.fastjson.JSON;
import com.mirarex.vpn.base.report.param.ReportParam;

import app.upload.EventUploader;
import logreport.FeedbackReporter;

/**
 * Sends the connect reports.
 */
public final class ReportSender {

    private ReportSender() {
    }

    public static void sendConnParam(ReportParam param) {
        String json = JSON.toJSONString(param);
        FeedbackReporter.addLogLine("report conn ev = " + json);
        new EventUploader(json, "connect").upload();
    }
}
