package app.sdk.core.impl.module.floating.view.icon.strategy;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Fits the floating icon's position to the screen (e.g. around a notch). The library's caller
 * hands strategies to IconViewTouchHandler.addStrategy.
 */
public interface IconPositionStrategy {

    /**
     * Returns true when this strategy applies; it may then move position. fixPosition is true for
     * the final placement and false while dragging.
     */
    boolean tryApply(View view, Point position, boolean fixPosition);

    /**
     * The area the icon may use once this strategy applied.
     */
    Rect getRect();
}
