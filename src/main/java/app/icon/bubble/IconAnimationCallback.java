package app.icon.bubble;

/**
 * Icon 动画回调
 */
public interface IconAnimationCallback {

    /**
     * 动画开始回调
     */
    void onAnimationStart();

    /**
     * 动画结束回调
     */
    void onAnimationEnd();
}
