/*
 * Loads xunmeng rewarded videos with a shared Loads.RewardListener under source "pdd", which wraps
 * the ad and handles fallback, events and refill, and shows a loaded ad.
 */
package com.lannevel.union.sdk.helper;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;
import com.xunmeng.amiibo.rewardvideo.RewardVideoAD;

/**
 * The "pdd" (xunmeng) helper: loads and shows xunmeng rewarded videos.
 */
public final class PddHelper {

    private PddHelper() {
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        Loads.RewardListener rewardListener = new Loads.RewardListener("pdd", slot, listener, callback, payload, fallbackEnabled);
        // Stored in the wrapper before load runs, so the wrapper the listener receives already
        // holds the ad to show.
        rewardListener.ad.pddRewardVideoAd = new RewardVideoAD(slot.getUnitId());
        rewardListener.ad.pddRewardVideoAd.load(rewardListener);
    }

    public static void showRewardVideoAd(RewardVideoAD ad) {
        ad.show();
    }
}
