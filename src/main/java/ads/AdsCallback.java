package ads;

import logreport.FeedbackReporter;

/**
 * Hears what a native ad view on the home screen shows.
 */
public class AdsCallback {
    public void onAdShown(String placeId) {
        FeedbackReporter.addLogLine("native ad shown place = " + placeId);
    }
}
