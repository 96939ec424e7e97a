/*
 * Stand-in for the shell that loads this core into the host game: it holds the host's Activity and
 * the settings the host hands it (app id, channel, offer id, debug switch), and loads native
 * libraries for the core. Its start call, a(activity, settings), starts the core.
 */
package com.tencent.ysdk.shell.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import base.core.SdkCore;

import java.util.HashMap;
import java.util.Map;

public class d {

    private static final d instance = new d();

    private Activity activity;

    private Map<String, String> settings = new HashMap<>();

    public static d k() {
        return instance;
    }

    /** The start: keeps the host's Activity and settings, then starts the core. */
    public void a(Activity activity, Map<String, String> settings) {
        this.activity = activity;
        this.settings = new HashMap<>(settings);
        SdkCore.start();
    }

    /** One setting by key, null when it is not set. */
    public String c(String key) {
        return settings.get(key);
    }

    /** The application Context. */
    public Context e() {
        return activity.getApplicationContext();
    }

    /** The host Activity. */
    public Activity b() {
        return activity;
    }

    /** The app id. */
    public String n() {
        return settings.get("appId");
    }

    /** The channel. */
    public String f() {
        return settings.get("channel");
    }

    /** The offer id. */
    public String l() {
        return settings.get("offerId");
    }

    /** The debug switch. */
    public boolean s() {
        return Boolean.parseBoolean(settings.get("debug"));
    }

    /** The app's versionName, "" when the package is unknown. */
    public String p() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Loads a native library by its file name ("libx.so"); throws UnsatisfiedLinkError when it can't. */
    public void b(String fileName) {
        System.loadLibrary(fileName.replaceFirst("^lib", "").replaceFirst("\\.so$", ""));
    }
}
