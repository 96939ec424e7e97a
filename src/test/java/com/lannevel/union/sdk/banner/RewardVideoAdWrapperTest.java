/*
 * Tests that reward video ads replay their network's callbacks to the app's listener in order and
 * track one event per callback. The ads come either from the preload manager or from a
 * RewardVideoAdWrapper built around a network's loaded ad. Closing an ad must leave a fresh ad
 * ready for the right slot. Each test starts the union from a setting built with UnionTestSupport,
 * and a shared recorder writes one token per callback so a whole show compares as one string.
 * Event counts and the saved reward count build up during a test, so later assertions depend on
 * the shows before them.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.UnionTestSupport.events;
import static com.lannevel.union.sdk.UnionTestSupport.lastEvent;
import static com.lannevel.union.sdk.UnionTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionTestSupport;
import com.lannevel.union.sdk.preload.AdPreloadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdWrapperTest {
    /**
     * Holds one comma-terminated token per callback; show clears it first, so each returned string
     * covers a single show.
     */
    private final StringBuilder heard = new StringBuilder();
    private Activity activity;
    /**
     * Set from inside the network load listeners, which cannot assign a local variable; the test
     * casts it back to the network's ad type.
     */
    private Object loaded;

    /**
     * The reward token keeps the verify flag and amount but drops the name, so "reward true 3000,"
     * means verified with amount 3000.
     */
    private final UnionRewardVideoAd.UnionRewardAdInteractionListener recorder = new UnionRewardVideoAd.UnionRewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            heard.append("show,");
        }

        @Override
        public void onAdVideoBarClick() {
            heard.append("bar,");
        }

        @Override
        public void onAdClose() {
            heard.append("close,");
        }

        @Override
        public void onVideoComplete() {
            heard.append("complete,");
        }

        @Override
        public void onVideoError() {
            heard.append("error,");
        }

        @Override
        public void onSkippedVideo() {
            heard.append("skip,");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            heard.append("reward ").append(rewardVerify).append(' ').append(rewardAmount).append(',');
        }
    };

    @Before
    public void setUp() {
        // Slot 101 is the bidding slot and names 205 as its fallback, while 205 and 300 are plain
        // slots; the preload test relies on this layout.
        AdSetting setting = new AdSetting();
        setting.data.biddingSlotId = 101;
        slot(setting, 101).fallbackSlotId = 205;
        slot(setting, 205);
        slot(setting, 300);
        UnionTestSupport.start(setting);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Asserts that nothing is heard right after showRewardVideoAd, so a wrapper that fires
     * callbacks before the main looper runs fails here; the callbacks are collected only after
     * idling.
     */
    private String show(UnionRewardVideoAd ad) {
        heard.setLength(0);
        ad.setUnionRewardAdInteractionListener(recorder);
        ad.showRewardVideoAd(activity);
        assertEquals("shown on the main thread", "", heard.toString());
        shadowOf(Looper.getMainLooper()).idle();
        return heard.toString();
    }

    /**
     * Builds an AdInfo that carries only a slot id, which decides the slot that has a ready ad
     * after close, e.g. info(300) leaves slot 300 filled.
     */
    private static AdInfo info(long slotId) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slotId;
        return adInfo;
    }

    @Test
    public void preloadedAdxAdShowsAndPreloadsTheFallbackSlotOnClose() {
        // Both slots are preloaded in one call; the leading 0 and the flag are passed as they
        // stand.
        AdPreloadManager.getInstance().preLoadWfVideoAd(0, Arrays.asList(101L, 300L), true);
        UnionRewardVideoAd adx = AdPreloadManager.getInstance().takeRewardVideoAd(101);
        // An ad preloaded this way reports cpm "0" and an empty waterfall sort.
        assertEquals("0", adx.getCpm());
        assertEquals("", adx.getWfSort());
        assertEquals("show,complete,reward true 0,close,", show(adx));
        // Closing the bidding slot's ad fills its fallback 205, while 101 itself stays empty after
        // its ad was taken.
        assertNotNull(AdPreloadManager.getInstance().takeRewardVideoAd(205));
        assertNull(AdPreloadManager.getInstance().takeRewardVideoAd(101));
        // a slot that is not the bidding, highest or other slot reloads itself
        show(AdPreloadManager.getInstance().takeRewardVideoAd(300));
        assertNotNull(AdPreloadManager.getInstance().takeRewardVideoAd(300));
        // The union_reward_ad preferences count one per shown reward ad, so two shows in this test
        // give 2.
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("union_reward_ad", Context.MODE_PRIVATE).getInt("reward_ad_count", 0));
    }

    @Test
    public void eachNetworksAdShowsAndItsEventsAreMappedAndTracked() throws Exception {
        // The load delivers its ad before returning, because loaded is read on the next line
        // without idling the looper.
        TTAdNative.loadRewardVideoAd("u", new TTAdNative.AdListener<TTRewardVideoAd>() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onAdLoad(TTRewardVideoAd ad) {
                loaded = ad;
            }
        });
        TTRewardVideoAd ttAd = (TTRewardVideoAd) loaded;
        RewardVideoAdWrapper tt = new RewardVideoAdWrapper(ttAd, info(300));
        // A TT ad reports reward amount 3000, and its close fills slot 300 from the AdInfo.
        assertEquals("show,complete,reward true 3000,close,", show(tt));
        // Each played callback is tracked exactly once, and one ad_exposure_time event is recorded
        // as well.
        for (String event : new String[]{"ad_show", "ad_video_complete", "ad_reward", "ad_close", "ad_exposure_time"}) {
            assertEquals(event, 1, events(event));
        }
        assertNotNull(AdPreloadManager.getInstance().takeRewardVideoAd(300));
        // a reward of another type is only reported
        Field field = TTRewardVideoAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        heard.setLength(0);
        ((TTRewardVideoAd.RewardAdInteractionListener) field.get(ttAd)).onRewardArrived(true, 1, new Bundle());
        assertEquals("", heard.toString());
        assertEquals(1, events("ad_reward_advanced"));
        // a TT ad shows once
        assertEquals("", show(tt));
        // Showing the same wrapper again plays nothing and records ad_no_show tagged with
        // source=tt.
        assertTrue(lastEvent("ad_no_show").contains("source=tt"));

        KsLoadManager.loadRewardVideoAd("u", new KsLoadManager.Listener<KsRewardVideoAd>() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onAdLoad(KsRewardVideoAd ad) {
                loaded = ad;
            }
        });
        // A KS ad plays the same sequence as TT, but with reward amount 0.
        assertEquals("show,complete,reward true 0,close,", show(new RewardVideoAdWrapper((KsRewardVideoAd) loaded, info(300))));
        // a click on a KS ad with no ad info reaches the app
        KsRewardVideoAd bareKs = new KsRewardVideoAd();
        // The bare KS ad is shown first so the wrapper sets its listener on it; only then can
        // reflection read that listener.
        show(new RewardVideoAdWrapper(bareKs, null));
        Field ksListener = KsRewardVideoAd.class.getDeclaredField("listener");
        ksListener.setAccessible(true);
        heard.setLength(0);
        ((KsRewardVideoAd.RewardAdInteractionListener) ksListener.get(bareKs)).onAdClicked();
        assertEquals("bar,", heard.toString());

        // A wrapper built from the source name "hw" alone has no ad to show; with the repeated TT
        // show this makes two ad_no_show events.
        assertEquals("", show(new RewardVideoAdWrapper("hw")));
        assertEquals(2, events("ad_no_show"));
    }

    @Test
    public void waterfallSlotsLoadFromEachNetworkPlayToTheAppsListenerAndRefill() throws Exception {
        AdSetting setting = new AdSetting();
        String[] ids = {"tt", "ks", "gdt", "ssp", "vv", "op", "pdd"};
        for (int i = 0; i < ids.length; i++) {
            // Each slot 400+i lists first a gdt entry with an empty unit id that does not load,
            // then the network under test with unit "u", sort 2 and cpm "6", so every ad taken
            // comes from the second entry.
            slot(setting, 400 + i, new So("gdt", "", 1, 0, 0, "1"), new So(ids[i], "u", 2, 0, 0, "6"));
        }
        // the gdt slot is the bidding slot: its close refills the fallback slot
        setting.data.biddingSlotId = 402;
        // Slots are added in order, so index 2 of the list is slot 402, the gdt one.
        setting.data.as.get(2).fallbackSlotId = 205;
        slot(setting, 205);
        // Slot 500 lists only entries with empty unit ids, so it is used at the end to see a
        // waterfall run out.
        slot(setting, 500, new So("vv", "", 1, 0, 0, "1"), new So("pdd", "", 2, 0, 0, "1"));
        // Starting again replaces the setting from setUp, so slots 101 and 300 play no part here.
        UnionTestSupport.start(setting);

        RewardVideoAdWrapper gdtAd = null;
        for (int i = 0; i < ids.length; i++) {
            long slotId = 400 + i;
            // Each slot is preloaded alone and the looper idled, so its asynchronous load has
            // finished before the ad is taken.
            AdPreloadManager.getInstance().preLoadWfVideoAd(0, Collections.singletonList(slotId), true);
            shadowOf(Looper.getMainLooper()).idle();
            UnionRewardVideoAd ad = AdPreloadManager.getInstance().takeRewardVideoAd(slotId);
            // Keeps the gdt wrapper at index 2 for the click check after the loop.
            gdtAd = i == 2 ? (RewardVideoAdWrapper) ad : gdtAd;
            assertEquals(ids[i], ad.source());
            assertEquals("6", ad.getCpm());
            assertEquals("2", ad.getWfSort());
            assertTrue(ad.isValid());
            // Only tt at index 0 reports amount 3000; every other network reports 0.
            assertEquals(ids[i], "show,complete,reward true " + (i == 0 ? 3000 : 0) + ",close,", show(ad));
            for (String event : new String[]{"ad_show", "ad_video_complete", "ad_close", "ad_exposure_time"}) {
                // Counts build up across the loop, so after the network at index i each event has
                // been tracked i+1 times.
                assertEquals(event, i + 1, events(event));
            }
            // The first show, tt, adds no ad_reward_verify while each later network adds one, so
            // the count equals i.
            assertEquals(i, events("ad_reward_verify"));
            shadowOf(Looper.getMainLooper()).idle();
            // The close of the bidding slot 402 fills its fallback 205; every other slot fills
            // itself.
            assertNotNull(ids[i], AdPreloadManager.getInstance().takeRewardVideoAd(i == 2 ? 205 : slotId));
            // gdt and op ads defer to their network once shown
            assertEquals(i != 2 && i != 5, ad.isValid());
        }
        // a click reaches the app's listener and is tracked
        Field field = com.qq.e.ads.rewardvideo.RewardVideoAD.class.getDeclaredField("listener");
        field.setAccessible(true);
        heard.setLength(0);
        ((com.qq.e.ads.rewardvideo.RewardVideoAD.Listener) field.get(gdtAd.gdtRewardVideoAd)).onADClick();
        assertEquals("bar,", heard.toString());
        assertEquals(1, events("ad_bar_click"));

        // when every entry fails the slot has no ready ad
        AdPreloadManager.getInstance().preLoadWfVideoAd(0, Collections.singletonList(500L), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdPreloadManager.getInstance().takeRewardVideoAd(500));
        // The failure reaches only the log under UAD_LOG, whose message starts with the slot id
        // and the code the test expects.
        assertTrue(ShadowLog.getLogsForTag("UAD_LOG").stream().anyMatch(l -> l.msg.startsWith("preLoadWfVideoAd 500 failed 3001")));
    }

    @Test
    public void valuesFollowTheirRules() throws InterruptedException {
        // A wrapper made from a source name alone has cpm "0", close false, isApp true, proType -1
        // and an empty id.
        RewardVideoAdWrapper bare = new RewardVideoAdWrapper("tt");
        assertEquals("0", bare.getCpm());
        assertFalse(bare.isClose());
        assertTrue(bare.isApp());
        assertEquals(-1, bare.getProType());
        assertEquals("", bare.getId());
        AdInfo adInfo = info(300);
        adInfo.cpm = "5";
        adInfo.price = "7";
        adInfo.close = "1";
        adInfo.validTime = 150;
        bare.setAdInfo(adInfo);
        // With a price set, getCpm returns the price "7" rather than the cpm "5".
        assertEquals("7", bare.getCpm());
        assertTrue(bare.isClose());
        // The wrapper reads the same AdInfo object it was given, so changing the source after
        // setAdInfo still changes the result.
        adInfo.source = "ctest";
        // For the source "ctest", getCpm returns the cpm "5" and ignores the price.
        assertEquals("5", bare.getCpm());
        assertTrue(bare.isValid());
        // The valid time counts milliseconds: 150 ms later the ad is no longer valid.
        Thread.sleep(150);
        assertFalse(bare.isValid());
    }
}
