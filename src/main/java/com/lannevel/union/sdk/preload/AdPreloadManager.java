/*
 * A process-wide singleton that loads rewarded and draw videos ahead of their show and keeps at
 * most one ready ad per slot id in each of two concurrent maps. A load writes into its map when
 * its callback succeeds, replacing any ad already there. takeRewardVideoAd and takeDrawVideoAd
 * remove and return the ad, so each ready ad is handed out once. Rewarded preloads go through a
 * slot's waterfall when asked for and configured, otherwise through the ad exchange; failures are
 * only logged.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdWrapper;
import com.lannevel.union.sdk.banner.RewardVideoAdWrapper;
import com.lannevel.union.sdk.waterfall.RewardVideoWaterfall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads ads ahead of their show and keeps, per slot, the one ready to show.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager INSTANCE = new AdPreloadManager();
    private final Map<Long, UnionRewardVideoAd> rewardVideoAds = new ConcurrentHashMap<>();
    private final Map<Long, UnionDrawVideoAd> drawVideoAds = new ConcurrentHashMap<>();

    private AdPreloadManager() {
    }

    public static AdPreloadManager getInstance() {
        return INSTANCE;
    }

    // Loads a rewarded video for each slot: with wf, through the slot's waterfall entries when its
    // settings hold some, else from the ad exchange. Each loaded ad replaces the slot's ready ad.
    public void preLoadWfVideoAd(int type, List<Long> slotIds, boolean wf) {
        // Each pass gets its own slotId, so each listener below writes to the slot it was made
        // for.
        for (long slotId : slotIds) {
            UnionRewardVideoAd.UnionRewardVideoAdListener listener = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoad(UnionRewardVideoAd ad) {
                    rewardVideoAds.put(slotId, ad);
                }

                @Override
                public void onError(int code, String message) {
                    BLogger.d("UAD_LOG", "preLoadWfVideoAd " + slotId + " failed " + code + ":" + message);
                }
            };
            AdSetting.Data.As slot = AdTool.getAdTool().getAdxManager().findSlot(slotId);
            // The waterfall is used only when wf is true, the exchange knows the slot and its
            // waterfall list is not empty. Every other case falls to the exchange load below.
            if (wf && slot != null && !slot.wf.so.isEmpty()) {
                // The waterfall gets its own copy of the slot's entry list, and continue keeps
                // this slot from also being loaded from the exchange.
                new RewardVideoWaterfall(new UnionAdSlot(slotId), new ArrayList<>(slot.wf.so), listener).requestNext("");
                continue;
            }
            LiquidRewardVideoAd.load(slotId, new LiquidRewardVideoAd.LoadListener() {
                @Override
                public void onAdLoad(LiquidRewardVideoAd ad) {
                    // Exchange ads get source "adx" and carry the exchange ad's id.
                    AdInfo adInfo = new AdInfo(new UnionAdSlot(slotId), "adx");
                    adInfo.id = ad.getId();
                    listener.onRewardVideoAdLoad(new RewardVideoAdWrapper(ad, adInfo));
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        }
    }

    // Hands out the slot's ready rewarded video once; null when there is none.
    public UnionRewardVideoAd takeRewardVideoAd(long slotId) {
        // remove makes the hand-out one-time: a second call gets null until another preload for
        // the slot succeeds.
        return rewardVideoAds.remove(slotId);
    }

    // Loads the slot's next draw video from the ad exchange; it replaces the slot's ready ad.
    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        final long slotId = adSlot.getSlotId();
        LiquidDrawVideoAd.load(slotId, new LiquidDrawVideoAd.LoadListener() {
            @Override
            public void onAdLoad(LiquidDrawVideoAd ad) {
                AdInfo adInfo = new AdInfo(adSlot, "adx");
                adInfo.id = ad.getId();
                // Unlike the rewarded wrapper, the draw wrapper also keeps the slot itself, and no
                // waterfall is tried for draw videos.
                drawVideoAds.put(slotId, new DrawVideoAdWrapper(ad, adInfo, adSlot));
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "preloadDrawAdWf " + slotId + " failed " + code + ":" + message);
            }
        });
    }

    // Hands out the slot's ready draw video once; null when there is none.
    public UnionDrawVideoAd takeDrawVideoAd(long slotId) {
        return drawVideoAds.remove(slotId);
    }
}
