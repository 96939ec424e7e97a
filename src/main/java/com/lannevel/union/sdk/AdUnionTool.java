/*
 * init builds the single instance, starts AdTool with the settings and registers activity
 * tracking. getAdTool returns null until init has run, and each later init replaces the instance.
 * getAppId returns null for a network that has no id.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The union layer's start: the app starts it once with its Context, the app id of each network
 * ("gdt", "tt", "ks", "vv", "ssp", ...) and the ad exchange's settings.
 */
public final class AdUnionTool {
    private static AdUnionTool sAdTool;
    private final Context context;
    private final Map<String, String> appIds;

    private AdUnionTool(Context context, Map<String, String> appIds) {
        this.context = context;
        // The map is copied, so later changes to the caller's map do not show here; a null map
        // throws NullPointerException.
        this.appIds = new HashMap<>(appIds);
    }

    public static void init(Context context, Map<String, String> appIds, AdSetting adSetting) {
        // Only the application context is kept, so no Activity is held past its life. The cast
        // below needs that context to be the Application.
        Context appContext = context.getApplicationContext();
        sAdTool = new AdUnionTool(appContext, appIds);
        AdTool.init(appContext, adSetting);
        UnionActivityUtils.getInstance().register((Application) appContext);
        // An Activity that resumed before the start stays current until another resumes.
        if (context instanceof Activity) {
            UnionActivityUtils.getInstance().onActivityResumed((Activity) context);
        }
    }

    public static AdUnionTool getAdTool() {
        return sAdTool;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }

    public Context getContext() {
        return context;
    }
}
