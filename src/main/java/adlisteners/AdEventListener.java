package adlisteners;

/**
 * Hears how an ad load for a place ends.
 */
public interface AdEventListener {
    void onLoadFailed(int code);

    void onAdClicked();

    void onShow();
}
