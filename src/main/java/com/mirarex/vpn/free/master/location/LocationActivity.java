/*
 * Fetches the public IP's details with one OkHttp call when the screen starts and parses the JSON
 * reply with fastjson on the callback thread. The parsed fields are stored in the activity, and
 * then a LocationUpdater is posted to the UI thread to show them. A network error, an unreadable
 * body or a status other than "success" goes to showFailed instead, also on the UI thread.
 */
package com.mirarex.vpn.free.master.location;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirarex.vpn.base.BaseActivity;

import java.io.IOException;

import app.location2.LocationUpdater;
import app.location2.LocationWebChromeClient;
import app.location2.LocationWebViewClient;
import con.hotspot.vpn.free.master.R;
import network.HttpClients;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The IP location screen: looks up the public IP (the ip-api lookup) and shows its address, flag,
 * country, region, city, ISP, time zone and a map around it (LocationUpdater).
 */
public class LocationActivity extends BaseActivity implements Callback {
    public View loadingView;
    public boolean loaded;
    public WebView webView;
    public TextView ipView;
    public ImageView flagView;
    public TextView countryView;
    public TextView regionView;
    public TextView cityView;
    public TextView ispView;
    public TextView timezoneView;
    public String ip;
    public String countryCode;
    public String region;
    public String city;
    public String isp;
    public String timezone;
    /** "latitude,longitude", the map's center. */
    public String mapCenter;

    public LocationActivity() {
        super(R.layout.activity_location);
    }

    @Override
    public void initViews() {
        loadingView = findViewById(R.id.location_loading);
        webView = findViewById(R.id.location_map);
        ipView = findViewById(R.id.tv_location_ip);
        flagView = findViewById(R.id.iv_location_flag);
        countryView = findViewById(R.id.tv_location_country);
        regionView = findViewById(R.id.tv_location_region);
        cityView = findViewById(R.id.tv_location_city);
        ispView = findViewById(R.id.tv_location_isp);
        timezoneView = findViewById(R.id.tv_location_timezone);
        // JavaScript is switched on, and the screen's own view and chrome clients are set, before
        // any page is loaded into the map view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LocationWebViewClient());
        webView.setWebChromeClient(new LocationWebChromeClient());
    }

    @Override
    public void initData() {
        // enqueue runs the call off the main thread, so both callbacks below arrive on an OkHttp
        // worker thread and must not touch views directly.
        HttpClients.getClient().newCall(new Request.Builder().url(HttpClients.ipApiUrl()).build()).enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Views may only be changed on the UI thread.
        runOnUiThread(this::showFailed);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        JSONObject json;
        try {
            // A body that is not JSON makes fastjson throw; the exception is caught and treated
            // like a failed lookup.
            json = JSON.parseObject(response.body().string());
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null || !"success".equals(json.getString("status"))) {
            runOnUiThread(this::showFailed);
            return;
        }
        ip = json.getString("query");
        countryCode = json.getString("countryCode");
        region = json.getString("regionName");
        city = json.getString("city");
        isp = json.getString("isp");
        timezone = json.getString("timezone");
        // Both coordinates must be present. Example: lat 48.85 and lon 2.35 give mapCenter
        // "48.85,2.35".
        if (json.containsKey("lat") && json.containsKey("lon")) {
            mapCenter = json.getString("lat") + "," + json.getString("lon");
        }
        // All fields are set before this post, so the updater sees a complete result.
        runOnUiThread(new LocationUpdater(this, 1));
    }

    /** The lookup failed: the loader goes and the screen says so. */
    private void showFailed() {
        loadingView.setVisibility(View.GONE);
        ipView.setText(R.string.location_failed);
    }
}
