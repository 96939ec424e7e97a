/*
 * Each call fetches the same named SharedPreferences afresh, so no handle is held between calls.
 */
package app.sdk.core.impl.module.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ysdk.shell.framework.d;

/**
 * Key-value store over the application's SharedPreferences. An Integer is kept as an int and
 * comes back as an Integer; any other value is kept as its string.
 */
public class PreferenceStore {

    private static final String NAME = "sdk_preference_store";

    private static SharedPreferences getPreferences() {
        return d.k().e().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Longs, booleans and null all become strings here: true is kept as "true" and null as
            // "null", and get returns them as Strings.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, so a get made right
        // after already sees the value.
        editor.apply();
    }

    /**
     * Returns null when nothing is kept under the key.
     */
    public static Object get(String key) {
        return getPreferences().getAll().get(key);
    }
}
