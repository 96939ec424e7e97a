/*
 * IconBubbleView passes every touch event to onTouchEvent of its IconViewTouchHandler, which is
 * built with the view as its IconTouchListener. The rect from getTouchRect bounds both edge
 * finding and snapping; an empty rect stands for the whole screen.
 */
package app.icon.bubble;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * icon 触摸处理
 */
public interface IconTouchHandler {

    Rect getTouchRect();

    void adjustPosition(View view, Point position);

    void adjustPositionFast(View view, Point position);

    void onTouchEvent(View view, MotionEvent event);

    /**
     * The view hands in its own window LayoutParams, the same object its animator holds, so all
     * three work on one position and size.
     */
    void setLayoutParams(WindowManager.LayoutParams params);

    void setNotchSupported(boolean notchSupport);

    /**
     * 点击、拖动、放下事件回调
     */
    interface IconTouchListener {

        void onDown();

        void onRelease(View view);

        void onDrag(int x, int y);

        /**
         * @param edge 0 左，1 右，2 上，3 下
         */
        void onDrop(int x, int y, int edge);

        void onCancel();
    }
}
