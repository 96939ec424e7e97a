package app.icon.bubble;

/**
 * icon点击或移动事件回调
 */

public interface IconViewListener {

    /**
     * 完成回调
     */
    void onCompleted();

    /**
     * 事件回调
     * @param event 事件码
     * @param bubbleTarget 气泡目标
     */
    void onAction(int event, BubbleTarget bubbleTarget);
}
