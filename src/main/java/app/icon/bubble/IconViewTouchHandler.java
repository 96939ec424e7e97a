/*
 * Turns raw touch events on a floating window view into tap, drag and drop callbacks on an
 * IconTouchListener. onTouchEvent stores the raw pointer coordinates, then sends DOWN to
 * onTouchDown, MOVE past a 12-pixel slop to onTouchMove, UP to onTapRelease or else snapToEdge,
 * and CANCEL straight to the listener. Positions are offsets added to the window's LayoutParams,
 * which setLayoutParams must supply before any move or drop. Each position then goes through the
 * registered position strategies and, on drop, is clamped to the screen for the chosen edge. Two
 * delayed main-thread messages clear the flags that gate taps and new presses.
 */
package app.icon.bubble;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import base.log.Logger;
import app.sdk.core.impl.base.display.ScreenUtils;
import app.sdk.core.impl.module.floating.util.EdgeCalculator;
import app.sdk.core.impl.module.floating.view.icon.strategy.IconPositionStrategy;

/**
 * Handles touch events on the floating icon: tap, drag and drop to a screen edge.
 */

public class IconViewTouchHandler implements IconTouchHandler {

    /**
     * System tap timeout. A release before it runs out, with no move past slop, is handled as a
     * tap.
     */
    private static final long tapTimeout = ViewConfiguration.getTapTimeout();

    // 是否支持刘海屏适配
    private static boolean notchSupported;
    private Context context;
    /**
     * Holds IconPositionStrategy objects, tried in the order they were added. The first whose
     * tryApply returns true wins.
     */
    private List strategies = new ArrayList();

    /**
     * Coordinates of the event being handled, set at the top of onTouchEvent before any branch
     * reads them.
     */
    private float rawX;
    private float rawY;
    /**
     * Press origin, used only by the slop test.
     */
    private float downRawY;
    private float downRawX;
    /**
     * Pointer position at the last applied move. Each move's offset is measured from it.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Reused scratch point. The listener receives its x and y as ints, not the Point.
     */
    private Point position = new Point();
    private IconTouchHandler.IconTouchListener listener;
    /**
     * Starts empty and is replaced by the rect of whichever strategy last applied. The drop's edge
     * calculation reads it.
     */
    private Rect touchRect = new Rect();
    /**
     * True for one second after an accepted press. A DOWN in that second starts no new press.
     */
    private boolean throttled;
    private WindowManager.LayoutParams layoutParams;

    /**
     * True from DOWN until the tap timeout fires or a drag begins. An UP while it is true counts
     * as a tap.
     */
    private boolean touching;

    /**
     * Makes sure onRelease fires at most once per press.
     */
    private boolean released;

    // 21504: tap timeout elapsed, 43008: touch throttle elapsed
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 21504:
                    touching = false;
                    break;
                case 43008:
                    throttled = false;
                    break;
                default:

            }
        }
    };

    public IconViewTouchHandler(Context context, IconTouchHandler.IconTouchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the dropped window on screen, using the view's measured size, mainly along the axis
     * parallel to the edge. Example: RIGHT edge, screen height 1920, view height 150 and y 1850
     * gives y = 1770. For RIGHT, x is left exactly as the strategies set it.
     */
    private void clampToBounds(int edge, View view, Point position) {

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        switch (edge) {
            case EdgeCalculator.RIGHT:
                if (position.y < 0) {
                    position.y = 0;
                } else if (position.y > screenHeight - view.getMeasuredHeight()) {
                    position.y = screenHeight - view.getMeasuredHeight();
                }
                break;
            case EdgeCalculator.TOP:
                if (position.x < 0) {
                    position.x = 0;
                }
                if (position.y < 0) {
                    position.y = 0;
                }
                if (position.y < 0) {
                    position.y = 0;
                } else if (position.y > screenHeight - view.getMeasuredHeight()) {
                    position.y = screenHeight - view.getMeasuredHeight();
                }
                break;
            case EdgeCalculator.BOTTOM:
                if (position.x > screenWidth - view.getMeasuredWidth()) {
                    position.x = screenWidth - view.getMeasuredWidth();
                } else if (position.x < 0) {
                    position.x = 0;
                }
                break;
            default:
                if (position.y < 0) {
                    position.y = 0;
                } else if (position.y > screenHeight - view.getMeasuredHeight()) {
                    position.y = screenHeight - view.getMeasuredHeight();
                }
                if (position.x < 0) {
                    position.x = 0;
                }
                break;
        }
    }

    /**
     * Starts a press: sets all three flags, arms both timers and notifies onDown. Both the origin
     * and the last-move point reset to this event, so the first drag offset starts at zero.
     */
    private void onTouchDown(MotionEvent event) {
        touching = true;
        released = false;
        throttled = true;
        handler.sendEmptyMessageDelayed(21504, tapTimeout);
        handler.sendEmptyMessageDelayed(43008, 1000);
        if (listener != null) {
            listener.onDown();
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
    }

    @Override
    public Rect getTouchRect() {
        return touchRect;
    }

    public void addStrategy(IconPositionStrategy strategy) {
        strategies.add(strategy);
    }

    /**
     * notchSupported is static, so a setting made on any instance applies to all of them. The
     * strategy gets the caller's Point, and callers read position again after this returns.
     */
    private void applyStrategies(View view, Point position, boolean fixPosition) {
        if (!notchSupported) {
            Logger.debug("IconViewCommonTouchStrategy", "app not support notch");
            return;
        }

        for (Object strategy : strategies) {
            if (((IconPositionStrategy) strategy).tryApply(view, position, fixPosition)) {
                touchRect = ((IconPositionStrategy) strategy).getRect();
                break;
            }
        }
    }

    /**
     * Strategy pass with fixPosition true. adjustPositionFast runs the same pass with false during
     * drag and drop.
     */
    @Override
    public void adjustPosition(View view, Point position) {

        applyStrategies(view, position, true);
    }

    /**
     * A release counts as a tap only while still in the tap window. released marks that onRelease
     * has already fired for this press, so it fires once. Returning false means it was a drop.
     */
    private boolean onTapRelease(View view) {
        if (touching) {
            if (released) {
                return true;
            }
            released = true;
            handler.removeMessages(21504);
            if (listener != null) {
                listener.onRelease(view);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles a release that is not a tap. The strategies run before calculateEdge because they
     * may replace touchRect, which the edge choice reads. The point is clamped for that edge only
     * afterwards.
     */
    private void snapToEdge(View view) {
        if (listener != null) {
            // Example: layoutParams.x 100, lastRawX 400 and rawX 430 give position.x 130.
            int transX = (int) (rawX - lastRawX);
            int transY = (int) (rawY - lastRawY);
            position.x = layoutParams.x + transX;
            position.y = layoutParams.y + transY;
            adjustPositionFast(view, position);
            int edge = EdgeCalculator.calculateEdge(view, position.x, position.y,
                    getTouchRect());
            Logger.debug("IconViewCommonTouchStrategy", "edge : " + edge);
            clampToBounds(edge, view, position);
            listener.onDrop(position.x, position.y, edge);
        }
    }

    /**
     * The first move past slop ends the tap window and the one-second throttle early and removes
     * both pending messages. The later UP then goes to snapToEdge, not to a tap.
     */
    private void onTouchMove(View view, MotionEvent event) {

        if (touching) {
            touching = false;
            throttled = false;
            handler.removeMessages(21504);
            handler.removeMessages(43008);
        }

        if (listener != null) {
            int transX = (int) (rawX - lastRawX);
            int transY = (int) (rawY - lastRawY);
            position.x = layoutParams.x + transX;
            position.y = layoutParams.y + transY;
            // lastRaw is updated after the offset is taken, so the next move is measured from this
            // event.
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            adjustPositionFast(view, position);
            listener.onDrag(position.x, position.y);
        }
    }

    /**
     * Slop is a fixed 12 raw pixels on either axis from the origin. Smaller moves are ignored, and
     * the press can still end as a tap.
     */
    private boolean isMovedBeyondSlop() {
        return Math.abs(rawX - downRawX) > 12
                || Math.abs(rawY - downRawY) > 12;
    }

    @Override
    public void onTouchEvent(View view, MotionEvent event) {
        // Stored before the switch because every branch reads these fields rather than the event.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A throttled DOWN fires no onDown, arms no timers and leaves touching and
                // released as the earlier press left them.
                if (throttled) {
                    Logger.debug("IconViewCommonTouchStrategy", "isThrottle");
                    // The press is ignored, but its moves and release are measured from here.
                    lastRawX = downRawX = rawX;
                    lastRawY = downRawY = rawY;
                    break;
                } else {
                    onTouchDown(event);
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                if (isMovedBeyondSlop()) {
                    onTouchMove(view, event);
                }
                break;
            // After a throttled DOWN, whether this counts as a tap depends on the flags left by
            // the earlier press.
            case MotionEvent.ACTION_UP:
                if (!onTapRelease(view)) {
                    snapToEdge(view);
                }
                break;

            // Cancel only notifies the listener. The flags and any pending messages stay as they
            // are.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:

        }
    }

    @Override
    public void setLayoutParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Writes a static field, so this affects every instance.
     */
    @Override
    public void setNotchSupported(boolean notchSupport) {
        notchSupported = notchSupport;
    }

    @Override
    public void adjustPositionFast(View view, Point position) {
        applyStrategies(view, position, false);
    }
}
