/*
 * Plain mutable record of one loaded ad. The second constructor fills it from its UnionAdSlot, and
 * it is then read by the ad wrappers, the rewarded-video close handling and the event reports. The
 * fields are public and unchecked, so any caller may overwrite them after construction; the
 * preload manager, for instance, sets id on ads from the ad exchange.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;

/**
 * What the union layer knows of one loaded ad: where it came from, its price and life time, and
 * what it shows. The wrappers read it; AdEventTracker reports its fields.
 */
public final class AdInfo {
    public String id;
    public String source;
    public long slotId;
    /** The slot preloaded instead of slotId after this ad closes; 0 when there is none. */
    public long fallbackSlotId;
    public String cpm;
    public String price;
    public String wfSort;
    /** Milliseconds the ad stays valid; 0 or less for the default. */
    public long validTime;
    /** Seconds the ad sat cached before it was shown. */
    public String cacheTime;
    public boolean needVerify;
    public boolean app;
    public String close;
    public int proType;
    public int clickType;
    public double durationMs;
    public String downloadUrl;
    public String packageName;
    public String appName;
    public String title;
    public String iconUrl;
    public String trackInfo;

    public AdInfo() {
    }

    /** The info of an ad loaded for this slot, as the waterfall set the slot (its defaults when none did). */
    public AdInfo(UnionAdSlot slot, String source) {
        this.source = source;
        this.slotId = slot.getSlotId();
        // Looked up once, when the ad is made, and copied into a long, so a later change to the
        // slot's fallback does not reach an ad already loaded.
        this.fallbackSlotId = AdTool.getAdTool().getAdxManager().getFallbackSlotId(slotId);
        this.cpm = slot.getCpm();
        this.price = slot.getCpm();
        this.wfSort = slot.getWf_sort();
        this.validTime = slot.getValid_time();
    }
}
