/*
 * Keeps one integer counter in a private preferences file, reached through the context of
 * AdUnionTool's instance.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.union.sdk.AdUnionTool;

/**
 * Counts the rewarded video shows, kept in SharedPreferences.
 */
public final class UnionRewardAdCountUtils {
    private static final String PREFS = "union_reward_ad";
    private static final String KEY_COUNT = "reward_ad_count";

    private UnionRewardAdCountUtils() {
    }

    public static void addRewardAdCount() {
        SharedPreferences prefs = AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Reads with default 0, so the first call stores 1; apply writes the file in the
        // background without blocking.
        prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).apply();
    }
}
