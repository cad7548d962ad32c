package adlisteners;

/**
 * Hears a click on an ad.
 */
public interface AdClickListener {
    void onAdClicked();
}
