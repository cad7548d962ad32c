package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * One ad place (key) and its ad units, as the app's ad config (assets/ad_config.json) lists it.
 */
public final class AdRequest {
    public int index;
    public String key;
    public int status;
    public int position;
    public int count;
    public int version;
    public int maxAttempts;
    public int totalAttempts;
    /** The place's ad units, tried in this order. */
    public ArrayList<AdInfo> mRequests;
    /** The content ad's close button colour (#AARRGGBB); empty for the default. */
    public String backgroundColor;
    public String mType;

    /**
     * Exact, case-sensitive match on "start" or "home". Anything else, including null, gives an
     * empty string.
     */
    public static String getLabel(String position) {
        if (TextUtils.equals(position, "start")) {
            return "[START]";
        }
        if (TextUtils.equals(position, "home")) {
            return "[HOME]";
        }
        return "";
    }
}
