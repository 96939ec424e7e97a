package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;

/**
 * Loads ads ahead of their show and keeps, per slot, the one ready to show.
 */
public final class AdPreloadManager {
    private static final AdPreloadManager INSTANCE = new AdPreloadManager();

    private AdPreloadManager() {
    }

    public static AdPreloadManager getInstance() {
        return INSTANCE;
    }

    public void preLoadWfVideoAd(int type, List<Long> slotIds, boolean wf) {
        BLogger.d("UAD_LOG", "preLoadWfVideoAd " + slotIds);
    }

    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        BLogger.d("UAD_LOG", "preloadDrawAdWf " + (adSlot != null ? adSlot.getSlotId() : null));
    }
}
