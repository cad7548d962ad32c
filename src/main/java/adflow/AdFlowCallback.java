package adflow;

import com.mirarex.vpn.free.master.main.SplashActivity;
import com.mirarex.vpn.free.master.main.conn.ConnReportActivity;

import adlisteners.AdEventListener;
import adlisteners.FullScreenListener;
import ads.AdBase;
import app.conn.ui.ConnFragmentListener;
import app.vpn.connection.ConnectionManager;

/**
 * Goes on with a connect-screen flow once its ad is done, shown or not. Kind 16: after the
 * optimizing dialog's ad, the connect report; kind 17: after the disconnect ad has loaded (or
 * not), the disconnect and its rate prompt or report; kind 18: the report screen closes; kind
 * 19: after the splash ad, the home screen.
 */
public final class AdFlowCallback implements AdEventListener, FullScreenListener {
    public final int kind;
    public final Object owner;

    public AdFlowCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Every way the ad can end runs this same step, so the flow goes on whether or not an ad
     * showed. The owner must be of the type its kind expects, or the cast throws.
     */
    private void goOn() {
        switch (kind) {
            case 16:
                ((ConnFragmentListener) owner).fragment.openConnReport("action_start");
                break;
            case 17:
                ConnectionManager.disconnect();
                ((ConnFragmentListener) owner).fragment.showRateOrReport();
                break;
            case 19:
                ((SplashActivity) owner).openMain();
                break;
            // Kind 18, and any kind not listed above, lands here, so the owner must be a
            // ConnReportActivity.
            default:
                ((ConnReportActivity) owner).finish();
                break;
        }
    }

    @Override
    public void onLoadFailed(int code) {
        goOn();
    }

    @Override
    public void onLoaded(AdBase ad, boolean fromCache) {
        goOn();
    }

    @Override
    public void onShow() {
        goOn();
    }

    @Override
    public void onAdFailed(int errorCode) {
        goOn();
    }

    @Override
    public void onAdClosed() {
        goOn();
    }

    /**
     * A click or a started show does not move the flow on; only a close or failure does.
     */
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowed() {
    }
}
