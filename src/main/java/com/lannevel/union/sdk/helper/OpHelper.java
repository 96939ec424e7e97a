package com.lannevel.union.sdk.helper;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;

/**
 * The "op" (heytap) helper: shows heytap ads.
 */
public final class OpHelper {

    private OpHelper() {
    }

    public static void showRewardVideoAd(RewardVideoAd ad) {
        ad.showAd();
    }
}
