/*
 * Stand-in for AdMob's NativeAd (see com.google.android.gms.ads.AdRequest): a plain ad with text
 * fields and a blank image.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

import java.util.Collections;
import java.util.List;

/**
 * Every getter returns fixed text or a new light-gray image, never null, though a real ad's assets
 * can be absent; destroy only stops later impression and click reports.
 */
public class NativeAd {
    private final String adUnitId;
    private final AdListener listener;
    private boolean destroyed;

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Test advertiser";
    }

    public Image getIcon() {
        return new Image();
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image());
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public void destroy() {
        destroyed = true;
    }

    void recordImpression() {
        if (!destroyed) {
            listener.onAdImpression();
        }
    }

    void performClick() {
        if (!destroyed) {
            listener.onAdClicked();
        }
    }

    public static class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.LTGRAY);
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
