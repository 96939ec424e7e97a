/*
 * Runs an interaction-ad waterfall over a shared priority list. Each requestNext call takes the
 * head entry off that list, copies its position, validity time, slot type and CPM into the slot,
 * and then hands the slot to one of four platform helpers on the main thread. The helper is chosen
 * by the entry's id, and this object is passed as its callback. loadPlatformAd instead picks a
 * helper directly from a fixed platform key and passes no callback. isExhausted tells callers when
 * the list is used up, and the remaining callback methods are empty.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.helper.ApkInstaller;
import com.lannevel.union.sdk.helper.GdtHelper;
import com.lannevel.union.sdk.helper.KsClickHelper;
import com.lannevel.union.sdk.helper.SspHelper;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

public final class InteractionWaterfall implements WaterfallCallback {
    /**
     * Mutated in place by every load: requestNext and loadPlatformAd both overwrite its ad count,
     * unit id and other fields before a helper reads it.
     */
    UnionAdSlot slot;
    UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Held by reference, not copied, so requestNext's remove(0) shrinks the caller's list too;
     * entries are consumed front to back.
     */
    List<AdSetting.Data.As.Wf.So> waterfall;
    /**
     * Set true in the constructor; the code here only reads it and forwards it to the helpers.
     */
    boolean fallbackEnabled;
    /**
     * Bound to the main looper, so helper calls run on the UI thread whichever thread requestNext
     * was called from.
     */
    Handler mainHandler;

    public InteractionWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        this.fallbackEnabled = true;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Takes the first waterfall entry off the list on a worker thread, then loads it on the main thread.
    @Override
    public final void requestNext(String payload) {
        // A missing slot, listener or list, or an empty list, makes this call a no-op: nothing is
        // logged or loaded.
        if (this.slot != null && this.listener != null) {
            if (this.waterfall != null && this.waterfall.size() != 0) {
                BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + this.waterfall.size());
                // The head entry is read and removed inside this task, so until the task runs,
                // isExhausted still counts that entry.
                ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
                    public final void run() {
                        // id and unitId are copied into locals before remove(0), so the posted
                        // runnable still sees this entry's values.
                        String id = waterfall.get(0).getId();
                        String unitId = waterfall.get(0).getSi();
                        BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + unitId + " 用 " + id + " 补余");
                        // Every field is read from index 0 before the removal below. With entries
                        // at pos 3 then 5, this call records wf_sort "3" and leaves the pos-5
                        // entry at the head for the next call.
                        InteractionWaterfall.this.slot.setAdCount(1);
                        InteractionWaterfall.this.slot.setWf_sort("" + InteractionWaterfall.this.waterfall.get(0).getPos());
                        InteractionWaterfall.this.slot.setWf_switch("1");
                        InteractionWaterfall.this.slot.setValid_time(InteractionWaterfall.this.waterfall.get(0).getVt());
                        // slotType is copied here so that the tt branch below can choose between
                        // full-screen and regular loading.
                        InteractionWaterfall.this.slot.setSlotType(InteractionWaterfall.this.waterfall.get(0).getSt());
                        InteractionWaterfall.this.slot.setCpm(InteractionWaterfall.this.waterfall.get(0).getCpm());
                        InteractionWaterfall.this.waterfall.remove(0);
                        if (InteractionWaterfall.this.mainHandler == null) {
                            // Guards against the field having been cleared since construction, so
                            // the post below never runs on a null handler.
                            InteractionWaterfall.this.mainHandler = new Handler(Looper.getMainLooper());
                        }

                        InteractionWaterfall.this.mainHandler.post(new Runnable() {
                            public final void run() {
                                // An id that matches none of the branches sets only the unit id
                                // and starts no load, and its entry has already been removed.
                                InteractionWaterfall.this.slot.setUnitId(unitId);
                                if ("gdt".equals(id)) {
                                    InteractionWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                                    // The gdt and ssp branches receive the caller's payload, while
                                    // the tt and ks branches below receive an empty string.
                                    GdtHelper.loadAd(InteractionWaterfall.this.slot, InteractionWaterfall.this.listener, InteractionWaterfall.this, payload, InteractionWaterfall.this.fallbackEnabled);
                                } else if ("ssp".equals(id)) {
                                    InteractionWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                                    SspHelper.loadAd(InteractionWaterfall.this.slot, InteractionWaterfall.this.listener, InteractionWaterfall.this, payload, InteractionWaterfall.this.fallbackEnabled);
                                } else if ("tt".equals(id)) {
                                    InteractionWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                                    // A slotType of 1 takes loadFullScreenAd; any other value
                                    // takes loadAd.
                                    if (InteractionWaterfall.this.slot.getSlotType() == 1) {
                                        ApkInstaller.loadFullScreenAd(InteractionWaterfall.this.slot, InteractionWaterfall.this.listener, InteractionWaterfall.this, "", InteractionWaterfall.this.fallbackEnabled);
                                    } else {
                                        ApkInstaller.loadAd(InteractionWaterfall.this.slot, InteractionWaterfall.this.listener, InteractionWaterfall.this, "", InteractionWaterfall.this.fallbackEnabled);
                                    }
                                } else if ("ks".equals(id)) {
                                    InteractionWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                                    KsClickHelper.loadAd(InteractionWaterfall.this.slot, InteractionWaterfall.this.listener, InteractionWaterfall.this, "", InteractionWaterfall.this.fallbackEnabled);
                                }

                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public final void loadPlatformAd(String platform, String payload) {
        // Chooses the helper from a fixed platform key rather than from a list entry and looks up
        // the unit id for this slot and platform. It passes null as the callback, and the payload
        // argument is not forwarded.
        if (this.slot != null && this.listener != null) {
            BLogger.d("UAD_LOG", "插屏广告位 " + this.slot.getSlotId() + " 用 " + platform + " 补余");
            this.slot.setAdCount(1);
            if ("__sdk__gdt".equals(platform)) {
                // Only this branch sets the app id; the other branches leave whatever app id the
                // slot already holds.
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
                // The gdt, ks and ssp branches pass true directly, while the final branch passes
                // fallbackEnabled.
                GdtHelper.loadAd(this.slot, this.listener, null, "", true);
            } else if ("__sdk__ks".equals(platform)) {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ks"));
                KsClickHelper.loadAd(this.slot, this.listener, null, "", true);
            } else if ("__sdk__ssp".equals(platform)) {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ssp"));
                SspHelper.loadAd(this.slot, this.listener, null, "", true);
            } else {
                // Any key other than the three above, including null, falls through to tt.
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                if (this.slot.getSlotType() == 1) {
                    ApkInstaller.loadFullScreenAd(this.slot, this.listener, null, "", this.fallbackEnabled);
                } else {
                    ApkInstaller.loadAd(this.slot, this.listener, null, "", this.fallbackEnabled);
                }
            }

        }
    }

    @Override
    public final boolean isExhausted() {
        // True when nothing is left to request, for example a two-entry list after two requestNext
        // tasks have run. A null slot or listener also counts, matching the no-op guard in
        // requestNext.
        return this.slot == null || this.listener == null || this.waterfall == null || this.waterfall.size() == 0;
    }

    /**
     * Event, close, reward and click notifications are accepted and ignored.
     */
    @Override
    public final void onAdEvent(Object event) {
    }

    @Override
    public final boolean shouldRetry(int code, String message) {
        // Always false, so no error code or message leads to a retry from here.
        return false;
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onRewardAdReady(List<String> ids, UnionRewardVideoAd ad) {
    }

    @Override
    public final void onAdClicked(String value) {
    }
}
