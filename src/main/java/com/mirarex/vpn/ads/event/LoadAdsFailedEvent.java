package com.mirarex.vpn.ads.event;

/**
 * Posted on the default EventBus when a load for an ad place ended with no ad.
 */
public class LoadAdsFailedEvent {
    private final String adPlaceId;

    /**
     * The place id is fixed when the event is made and cannot change after posting.
     */
    public LoadAdsFailedEvent(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }
}
