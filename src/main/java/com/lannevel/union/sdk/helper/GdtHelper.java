/*
 * Loads GDT splash, unified interstitial and rewarded video ads, and shows splash and rewarded
 * ads. The splash wrapper is built before the fetch. This lets the one SplashAD.Listener route
 * later show, click and dismiss events through Loads to whatever interaction listener the wrapper
 * holds at that moment. fetchAdOnly loads without drawing, and showSplashAd later draws the ad
 * into a container. Rewarded videos go through Loads.RewardListener, which owns the wrapper and
 * the event tracking.
 */
package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

/**
 * The GDT (com.qq.e) helper: loads and shows GDT ads.
 */
public final class GdtHelper {

    private GdtHelper() {
    }

    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String payload, long timeoutMs, boolean fallbackEnabled) {
        SplashAD ad = new SplashAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        SplashAdImpl splashAd = new SplashAdImpl("gdt");
        splashAd.setSplashAd(ad);
        splashAd.setAdInfo(new AdInfo(slot, "gdt"));
        // Only fetches; nothing is drawn until showSplashAd hands the ad a container.
        ad.fetchAdOnly(new SplashAD.Listener() {
            @Override
            public void onADLoaded() {
                listener.onSplashAdLoad(splashAd);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                Loads.onShow(splashAd);
            }

            @Override
            public void onADClicked() {
                Loads.onClick(splashAd);
            }

            // A dismiss is passed on as onAdTimeOver; this listener never calls onAdSkip.
            @Override
            public void onADDismissed() {
                Loads.onTimeOver(splashAd);
            }
        });
    }

    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(slot.getUnitId());
        ad.loadAD(new UnifiedInterstitialAD.Listener() {
            @Override
            public void onADReceive() {
                // The callback captures the ad local, so the wrapper holds the same
                // UnifiedInterstitialAD that loaded.
                listener.onInteractionAdLoad(new InteractionAdImpl(ad));
            }

            @Override
            public void onNoAD(AdError error) {
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        Loads.RewardListener rewardListener = new Loads.RewardListener("gdt", slot, listener, callback, payload, fallbackEnabled);
        // The ad is set into the wrapper before loadAD, so the wrapper already holds it when
        // onADLoad hands the wrapper to the listener.
        rewardListener.ad.gdtRewardVideoAd = new RewardVideoAD(slot.getUnitId());
        rewardListener.ad.gdtRewardVideoAd.loadAD(rewardListener);
    }

    public static void showSplashAd(ViewGroup container, SplashAD ad) {
        // Clearing the container first leaves the splash as its only child.
        container.removeAllViews();
        ad.showAd(container);
    }

    public static void showRewardVideoAd(RewardVideoAD ad) {
        ad.showAD();
    }
}
