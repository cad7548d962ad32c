package adlisteners;

import ads.AdBase;

/**
 * Hears how an ad load for a place ends.
 */
public interface AdEventListener {
    void onLoadFailed(int code);

    void onAdClicked();

    void onShow();

    /**
     * These are no-op defaults, so implementers override only the ends they need.
     */
    default void onLoadStart() {
    }

    /** The load filled; fromCache when the place already held the ad. */
    default void onLoaded(AdBase ad, boolean fromCache) {
    }
}
