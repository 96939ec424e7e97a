/*
 * Stand-in for the kwad (KS) ad SDK's loader: serves an ad of each type for any non-empty position
 * id and fails an empty one.
 */
package com.kwad.sdk.api;

import android.text.TextUtils;

import java.util.function.Supplier;

public final class KsLoadManager {

    private KsLoadManager() {
    }

    public static void loadSplashScreenAd(String posId, Listener<KsSplashScreenAd> listener) {
        serve(posId, listener, KsSplashScreenAd::new);
    }

    public static void loadInterstitialAd(String posId, Listener<KsInterstitialAd> listener) {
        serve(posId, listener, KsInterstitialAd::new);
    }

    public static void loadRewardVideoAd(String posId, Listener<KsRewardVideoAd> listener) {
        serve(posId, listener, KsRewardVideoAd::new);
    }

    /**
     * Answers before returning, where the Kuaishou loader requests the ad over the network and
     * answers later.
     */
    private static <T> void serve(String posId, Listener<T> listener, Supplier<T> ad) {
        if (TextUtils.isEmpty(posId)) {
            listener.onError(40003, "position id is empty");
        } else {
            listener.onAdLoad(ad.get());
        }
    }

    public interface Listener<T> {
        void onError(int code, String message);

        void onAdLoad(T ad);
    }
}
