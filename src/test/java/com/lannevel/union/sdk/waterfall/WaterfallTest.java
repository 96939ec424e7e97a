/*
 * Tests that SplashWaterfall and InteractionWaterfall try their So entries in order, load from
 * each entry's network into the UnionAdSlot, and report the first success to the listener. The ad
 * they report carries the winning entry's unit id, sort, cpm and valid time. When every entry
 * fails, only onError is called. loadPlatformAd skips the entries and takes its unit id for the
 * slot from the setting started in setUp.
 */
package com.lannevel.union.sdk.waterfall;

import static com.lannevel.union.sdk.UnionTestSupport.idleUntil;
import static com.lannevel.union.sdk.UnionTestSupport.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.UnionTestSupport;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {
    private final AdSetting setting = new AdSetting();
    private UnionSplashAd splashAd;
    private UnionInteractionAd interactionAd;
    /**
     * Holds "code:message" from the latest onError; the helpers reset it so each check sees only
     * its own failure.
     */
    private String error;

    private final UnionSplashAd.UnionSplashAdListener splashListener = new UnionSplashAd.UnionSplashAdListener() {
        @Override
        public void onSplashAdLoad(UnionSplashAd ad) {
            splashAd = ad;
        }

        @Override
        public void onError(int code, String message) {
            error = code + ":" + message;
        }
    };

    private final UnionInteractionAd.UnionInteractionAdListener interactionListener = new UnionInteractionAd.UnionInteractionAdListener() {
        @Override
        public void onInteractionAdLoad(UnionInteractionAd ad) {
            interactionAd = ad;
        }

        @Override
        public void onError(int code, String message) {
            error = code + ":" + message;
        }
    };

    @Before
    public void setUp() {
        // Slot 7 has a gdt unit g7 and a tt unit t7 but no ks unit, which the platform-load test
        // relies on.
        slot(setting, 7, new So("gdt", "g7", 1, 0, 0, "1"), new So("tt", "t7", 2, 0, 0, "2"));
        UnionTestSupport.start(setting);
    }

    private static List<So> entries(So... so) {
        return new ArrayList<>(Arrays.asList(so));
    }

    private UnionSplashAd splash(UnionAdSlot slot, So... so) throws InterruptedException {
        splashAd = null;
        error = null;
        // Waits until the listener reports either an ad or an error, since loads finish
        // asynchronously.
        new SplashWaterfall(slot, entries(so), splashListener, 3000).requestNext("p");
        idleUntil(() -> splashAd != null || error != null);
        return splashAd;
    }

    private Object interactionAdOf(UnionInteractionAd ad) throws Exception {
        // Reads InteractionAdImpl's private "ad" field to see which network's ad type was wrapped.
        java.lang.reflect.Field field = InteractionAdImpl.class.getDeclaredField("ad");
        field.setAccessible(true);
        return field.get(ad);
    }

    @Test
    public void splashWaterfallLoadsFromTheEntrysNetworkAndPassesFailuresOn() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(7);
        // The gdt entry has an empty unit id and fails, so the tt entry with sort 3, valid time
        // 300000 and cpm "9.5" supplies the ad.
        SplashAdImpl ad = (SplashAdImpl) splash(slot, new So("gdt", "", 1, 0, 0, "1"), new So("tt", "t1", 3, 300000, 0, "9.5"));
        assertNotNull(ad.getTTSplashAd());
        // The winning entry's unit id is written into the slot.
        assertEquals("t1", slot.getUnitId());
        assertEquals("3", ad.getWfSort());
        assertEquals("9.5", ad.getCpm());
        assertEquals("tt", ad.source());
        assertEquals(300000, ad.getAdInfo().validTime);

        assertNotNull(splash(new UnionAdSlot(7), new So("gdt", "g", 1, 0, 0, "1")).getSplashAD());
        assertNotNull(splash(new UnionAdSlot(7), new So("vv", "v", 1, 0, 0, "1")).getVivoSplashView());
        assertNotNull(splash(new UnionAdSlot(7), new So("ks", "k", 1, 0, 0, "1")).getKsSplashAd());

        // When both entries fail, no ad is reported and onError gets the failure.
        assertNull(splash(new UnionAdSlot(7), new So("vv", "", 1, 0, 0, "1"), new So("ks", "", 2, 0, 0, "1")));
        assertNotNull(error);
    }

    @Test
    public void splashPlatformLoadTakesTheUnitIdTheExchangeGivesForTheSlot() {
        UnionAdSlot slot = new UnionAdSlot(7);
        SplashWaterfall waterfall = new SplashWaterfall(slot, entries(), splashListener, 3000);
        // The "__sdk__gdt" name selects gdt and takes unit g7 from slot 7's gdt entry.
        waterfall.loadPlatformAd("__sdk__gdt", "p");
        assertEquals("g7", slot.getUnitId());
        assertNotNull(splashAd.getSplashAD());
        // any other platform loads from tt
        waterfall.loadPlatformAd("__sdk__unknown", "p");
        assertEquals("t7", slot.getUnitId());
        assertNotNull(splashAd.getTTSplashAd());
        // a network without a unit for the slot fails to the listener, not to a waterfall
        waterfall.loadPlatformAd("__sdk__ks", "p");
        // The slot's unit id is cleared to null, since slot 7 has no ks entry.
        assertNull(slot.getUnitId());
        assertNotNull(error);
    }

    @Test
    public void interactionWaterfallLoadsFromTheEntrysNetworkAndPassesFailuresOn() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(7);
        // On the tt entry, a fifth argument of 1 gives a full-screen video ad; the loop's tt
        // entries, with 0, give a TTInteractionAd.
        new InteractionWaterfall(slot, entries(new So("ssp", "", 1, 0, 0, "1"), new So("tt", "t1", 2, 0, 1, "4")), interactionListener).requestNext("");
        idleUntil(() -> interactionAd != null || error != null);
        assertTrue(interactionAdOf(interactionAd) instanceof TTFullScreenVideoAd);
        assertEquals("t1", slot.getUnitId());

        String[] ids = {"tt", "gdt", "ks", "ssp"};
        // Lists the ad class expected for each source at the same index as in ids.
        Class<?>[] served = {TTInteractionAd.class, UnifiedInterstitialAD.class, KsInterstitialAd.class, ExpressInterstitialAd.class};
        for (int i = 0; i < ids.length; i++) {
            interactionAd = null;
            new InteractionWaterfall(new UnionAdSlot(7), entries(new So(ids[i], "u", 1, 0, 0, "1")), interactionListener).requestNext("");
            idleUntil(() -> interactionAd != null);
            assertTrue(ids[i], served[i].isInstance(interactionAdOf(interactionAd)));
        }

        interactionAd = null;
        // Both entries have empty unit ids, so only an error comes back.
        new InteractionWaterfall(new UnionAdSlot(7), entries(new So("gdt", "", 1, 0, 0, "1"), new So("ks", "", 2, 0, 0, "1")), interactionListener).requestNext("");
        idleUntil(() -> error != null);
        assertNull(interactionAd);
        assertNotNull(error);
    }
}
