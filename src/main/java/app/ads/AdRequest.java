package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;

public final class AdRequest {
    public int index;
    public String key;
    public int status;
    public int position;
    public int count;
    public int version;
    public int maxAttempts;
    public int totalAttempts;
    public ArrayList mRequests;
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
