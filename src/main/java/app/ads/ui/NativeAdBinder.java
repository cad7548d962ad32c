/*
 * Fills a Google Mobile Ads native ad view for a loaded ad. bind checks that the ad carries a
 * native ad, inflates the small or big layout into the container, replacing whatever was there,
 * and passes on to bindNativeAd. bindNativeAd registers the asset views, colours them by theme,
 * fills their text and icon, and attaches the ad to the view last.
 */
package app.ads.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mirarex.vpn.ads.R;

import ads.AdBase;
import ads.NativeAdHolder;
import app.utils.AppContext;

public abstract class NativeAdBinder {
    /**
     * Puts a loaded native ad in the container, in the layout of its display type (12: small, no
     * media; any other: big with media). False for an ad that is not native.
     */
    public static boolean bind(AdBase ad, ViewGroup container, int themeKey) {
        if (!(ad instanceof NativeAdHolder)) {
            return false;
        }
        int layout = ad.displayType == 12 ? R.layout.ad_native_small_layout : R.layout.ad_admob_adv_unified_big_cta_layout;
        // Inflated with attachToRoot false so the view can be added explicitly once the container
        // has been cleared.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(container.getContext()).inflate(layout, container, false);
        container.removeAllViews();
        container.addView(adView);
        // The display type goes in as the fourth argument, so the same test against 12 picks both
        // the layout and whether a media view is bound.
        bindNativeAd(((NativeAdHolder) ad).nativeAd, adView, themeKey, ad.displayType);
        return true;
    }

    public static void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView, int themeKey, int layoutResId) {
        // A value of 12 binds no media view; any other value looks one up, so the big layout must
        // contain ad_native_media_view.
        if (layoutResId != 12) {
            MediaView mediaView = nativeAdView.findViewById(R.id.ad_native_media_view);
            mediaView.setVisibility(View.VISIBLE);
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            nativeAdView.setMediaView(mediaView);
        }
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_native_title));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_native_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_native_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_native_icon));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_native_icon_text));
        // Theme 0 uses the ad_color_* set and any other value the ad_dark_color_* set; colours are
        // resolved from the application context, not the container's.
        if (themeKey == 0) {
            ((TextView) nativeAdView.getHeadlineView()).setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_color_title));
            ((TextView) nativeAdView.getBodyView()).setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_color_subtitle));
            ((TextView) nativeAdView.getAdvertiserView()).setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_color_title));
        } else {
            ((TextView) nativeAdView.getHeadlineView()).setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_dark_color_title));
            ((TextView) nativeAdView.getBodyView()).setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_dark_color_subtitle));
            ((TextView) nativeAdView.getAdvertiserView()).setTextColor(ContextCompat.getColor(AppContext.getApplication(), R.color.ad_dark_color_title));
        }
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        TextView textView = (TextView) nativeAdView.getAdvertiserView();
        ImageView imageView = (ImageView) nativeAdView.getIconView();
        NativeAd.Image icon = nativeAd.getIcon();
        // An icon replaces the advertiser name: with an icon the name is hidden, without one the
        // name is shown and the icon view, if the layout has one, is hidden. textView is not
        // null-checked, so every layout needs ad_native_icon_text.
        if (icon != null) {
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(icon.getDrawable());
            }
            textView.setVisibility(View.GONE);
        } else {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(nativeAd.getAdvertiser());
        }
        // Called after every asset view is registered and filled, so the SDK links clicks and
        // impressions to those views.
        nativeAdView.setNativeAd(nativeAd);
    }
}
