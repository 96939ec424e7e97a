/*
 * Animates a floating icon's window between its icon form and a wider text bubble. On each frame
 * it rewrites the constructor's WindowManager.LayoutParams and pushes them with updateViewLayout.
 * showBubble plays a move step, which sizes the window to an icon square while sliding it to a
 * spot by its screen edge, then a width step that reports widths through onSizeChanged. hideBubble
 * plays the width step in reverse, then a shrink step that moves the window back to where the last
 * show began. The animating flag is set when a sequence starts and cleared when it ends, and
 * showBubble does nothing while it is set. All sizes are fixed dp values converted to pixels once,
 * in the constructor.
 */
package app.icon.bubble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import app.sdk.core.impl.module.floating.view.icon.bubble.widget.IconBubbleView;
import base.device.DeviceInfo;
import base.log.Logger;
import app.sdk.core.impl.base.display.ScreenUtils;
import app.sdk.core.impl.module.floating.util.EdgeCalculator;

import com.tencent.ysdk.shell.framework.d;

public class ShowIconBubbleAnimator implements IconBubbleAnimator {

    /**
     * The same params object passed to the constructor. Every step mutates it directly.
     */
    private WindowManager.LayoutParams layoutParams;
    private IconBubbleAnimator.BubbleAnimationListener listener;
    private int iconSize;
    private int bubbleWidth;
    /**
     * The content view is set to arrowSize while the bubble shows and to closeSize when collapsed.
     */
    private int arrowSize;
    private int closeSize;
    private int margin;
    /**
     * Collapsed size of the content view's parent. The animations swap it with iconSize.
     */
    private int bubbleSize;
    /**
     * Window position when the last show started. The hide's shrink step moves the window back
     * toward it.
     */
    private Point position = new Point();
    private boolean animating = false;


    public ShowIconBubbleAnimator(WindowManager.LayoutParams layoutParams) {

        this.layoutParams = layoutParams;
        margin = ScreenUtils.dp2px(d.k().e(), 7.0F);
        iconSize = ScreenUtils.dp2px(d.k().e(), 52.0F);
        bubbleWidth = ScreenUtils.dp2px(d.k().e(), 139.0F);
        arrowSize = ScreenUtils.dp2px(d.k().e(), 26.0F);
        closeSize = ScreenUtils.dp2px(d.k().e(), 20.0F);
        bubbleSize = ScreenUtils.dp2px(d.k().e(), 44.0F);
    }

    /**
     * Looked up from the current activity on every call, not cached.
     */
    private WindowManager getWindowManager() {
        return getActivity().getWindowManager();
    }

    /**
     * Landscape placement, done in place on into. LEFT asks the target's touch handler to adjust
     * the point, clamps x at 0, steps in by margin and centres the icon in the old window height.
     * TOP pins y to margin. RIGHT always right-aligns. If there is no touch handler, LEFT leaves
     * the point at the current window position.
     */
    private void placeBubbleVertical(final int side, final BubbleTarget target, final Point into,
                                     final int visibleWidth, final int visibleHeight, final int screenWidth) {
        switch (side) {
            case EdgeCalculator.LEFT:
                if (target.getTouchHandler() == null) {
                    return;
                }
                target.getTouchHandler().adjustPosition(target.getRootView(), into);
                if (into.x < 0) {
                    into.x = 0;
                }
                into.x += margin;
                // Compound assignment truncates the float. Example: visibleHeight 200 and iconSize
                // 156 give y += 100 - 78 = 22.
                into.y += visibleHeight / 2f - iconSize / 2f;
                break;
            case EdgeCalculator.TOP:
                // Example: screen 1080, bubbleWidth 417, margin 21 and x 700 give 700 + 417 + 21 =
                // 1138 > 1080, so x = 642.
                if (into.x + bubbleWidth + margin > screenWidth) {
                    into.x = screenWidth - margin - bubbleWidth;
                } else {
                    into.x += visibleWidth / 2f - iconSize / 2f;
                }
                into.y = margin;
                break;
            case EdgeCalculator.RIGHT:
                into.x = screenWidth - margin - bubbleWidth;
                into.y += visibleHeight / 2f - iconSize / 2f;
                break;
            default:
                break;
        }

    }

    /**
     * Reads x, y, width and height before anything changes. The move step animates from these
     * values.
     */
    private void playShowAnimation(BubbleTarget target) {

        final int side = target.getSide();
        final int x = layoutParams.x;
        final int y = layoutParams.y;
        final int width = layoutParams.width;
        final int height = layoutParams.height;
        final Animator moveAnimator = createMoveAnimator(target, side, x, y, width, height);
        final ValueAnimator resizeAnimator = createResizeAnimator(target, iconSize, bubbleWidth, true);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                animating = false;
                if (listener != null) {
                    listener.onShowEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // 保存初始位置
                position.x = x;
                position.y = y;
                animating = true;
                if (listener != null) {
                    listener.onShowStart();
                }
            }
        });

        // 动画：移图标 ==> 改宽度
        animatorSet.playSequentially(moveAnimator, resizeAnimator);
        animatorSet.start();
    }

    /**
     * The end point is computed once, from the window before the animation. Each frame uses only
     * the animated fraction, not the animated value. The window goes from width×height to iconSize
     * square, the parent from bubbleSize to iconSize, the content view from closeSize to
     * arrowSize, and the position from start to endPoint.
     */
    private Animator createMoveAnimator(final BubbleTarget target, final int side, final int x, final int y,
                                        final int width, final int height) {

        final Point endPoint = new Point(x, y);
        placeBubble(side, target, endPoint, width, height, ScreenUtils.getScreenWidth(getActivity()));
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(width, iconSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //改变view大小
                interpolateSize(target, valueAnimator, width, height, iconSize,
                        iconSize, layoutParams);
                // The parent is resized only when it is a View.
                if (target.getContentView().getParent() instanceof View) {
                    resizeView((View) target.getContentView().getParent(), valueAnimator, bubbleSize, bubbleSize,
                            iconSize, iconSize);
                }
                resizeView(target.getContentView(), valueAnimator, closeSize, closeSize, arrowSize, arrowSize);
                interpolatePosition(valueAnimator, endPoint.x,
                        endPoint.y, side, x, y, layoutParams);
                // The params are only a local object. Each frame's changes reach the window only
                // through this call.
                getWindowManager().updateViewLayout(target.getRootView(), layoutParams);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // beforeMove runs as the move begins, afterMove once the window has moved.
                target.beforeMove();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                target.afterMove();
            }
        });
        // A 400 ms move plus the 500 ms width step make a show take 900 ms.
        valueAnimator.setDuration(400);
        return valueAnimator;
    }

    /**
     * Reports each integer width from from to to through onSizeChanged. It does not resize the
     * window per frame. During a hide, its onAnimationStart is a second call after the one from
     * the animator set.
     */
    private ValueAnimator createResizeAnimator(final BubbleTarget target, int from, int to, final boolean isShow) {
        ValueAnimator widthAnimator = ValueAnimator.ofInt(from, to);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Object value = animator.getAnimatedValue();
                if (listener != null) {
                    listener.onSizeChanged((int) value);
                }
            }
        });
        widthAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationStart();
                }
                // On show, the window is set to bubbleWidth × iconSize before the width grows. On
                // hide, the shrink step does the same set when it starts.
                if (isShow) {
                    layoutParams.width = bubbleWidth;
                    layoutParams.height = iconSize;
                    getWindowManager().updateViewLayout(target.getRootView(), layoutParams);
                }
            }
        });
        widthAnimator.setDuration(500);
        return widthAnimator;
    }

    /**
     * Picks placement by orientation. If the orientation is neither portrait nor landscape, the
     * point stays at the current window position, so the move step only resizes.
     */
    private void placeBubble(final int side, final BubbleTarget target, final Point into, final int visibleWidth,
                             final int visibleHeight, final int screenWidth) {

        int orientation = DeviceInfo.getOrientation(getActivity());
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                placeBubbleHorizontal(side, target, into, visibleWidth, visibleHeight, screenWidth);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                placeBubbleVertical(side, target, into, visibleWidth, visibleHeight, screenWidth);
                break;
            default:
        }
    }

    /**
     * Linear blend by fraction, truncated to int. Example: at fraction 0.5, 300×200 to 156×156
     * gives 228×178.
     */
    private void interpolateSize(BubbleTarget target, ValueAnimator animator, int startWidth, int startHeight,
                                 int endWidth, int endHeight, WindowManager.LayoutParams layoutParams) {
        float distanceX = (endWidth - startWidth) * animator.getAnimatedFraction();
        float distanceY = (endHeight - startHeight) * animator.getAnimatedFraction();
        int width = startWidth;
        int height = startHeight;
        width += distanceX;
        height += distanceY;
        layoutParams.width = width;
        layoutParams.height = height;
    }


    /**
     * Only LEFT, RIGHT and TOP sides move the window. Any other side keeps x and y fixed for the
     * whole step.
     */
    private void interpolatePosition(ValueAnimator animator, int endX, int endY, int side, int startX, int startY,
                                     WindowManager.LayoutParams layoutParams) {
        switch (side) {
            case EdgeCalculator.LEFT:
            case EdgeCalculator.RIGHT:
            case EdgeCalculator.TOP:
                float distanceX = (endX - startX) * animator.getAnimatedFraction();
                float distanceY = (endY - startY) * animator.getAnimatedFraction();
                layoutParams.x = (int) (startX + distanceX);
                layoutParams.y = (int) (startY + distanceY);
                break;
            default:
                break;
        }

    }

    /**
     * Moves from the given start toward the stored position field, by the same linear fraction.
     */
    private void interpolateToPosition(ValueAnimator animator, int startX, int startY,
                                       WindowManager.LayoutParams layoutParams) {
        final float distanceX = (position.x - startX) * animator.getAnimatedFraction();
        final float distanceY = (position.y - startY) * animator.getAnimatedFraction();
        layoutParams.x = (int) (startX + distanceX);
        layoutParams.y = (int) (startY + distanceY);
    }


    /**
     * Same blend as interpolateSize, but on the view's own LayoutParams. setLayoutParams reapplies
     * them so the view lays itself out again.
     */
    private void resizeView(final View view, ValueAnimator animator, int startWidth, int startHeight,
                            int endWidth, int endHeight) {
        final float distanceX = (endWidth - startWidth) * animator.getAnimatedFraction();
        final float distanceY = (endHeight - startHeight) * animator.getAnimatedFraction();
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = startWidth;
        int height = startHeight;
        width += distanceX;
        height += distanceY;
        lp.width = width;
        lp.height = height;
        Logger.debug("ShowIconBubbleAnimatorImpl", "width : " + width + " , height : " + height);
        view.setLayoutParams(lp);
    }

    private Activity getActivity() {
        return d.k().b();
    }

    /**
     * Portrait placement, done in place on into. TOP adjusts through the touch handler, moves down
     * by margin and right-aligns or centres across, then returns before the vertical centring.
     * LEFT pins x to margin. RIGHT right-aligns only on overflow, and both then centre the icon
     * vertically. An unknown side, or TOP with no touch handler, leaves the point unchanged.
     */
    private void placeBubbleHorizontal(final int side, final BubbleTarget target, final Point into,
                                       final int visibleWidth, final int visibleHeight, final int screenWidth) {
        switch (side) {
            case EdgeCalculator.TOP:
                if (target.getTouchHandler() == null) {
                    return;
                }
                target.getTouchHandler().adjustPosition(target.getRootView(), into);
                into.y += margin;
                if (into.x + bubbleWidth + margin > screenWidth) {
                    into.x = screenWidth - margin - bubbleWidth;
                } else {
                    into.x += visibleWidth / 2f - iconSize / 2f;
                }
                return;
            case EdgeCalculator.LEFT:
                into.x = margin;
                break;
            case EdgeCalculator.RIGHT:
                if (into.x + bubbleWidth + margin > screenWidth) {
                    into.x = screenWidth - margin - bubbleWidth;
                }
                break;
            default:
                return;
        }
        into.y += visibleHeight / 2f - iconSize / 2f;
    }

    /**
     * x and y are read when this is built in playHideAnimation, before either hide step runs. Each
     * frame uses only the fraction: content view arrowSize to closeSize, parent iconSize to
     * bubbleSize, window iconSize to bubbleSize square, position from start to the stored
     * position.
     */
    private Animator createShrinkAnimator(final BubbleTarget target) {
        final int x = layoutParams.x;
        final int y = layoutParams.y;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(iconSize, target.getTargetSize());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                resizeView(target.getContentView(), animation, arrowSize, arrowSize, closeSize, closeSize);
                if (target.getContentView().getParent() instanceof View) {
                    resizeView((View) target.getContentView().getParent(), animation, iconSize, iconSize,
                            bubbleSize, bubbleSize);
                }
                interpolateSize(target, animation, iconSize, iconSize, bubbleSize, bubbleSize, layoutParams);
                interpolateToPosition(animation, x, y, layoutParams);
                getWindowManager().updateViewLayout(target.getRootView(), layoutParams);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Before the first frame, the window is reset to bubbleWidth × iconSize, the shape
                // a show leaves it in.
                layoutParams.width = bubbleWidth;
                layoutParams.height = iconSize;
                getWindowManager().updateViewLayout(target.getRootView(), layoutParams);
                if (listener != null) {
                    listener.onShrinkStart();
                }
            }
        });
        valueAnimator.setDuration(400);
        return valueAnimator;
    }

    /**
     * Width step (500 ms), then shrink (400 ms). hideBubble starts it without checking animating.
     */
    private void playHideAnimation(final BubbleTarget target) {
        final ValueAnimator resizeAnimator = createResizeAnimator(target, bubbleWidth, iconSize, false);
        Animator shrinkAnimator = createShrinkAnimator(target);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playSequentially(resizeAnimator, shrinkAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                if (listener != null) {
                    listener.onHideEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void setListener(IconBubbleAnimator.BubbleAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void hideBubble(BubbleTarget target) {
        playHideAnimation(target);
    }

    /**
     * Plays only when idle and the root view is visible and attached to a parent. Otherwise the
     * call does nothing. Text is set only on IconBubbleView targets.
     */
    @Override
    public void showBubble(BubbleTarget target, String text) {
        if (!animating && target != null && target.getRootView() != null &&
                target.getRootView().getVisibility() == View.VISIBLE
                && target.getRootView().getParent() != null) {

            if (target instanceof IconBubbleView) {
                ((IconBubbleView) target).setText(text);
            }
            playShowAnimation(target);
        }
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    /**
     * Writes the collapsed sizes into the parent's and content view's LayoutParams without calling
     * setLayoutParams or updateViewLayout.
     */
    @Override
    public void resetSize(BubbleTarget target) {
        if (target.getContentView().getParent() instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) target.getContentView().getParent();
            ViewGroup.LayoutParams parentLayoutParams = parentViewGroup.getLayoutParams();
            parentLayoutParams.width = bubbleSize;
            parentLayoutParams.height = bubbleSize;
        }
        ViewGroup.LayoutParams lp = target.getContentView().getLayoutParams();
        lp.width = closeSize;
        lp.height = closeSize;
    }
}
