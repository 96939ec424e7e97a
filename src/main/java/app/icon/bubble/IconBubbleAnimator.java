/*
 * IconBubbleView builds ShowIconBubbleAnimator over its window's LayoutParams and acts as its
 * listener. The view sets its bubbleShown flag at onShowEnd and clears it at onHideEnd.
 */
package app.icon.bubble;

/**
 * icon 气泡展开、收起动画
 */
public interface IconBubbleAnimator {

    void setListener(BubbleAnimationListener listener);

    void showBubble(BubbleTarget target, String text);

    void hideBubble(BubbleTarget target);

    boolean isAnimating();

    void resetSize(BubbleTarget target);

    /**
     * 动画过程回调
     */
    interface BubbleAnimationListener {

        void onShowStart();

        void onShowEnd();

        /**
         * @param width 气泡当前宽度
         */
        void onSizeChanged(int width);

        void onAnimationStart();

        void onShrinkStart();

        void onHideEnd();
    }
}
