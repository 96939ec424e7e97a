/*
 * Loads baidu express interstitials and rewarded videos, and shows the rewarded ones. Failed loads
 * try the next waterfall entry through Loads.next before the listener's onError. Interstitials are
 * wrapped bare, while rewarded videos go through Loads.RewardListener under source "ssp", which
 * owns the wrapper and its event tracking.
 */
package com.lannevel.union.sdk.helper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * The "ssp" helper: loads and shows the ads of the baidu network.
 */
public final class SspHelper {

    private SspHelper() {
    }

    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        ExpressInterstitialAd ad = new ExpressInterstitialAd(slot.getUnitId());
        ad.load(new ExpressInterstitialAd.Listener() {
            @Override
            public void onADLoaded() {
                // The captured ExpressInterstitialAd is the one wrapped, so the wrapper holds the
                // same object that loaded.
                listener.onInteractionAdLoad(new InteractionAdImpl(ad));
            }

            @Override
            public void onAdFailed(int code, String message) {
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        Loads.RewardListener rewardListener = new Loads.RewardListener("ssp", slot, listener, callback, payload, fallbackEnabled);
        // Set into the wrapper before load, so the wrapper the listener gets already holds the
        // baidu ad.
        rewardListener.ad.baiduRewardVideoAd = new RewardVideoAd(slot.getUnitId());
        rewardListener.ad.baiduRewardVideoAd.load(rewardListener);
    }

    // The wrapper calls this for its "ssp" source whether or not it holds an ad.
    public static void showRewardVideoAd(RewardVideoAd ad) {
        // With no ad, nothing happens and no event fires.
        if (ad != null) {
            ad.show();
        }
    }
}
