package com.yandex.mobile.ads.mediation.chartboost

// Bound reference to the listener's onRewardedAdLoaded callback.
internal class RewardedAdLoadedRef(
    private val receiver: ChartboostRewardedListener,
) : Function0<Unit> {
    /**
     * Calling this reference runs the listener's onRewardedAdLoaded on the captured receiver.
     */
    override fun invoke() {
        receiver.onRewardedAdLoaded()
    }
}
