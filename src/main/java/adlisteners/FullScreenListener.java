package adlisteners;

/**
 * Hears what happens to a full-screen ad that is being shown.
 */
public interface FullScreenListener {
    /**
     * AdManager.showAd passes NO_FILL here when the place held no ad to show.
     */
    void onAdFailed(int errorCode);

    void onAdClicked();

    void onAdClosed();

    void onAdShowed();
}
