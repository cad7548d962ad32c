/*
 * Holds one ad unit's settings in public mutable fields and works out which unit id to request.
 * getAdUnitId reads the "key_load_test_ads" flag through AdStorage. With the flag off it returns
 * the configured id. With it on, mNetwork and mType select a fixed id from a chain of checks, and
 * any pair not listed still gets id.
 */
package app.ads;

import android.text.TextUtils;

import app.settings.AdStorage;

public final class AdInfo {
    public String id;
    public int type;
    public int priority;
    public int adUnit;
    public int mTimeout;
    public int mRequestMax;
    public int mRequestCount;
    public int mHeight;
    public String mPosition;
    public String mNetwork;
    public String mType;
    public String mNetworkCode;

    /**
     * Checks run top to bottom and return on the first match; for example mNetwork "admob" with
     * mType "int" fails the first two admob checks and returns at the third.
     */
    public String getAdUnitId() {
        // The flag defaults to false when the key is absent, so this.id is returned unless the
        // flag was stored as true.
        if (!AdStorage.getBoolean("key_load_test_ads", false)) {
            return this.id;
        }
        // TextUtils.equals is null-safe, so a null mNetwork or mType matches no branch and ends at
        // the final return of id.
        if (TextUtils.equals(this.mNetwork, "admob") && TextUtils.equals(this.mType, "banner")) {
            return "ca-app-pub-3940256099942544/6300978111";
        }
        if (TextUtils.equals(this.mNetwork, "admob") && TextUtils.equals(this.mType, "adv_nav")) {
            return "ca-app-pub-3940256099942544/1044960115";
        }
        if (TextUtils.equals(this.mNetwork, "admob") && TextUtils.equals(this.mType, "int")) {
            return "ca-app-pub-3940256099942544/8691691433";
        }
        if (TextUtils.equals(this.mNetwork, "admob") && TextUtils.equals(this.mType, "reward")) {
            return "ca-app-pub-3940256099942544/5224354917";
        }
        if (TextUtils.equals(this.mNetwork, "admob") && TextUtils.equals(this.mType, "open")) {
            return "ca-app-pub-3940256099942544/3419835294";
        }
        // Network "fb" is matched without looking at mType, so every fb type gets the same string.
        if (TextUtils.equals(this.mNetwork, "fb")) {
            return "YOUR_PLACEMENT_ID";
        }
        if (TextUtils.equals(this.mNetwork, "pangle") && TextUtils.equals(this.mType, "int")) {
            return "946355108";
        }
        // Networks "yandex" and "em" share each of the six ids below, with mType choosing between
        // them.
        if ((TextUtils.equals(this.mNetwork, "yandex") || TextUtils.equals(this.mNetwork, "em")) && TextUtils.equals(this.mType, "adv_nav")) {
            return "demo-native-app-yandex";
        }
        if ((TextUtils.equals(this.mNetwork, "yandex") || TextUtils.equals(this.mNetwork, "em")) && TextUtils.equals(this.mType, "int")) {
            return "demo-interstitial-yandex";
        }
        if ((TextUtils.equals(this.mNetwork, "yandex") || TextUtils.equals(this.mNetwork, "em")) && TextUtils.equals(this.mType, "banner")) {
            return "demo-banner-yandex";
        }
        if ((TextUtils.equals(this.mNetwork, "yandex") || TextUtils.equals(this.mNetwork, "em")) && TextUtils.equals(this.mType, "reward")) {
            return "demo-rewarded-yandex";
        }
        if ((TextUtils.equals(this.mNetwork, "yandex") || TextUtils.equals(this.mNetwork, "em")) && TextUtils.equals(this.mType, "open")) {
            return "demo-appopenad-yandex";
        }
        if ((TextUtils.equals(this.mNetwork, "yandex") || TextUtils.equals(this.mNetwork, "em")) && TextUtils.equals(this.mType, "slider")) {
            return "demo-native-slider-yandex";
        }
        if (TextUtils.equals(this.mNetwork, "bigo") && TextUtils.equals(this.mType, "int")) {
            return "10182906-10158798";
        }
        if (TextUtils.equals(this.mNetwork, "bigo") && TextUtils.equals(this.mType, "adv_nav")) {
            return "10182906-10071993";
        }
        if (TextUtils.equals(this.mNetwork, "is") && TextUtils.equals(this.mType, "int")) {
            return "23333281";
        }
        // With the flag on, this is reached only for pairs not listed, such as "admob" with type
        // "slider", so the configured id is used.
        return this.id;
    }
}
