/*
 * Reaches the current window through UnionActivityUtils and searches its whole decor tree by tag,
 * so the tips view is found wherever it was added.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Views the union layer puts on the app's screens.
 */
public final class ViewUtils {
    // The tag of the view that tells the user to click the ad.
    private static final String CLICK_VIEW_TIPS_TAG = "click_view_tips";

    private ViewUtils() {
    }

    // Takes the click-tips view off the current Activity, where it has one.
    public static void removeClickViewTips() {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // findViewWithTag returns the first match by equals, so only one tips view is removed per
        // call.
        View tips = activity.getWindow().getDecorView().findViewWithTag(CLICK_VIEW_TIPS_TAG);
        if (tips != null) {
            ((ViewGroup) tips.getParent()).removeView(tips);
        }
    }
}
