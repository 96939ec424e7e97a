/*
 * A plain holder: slotId is fixed at construction, and every other field has a setter and keeps
 * the default given here until set. unitId and appId stay null until set.
 */
package com.lannevel.union.sdk;

/**
 * One ad request's settings: the slot, the network unit and app it is loaded from, and what the
 * waterfall entry says about it.
 */
public final class UnionAdSlot {
    private final long slotId;
    private String unitId;
    private String appId;
    /**
     * One ad per request unless set otherwise.
     */
    private int adCount = 1;
    /**
     * The waterfall fields start as an empty sort string and a switch of "0".
     */
    private String wf_sort = "";
    private String wf_switch = "0";
    /**
     * valid_time, slotType and scene all start at 0 until the waterfall entry sets them.
     */
    private long valid_time;
    private int slotType;
    /**
     * The price is held as a string and starts at "0".
     */
    private String cpm = "0";
    private int scene;

    public UnionAdSlot(long slotId) {
        this.slotId = slotId;
    }

    public long getSlotId() {
        return slotId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
