/*
 * Loads heytap rewarded videos through a shared Loads.RewardListener, which wraps the ad and
 * handles fallback, events and refill, and shows a loaded ad.
 */
package com.lannevel.union.sdk.helper;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * The "op" (heytap) helper: loads and shows heytap rewarded videos.
 */
public final class OpHelper {

    private OpHelper() {
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        Loads.RewardListener rewardListener = new Loads.RewardListener("op", slot, listener, callback, payload, fallbackEnabled);
        // The ad is set into the wrapper before loadAd, so the wrapper holds it when the load
        // succeeds.
        rewardListener.ad.opRewardVideoAd = new RewardVideoAd(slot.getUnitId());
        rewardListener.ad.opRewardVideoAd.loadAd(rewardListener);
    }

    public static void showRewardVideoAd(RewardVideoAd ad) {
        ad.showAd();
    }
}
