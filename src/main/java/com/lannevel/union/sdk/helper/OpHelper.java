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
        Loads.RewardListener load = new Loads.RewardListener("op", slot, listener, callback, payload, fallbackEnabled);
        load.ad.opRewardVideoAd = new RewardVideoAd(slot.getUnitId());
        load.ad.opRewardVideoAd.loadAd(load);
    }

    public static void showRewardVideoAd(RewardVideoAd ad) {
        ad.showAd();
    }
}
