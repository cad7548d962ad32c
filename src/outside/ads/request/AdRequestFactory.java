/*
 * Builds ad requests that carry the configured request agent and a network extras bundle for the
 * AdMob adapter, optionally with an ad string.
 */
package ads.request;

import ads.config.AdConfig;

import androidx.media3.exoplayer.audio.h_2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public AdConfig config;

    public final AdRequest buildRequest(String adString) {
        // An empty adString builds without setAdString; a null one throws NullPointerException
        // from isEmpty.
        return adString.isEmpty() ?
                createBuilder().build() :
                createBuilder().setAdString(adString).build();
    }

    public final AdRequest.Builder createBuilder() {
        // config must be set before the first call, or reading requestAgent throws
        // NullPointerException.
        return new AdRequest.Builder()
                .setRequestAgent(this.config.requestAgent)
                .addNetworkExtrasBundle(AdMobAdapter.class,
                        h_2.d("query_info_type", "requester_type_5"));
    }
}
