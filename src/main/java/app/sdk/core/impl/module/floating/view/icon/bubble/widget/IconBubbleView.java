/*
 * Three parts share one WindowManager.LayoutParams object. This view moves the window on drag and
 * drop. The touch handler, built with this view as its listener, gets every touch. The animator,
 * with this view as its listener, drives the bubble's size. The bubbleShown flag and
 * animator.isAnimating() together block dragging and dropping while the bubble is open or changing
 * size. The position is kept in IconViewStorage under uid; it is read once in the constructor and
 * written after each drop. Taps and drops go to IconViewListener.onAction, and a finished hide
 * goes to onCompleted.
 */
package app.sdk.core.impl.module.floating.view.icon.bubble.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.tencent.ysdk.shell.framework.d;

import app.icon.bubble.BubbleTarget;
import app.icon.bubble.IconBubbleAnimator;
import app.icon.bubble.IconTouchHandler;
import app.icon.bubble.IconViewListener;
import app.icon.bubble.IconViewStorage;
import app.icon.bubble.IconViewTouchHandler;
import app.icon.bubble.ShowIconBubbleAnimator;
import app.sdk.core.impl.base.display.ScreenUtils;
import app.sdk.core.impl.module.floating.util.EdgeCalculator;
import base.log.Logger;

/**
 * The floating icon: a window in the host Activity's WindowManager holding the icon (the content
 * view inside its parent) and the bubble's text. A tap opens or closes the bubble; a drag moves
 * the window and a drop snaps it to the nearest edge, where it is kept for the user.
 */
public class IconBubbleView extends LinearLayout implements BubbleTarget,
        IconTouchHandler.IconTouchListener, IconBubbleAnimator.BubbleAnimationListener {

    /** onAction event: the icon was tapped. */
    public static final int EVENT_CLICK = 1;
    /** onAction event: the icon was dropped at an edge. */
    public static final int EVENT_DROP = 2;

    private static final String TAG = "IconBubbleView";

    /**
     * The key of the kept position in IconViewStorage, read in the constructor and written in
     * onDrop.
     */
    private final String uid;
    private final IconViewListener iconViewListener;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final IconViewTouchHandler touchHandler;
    private final IconBubbleAnimator animator;
    private final View iconView;
    private final TextView textView;
    /**
     * The width the icon takes inside the bubble; onSizeChanged gives the text whatever is left.
     * 52dp is 137px at density 2.625.
     */
    private final int iconSize;
    /**
     * The window's starting width and height, and the collapsed size that getTargetSize reports.
     * 44dp is 116px at density 2.625.
     */
    private final int targetSize;
    /**
     * Stays false until the show animation ends. While that animation runs only
     * animator.isAnimating() is true, which is why the gates check both.
     */
    private boolean bubbleShown;

    /**
     * Shows the icon for the user in the shell's Activity, at the position kept for the user.
     */
    public static IconBubbleView show(String uid, IconViewListener listener) {
        Activity activity = d.k().b();
        IconBubbleView view = new IconBubbleView(activity, uid, listener);
        // The constructor has already set layoutParams, including the kept position, so the window
        // appears in place as soon as it is added.
        view.windowManager.addView(view, view.layoutParams);
        return view;
    }

    private IconBubbleView(Activity activity, String uid, IconViewListener listener) {
        super(activity);
        this.uid = uid;
        this.iconViewListener = listener;
        windowManager = activity.getWindowManager();
        iconSize = ScreenUtils.dp2px(activity, 52.0F);
        targetSize = ScreenUtils.dp2px(activity, 44.0F);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The icon and its parent are both 0 by 0 here, and no code in this class sets their size
        // afterwards.
        FrameLayout iconParent = new FrameLayout(activity);
        iconParent.setBackgroundColor(0xFF2D7FF9);
        iconView = new View(activity);
        iconView.setBackgroundColor(Color.WHITE);
        iconParent.addView(iconView, new FrameLayout.LayoutParams(0, 0, Gravity.CENTER));
        addView(iconParent, new LayoutParams(0, 0));
        textView = new TextView(activity);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setVisibility(GONE);
        // The text starts at width 0 and GONE. onSizeChanged sets its width and afterMove shows
        // it. It sits after the icon until beforeMove places it.
        addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT));

        // The window starts as a targetSize square inside the Activity. FLAG_NOT_FOCUSABLE leaves
        // key input and focus with the window behind it.
        layoutParams = new WindowManager.LayoutParams(targetSize, targetSize,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // LEFT|TOP makes x and y the window's top-left offset, which is how EdgeCalculator and
        // onDrop read them.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = IconViewStorage.getViewX(uid);
        layoutParams.y = IconViewStorage.getViewY(uid);
        // A value of -1 means nothing is kept. If either coordinate is missing, both are replaced:
        // the left edge, a quarter of the way down, e.g. y = 585 on a screen 2340px high.
        if (layoutParams.x == -1 || layoutParams.y == -1) {
            layoutParams.x = 0;
            layoutParams.y = ScreenUtils.getScreenHeight(activity) / 4;
        }

        // The touch handler, the animator and this view all hold the same layoutParams, so
        // whatever one changes is what the next updateViewLayout applies.
        touchHandler = new IconViewTouchHandler(activity, this);
        touchHandler.setLayoutParams(layoutParams);
        animator = new ShowIconBubbleAnimator(layoutParams);
        // The listener is set before resetSize, so any callbacks from that call reach this view.
        animator.setListener(this);
        animator.resetSize(this);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so the handler sees each gesture from down
                // to up and child views never receive touches.
                touchHandler.onTouchEvent(IconBubbleView.this, event);
                return true;
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public IconTouchHandler getTouchHandler() {
        return touchHandler;
    }

    @Override
    public View getContentView() {
        return iconView;
    }

    @Override
    public int getSide() {
        // Recomputed from the current window position on every call, so the result follows each
        // drag and drop.
        return EdgeCalculator.calculateEdge(this, layoutParams.x, layoutParams.y, touchHandler.getTouchRect());
    }

    /**
     * On the right edge the bubble opens to the left of the icon, elsewhere to its right.
     */
    @Override
    public void beforeMove() {
        // The text must leave its parent before it can be added again. Index 0 puts it to the left
        // of the icon, index 1 to the right.
        removeView(textView);
        addView(textView, getSide() == EdgeCalculator.RIGHT ? 0 : 1);
    }

    @Override
    public void afterMove() {
        textView.setVisibility(VISIBLE);
    }

    @Override
    public int getTargetSize() {
        return targetSize;
    }

    @Override
    public void onDown() {
        Logger.debug(TAG, "onDown");
    }

    /**
     * Every tap is reported; it opens the bubble when closed and closes it when open and still.
     */
    @Override
    public void onRelease(View view) {
        // The tap is reported first, whatever state the bubble is in.
        if (iconViewListener != null) {
            iconViewListener.onAction(EVENT_CLICK, this);
        }
        if (!bubbleShown) {
            animator.showBubble(this, getContext().getString(R.string.icon_bubble_text));
        } else if (!animator.isAnimating()) {
            animator.hideBubble(this);
        }
    }

    /**
     * While the bubble is open or animating the window has the bubble's width: the icon stays put.
     */
    @Override
    public void onDrag(int x, int y) {
        // x and y are the window's new top-left origin, and updateViewLayout moves the window
        // there at once.
        if (bubbleShown || animator.isAnimating()) {
            return;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Snaps to the edge inside the touch handler's rect, or the screen when that is empty.
     */
    @Override
    public void onDrop(int x, int y, int edge) {
        // A drop ignored here leaves the kept position unchanged and reports no EVENT_DROP.
        if (bubbleShown || animator.isAnimating()) {
            return;
        }
        Rect bounds = touchHandler.getTouchRect();
        if (bounds.isEmpty()) {
            bounds = new Rect(0, 0, ScreenUtils.getScreenWidth(getContext()),
                    ScreenUtils.getScreenHeight(getContext()));
        }
        // Only the coordinate across the chosen edge changes. Example: with bounds 0,0,1080,2340,
        // a measured width of 116 and edge RIGHT, x 900 becomes 1080 - 116 = 964 and y stays. Any
        // edge value other than 0, 1 or 2 takes the bottom branch.
        switch (edge) {
            case EdgeCalculator.LEFT:
                x = bounds.left;
                break;
            case EdgeCalculator.RIGHT:
                x = bounds.right - getMeasuredWidth();
                break;
            case EdgeCalculator.TOP:
                y = bounds.top;
                break;
            default:
                y = bounds.bottom - getMeasuredHeight();
                break;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
        // The position is stored after the move, so the kept value is the snapped one; the drop is
        // reported only after that.
        IconViewStorage.setViewPosition(uid, x, y);
        if (iconViewListener != null) {
            iconViewListener.onAction(EVENT_DROP, this);
        }
    }

    @Override
    public void onCancel() {
        Logger.debug(TAG, "onCancel");
    }

    @Override
    public void onShowStart() {
        Logger.debug(TAG, "onShowStart");
    }

    @Override
    public void onShowEnd() {
        bubbleShown = true;
    }

    /**
     * The window is already as wide as the bubble; the text takes what the icon leaves of width.
     */
    @Override
    public void onSizeChanged(int width) {
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        // Example: a width of 300 with iconSize 137 gives the text 163. A width below iconSize
        // gives 0 instead of a negative size.
        lp.width = Math.max(0, width - iconSize);
        textView.setLayoutParams(lp);
    }

    @Override
    public void onAnimationStart() {
        Logger.debug(TAG, "onAnimationStart");
    }

    @Override
    public void onShrinkStart() {
        // The text goes as soon as shrinking starts, so it stays hidden for the whole shrink.
        textView.setVisibility(GONE);
    }

    @Override
    public void onHideEnd() {
        // The flag and the size are reset before onCompleted, so the listener sees a closed
        // bubble. requestLayout re-measures the view now that the text is gone.
        bubbleShown = false;
        animator.resetSize(this);
        requestLayout();
        if (iconViewListener != null) {
            iconViewListener.onCompleted();
        }
    }
}
