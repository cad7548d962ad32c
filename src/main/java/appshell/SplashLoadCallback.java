/*
 * Reacts to the splash screen's dialog and ad-load events. Cancelling the dialog finishes the
 * splash activity. A failed load moves on after 600 ms, and a successful load moves on after 1200
 * ms when served from cache or 600 ms otherwise. Clicks and shows are ignored.
 */
package appshell;

import adlisteners.AdEventListener;

import ads.AdBase;

import com.mirarex.vpn.free.master.main.SplashActivity;

import logreport.FeedbackReporter;

import ui.dialog.DialogListener;

public final class SplashLoadCallback implements DialogListener, AdEventListener {
	public final SplashActivity activity;

	@Override
	public void onCancel() {
		this.activity.finish();
	}

	@Override
	public void onLoadFailed(int code) {
		FeedbackReporter.addLogLine("sp ac load start return failed");
		this.activity.goNextDelayed(600L);
	}

	@Override
	public void onLoaded(AdBase ad, boolean fromCache) {
		FeedbackReporter.addLogLine("sp ac load start return success from cache = " + fromCache);
		long delay = fromCache ? 1200L : 600L;
		this.activity.goNextDelayed(delay);
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onShow() {
	}

	public SplashLoadCallback(SplashActivity activity) {
		super();
		this.activity = activity;
	}
}
