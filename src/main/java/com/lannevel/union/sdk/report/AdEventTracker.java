/*
 * Turns an AdInfo into a map of its non-null instance fields, keyed by field name, and sends it
 * with a fixed event name through ReportHandler.onEvent. Every public method stands for one event
 * and differs only in that name and, for a few, one extra key. Each call builds a fresh map, so
 * the extra key added for one event never reaches another. trackVideoError alone builds its map
 * from its own arguments.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.banner.AdInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the ad events of the wrappers through ReportHandler, each with the params of its AdInfo.
 * report* calls are the splash ad's events, track* calls those of the video ads.
 */
public final class AdEventTracker {

    private AdEventTracker() {
    }

    /** A new map of the AdInfo's set fields by name; empty for null. */
    public static Map<String, String> createEventParams(AdInfo adInfo) {
        Map<String, String> params = new HashMap<>();
        if (adInfo == null) {
            return params;
        }
        try {
            // Only fields declared in AdInfo itself are read, not inherited ones, and each value
            // becomes text by String.valueOf, so an int field holding 3 gives "3".
            for (Field field : AdInfo.class.getDeclaredFields()) {
                Object value = field.get(adInfo);
                // Static fields and null values add no key, so an unset field is missing from the
                // map rather than sent as "null".
                if (!Modifier.isStatic(field.getModifiers()) && value != null) {
                    params.put(field.getName(), String.valueOf(value));
                }
            }
        } catch (IllegalAccessException e) {
            // A field that cannot be read ends the call with an unchecked exception, so no partial
            // map is sent.
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static void send(String event, AdInfo adInfo) {
        ReportHandler.onEvent(event, createEventParams(adInfo));
    }

    private static void send(String event, AdInfo adInfo, String key, String value) {
        Map<String, String> params = createEventParams(adInfo);
        // Put after the AdInfo fields, so the extra key replaces a field value of the same name.
        params.put(key, value);
        ReportHandler.onEvent(event, params);
    }

    public static void reportRender(AdInfo adInfo) {
        send("splash_render", adInfo);
    }

    public static void reportShow(AdInfo adInfo) {
        send("splash_show", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        send("splash_click", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        send("splash_close", adInfo);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        send("splash_download_start", adInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        send("splash_download_finish", adInfo);
    }

    public static void trackAdShow(AdInfo adInfo) {
        send("ad_show", adInfo);
    }

    public static void trackAdExpose(AdInfo adInfo) {
        send("ad_expose", adInfo);
    }

    public static void trackAdClick(AdInfo adInfo) {
        send("ad_click", adInfo);
    }

    public static void trackBarClick(AdInfo adInfo) {
        send("ad_bar_click", adInfo);
    }

    public static void trackAdClose(AdInfo adInfo) {
        send("ad_close", adInfo);
    }

    public static void trackExposureTime(AdInfo adInfo, long exposureTime) {
        // The time goes as text, so 1500 becomes "1500"; its unit is whatever the caller passes.
        send("ad_exposure_time", adInfo, "exposureTime", String.valueOf(exposureTime));
    }

    public static void trackVideoPause(AdInfo adInfo, long playTime) {
        send("ad_video_pause", adInfo, "playTime", String.valueOf(playTime));
    }

    public static void trackVideoComplete(AdInfo adInfo) {
        send("ad_video_complete", adInfo);
    }

    public static void trackVideoError(String trackInfo, String source, int errorCode, String errorMsg) {
        // Just these four keys; errorCode -1 is sent as "-1", and null strings are kept as null
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("trackInfo", trackInfo);
        params.put("source", source);
        params.put("errorCode", String.valueOf(errorCode));
        params.put("errorMsg", errorMsg);
        ReportHandler.onEvent("ad_video_error", params);
    }

    public static void trackSkip(AdInfo adInfo) {
        send("ad_skip", adInfo);
    }

    public static void trackRewardVerify(AdInfo adInfo) {
        send("ad_reward_verify", adInfo);
    }

    public static void trackDownloadStart(AdInfo adInfo) {
        send("ad_download_start", adInfo);
    }

    public static void trackDownloadFinish(AdInfo adInfo) {
        send("ad_download_finish", adInfo);
    }

    public static void trackNoShow(AdInfo adInfo, String source) {
        send("ad_no_show", adInfo, "source", source);
    }
}
