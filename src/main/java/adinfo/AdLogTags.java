package adinfo;

import java.util.Locale;

/**
 * The ad debug log's tag for an ad place.
 */
public final class AdLogTags {
    /**
     * e.g. "start" gives "[START]" and null gives "[NULL]"; Locale.US keeps case mapping
     * independent of the device language.
     */
    public static String tag(String adPlaceId) {
        return "[" + String.valueOf(adPlaceId).toUpperCase(Locale.US) + "]";
    }
}
