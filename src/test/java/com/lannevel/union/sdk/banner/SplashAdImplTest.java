/*
 * Tests that splash ads from each network render a single view into a container and relay show,
 * click, skip and time-over callbacks to the app's listener. The ads are loaded through a
 * one-entry SplashWaterfall or set straight on a SplashAdImpl. The play helper renders, clicks the
 * view and advances the main looper five seconds, returning the recorded tokens. Further tests
 * cover TT app ads, which report a download once and start an install, and the validity and
 * default values of an ad.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.UnionTestSupport.events;
import static com.lannevel.union.sdk.UnionTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.UnionTestSupport;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SplashAdImplTest {
    /**
     * Holds one comma-terminated token per callback; play clears it before each ad.
     */
    private final StringBuilder heard = new StringBuilder();
    private Activity activity;
    private FrameLayout container;
    /**
     * Set by the waterfall's load callback; load clears it first so a stale ad is never returned.
     */
    private UnionSplashAd loaded;

    private final UnionSplashAd.InteractionListener recorder = new UnionSplashAd.InteractionListener() {
        @Override
        public void onAdClick(View view) {
            heard.append("click,");
        }

        @Override
        public void onAdShow(View view) {
            heard.append("show,");
        }

        @Override
        public void onAdSkip() {
            heard.append("skip,");
        }

        @Override
        public void onAdTimeOver() {
            heard.append("timeOver,");
        }
    };

    @Before
    public void setUp() {
        // The union starts from an Activity that has already resumed.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionTestSupport.start(activity, new AdSetting());
        // The container is made the content view, so rendered splash views sit in the resumed
        // activity's window.
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private UnionSplashAd load(String network) throws InterruptedException {
        loaded = null;
        // Runs a waterfall with one entry for the given network on slot 1, with 3000 passed as the
        // waterfall's time limit; onError records nothing.
        new SplashWaterfall(new UnionAdSlot(1), new ArrayList<>(Collections.singletonList(new So(network, "u", 1, 0, 0, "1"))), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                loaded = ad;
            }

            @Override
            public void onError(int code, String message) {
            }
        }, 3000).requestNext("");
        // The load finishes asynchronously, so the looper is run until the listener has stored an
        // ad.
        idleUntil(() -> loaded != null);
        return loaded;
    }

    // Renders the ad, clicks it and lets its five seconds pass; returns what the listener heard.
    private String play(UnionSplashAd ad) {
        heard.setLength(0);
        ad.setInteractionListener(recorder);
        // A successful render must add exactly one child, which play then clicks.
        assertTrue(ad.render(container));
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // Five seconds of looper time let the splash countdown end, which fires skip for tt and
        // time over for the others.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return heard.toString();
    }

    @Test
    public void renderShowsEachSourcesAdAndPassesItsEventsOn() throws Exception {
        assertEquals("show,click,skip,", play(load("tt")));
        assertEquals("show,click,timeOver,", play(load("ks")));
        // The KS view takes the activity itself as its context.
        assertSame(activity, container.getChildAt(0).getContext());
        assertEquals("show,click,timeOver,", play(load("gdt")));
        assertEquals("show,click,timeOver,", play(load("vv")));
        // For the ssp source a Baidu SplashAd is set on the wrapper once it loads; its present
        // callback goes to the test's own load listener, while the app listener hears nothing, so
        // play returns only "present,".
        SplashAdImpl ssp = new SplashAdImpl("ssp");
        SplashAd bdAd = new SplashAd(container.getContext(), "u");
        bdAd.load(new SplashAd.Listener() {
            @Override
            public void onADLoaded() {
                ssp.setBdSplashAd(bdAd);
            }

            @Override
            public void onAdFailed(int code, String message) {
            }

            @Override
            public void onAdPresent() {
                heard.append("present,");
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdDismissed() {
            }
        });
        assertEquals("present,", play(ssp));
        // Each of the five renders above is tracked once as splash_render.
        assertEquals(5, events("splash_render"));

        // Render returns false into a null container, for an adx wrapper before its LiquidSplashAd
        // is set, and for a wrapper made from "bd" alone.
        assertFalse(loaded.render(null));
        SplashAdImpl adx = new SplashAdImpl("adx");
        assertFalse(adx.render(container));
        adx.setLiquidSplashAd(new LiquidSplashAd(activity));
        assertEquals("show,click,timeOver,", play(adx));
        assertFalse(new SplashAdImpl("bd").render(container));
    }

    @Test
    public void ttAppAdReportsItsDownloadOnceAndInstallsIt() throws Exception {
        // The download URL is a temp file path, so the install intent can be compared with a real
        // file.
        AdInfo adInfo = new AdInfo();
        adInfo.packageName = "com.example.game";
        adInfo.downloadUrl = File.createTempFile("game", ".apk").getPath();
        // The CSJSplashAd built with 4 starts a download when clicked; the one built with 3 below
        // opens a landing page instead.
        play(new SplashAdImpl(new CSJSplashAd(container.getContext(), 4), adInfo));
        // The second click, after the one in play, adds no second download start, so the download
        // is reported once.
        container.getChildAt(0).performClick();
        assertEquals(1, events("splash_download_start"));
        assertEquals(1, events("splash_download_finish"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(adInfo.downloadUrl), new File(install.getData().getPath()));
        // Only one activity, the install, was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // a landing-page ad starts no download
        play(new SplashAdImpl(new CSJSplashAd(container.getContext(), 3), adInfo));
        assertEquals(1, events("splash_download_start"));
    }

    @Test
    public void validityAndAdInfoValuesFollowTheirRules() throws InterruptedException {
        SplashAdImpl ad = new SplashAdImpl("tt");
        assertEquals("0", ad.getCpm());
        assertEquals("", ad.getWfSort());
        // source() is null for an ad made from a source name alone.
        assertNull(ad.source());
        AdInfo adInfo = new AdInfo();
        ad.setAdInfo(adInfo);
        // a valid time of zero or less leaves the ten minutes
        assertTrue(ad.isValid());
        // A valid time of 150 ms makes isValid turn false after 150 ms, while the cache time still
        // reads "0".
        adInfo.validTime = 150;
        assertTrue(ad.isValid());
        assertEquals("0", ad.getCacheTime());
        Thread.sleep(150);
        assertFalse(ad.isValid());
    }
}
