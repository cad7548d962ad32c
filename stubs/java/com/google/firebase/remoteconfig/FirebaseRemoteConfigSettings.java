/*
 * Stand-in for Firebase Remote Config's settings (not served here): the minimum fetch interval
 * that the app sets. See FirebaseRemoteConfig.
 */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    /**
     * Starts at 0 here; Firebase defaults to 12 hours.
     */
    private long minimumFetchIntervalInSeconds;

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public void setMinimumFetchIntervalInSeconds(long seconds) {
        minimumFetchIntervalInSeconds = seconds;
    }
}
