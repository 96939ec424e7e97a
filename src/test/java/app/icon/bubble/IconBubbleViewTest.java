/*
 * Robolectric tests of the floating icon. Each test shows an IconBubbleView for a user id and
 * drives it with synthetic touches and main-looper time. Events reach the test through
 * IconViewListener: onAction codes collect in actions, and onCompleted calls are counted in
 * completed. Positions are read from the view's WindowManager.LayoutParams and from
 * IconViewStorage, which keeps x, y, close count and tip flag for each user id.
 */
package app.icon.bubble;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.tencent.ysdk.shell.framework.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.sdk.core.impl.base.display.ScreenUtils;
import app.sdk.core.impl.module.floating.view.icon.bubble.widget.IconBubbleView;
import app.sdk.core.impl.module.storage.cache.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class IconBubbleViewTest {

    private static final Integer CLICK = IconBubbleView.EVENT_CLICK;
    private static final Integer DROP = IconBubbleView.EVENT_DROP;

    private Activity activity;
    private final List<Integer> actions = new ArrayList<>();
    private int completed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        d.k().a(activity, new HashMap<String, String>());
    }

    private IconBubbleView show(String uid) {
        IconBubbleView view = IconBubbleView.show(uid, new IconViewListener() {
            @Override
            public void onCompleted() {
                completed++;
            }

            @Override
            public void onAction(int event, BubbleTarget bubbleTarget) {
                actions.add(event);
            }
        });
        // Idles the main looper so that work the view posts while showing is finished before the
        // test reads its layout.
        ShadowLooper.idleMainLooper();
        return view;
    }

    private static WindowManager.LayoutParams window(View view) {
        // The icon is a window of its own, so its params are WindowManager.LayoutParams holding
        // the on-screen x and y.
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the test clock moves only through
        // advance.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view) {
        // Down and up at one point with no time between them stay inside the tap timeout, so the
        // view sees a tap.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    private static void advance(long millis) {
        // Moves the looper clock forward and runs what falls due, which drives both the one-second
        // throttle and the bubble animations.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private int dp(float dp) {
        return ScreenUtils.dp2px(activity, dp);
    }

    @Test
    public void storageKeepsValuesPerUserWithDefaultsAndTheIconStartsThere() {
        // An unknown user reads -1 for position and tip flag, and 0 for close count.
        assertEquals(-1, IconViewStorage.getViewX("u1"));
        assertEquals(-1, IconViewStorage.getViewY("u1"));
        assertEquals(0, IconViewStorage.getCloseCount("u1"));
        assertEquals(-1, IconViewStorage.getNoMoreTips("u1"));

        IconViewStorage.setViewPosition("u1", 30, 200);
        IconViewStorage.setCloseCount("u1", 2);
        IconViewStorage.setNoMoreTips("u1", 1);
        // A raw string put under the joined key is not read back as a position: getViewX for u3
        // stays -1.
        PreferenceStore.put("YSDK_ICON_VIEW_X" + "u3", "5");

        assertEquals(2, IconViewStorage.getCloseCount("u1"));
        assertEquals(1, IconViewStorage.getNoMoreTips("u1"));
        assertEquals(0, IconViewStorage.getCloseCount("u2"));
        assertEquals(-1, IconViewStorage.getNoMoreTips("u2"));
        assertEquals(-1, IconViewStorage.getViewX("u3"));

        // A stored position is used as it is; with none, the icon starts at the left edge, a
        // quarter of the way down the screen.
        WindowManager.LayoutParams kept = window(show("u1"));
        assertEquals(30, kept.x);
        assertEquals(200, kept.y);
        WindowManager.LayoutParams fresh = window(show("u2"));
        assertEquals(0, fresh.x);
        assertEquals(ScreenUtils.getScreenHeight(activity) / 4, fresh.y);
    }

    @Test
    public void tapIsReportedAndASecondPressInsideTheThrottleSecondIsIgnored() {
        IconBubbleView view = show("t");
        tap(view);
        assertEquals(Arrays.asList(CLICK), actions);

        // The second tap falls within one second of the first and adds nothing; after
        // advance(1000), taps count again.
        tap(view);
        assertEquals(Arrays.asList(CLICK), actions);

        advance(1000);
        tap(view);
        assertEquals(Arrays.asList(CLICK, CLICK), actions);
    }

    @Test
    public void dragMovesTheWindowAndDropSnapsToTheEdgeAndIsKept() {
        IconBubbleView view = show("d");
        WindowManager.LayoutParams lp = window(view);
        int y0 = lp.y;

        // Held past the tap timeout: no tap, but a drop where it is.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // 200 ms is past the tap timeout, so the release reports DROP instead of CLICK.
        advance(200);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(Arrays.asList(DROP), actions);
        // A second press elsewhere inside the throttle second does not jump the icon there.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 50);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(y0, lp.y);
        // Lets the throttle second pass before the real drag.
        advance(1000);

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 20, 20);
        // The first move, 10 px from the down point, leaves x at 0.
        assertEquals(0, lp.x);
        touch(view, MotionEvent.ACTION_MOVE, 30, 40);
        // The window follows the finger's offset from the down point: (30,40) minus (10,10) adds
        // 20 to x and 30 to y, and at (250,150) x becomes 240.
        assertEquals(20, lp.x);
        assertEquals(y0 + 30, lp.y);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        assertEquals(240, lp.x);
        touch(view, MotionEvent.ACTION_UP, 250, 150);

        // On release the icon snaps to the right edge, which is screen width minus its 44 dp
        // width. It keeps y0 + 140, stores both values for the user and reports a third DROP.
        int right = ScreenUtils.getScreenWidth(activity) - view.getMeasuredWidth();
        assertEquals(dp(44), view.getMeasuredWidth());
        assertEquals(right, lp.x);
        assertEquals(y0 + 140, lp.y);
        assertEquals(right, IconViewStorage.getViewX("d"));
        assertEquals(y0 + 140, IconViewStorage.getViewY("d"));
        assertEquals(Arrays.asList(DROP, DROP, DROP), actions);
    }

    @Test
    public void tapOpensTheBubbleAndASecondTapClosesIt() {
        IconBubbleView view = show("b");
        WindowManager.LayoutParams lp = window(view);
        int x0 = lp.x;
        int y0 = lp.y;
        // The view's second child is the bubble text.
        TextView text = (TextView) view.getChildAt(1);

        View icon = view.getContentView();
        View iconParent = (View) icon.getParent();

        tap(view);
        // 1050 ms lets the opening animation finish.
        advance(1050);
        // Moved to the left margin with the icon resized to the icon size, then widened.
        assertEquals(dp(52), iconParent.getLayoutParams().width);
        assertEquals(dp(26), icon.getLayoutParams().width);
        assertEquals(dp(7), lp.x);
        // The open bubble is 52 dp high instead of 44, so y moves up by half the difference and
        // its centre stays put: y0 + dp(44)/2 - dp(52)/2, using integer halves.
        assertEquals(y0 + dp(44) / 2 - dp(52) / 2, lp.y);
        assertEquals(dp(139), lp.width);
        assertEquals(dp(52), lp.height);
        assertEquals(activity.getString(R.string.icon_bubble_text), text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        // The text takes the bubble width minus the 52 dp icon box.
        assertEquals(dp(139) - dp(52), text.getLayoutParams().width);
        // onCompleted is not called while the bubble is open.
        assertEquals(0, completed);
        // The open bubble is not dragged off the edge.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        touch(view, MotionEvent.ACTION_MOVE, 260, 160);
        touch(view, MotionEvent.ACTION_UP, 260, 160);
        // Dragging while open leaves x at 7 dp, stores nothing and adds no DROP to actions.
        assertEquals(dp(7), lp.x);
        assertEquals(-1, IconViewStorage.getViewX("b"));

        tap(view);
        // This tap comes more than a second after the first, so it is not throttled and closes the
        // bubble.
        advance(1000);
        // Closing restores the position and the 44 dp size, hides the text and calls onCompleted
        // once.
        assertEquals(x0, lp.x);
        assertEquals(y0, lp.y);
        assertEquals(dp(44), lp.width);
        assertEquals(dp(44), lp.height);
        assertEquals(dp(44), iconParent.getLayoutParams().width);
        assertEquals(dp(20), icon.getLayoutParams().width);
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(Arrays.asList(CLICK, CLICK), actions);
        assertEquals(1, completed);
    }
}
