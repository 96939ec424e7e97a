/*
 * Stand-in for the ad exchange SDK's entry point: started once with the app's Context and the ad
 * settings the app hands it, it gives the Context and the manager that answers from those settings.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {
    private static AdTool sAdTool;
    private final Context context;
    private final AdxManager adxManager;

    private AdTool(Context context, AdSetting setting) {
        this.context = context;
        this.adxManager = new AdxManager(setting);
    }

    public static void init(Context context, AdSetting setting) {
        sAdTool = new AdTool(context, setting);
    }

    public static AdTool getAdTool() {
        return sAdTool;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
