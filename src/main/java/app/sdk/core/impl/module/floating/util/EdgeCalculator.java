/*
 * Picks the smallest of the four distances from the icon's centre to the sides. IconBubbleView
 * uses it in getSide and snaps to the same numbering in onDrop.
 */
package app.sdk.core.impl.module.floating.util;

import android.graphics.Rect;
import android.view.View;

import app.sdk.core.impl.base.display.ScreenUtils;

/**
 * Finds the edge nearest to the floating icon.
 */
public class EdgeCalculator {

    /**
     * The values double as indexes into the distances array below, so their order must match it.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    /**
     * The icon's centre is measured from its window origin (x, y) and its measured size, against
     * rect when it is not empty, else against the screen. Ties go to the first of left, right,
     * top, bottom.
     */
    public static int calculateEdge(View view, int x, int y, Rect rect) {
        Rect bounds = rect;
        if (bounds == null || bounds.isEmpty()) {
            bounds = new Rect(0, 0, ScreenUtils.getScreenWidth(view.getContext()),
                    ScreenUtils.getScreenHeight(view.getContext()));
        }
        int centerX = x + view.getMeasuredWidth() / 2;
        int centerY = y + view.getMeasuredHeight() / 2;
        // Example: bounds 0,0,1080,2340 and a 116px view at x 900, y 500 give a centre of (958,
        // 558). The distances are 958, 122, 558 and 1782, so the result is RIGHT. A centre outside
        // the bounds gives a negative distance, which then wins.
        int[] distances = {centerX - bounds.left, bounds.right - centerX,
                centerY - bounds.top, bounds.bottom - centerY};
        int edge = LEFT;
        for (int i = 1; i < distances.length; i++) {
            if (distances[i] < distances[edge]) {
                edge = i;
            }
        }
        return edge;
    }
}
