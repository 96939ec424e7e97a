/*
 * Each requestNext removes the first entry and, on the main thread, copies its values onto the
 * shared slot before handing slot, listener, this object and the payload to that network's loader.
 * Handing over this object lets the loader call requestNext again, which is how the next entry is
 * tried; the list shrinks by one per call until isExhausted is true. The other callback methods do
 * nothing, and shouldRetry always answers false.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.helper.ApkInstaller;
import com.lannevel.union.sdk.helper.GdtHelper;
import com.lannevel.union.sdk.helper.KsClickHelper;
import com.lannevel.union.sdk.helper.OpHelper;
import com.lannevel.union.sdk.helper.PddHelper;
import com.lannevel.union.sdk.helper.SspHelper;
import com.lannevel.union.sdk.helper.VivoHelper;

import java.util.List;

/**
 * Serial rewarded video waterfall. Each requestNext call takes one entry off the front of the list
 * and loads it on the main thread with the helper named by that entry's id.
 */
public final class RewardVideoWaterfall implements WaterfallCallback {
    private final UnionAdSlot slot;
    /**
     * The same list the constructor got, changed in place, so the caller's list shrinks too.
     */
    private final List<AdSetting.Data.As.Wf.So> waterfall;
    private final UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardVideoWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        this.slot = slot;
        this.waterfall = waterfall;
        this.listener = listener;
    }

    @Override
    public void requestNext(String payload) {
        // With no entries left the call just returns; no listener is told here.
        if (isExhausted()) {
            return;
        }
        // Removed before the load starts, so a load that calls back into requestNext moves on to
        // the following entry instead of this one.
        AdSetting.Data.As.Wf.So entry = waterfall.remove(0);
        String id = entry.getId();
        BLogger.d("UAD_LOG", "瀑布流激励视频广告位 " + slot.getSlotId() + " 用 " + id + " 补余 unitId=" + entry.getSi());
        mainHandler.post(new Runnable() {
            public void run() {
                // The slot is one object shared by every entry, so each field is overwritten
                // before the load reads it; an entry with pos 2 sets wf_sort to "2".
                slot.setAdCount(1);
                slot.setWf_sort("" + entry.getPos());
                slot.setWf_switch("1");
                slot.setValid_time(entry.getVt());
                slot.setCpm(entry.getCpm());
                slot.setUnitId(entry.getSi());
                // Looked up by the entry's network id, since entries may come from different
                // networks.
                slot.setAppId(AdUnionTool.getAdTool().getAppId(id));
                RewardVideoWaterfall callback = RewardVideoWaterfall.this;
                // As in the other waterfalls, an id that names no network loads nothing.
                if ("tt".equals(id)) {
                    // Each loader gets the payload this call received and true as its last
                    // argument.
                    ApkInstaller.loadRewardVideoAd(slot, listener, callback, payload, true);
                } else if ("ks".equals(id)) {
                    KsClickHelper.loadRewardVideoAd(slot, listener, callback, payload, true);
                } else if ("gdt".equals(id)) {
                    GdtHelper.loadRewardVideoAd(slot, listener, callback, payload, true);
                } else if ("ssp".equals(id)) {
                    SspHelper.loadRewardVideoAd(slot, listener, callback, payload, true);
                } else if ("vv".equals(id)) {
                    VivoHelper.loadRewardVideoAd(slot, listener, callback, payload, true);
                } else if ("op".equals(id)) {
                    OpHelper.loadRewardVideoAd(slot, listener, callback, payload, true);
                } else if ("pdd".equals(id)) {
                    PddHelper.loadRewardVideoAd(slot, listener, callback, payload, true);
                }
            }
        });
    }

    // Reward slots load only through their own entries.
    @Override
    public void loadPlatformAd(String platform, String payload) {
    }

    @Override
    public boolean isExhausted() {
        return waterfall.isEmpty();
    }

    @Override
    public void onAdEvent(Object event) {
    }

    @Override
    public boolean shouldRetry(int code, String message) {
        return false;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onRewardAdReady(List<String> ids, UnionRewardVideoAd ad) {
    }

    @Override
    public void onAdClicked(String value) {
    }
}
