package com.lannevel.union.sdk.helper;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * What the helpers' loads share.
 */
final class Loads {

    private Loads() {
    }

    // A failed load passes to the waterfall's next entry when there is one; false leaves the error
    // to the caller's listener.
    static boolean next(WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        if (callback != null && fallbackEnabled && !callback.isExhausted()) {
            callback.requestNext(payload);
            return true;
        }
        return false;
    }

    // Splash events of networks whose own listener is set at load time.
    static void onShow(SplashAdImpl ad) {
        AdEventTracker.reportShow(ad.getAdInfo());
        UnionSplashAd.InteractionListener listener = ad.getInteractionListener();
        if (listener != null) {
            listener.onAdShow(null);
        }
    }

    static void onClick(SplashAdImpl ad) {
        AdEventTracker.reportClick(ad.getAdInfo());
        UnionSplashAd.InteractionListener listener = ad.getInteractionListener();
        if (listener != null) {
            listener.onAdClick(null);
        }
    }

    static void onTimeOver(SplashAdImpl ad) {
        UnionSplashAd.InteractionListener listener = ad.getInteractionListener();
        if (listener != null) {
            listener.onAdTimeOver();
        }
    }
}
