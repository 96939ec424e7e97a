/*
 * Divides the display's pixel sizes by its density to get dp.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp, as the draw ads report them with a rendered view.
 */
public final class UIUtils {

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example 1080 pixels at density 3.0 gives 360 dp; the float result is not rounded.
        return metrics.widthPixels / metrics.density;
    }

    /**
     * The screen height in dp, the same unit as getScreenWidthDp.
     */
    public static float getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
