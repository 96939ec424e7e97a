/*
 * Stand-in for the baidu ad SDK's interstitial ad (the "ssp" network): loads for any non-empty ad
 * place id and fails an empty one.
 */
package com.baidu.mobads.sdk.api;

import android.text.TextUtils;

public class ExpressInterstitialAd {
    private final String adPlaceId;

    public ExpressInterstitialAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * Answers within load, unlike the library, which loads over network.
     */
    public void load(Listener listener) {
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed(1040001, "ad place id is empty");
        } else {
            listener.onADLoaded();
        }
    }

    public interface Listener {
        void onADLoaded();

        void onAdFailed(int code, String message);
    }
}
