/*
 * Holds what the network helpers' load callbacks share. That is the rule that sends a failed load
 * to the next waterfall entry, and the splash show, click and time-over routing for networks whose
 * listener is fixed at load time. It also holds one listener class for five networks' rewarded
 * videos. RewardListener owns its RewardVideoAdWrapper and forwards each show event first to
 * AdEventTracker, then to the wrapper's current interaction listener. On close it preloads a
 * replacement through AdPreloadManager.
 */
package com.lannevel.union.sdk.helper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.RewardVideoAdWrapper;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import java.util.Collections;

/**
 * What the helpers' loads share.
 */
final class Loads {

    private Loads() {
    }

    // A failed load passes to the waterfall's next entry when there is one; false leaves the error
    // to the caller's listener.
    static boolean next(WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        // All three conditions must hold. A null callback (a load with no waterfall) or fallback
        // turned off returns false at once, and so does an exhausted waterfall, so its last error
        // is the one the listener sees.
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
            // These networks' callbacks give no view for the event, so the app's listener gets
            // null.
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

    /**
     * Time-over is only passed to the listener; unlike show and click, nothing is reported to
     * AdEventTracker.
     */
    static void onTimeOver(SplashAdImpl ad) {
        UnionSplashAd.InteractionListener listener = ad.getInteractionListener();
        if (listener != null) {
            listener.onAdTimeOver();
        }
    }

    // The listener a rewarded video's network takes at its load ("gdt", "ssp", "vv", "op", "pdd"):
    // a failed load passes to the waterfall's next entry; the show's events are tracked and passed
    // to the wrapper's current listener, and the close refills a slot as the wrapper's other
    // sources do.
    static final class RewardListener implements RewardVideoAD.Listener,
            com.baidu.mobads.sdk.api.RewardVideoAd.Listener, UnifiedVivoRewardVideoAd.Listener,
            com.heytap.msp.mobad.api.ad.RewardVideoAd.Listener, com.xunmeng.amiibo.rewardvideo.RewardVideoAD.Listener {
        /**
         * Package-visible so the helper can set the network's ad object into it before starting
         * the load.
         */
        final RewardVideoAdWrapper ad;
        private final UnionRewardVideoAd.UnionRewardVideoAdListener listener;
        private final WaterfallCallback callback;
        private final String payload;
        private final boolean fallbackEnabled;
        /**
         * Set at onAdShow and read at onAdClose to give the exposure time in milliseconds.
         */
        private long showStartTime;

        // Makes the wrapper of the source's ad; the helper sets the ad into it, then loads it.
        RewardListener(String source, UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
            this.ad = new RewardVideoAdWrapper(source);
            this.ad.setAdInfo(new AdInfo(slot, source));
            this.listener = listener;
            this.callback = callback;
            this.payload = payload;
            this.fallbackEnabled = fallbackEnabled;
        }

        @Override
        public void onAdLoad() {
            listener.onRewardVideoAdLoad(ad);
        }

        @Override
        public void onAdFailed(int code, String message) {
            if (!next(callback, payload, fallbackEnabled)) {
                listener.onError(code, message);
            }
        }

        @Override
        public void onAdShow() {
            AdEventTracker.trackAdShow(ad.getAdInfo());
            showStartTime = System.currentTimeMillis();
            // The interaction listener is read at each event, so one set on the wrapper after the
            // load still gets every later event.
            if (ad.getAdInteractionListener() != null) {
                ad.getAdInteractionListener().onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            AdEventTracker.trackBarClick(ad.getAdInfo());
            if (ad.getAdInteractionListener() != null) {
                ad.getAdInteractionListener().onAdVideoBarClick();
            }
        }

        @Override
        public void onVideoComplete() {
            AdEventTracker.trackVideoComplete(ad.getAdInfo());
            if (ad.getAdInteractionListener() != null) {
                ad.getAdInteractionListener().onVideoComplete();
            }
        }

        @Override
        public void onReward() {
            AdEventTracker.trackRewardVerify(ad.getAdInfo());
            if (ad.getAdInteractionListener() != null) {
                // Every reward from these networks is passed on as verified.
                ad.getAdInteractionListener().onRewardVerify(true, 0, "");
            }
        }

        @Override
        public void onAdClose() {
            AdInfo adInfo = ad.getAdInfo();
            AdEventTracker.trackAdClose(adInfo);
            // showStartTime holds the time of this listener's last onAdShow, so a second show
            // would restart the count.
            AdEventTracker.trackExposureTime(adInfo, System.currentTimeMillis() - showStartTime);
            if (ad.getAdInteractionListener() != null) {
                ad.getAdInteractionListener().onAdClose();
            }
            // The fallback slot when the ad came from the bidding, highest or other slot and has
            // one, else the ad's own slot.
            AdxManager manager = AdTool.getAdTool().getAdxManager();
            // For example, slotId 5 as the bidding slot with fallbackSlotId 9 refills slot 9. The
            // same ad with fallbackSlotId 0, or an ad from an ordinary slot 5, refills slot 5.
            boolean special = manager.getBiddingSlotId() == adInfo.slotId
                    || manager.getHighestSlotId() == adInfo.slotId
                    || manager.getOtherAdSlotId() == adInfo.slotId;
            long refill = special && adInfo.fallbackSlotId > 0 ? adInfo.fallbackSlotId : adInfo.slotId;
            // Preloads through the slot's waterfall; the loaded ad replaces the slot's ready ad in
            // AdPreloadManager.
            AdPreloadManager.getInstance().preLoadWfVideoAd(0, Collections.singletonList(refill), true);
        }

        // GDT's names for the same events.
        @Override
        public void onADLoad() {
            // Each GDT name just calls the matching shared handler, so GDT's events get the same
            // tracking, fallback and refill.
            onAdLoad();
        }

        @Override
        public void onError(AdError error) {
            onAdFailed(error.getErrorCode(), error.getErrorMsg());
        }

        @Override
        public void onADShow() {
            onAdShow();
        }

        @Override
        public void onADClick() {
            onAdClick();
        }

        @Override
        public void onADClose() {
            onAdClose();
        }
    }
}
