/*
 * Loads vivo splash and rewarded video ads, and shows rewarded ones in an Activity. The splash
 * wrapper is built before the load and holds the UnifiedVivoSplashAd and, once ready, the view
 * vivo renders. Vivo's show, click and time-over callbacks are routed through Loads to the
 * wrapper's interaction listener as it stands at each event. Rewarded videos use
 * Loads.RewardListener under source "vv".
 */
package com.lannevel.union.sdk.helper;

import android.app.Activity;
import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * The vivo ("vv") helper: loads and shows vivo ads.
 */
public final class VivoHelper {

    private VivoHelper() {
    }

    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String payload, long timeoutMs, boolean fallbackEnabled) {
        UnifiedVivoSplashAd ad = new UnifiedVivoSplashAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        SplashAdImpl splashAd = new SplashAdImpl("vv");
        splashAd.setVivoSplashAd(ad);
        splashAd.setAdInfo(new AdInfo(slot, "vv"));
        ad.loadAd(new UnifiedVivoSplashAd.Listener() {
            @Override
            public void onAdReady(View view) {
                // The view is stored before the listener is told, so a caller rendering from
                // onSplashAdLoad finds it set.
                splashAd.setVivoSplashAdView(view);
                listener.onSplashAdLoad(splashAd);
            }

            @Override
            public void onAdFailed(int code, String message) {
                // A failure first tries the next waterfall entry; only when that is refused does
                // the vivo code reach the listener.
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdShow() {
                Loads.onShow(splashAd);
            }

            @Override
            public void onAdClick() {
                Loads.onClick(splashAd);
            }

            @Override
            public void onAdTimeOver() {
                Loads.onTimeOver(splashAd);
            }
        });
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        Loads.RewardListener rewardListener = new Loads.RewardListener("vv", slot, listener, callback, payload, fallbackEnabled);
        // Set before loadAd, so the wrapper holds the vivo ad when onAdLoad hands it over.
        rewardListener.ad.vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(slot.getUnitId());
        rewardListener.ad.vivoRewardVideoAd.loadAd(rewardListener);
    }

    // null once the wrapper has shown its vivo ad.
    public static void showRewardVideoAd(UnifiedVivoRewardVideoAd ad, Activity activity) {
        if (ad != null) {
            ad.showAd(activity);
        }
    }
}
