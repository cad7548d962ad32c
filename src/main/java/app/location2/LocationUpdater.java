/*
 * Runnable that updates a LocationActivity's views; the type set at construction picks the action.
 * Type 0 only hides the loading view. Any other type marks the activity loaded, loads a Google
 * Maps page, and fills the IP, flag, country, region, city, ISP and timezone views from the
 * activity's fields. It then posts a type-0 instance through runOnUiThread to hide the loader.
 */
package app.location2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mirarex.vpn.base.R;
import com.mirarex.vpn.free.master.location.LocationActivity;

import java.util.Locale;

import app.utils.AppInfo;
import app.utils.StringUtils;

import logreport.FeedbackReporter;

import country.CountryUtils;

public final class LocationUpdater implements Runnable {

    public final int type;

    public final LocationActivity activity;

    public LocationUpdater(LocationActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                activity.loadingView.setVisibility(View.GONE);
                return;

            default:
                activity.loaded = true;
                // Without a mapCenter the map opens at zoom 12 with no center parameter.
                String url = "https://www.google.com/maps/@?api=1&map_action=map&zoom=12";
                if (!TextUtils.isEmpty(activity.mapCenter)) {
                    // Locale.ENGLISH keeps the formatted URL independent of the device locale.
                    url = String.format(Locale.ENGLISH, "https://www.google.com/maps/@?api=1&map_action=map&center=%s&zoom=12", activity.mapCenter);
                }
                FeedbackReporter.addLogLine("url = " + url);
                activity.webView.loadUrl(url);
                activity.ipView.setText(activity.ip);
                int flagId = StringUtils.getFlagResId(activity.countryCode);
                Bitmap bitmap = null;
                // If loading the country's flag throws, the default flag is loaded instead; a
                // failure there is not caught.
                try {
                    bitmap = AppInfo.loadFlag(flagId);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = AppInfo.loadFlag(R.drawable.default_flag);
                }
                // The name is looked up by country code; a code missing from the map yields null,
                // which is then set as the view's text.
                String countryName = CountryUtils.countryNames.get(activity.countryCode);
                activity.flagView.setImageBitmap(bitmap);
                activity.countryView.setText(countryName);
                activity.regionView.setText(activity.region);
                activity.cityView.setText(activity.city);
                activity.ispView.setText(activity.isp);
                activity.timezoneView.setText(activity.timezone);
                // Hiding the loader is queued last, after every view has been filled.
                activity.runOnUiThread(new LocationUpdater(activity, 0));
                return;
        }
    }
}
