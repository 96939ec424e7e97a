/*
 * Stand-in for the ad exchange SDK's slot manager: answers a slot's settings, unit ids and the
 * special slot ids from the AdSetting handed to AdTool.init.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdxManager {
    private final AdSetting.Data data;

    AdxManager(AdSetting setting) {
        this.data = setting != null && setting.data != null ? setting.data : new AdSetting.Data();
    }

    // The settings of one slot, or null when the settings do not name it.
    public AdSetting.Data.As findSlot(long slotId) {
        for (AdSetting.Data.As slot : data.as) {
            if (slot.id == slotId) {
                return slot;
            }
        }
        return null;
    }

    // The unit id the slot's waterfall gives for a network, or null.
    public String getAdUnitId(long slotId, String network) {
        AdSetting.Data.As slot = findSlot(slotId);
        if (slot != null && slot.wf != null) {
            for (AdSetting.Data.As.Wf.So entry : slot.wf.so) {
                if (network.equals(entry.getId())) {
                    return entry.getSi();
                }
            }
        }
        return null;
    }

    // The slot to load instead of this one after its ad closes, or 0.
    public long getFallbackSlotId(long slotId) {
        AdSetting.Data.As slot = findSlot(slotId);
        return slot != null ? slot.fallbackSlotId : 0;
    }

    public long getBiddingSlotId() {
        return data.biddingSlotId;
    }

    public long getHighestSlotId() {
        return data.highestSlotId;
    }

    public long getOtherAdSlotId() {
        return data.otherAdSlotId;
    }
}
