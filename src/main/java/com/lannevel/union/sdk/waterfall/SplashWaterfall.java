/*
 * Runs a splash-ad waterfall like the interaction one, but it forwards a timeout to most helpers
 * and uses no worker thread. requestNext reads and removes the head entry on the calling thread,
 * then posts the helper call to the main thread with this object as callback. loadPlatformAd picks
 * a helper from a fixed platform key and passes the caller's payload with no callback. isExhausted
 * reports when the list is empty, and the other callback methods do nothing.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.helper.ApkInstaller;
import com.lannevel.union.sdk.helper.GdtHelper;
import com.lannevel.union.sdk.helper.KsClickHelper;
import com.lannevel.union.sdk.helper.VivoHelper;

import java.util.List;

public final class SplashWaterfall implements WaterfallCallback {
    boolean fallbackEnabled;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    private Handler mainHandler;
    private List<AdSetting.Data.As.Wf.So> waterfall;
    /**
     * Forwarded unchanged to the gdt, tt and vv helpers; the ks helper calls take no timeout.
     */
    long timeoutMs;

    public SplashWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        this.fallbackEnabled = true;
        this.timeoutMs = timeoutMs;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Takes the first waterfall entry off the list and loads it on the main thread.
    @Override
    public final void requestNext(String payload) {
        if (this.slot != null && this.listener != null) {
            List<AdSetting.Data.As.Wf.So> list = this.waterfall;
            // Because removal happens synchronously here, isExhausted reflects this call as soon
            // as it returns. A missing slot, listener or list, or an empty list, makes the call do
            // nothing.
            if (list != null && list.size() != 0) {
                BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + list.size());
                // id and unitId are copied into locals before remove(0), so the posted runnable still
                // sees this entry's values after the list has moved on.
                String id = list.get(0).getId();
                String unitId = list.get(0).getSi();
                BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + this.slot.getSlotId() + " 用 " + id + " 补余 unitId=" + unitId);
                // Slot type is not copied from the entry, so the slot keeps whatever type it had
                // before.
                this.slot.setAdCount(1);
                this.slot.setWf_sort("" + list.get(0).getPos());
                this.slot.setWf_switch("1");
                this.slot.setValid_time(list.get(0).getVt());
                this.slot.setCpm(list.get(0).getCpm());
                // With entries at pos 1 then 2, the first call records wf_sort "1" and leaves the
                // pos-2 entry at index 0 for the next call.
                list.remove(0);
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }

                this.mainHandler.post(new Runnable() {
                    public final void run() {
                        // An unknown id sets only the unit id and starts no load, and its entry
                        // has already been dropped.
                        SplashWaterfall.this.slot.setUnitId(unitId);
                        if ("gdt".equals(id)) {
                            SplashWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtHelper.loadAd(SplashWaterfall.this.slot, SplashWaterfall.this.listener, SplashWaterfall.this, payload, SplashWaterfall.this.timeoutMs, SplashWaterfall.this.fallbackEnabled);
                        } else if ("tt".equals(id)) {
                            SplashWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                            ApkInstaller.loadAd(SplashWaterfall.this.slot, SplashWaterfall.this.listener, SplashWaterfall.this, payload, SplashWaterfall.this.timeoutMs, SplashWaterfall.this.fallbackEnabled);
                        } else if ("vv".equals(id)) {
                            SplashWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                            VivoHelper.loadAd(SplashWaterfall.this.slot, SplashWaterfall.this.listener, SplashWaterfall.this, payload, SplashWaterfall.this.timeoutMs, SplashWaterfall.this.fallbackEnabled);
                        } else if ("ks".equals(id)) {
                            SplashWaterfall.this.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            // ks is the one branch called without timeoutMs.
                            KsClickHelper.loadAd(SplashWaterfall.this.slot, SplashWaterfall.this.listener, SplashWaterfall.this, payload, SplashWaterfall.this.fallbackEnabled);
                        }

                    }
                });
            }
        }
    }

    @Override
    public final void loadPlatformAd(String platform, String payload) {
        // Passes null as the callback and forwards the caller's payload. Only the gdt branch sets
        // an app id; the others keep the slot's current one.
        if (this.slot != null && this.listener != null) {
            BLogger.d("UAD_LOG", "开屏广告位 " + this.slot.getSlotId() + " 用 " + platform + " 补余");
            this.slot.setAdCount(1);
            if ("__sdk__gdt".equals(platform)) {
                this.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "gdt"));
                GdtHelper.loadAd(this.slot, this.listener, null, payload, this.timeoutMs, this.fallbackEnabled);
            } else if ("__sdk__ks".equals(platform)) {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "ks"));
                KsClickHelper.loadAd(this.slot, this.listener, null, payload, this.fallbackEnabled);
            } else if ("__sdk__vv".equals(platform)) {
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "vv"));
                VivoHelper.loadAd(this.slot, this.listener, null, payload, this.timeoutMs, this.fallbackEnabled);
            } else {
                // Any other key, including null, falls through to tt.
                this.slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(this.slot.getSlotId(), "tt"));
                ApkInstaller.loadAd(this.slot, this.listener, null, payload, this.timeoutMs, this.fallbackEnabled);
            }

        }
    }

    @Override
    public final boolean isExhausted() {
        // True once every entry has been removed, or when the slot, listener or list is null,
        // matching the guard in requestNext.
        return this.slot == null || this.listener == null || this.waterfall == null || this.waterfall.size() == 0;
    }

    /**
     * Event, close, reward and click notifications are ignored.
     */
    @Override
    public final void onAdEvent(Object event) {
    }

    @Override
    public final boolean shouldRetry(int code, String message) {
        // Always false, so errors reported here never trigger a retry.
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
