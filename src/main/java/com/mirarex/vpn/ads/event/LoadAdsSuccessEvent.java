package com.mirarex.vpn.ads.event;

/**
 * Posted on the default EventBus when a load for an ad place filled (the ad is in AdManager's cache).
 */
public class LoadAdsSuccessEvent {
    private final String adPlaceId;

    /**
     * The place id is fixed when the event is made and cannot change after posting.
     */
    public LoadAdsSuccessEvent(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }
}
