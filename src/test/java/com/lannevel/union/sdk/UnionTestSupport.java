/*
 * Test helpers for the union layer. start builds the per-network app ids and hands them, with the
 * settings, to AdUnionTool.init. slot adds a waterfall slot to the settings, so it is called
 * before start. The other helpers wait on the main looper or read back events logged under the
 * ReportHandler tag.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the union layer as an app does, with the given ad exchange settings. */
public final class UnionTestSupport {

    public static void start(AdSetting setting) {
        start(RuntimeEnvironment.getApplication(), setting);
    }

    public static void start(Context context, AdSetting setting) {
        Map<String, String> appIds = new HashMap<>();
        for (String network : new String[]{"gdt", "tt", "ks", "vv", "ssp"}) {
            // Each of the five networks gets the id "<name>-app", for example gdt-app.
            appIds.put(network, network + "-app");
        }
        AdUnionTool.init(context, appIds, setting);
    }

    /** A slot of the settings with its waterfall entries. */
    public static AdSetting.Data.As slot(AdSetting setting, long id, So... entries) {
        AdSetting.Data.As as = new AdSetting.Data.As();
        as.id = id;
        // The slot is appended to setting.data.as, so a test adds its slots before start passes
        // the settings on.
        as.wf.so.addAll(Arrays.asList(entries));
        setting.data.as.add(as);
        return as;
    }

    /** Runs the main looper until the condition holds, letting worker threads post to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 200 rounds of about 5 ms each without failing, so the caller must assert
        // the condition itself.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** How many times an event went out through ReportHandler. */
    public static long events(String name) {
        // The trailing space keeps prefixes apart: counting ad_show does not count a line that
        // starts with ad_show_x.
        return ShadowLog.getLogsForTag("ReportHandler").stream().filter(l -> l.msg.startsWith(name + " ")).count();
    }

    /** The params of the last event of that name, as ReportHandler logged them. */
    public static String lastEvent(String name) {
        // Stays null when no line matches.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportHandler")) {
            if (item.msg.startsWith(name + " ")) {
                last = item.msg;
            }
        }
        return last;
    }
}
