/*
 * Copies each Bundle entry into a JSONObject and returns its text.
 */
package com.lannevel.union.sdk.utils;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON text of Android values.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    // The bundle's keys and values as a JSON object's text; "{}" for null.
    public static String getJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            try {
                for (String key : bundle.keySet()) {
                    // Android's JSONObject.put with a null value removes the key, so an entry
                    // whose value wrap turns into null is left out.
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                }
            } catch (JSONException e) {
                // A JSONException, for example from a NaN double, stops the loop, and the entries
                // put so far are still returned.
                Log.w("UAD_LOG", "getJson", e);
            }
        }
        return json.toString();
    }
}
