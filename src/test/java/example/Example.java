/*
 * Drives the app's integrations end to end in one Robolectric test and prints each outcome instead
 * of asserting. It starts the game shell and logs in, taps a floating icon through real touch
 * events, and parses and clicks a WidgetElement. It then runs a splash waterfall whose loaded ad
 * renders into a FrameLayout, and shows a rewarded video taken from a preload. Work posted to the
 * main looper runs only at each idle() call, so idle() follows every step whose results the next
 * step reads. splashAd is the one state shared between a listener callback and the test body,
 * which polls it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.icon.bubble.BubbleTarget;
import app.icon.bubble.IconViewListener;
import app.sdk.core.impl.module.floating.view.icon.bubble.widget.IconBubbleView;
import app.stat.StatManager;
import app.user.UserApi;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;
import com.obrenix.adengine.lk_command.WidgetElement;
import com.obrenix.adengine.lk_sdk.Engine;
import com.obrenix.adengine.lk_sdk.SdkHost;
import com.obrenix.adengine.lk_view.ViewContainer;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The embedding app's part, in a few lines each. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Set by onSplashAdLoad and polled by the wait loop in run(); it stays null until a source
     * loads.
     */
    private UnionSplashAd splashAd;

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so later code gets a live
        // Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The core: the shell gets the game's Activity and settings and starts it; then a login.
        Map<String, String> settings = new HashMap<>();
        settings.put("appId", "1101");
        settings.put("channel", "demo");
        settings.put("offerId", "1101");
        d.k().a(activity, settings);
        System.out.println("core started, stat enabled: " + StatManager.isStatEnabled());
        // Set before login, so any notification that login sends reaches it.
        UserApi.getInstance().setUserListener(new UserListener() {
            public void OnLoginNotify(UserLoginRet ret) {
                System.out.println("login: ret " + ret.ret + ", platform " + ret.platform + ", open_id " + ret.open_id);
            }
        });
        UserApi.getInstance().login(ePlatform.QQ);
        idle();
        // The open_id of the login record becomes the icon's user id; the idle() before it runs
        // the work that login posted.
        String uid = UserApi.getInstance().getLoginRecord().open_id;

        // The floating icon for that user: a tap opens its bubble.
        IconBubbleView icon = IconBubbleView.show(uid, new IconViewListener() {
            public void onCompleted() {
                System.out.println("icon: bubble closed");
            }

            public void onAction(int event, BubbleTarget target) {
                System.out.println("icon: action " + event);
            }
        });
        idle();
        // The cast holds only for window layout params, as on a view added through WindowManager.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) icon.getLayoutParams();
        System.out.println("icon shown at " + window.x + "," + window.y + ", " + window.width + " px wide");
        // Down then up at 10,10 make a tap; the width printed after idle() is read again from the
        // params object fetched before the tap.
        touch(icon, MotionEvent.ACTION_DOWN);
        touch(icon, MotionEvent.ACTION_UP);
        idle();
        System.out.println("icon tapped: window now " + window.width + " px wide");

        // A touch element read from XML, with a Trigger and a command, attached and tapped.
        Engine engine = new Engine() {
            public void unlock() {
                System.out.println("element: engine unlocked");
            }

            public void sendCommand(String command, int index, String param) {
                System.out.println("element: engine got command " + command + " " + index + " " + param);
            }

            public void play(String sound, float volume, boolean loop, boolean keepCurrent) {
                System.out.println("element: engine plays " + sound);
            }

            public void load(String sound) {
                System.out.println("element: engine loads " + sound);
            }
        };
        ViewContainer container = new ViewContainer();
        // Sounds named in the XML are put under /sounds/, as the tests show with /snd/a.ogg for
        // a.ogg.
        WidgetElement element = new WidgetElement(new SdkHost(activity, engine, "/sounds/"));
        // Attached before parse, since parse adds to the container as it reads.
        element.attachView(container);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<Widget name='start' x='10' y='10' w='100' h='40'>"
                + "<Trigger event='click'><ActionCommand command='start_game' index='2'/></Trigger></Widget>"));
        parser.nextTag();
        // The result is not checked; false means the XML ended early and the widget was not added.
        element.parse(parser, "Widget");
        // x, y, w and h give the box 10,10 to 110,50, which holds 20,20.
        System.out.println("element parsed: " + container.getElements().size() + " in its container, hit at 20,20: " + element.contains(20, 20));
        element.onDown(20, 20);
        element.onUp(20, 20);
        // The click trigger's ActionCommand reaches sendCommand, which prints start_game 2 null
        // since no param is given; down and up fire no commands.
        element.onClick();

        // The ad union: start it, run a splash waterfall and render the ad it loads.
        AdSetting adSetting = new AdSetting();
        AdSetting.Data.As rewardSlot = new AdSetting.Data.As();
        rewardSlot.id = 300;
        // Slot id 300 is the one the rewarded preload and take below ask for.
        adSetting.data.as.add(rewardSlot);
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app");
        appIds.put("tt", "tt-app");
        AdUnionTool.init(activity.getApplication(), appIds, adSetting);
        // Copied into an ArrayList so the list is resizable, which a list from Arrays.asList alone
        // is not.
        List<AdSetting.Data.As.Wf.So> waterfall = new ArrayList<>(Arrays.asList(
                new AdSetting.Data.As.Wf.So("gdt", "", 1, 0, 0, "10"),
                new AdSetting.Data.As.Wf.So("tt", "tt-splash", 2, 0, 0, "8")));
        new SplashWaterfall(new UnionAdSlot(100), waterfall, new UnionSplashAd.UnionSplashAdListener() {
            public void onSplashAdLoad(UnionSplashAd ad) {
                splashAd = ad;
            }

            public void onError(int code, String message) {
                System.out.println("splash: error " + code + " " + message);
            }
        }, 3000).requestNext("demo");
        // Waits at most 200 rounds of idle() plus a 5 ms sleep, about a second in all, for
        // onSplashAdLoad to set splashAd.
        for (int i = 0; i < 200 && splashAd == null; i++) {
            idle();
            Thread.sleep(5);
        }
        System.out.println("splash: loaded from " + splashAd.source() + ", cpm " + splashAd.getCpm());
        // Set before render, so callbacks from rendering reach it.
        splashAd.setInteractionListener(new UnionSplashAd.InteractionListener() {
            public void onAdClick(View view) {
                System.out.println("splash: clicked");
            }

            public void onAdShow(View view) {
                System.out.println("splash: shown");
            }

            public void onAdSkip() {
                System.out.println("splash: skipped");
            }

            public void onAdTimeOver() {
                System.out.println("splash: time over");
            }
        });
        FrameLayout splashContainer = new FrameLayout(activity);
        // As the content of the resumed activity, the container is in a window, so views that
        // render adds get attached; attach listeners fire only then.
        activity.setContentView(splashContainer);
        System.out.println("splash: rendered " + splashAd.render(splashContainer) + ", views in container " + splashContainer.getChildCount());
        idle();

        // A rewarded video, preloaded from the ad exchange and shown.
        AdPreloadManager.getInstance().preLoadWfVideoAd(0, Arrays.asList(300L), true);
        // Takes the ad preloaded for slot 300, the id passed to the preload.
        UnionRewardVideoAd reward = AdPreloadManager.getInstance().takeRewardVideoAd(300);
        reward.setUnionRewardAdInteractionListener(new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
            public void onAdShow() {
                System.out.println("reward: shown");
            }

            public void onAdVideoBarClick() {
                System.out.println("reward: bar clicked");
            }

            public void onAdClose() {
                System.out.println("reward: closed");
            }

            public void onVideoComplete() {
                System.out.println("reward: video complete");
            }

            public void onVideoError() {
                System.out.println("reward: video error");
            }

            public void onSkippedVideo() {
                System.out.println("reward: skipped");
            }

            public void onRewardVerify(boolean verified, int amount, String name) {
                System.out.println("reward: verified " + verified + ", amount " + amount);
            }
        });
        reward.showRewardVideoAd(activity);
        idle();
    }

    /**
     * Runs every task due at the current fake time on the paused main looper; it does not move the
     * clock, so postDelayed work, such as a five-second dismissal, stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an event whose down time and event time are both now, at 10,10 with no meta state;
     * dispatch is synchronous, so the event is recycled right after and must not be used later.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
