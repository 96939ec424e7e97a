/*
 * Loads KS splash, interstitial and rewarded video ads through KsLoadManager, and reports clicks
 * on KS app ads as ks_download_click events. Each load's failure first tries the waterfall's next
 * entry through Loads.next and reaches the caller's listener only when that is refused. Splash and
 * rewarded successes are wrapped with a new AdInfo of source "ks"; interstitials are wrapped bare.
 * Unlike the other splash loaders, the KS splash load takes no timeout.
 */
package com.lannevel.union.sdk.helper;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.banner.RewardVideoAdWrapper;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

import java.util.Map;

/**
 * The KS (kwad) helper: loads KS ads and reports the clicks that start their app downloads.
 */
public final class KsClickHelper {

    private KsClickHelper() {
    }

    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        // The SplashAdImpl is made only on success, with the KS ad and the slot's AdInfo passed to
        // its constructor rather than set afterwards.
        KsLoadManager.loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.Listener<KsSplashScreenAd>() {
            @Override
            public void onError(int code, String message) {
                // Falls through to the next waterfall entry when there is a callback, fallback is
                // on and the waterfall is not exhausted. Otherwise the KS code and message reach
                // the listener.
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(KsSplashScreenAd ad) {
                listener.onSplashAdLoad(new SplashAdImpl(ad, new AdInfo(slot, "ks")));
            }
        });
    }

    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        KsLoadManager.loadInterstitialAd(slot.getUnitId(), new KsLoadManager.Listener<KsInterstitialAd>() {
            @Override
            public void onError(int code, String message) {
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(KsInterstitialAd ad) {
                // No AdInfo is kept for KS interstitials, so they carry no source or price.
                listener.onInteractionAdLoad(new InteractionAdImpl(ad));
            }
        });
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        KsLoadManager.loadRewardVideoAd(slot.getUnitId(), new KsLoadManager.Listener<KsRewardVideoAd>() {
            @Override
            public void onError(int code, String message) {
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(KsRewardVideoAd ad) {
                listener.onRewardVideoAdLoad(new RewardVideoAdWrapper(ad, new AdInfo(slot, "ks")));
            }
        });
    }

    // Reports the click on a KS app ad that starts the download of the app at url.
    public static void reportClick(String url, AdInfo adInfo) {
        // The click report starts from the ad's usual event parameters, then adds url; a url key
        // already there would be replaced.
        Map<String, String> params = AdEventTracker.createEventParams(adInfo);
        params.put("url", url);
        ReportHandler.onEvent("ks_download_click", params);
    }
}
