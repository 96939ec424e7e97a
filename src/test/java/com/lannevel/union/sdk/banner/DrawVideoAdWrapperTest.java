/*
 * Robolectric tests of DrawVideoAdWrapper across the ad sources it wraps. Each wrapper is built
 * from an ad object, an AdInfo and a slot whose scene chooses the layout. The listeners set in
 * bind append one string per callback to calls and keep the rendered view, and events reads the
 * event names from the ReportHandler log. idle moves the clock frame by frame with the
 * choreographer paused, so countdowns and slide animations advance in step with it.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionTestSupport;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdWrapperTest {
    private Application app;
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private View rendered;

    private final UnionDrawVideoAd.InteractionListener listener = new UnionDrawVideoAd.InteractionListener() {
        public void onAdShow(View view, int type) { calls.add("show"); }
        public void onAdClick(View view, int type) { calls.add("click"); }
        public void onRenderSuccess(View view, float width, float height) { rendered = view; calls.add("render " + width + "x" + height); }
        public void onRenderFail(View view, String msg, int code) { calls.add("fail"); }
    };
    private final UnionDrawVideoAd.VideoListener video = new UnionDrawVideoAd.VideoListener() {
        public void onVideoLoad() { }
        public void onVideoError(int errorCode, int extraCode) { calls.add("error"); }
        public void onVideoAdStartPlay() { calls.add("start"); }
        public void onVideoAdPaused() { calls.add("pause"); }
        public void onVideoAdContinuePlay() { calls.add("continue"); }
        public void onProgressUpdate(long current, long duration) { }
        public void onVideoAdComplete() { calls.add("complete"); }
    };
    private final UnionDrawVideoAd.CustomItemClickListener items = new UnionDrawVideoAd.CustomItemClickListener() {
        public void onTitleClick(int type) { calls.add("title " + type); }
        public void onDownload() { calls.add("download"); }
        public void onCancel() { calls.add("cancel"); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdSetting setting = new AdSetting();
        // Slot 7 has no waterfall entries, and every wrapper below uses id 7 so that it matches
        // this slot.
        UnionTestSupport.slot(setting, 7);
        UnionTestSupport.start(setting);
        // Takes any ad already preloaded for slot 7, so the later check on the preloaded source
        // sees only a preload made during the test.
        AdPreloadManager.getInstance().takeDrawVideoAd(7);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The log is cleared so that events() sees only this test's reports.
        ShadowLog.clear();
        // Frames run only as idle() moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    private AdInfo info(double durationMs) {
        AdInfo info = new AdInfo();
        // durationMs drives the countdown and the progress bar, and cpm is what getCpm returns.
        info.durationMs = durationMs;
        info.appName = "Tank";
        info.cpm = "12";
        return info;
    }

    private UnionAdSlot slot(int scene) {
        UnionAdSlot slot = new UnionAdSlot(7);
        slot.setScene(scene);
        return slot;
    }

    private DrawVideoAdWrapper bind(DrawVideoAdWrapper wrapper) {
        wrapper.setInteractionListener(listener);
        // Rendering happens during bind, so rendered is already set when bind returns.
        wrapper.setVideoListener(video);
        wrapper.setCustomItemClickListener(items);
        return wrapper;
    }

    /** Moves the clock by millis in frame-sized steps, running what falls due. */
    private static void idle(long millis) {
        // Steps of 16 ms, with a shorter last step: idle(40) runs 16, 16 and 8, while idle(0) runs
        // no step and only the final idle().
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
        // Runs whatever is due at the final time without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tracker's events, in order, from ReportHandler's log. */
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportHandler")) {
            // Keeps only the first word of each line, which is the event name.
            events.add(item.msg.split(" ")[0]);
        }
        return events;
    }

    @Test
    public void ttSceneOneBindsTtLayoutCountsDownAndTitleOpensDownloadDialog() {
        // The 4 given to the ad comes back through onTitleClick as "title 4".
        TTDrawFeedAd ad = new TTDrawFeedAd(app, "Tank", "desc", "下载", 4, 15, null, null);
        DrawVideoAdWrapper wrapper = bind(new DrawVideoAdWrapper(ad, info(15000), slot(1)));

        // A feed ad renders into its own layout with size 0x0.
        assertEquals("render 0.0x0.0", calls.get(0));
        assertSame(rendered, wrapper.getDrawView());
        assertEquals("Tank", text(rendered, R.id.ad_title));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(rendered, R.id.ad_action));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(rendered, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, rendered.findViewById(R.id.ad_video_time).getVisibility());
        // The ad's own view is the first child of video_layout.
        assertSame(ad.getAdView(), ((ViewGroup) rendered.findViewById(R.id.video_layout)).getChildAt(0));
        // The cover lies under the video.
        ViewGroup card = (ViewGroup) rendered.findViewById(R.id.video_layout).getParent();
        assertTrue(card.indexOfChild(card.findViewById(R.id.img_thumb)) < card.indexOfChild(card.findViewById(R.id.video_layout)));

        idle(0);
        // The first idle delivers show and start, and logs ad_show followed by ad_expose.
        assertEquals(List.of("render 0.0x0.0", "show", "start"), calls);
        assertEquals(List.of("ad_show", "ad_expose"), events());
        // Showing requested a new preload for slot 7, which came from the adx source.
        assertEquals("adx", AdPreloadManager.getInstance().takeDrawVideoAd(7).getSource());
        idle(4000);
        // 15 s minus the 4 s played reads 11s.
        assertEquals("11s", text(rendered, R.id.ad_video_time));
        // Releasing another wrapper leaves this countdown running.
        new DrawVideoAdWrapper(ad, info(15000), slot(1)).release();
        idle(1000);
        // One second later it reads 10s.
        assertEquals("10s", text(rendered, R.id.ad_video_time));
        // A tap on the video pauses it and stops the countdown.
        ad.getAdView().performClick();
        idle(2000);
        // After two seconds of pause, the countdown still reads 10s.
        assertEquals("10s", text(rendered, R.id.ad_video_time));
        assertTrue(events().contains("ad_video_pause"));

        rendered.findViewById(R.id.layoutTitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is built on the activity, not on the application.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.findViewById(R.id.btn_dialog_download).performClick();
        // The download button calls onDownload and dismisses the dialog, and the next tap on the
        // video continues playback.
        assertFalse(dialog.isShowing());
        ad.getAdView().performClick();
        // A second pause reports the (real) time played since the continue, not since 1970.
        idle(1000);
        ad.getAdView().performClick();
        // The regex keeps only the digits after playTime= in the last pause event.
        String playTime = UnionTestSupport.lastEvent("ad_video_pause").replaceAll(".*playTime=(\\d+).*", "$1");
        assertTrue(playTime, Long.parseLong(playTime) < 60000);
        ad.getAdView().performClick();
        // 11000 ms is more than the time left, so the video completes.
        idle(11000);
        // The three calls before index 3 are render, show and start.
        assertEquals(List.of("pause", "title 4", "download", "continue", "pause", "continue", "complete"), calls.subList(3, 10));
        assertEquals("ad_video_complete", events().get(events().size() - 1));
    }

    @Test
    public void ttSceneThreeHidesInfoBlockUntilItSlidesInAfterTheShow() {
        TTDrawFeedAd ad = new TTDrawFeedAd(app, "Tank", "desc", "看看", 3, 15, null, null);
        bind(new DrawVideoAdWrapper(ad, info(15000), slot(3)));
        // Placing the view in the activity gives it a window and a layout.
        activity.setContentView(rendered);
        View info = rendered.findViewById(R.id.adInfoContainer);

        // Scene 3 uses the landing action label, shows the title as the description and hides the
        // countdown.
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(rendered, R.id.ad_action));
        assertEquals("Tank", text(rendered, R.id.tv_ad_desc));
        assertEquals(View.GONE, rendered.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals(View.GONE, info.getVisibility());
        idle(3400);
        assertEquals(View.GONE, info.getVisibility());
        // The info block turns visible between 3400 and 3600 ms after the render.
        idle(200);
        assertEquals(View.VISIBLE, info.getVisibility());
        // Not an app ad: the title is a plain click view, no dialog.
        rendered.findViewById(R.id.layoutTitle).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ttOtherScenesUseGeneralLayoutAndRenderPlaysTheIntro() {
        String viewDetail = app.getString(R.string.view_detail);
        // The progress bar maximum matches the 15500 ms in AdInfo.
        TTDrawFeedAd ad = new TTDrawFeedAd(app, "Tank", "A game", viewDetail, 3, 15.5, null, null);
        DrawVideoAdWrapper wrapper = bind(new DrawVideoAdWrapper(ad, info(15500), slot(0)));
        activity.setContentView(rendered);
        View card = rendered.findViewById(R.id.rl_ad_detail_card);
        View detail = rendered.findViewById(R.id.ll_ad_detail);
        View button = rendered.findViewById(R.id.btn_video_ad_action);

        assertEquals("Tank", text(rendered, R.id.user_nick_name));
        assertEquals("A game", text(rendered, R.id.tv_app_desc));
        TextView desc = rendered.findViewById(R.id.tv_desc);
        assertEquals("A game ad", desc.getText().toString());
        // The description gets " ad" appended, drawn with one ImageSpan.
        assertEquals(1, ((Spanned) desc.getText()).getSpans(0, desc.length(), ImageSpan.class).length);
        assertEquals(viewDetail + " >", text(rendered, R.id.btn_video_ad_action));
        assertEquals(15500, ((ProgressBar) rendered.findViewById(R.id.pb_ad)).getMax());

        // render starts the intro, which hides the action button and moves the card 1000 px to the
        // left.
        wrapper.render();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(-1000f, card.getTranslationX(), 0);
        idle(3000);
        // The button appears at 3 s and is selected by 5 s, when the card is gone. By 9 s the
        // detail has moved 1000 px left and the card is back at 0.
        assertEquals(View.VISIBLE, button.getVisibility());
        idle(2000);
        assertTrue(button.isSelected());
        assertEquals(View.GONE, card.getVisibility());
        idle(4000);
        assertEquals(-1000f, detail.getTranslationX(), 0);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0);

        // Close slides the card out and the detail back within a second.
        rendered.findViewById(R.id.iv_close).performClick();
        idle(1000);
        assertEquals(-1000f, card.getTranslationX(), 0);
        assertEquals(0f, detail.getTranslationX(), 0);

        // A release during the intro and the card's slide stops them and the button steps.
        wrapper.render();
        rendered.findViewById(R.id.iv_close).performClick();
        wrapper.release();
        idle(5000);
        // After release the intro steps never run, so the button stays hidden.
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void ttExpressRendersThroughItsListener() {
        TTNativeExpressAd ad = new TTNativeExpressAd(app, 3, 15000, 360, 640);
        DrawVideoAdWrapper wrapper = bind(new DrawVideoAdWrapper(ad, info(15000), slot(0)));

        // The express ad renders through its own listener at its 360x640 size.
        assertEquals(List.of("render 360.0x640.0"), calls);
        assertSame(ad.getExpressAdView(), rendered);
        assertSame(rendered, wrapper.getDrawView());
        idle(15000);
        rendered.performClick();
        // 15 s of idle plays the video to completion before the click.
        assertEquals(List.of("show", "start", "complete", "click"), calls.subList(1, 5));
        assertEquals(List.of("ad_show", "ad_expose", "ad_video_complete", "ad_click"), events());
    }

    @Test
    public void ksReportsAtOnceWithTheSdkView() {
        KsDrawAd ad = new KsDrawAd(15000);
        DrawVideoAdWrapper wrapper = bind(new DrawVideoAdWrapper(ad, info(15000), 1, slot(1)));
        float density = activity.getResources().getDisplayMetrics().density;

        // The render size is the screen in dp, pixels divided by density; for example, 720 px at
        // density 2 gives 360.0.
        assertEquals("render " + activity.getResources().getDisplayMetrics().widthPixels / density + "x"
                + activity.getResources().getDisplayMetrics().heightPixels / density, calls.get(0));
        assertSame(ad.getDrawView(activity), rendered);
        assertSame(rendered, wrapper.getDrawView());
        idle(15000);
        rendered.performClick();
        assertEquals(List.of("show", "start", "complete", "click"), calls.subList(1, 5));
        assertEquals(List.of("ad_show", "ad_expose", "ad_video_complete", "ad_click"), events());
    }

    @Test
    public void adxRendersThroughItsSdk() {
        LiquidDrawVideoAd ad = new LiquidDrawVideoAd(app, "a1", "Tank", 15);
        // info(0) puts no duration in AdInfo, yet getVideoDuration gives 15 from the ad itself,
        // and the title and id come from the ad too.
        DrawVideoAdWrapper wrapper = bind(new DrawVideoAdWrapper(ad, info(0), slot(0)));

        assertSame(ad.getView(), rendered);
        assertSame(rendered, wrapper.getDrawView());
        assertEquals("Tank", wrapper.getTitle());
        assertEquals("a1", wrapper.getId());
        assertEquals(15, wrapper.getVideoDuration(), 0);
        // release drops the draw view.
        wrapper.release();
        assertNull(wrapper.getDrawView());
    }

    @Test
    public void gdtSceneZeroShowsTheCardAndStatusLabels() {
        NativeUnifiedADData ad = new NativeUnifiedADData("Play Tank", null, null, true, 1, 15000);
        DrawVideoAdWrapper wrapper = bind(new DrawVideoAdWrapper(ad, info(15000), 0, slot(0)));
        View card = rendered.findViewById(R.id.rl_ad_detail_card);

        assertSame(rendered, wrapper.getDrawView());
        assertEquals(View.GONE, rendered.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());
        // tv_app_name shows "Tank", the appName set in info(), while the ad's own text fills
        // tv_app_desc.
        assertEquals("Tank", text(rendered, R.id.tv_app_name));
        assertEquals("Play Tank", text(rendered, R.id.tv_app_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(rendered, R.id.tv_video_ad_action));
        // This layout adds no media view to video_layout.
        assertEquals(0, ((ViewGroup) rendered.findViewById(R.id.video_layout)).getChildCount());

        rendered.findViewById(R.id.tv_video_ad_action).performClick();
        // A click on the action label reports ad_click before any show and switches the label to a
        // progress text.
        assertEquals("下载0%", text(rendered, R.id.tv_video_ad_action));
        idle(0);
        // Once the looper is idled, the ad_action label changes to another status text, and show
        // arrives after the click.
        assertEquals("安装", text(rendered, R.id.ad_action));
        assertEquals(List.of("click", "show"), calls.subList(1, 3));
        assertEquals(List.of("ad_click", "ad_show", "ad_expose"), events());
        rendered.findViewById(R.id.iv_close).performClick();
        // The close button hides the detail card.
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void gdtSceneOneAppTitleOpensDialogAndCountdownResumesWhereItPaused() {
        NativeUnifiedADData ad = new NativeUnifiedADData("Play Tank", "/sdcard/icon.png", "Tank", true, 2, 15000);
        AdInfo info = info(15000);
        DrawVideoAdWrapper wrapper = bind(new DrawVideoAdWrapper(ad, info, 1, slot(1)));
        View media = ((ViewGroup) rendered.findViewById(R.id.video_layout)).getChildAt(0);

        assertEquals("Play Tank", text(rendered, R.id.ad_title));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(rendered, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, rendered.findViewById(R.id.ad_video_time).getVisibility());
        // The ad's icon path is copied into the AdInfo passed in.
        assertEquals("/sdcard/icon.png", info.iconUrl);
        idle(4000);
        // A tap on the media view after 4 s pauses playback; three more seconds still read 11s.
        media.performClick();
        idle(3000);
        assertEquals("11s", text(rendered, R.id.ad_video_time));
        // resume continues from the paused point instead of restarting at 15s, and the countdown
        // then runs down to 0s with complete.
        wrapper.resume();
        idle(5000);
        assertEquals("5s", text(rendered, R.id.ad_video_time));
        idle(6000);
        assertEquals("0s", text(rendered, R.id.ad_video_time));
        rendered.findViewById(R.id.layoutTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        // The 2 given to the ad comes back as "title 2", and the cancel button reports cancel.
        assertEquals(List.of("show", "start", "pause", "continue", "complete", "title 2", "cancel"), calls.subList(1, 8));
    }

    @Test
    public void bindsOnceAndFollowsItsLifeRules() {
        TTDrawFeedAd ad = new TTDrawFeedAd(app, "Tank", "desc", "下载", 3, 15, null, null);
        AdInfo info = info(15500);
        DrawVideoAdWrapper wrapper = new DrawVideoAdWrapper(ad, info, slot(1));
        // Nothing is rendered before the listeners are bound.
        assertNull(wrapper.getDrawView());
        bind(wrapper);
        View first = rendered;
        wrapper.setInteractionListener(listener);
        assertSame(first, wrapper.getDrawView());
        // Setting a listener again neither renders again nor replaces the view, so there is one
        // render call in total.
        assertEquals(1, calls.size());

        // The duration comes from the 15500 ms in AdInfo, given in seconds as 15.5.
        assertEquals(15.5, wrapper.getVideoDuration(), 0);
        assertEquals("12", wrapper.getCpm());
        assertTrue(wrapper.isValid());
        info.validTime = 1;
        idle(10);
        // With validTime set to 1, the wrapper is invalid once 10 ms have run, and its cache time
        // reads "0".
        assertFalse(wrapper.isValid());
        assertEquals("0", wrapper.getCacheTime());

        // release() stops its countdown.
        idle(0);
        idle(2000);
        wrapper.release();
        idle(3000);
        // The countdown read 13s at release and still reads 13s three seconds later.
        assertEquals("13s", text(first, R.id.ad_video_time));
        assertNull(wrapper.getDrawView());
        wrapper.setAdInfo(null);
        // With no AdInfo, getCpm returns "0".
        assertEquals("0", wrapper.getCpm());
    }
}
