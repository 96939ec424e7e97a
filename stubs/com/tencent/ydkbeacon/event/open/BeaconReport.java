/*
 * Stand-in for the statistics SDK's reporter: holds the device facts and settings it is given,
 * and logs each event it gets (tag "Beacon": app key, code, success, params) instead of sending
 * it; a report succeeds only once start has run.
 */
package com.tencent.ydkbeacon.event.open;

import android.content.Context;
import android.util.Log;

import java.util.TreeMap;

public class BeaconReport {

    private static final BeaconReport instance = new BeaconReport();

    private String appKey;

    private boolean started;

    private boolean logAble;

    private boolean collectProcessInfo = true;

    private String androidId;

    private String model;

    private String appVersion;

    private String channelId;

    public static BeaconReport getInstance() {
        return instance;
    }

    public void setCollectProcessInfo(boolean collect) {
        collectProcessInfo = collect;
    }

    public void setAndroidID(String id) {
        androidId = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLogAble(boolean logAble) {
        this.logAble = logAble;
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
        started = true;
        if (logAble) {
            Log.d("Beacon", "start appKey=" + appKey + " version=" + appVersion + " channel=" + channelId
                    + " model=" + model + " androidId=" + androidId + " processInfo=" + collectProcessInfo);
        }
    }

    public synchronized EventResult report(BeaconEvent event) {
        String key = event.appKey != null ? event.appKey : appKey;
        String params = event.params == null ? "{}" : new TreeMap<Object, Object>(event.params).toString();
        Log.i("Beacon", "report appKey=" + key + " code=" + event.code + " succeed=" + event.succeed
                + " params=" + params);
        return new EventResult(started);
    }
}
