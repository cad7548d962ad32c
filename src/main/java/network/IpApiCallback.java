package network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirarex.vpn.base.report.param.ReportParam;

import java.io.IOException;

import logreport.FeedbackReporter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import session.AppSession;

/**
 * The answer of a public-IP lookup, whose IP and ISP go into the connect reports: ip-api's
 * ({@code status}, {@code query}, {@code isp}), or with {@code ipinfo} ipinfo's ({@code ip},
 * {@code org}, {@code bogon} for a reserved address), which fills them only where ip-api has not.
 */
public final class IpApiCallback implements Callback {
    public final boolean ipinfo;

    public IpApiCallback(boolean ipinfo) {
        this.ipinfo = ipinfo;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        FeedbackReporter.addLogLine("ip lookup failed " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null parse result counts as not found below.
        JSONObject json = JSON.parseObject(response.body().string());
        ReportParam param = AppSession.getInstance().getConnParam();
        boolean found = json != null && (ipinfo
                ? !json.getBooleanValue("bogon") && TextUtils.isEmpty(param.getIp())
                : "success".equals(json.getString("status")));
        if (!found) {
            FeedbackReporter.addLogLine("ip lookup gave no location");
            return;
        }
        // IP and ISP are always set together, from the same answer.
        param.setIp(json.getString(ipinfo ? "ip" : "query"));
        param.setIsp(json.getString(ipinfo ? "org" : "isp"));
    }
}
