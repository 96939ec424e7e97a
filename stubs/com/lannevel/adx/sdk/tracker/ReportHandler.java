/*
 * Stand-in for the ad exchange SDK's event reporter: logs each named event with its params under
 * the tag "ReportHandler" instead of sending it.
 */
package com.lannevel.adx.sdk.tracker;

import android.util.Log;

import java.util.Map;

public final class ReportHandler {
    private ReportHandler() {
    }

    public static void onEvent(String name, Map<String, String> params) {
        Log.i("ReportHandler", name + " " + params);
    }
}
