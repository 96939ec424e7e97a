/*
 * Stand-in for the statistics SDK's device id service: one instance per app key; init makes the
 * device id from the facts its strategy was given (or may collect) and the app version.
 */
package com.tencent.ydk.qimei.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class QimeiSDK {

    private static final Map<String, QimeiSDK> instances = new HashMap<>();

    private final String appKey;

    private final Strategy strategy = new Strategy();

    private String appVersion;

    private String qimei;

    private QimeiSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized QimeiSDK getInstance(String appKey) {
        QimeiSDK sdk = instances.get(appKey);
        if (sdk == null) {
            sdk = new QimeiSDK(appKey);
            instances.put(appKey, sdk);
        }
        return sdk;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public QimeiSDK setAppVersion(String version) {
        appVersion = version;
        return this;
    }

    /**
     * In this stub, init always returns true and builds the id locally, as a name-based UUID of
     * the app key, Android id, model and app version joined by "|". The same facts therefore
     * always give the same id. The real Qimei SDK gets its id from its own service instead.
     */
    public boolean init(Context context) {
        String androidId = strategy.androidId;
        if (androidId == null && strategy.enabled("androidId")) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        String model = strategy.buildModel;
        if (model == null && strategy.enabled("buildModel")) {
            model = Build.MODEL;
        }
        String facts = appKey + "|" + androidId + "|" + model + "|" + appVersion;
        qimei = UUID.nameUUIDFromBytes(facts.getBytes(StandardCharsets.UTF_8)).toString();
        Log.d("Qimei", "appKey=" + appKey + " qimei=" + qimei);
        return true;
    }

    /**
     * What the SDK may collect by itself, and the facts handed to it instead.
     */
    public static class Strategy {

        private final Map<String, Boolean> switches = new HashMap<>();

        private String androidId;

        private String buildModel;

        private Strategy set(String what, boolean enable) {
            switches.put(what, enable);
            return this;
        }

        boolean enabled(String what) {
            return !Boolean.FALSE.equals(switches.get(what));
        }

        public Strategy enableOAID(boolean enable) {
            return set("oaid", enable);
        }

        public Strategy enableIMEI(boolean enable) {
            return set("imei", enable);
        }

        public Strategy enableIMSI(boolean enable) {
            return set("imsi", enable);
        }

        public Strategy enableAndroidId(boolean enable) {
            return set("androidId", enable);
        }

        public Strategy enableMAC(boolean enable) {
            return set("mac", enable);
        }

        public Strategy enableCid(boolean enable) {
            return set("cid", enable);
        }

        public Strategy enableProcessInfo(boolean enable) {
            return set("processInfo", enable);
        }

        public Strategy enableBuildModel(boolean enable) {
            return set("buildModel", enable);
        }

        public Strategy setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Strategy setBuildModel(String model) {
            buildModel = model;
            return this;
        }
    }
}
