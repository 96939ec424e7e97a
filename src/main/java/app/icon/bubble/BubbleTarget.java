/*
 * Implemented by IconBubbleView. Its beforeMove places and its afterMove shows the bubble's text,
 * and its getSide returns the nearest EdgeCalculator edge for the window's current position.
 */
package app.icon.bubble;

import android.view.View;

/**
 * 气泡动画的目标：图标窗口
 */
public interface BubbleTarget {

    IconTouchHandler getTouchHandler();

    /**
     * 加入 WindowManager 的根 View
     */
    View getRootView();

    /**
     * 图标 View，其父 View 随动画一起缩放
     */
    View getContentView();

    /**
     * 图标吸附的边：0 左，1 右，2 上，3 下
     */
    int getSide();

    void beforeMove();

    void afterMove();

    /**
     * 收起后的大小
     */
    int getTargetSize();
}
