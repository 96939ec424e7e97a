/*
 * Robolectric tests of the startup path and of the user and statistics APIs. Each test resets the
 * static singletons, usually calls start with a settings map, then drives UserApi or StatManager.
 * It checks the listener lines collected in heard and the messages logged under the Beacon tag.
 * Because reports are matched by text, the tests depend on the "report ... code=X ..." log format.
 * One test skips start to pin the fallback of every call when no user module is registered.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.stat.StatManager;
import app.stat.StatReporter;
import app.stat.beacon.BeaconStat;
import app.stat.delay.DelayReportProxy;
import app.user.UserApi;
import app.user.UserModule;
import base.core.SdkCore;
import base.util.UserMessages;

import com.tencent.ydkbeacon.event.open.BeaconReport;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The core from its start, d.k().a(activity, settings), as the shell runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private Activity activity;

    /** What the login listeners heard: "ret/platform/open_id". */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The singletons outlive a test when Robolectric shares its class loader.
        for (Class<?> c : new Class<?>[] {SdkCore.class, ModuleRegistry.class, UserApi.class, StatManager.class}) {
            // Each of these classes must have a static field named instance; clearing it keeps an
            // object from an earlier test from being reused.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The login listeners live in a static list apart from the instance, so they are cleared
        // separately; otherwise the listener-count asserts would see listeners from earlier tests.
        UserApi.getLoginListeners().clear();
        // The statistics stand-in stays started from an earlier test otherwise.
        Field started = BeaconReport.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(BeaconReport.getInstance(), false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // roleInfoAndEventsCarryTheirFields expects StatManager.getDeviceId to return this Android
        // ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    private void start(String... extra) {
        Map<String, String> settings = new HashMap<>();
        settings.put("appId", "app-1");
        settings.put("channel", "ch-9");
        settings.put("offerId", "offer-3");
        settings.put("debug", "true");
        // The extra arguments are key and value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated key replaces the default above:
        // start("channel", "x") sends channel=x.
        for (int i = 0; i < extra.length; i += 2) {
            settings.put(extra[i], extra[i + 1]);
        }
        d.k().a(activity, settings);
    }

    private static List<String> beacon() {
        List<String> logs = new ArrayList<>();
        // Only messages under the Beacon tag are kept, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Beacon")) {
            logs.add(item.msg);
        }
        return logs;
    }

    private static String report(String code) {
        for (String msg : beacon()) {
            // The spaces around the code keep names apart. Looking up User_Login_Request does not
            // match " code=YSDK_User_Login_Request ", because Y follows "code=" there. The method
            // returns null when nothing matches, which the switch-off and cloud tests assert.
            if (msg.startsWith("report ") && msg.contains(" code=" + code + " ")) {
                return msg;
            }
        }
        return null;
    }

    private void listen(UserLoginRet ret) {
        // Both the user listener and a login listener can point here, so one login adds one line
        // for each registration.
        heard.add(ret.ret + "/" + ret.platform + "/" + ret.open_id);
    }

    @Test
    public void startRegistersAndInitsModulesThenRunsDelayedReportsOnce() {
        final List<String> ran = new ArrayList<>();
        // Both reports are queued before start. The first records the enabled flag it sees, and
        // the second records whether a full report succeeded.
        DelayReportProxy.getInstance().addDelayReport(() -> ran.add("a" + StatManager.isStatEnabled()));
        DelayReportProxy.getInstance().addDelayReport(() -> ran.add("b" + StatManager.getInstance()
                .reportEventFull("YSDK_Delayed", true, -1L, -1L, new HashMap(), null, true)));
        // Before start, statistics read as disabled and nothing in the queue has run.
        assertEquals("0", StatManager.isStatEnabled());
        assertTrue(ran.isEmpty());

        start();

        assertEquals("1", StatManager.isStatEnabled());
        assertTrue(ModuleRegistry.getInstance().getModule("stat") instanceof BeaconStat);
        assertTrue(ModuleRegistry.getInstance().getModule("user") instanceof UserModule);
        // The delayed report ran after BeaconStat.init2 had started the statistics SDK.
        assertEquals(List.of("a1", "btrue"), ran);
        // The queued report is logged with appKey set to the appId from the settings.
        assertTrue(report("YSDK_Delayed").contains("appKey=app-1"));
        // init2 added BeaconStat's login listener.
        assertEquals(1, UserApi.getLoginListeners().size());

        // A second start must not rerun the queue or add another login listener, so ran stays at
        // two entries and the listener count at one.
        start();
        assertEquals(2, ran.size());
        assertEquals(1, UserApi.getLoginListeners().size());
    }

    @Test
    public void loginIsReportedAndHeardByEveryListener() {
        start();
        UserApi api = UserApi.getInstance();
        // With the user listener and one login listener both set to listen, a single login is
        // heard twice.
        api.setUserListener(this::listen);
        assertTrue(UserApi.addLoginListener(this::listen));

        api.login(ePlatform.WX);

        UserLoginRet record = api.getLoginRecord();
        assertEquals(0, record.ret);
        assertEquals(ePlatform.WX.val(), record.platform);
        String openId = record.open_id;
        // A WX record has platform 2, so the expected line is 0/2/ followed by the generated open
        // id.
        String line = "0/2/" + openId;
        assertEquals(List.of(line, line), heard);
        String request = report("YSDK_User_Login_Request");
        assertTrue(request, request.contains("appKey=app-1 code=YSDK_User_Login_Request succeed=true"));
        // The request carries the channel and offerId from the settings, the login type and
        // platform, and the new open id.
        for (String param : new String[] {"channel=ch-9", "loginType=WX", "offerid=offer-3", "openid=" + openId, "platform=2"}) {
            assertTrue(param, request.contains(param));
        }
        // The same login also goes out as a second report, under another app key.
        assertTrue(report("User_Login_Request").contains("appKey=YOUR_BEACON_APP_KEY"));
        // The open id is logged as the user id as well.
        assertTrue(beacon().contains("userId=" + openId));

        UserLoginRet filled = new UserLoginRet();
        // After a WX login, fillLoginRecord returns 2 and copies the open id into the given
        // record.
        assertEquals(2, api.fillLoginRecord(filled));
        assertEquals(openId, filled.open_id);
        assertEquals(ePlatform.WX, api.getLoginPlatform());
        // The register channel comes from the channel setting.
        assertEquals("ch-9", api.getRegisterChannelId());

        api.logout();
        // Logout leaves a record with ret 1 and no platform.
        assertEquals(1, api.getLoginRecord().ret);
        assertEquals(ePlatform.None, api.getLoginPlatform());
    }

    @Test
    public void userApiCallsReachTheModule() {
        start();
        UserApi api = UserApi.getInstance();
        UserApi.addLoginListener(this::listen);
        // A platform extra in the launch intent sets the start platform.
        api.handleIntent(new Intent().putExtra("platform", "QQ"));
        assertEquals(ePlatform.QQ, api.getStartPlatform());

        // switchUser(true) logs in again on the start platform, QQ.
        assertTrue(api.switchUser(true));
        assertEquals(ePlatform.QQ, api.getLoginPlatform());
        String openId = api.getLoginRecord().open_id;
        api.autoLogin();
        api.localLogin();
        // Only a login listener is registered here, so switchUser, autoLogin and localLogin add
        // one line each, and the open id stays the same across all three.
        assertEquals(3, heard.size());
        assertEquals(openId, api.getLoginRecord().open_id);

        UserLoginRet async = new UserLoginRet();
        async.ret = 7;
        // The async notice is posted to the main looper. Nothing is heard until the looper is
        // idled; then the line shows ret 7, platform 0 and no open id.
        api.notifyLoginAsync(async);
        assertEquals(3, heard.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7/0/null", heard.get(3));

        // queryUserInfo calls the listener it is given right away, with the QQ record on platform
        // 1.
        api.queryUserInfo(ePlatform.QQ, this::listen);
        assertEquals("0/1/" + openId, heard.get(4));

        api.onResume(activity);
        api.onPause(activity);
        api.onActivityResult(1, 2, null);
        // Each of the three lifecycle calls logs once under YSDK ShellUser.
        assertEquals(3, ShadowLog.getLogsForTag("YSDK ShellUser").size());

        // switchUser(false) returns false and leaves a record with ret 1.
        assertFalse(api.switchUser(false));
        assertEquals(1, api.getLoginRecord().ret);
    }

    @Test
    public void withoutUserModuleEachCallGivesItsFallback() {
        // start is not called, so no user module is registered and every call below takes its
        // fallback.
        UserApi api = UserApi.getInstance();
        api.login(ePlatform.QQ);
        // login only logs the login message under YSDK_LOGIN_CORE.
        assertEquals(UserMessages.get("login"), ShadowLog.getLogsForTag("YSDK_LOGIN_CORE").get(0).msg);
        assertEquals(1, api.getLoginRecord().ret);
        UserLoginRet filled = new UserLoginRet();
        // The fallback fillLoginRecord returns 0 and sets flag 3100 in the record.
        assertEquals(0, api.fillLoginRecord(filled));
        assertEquals(3100, filled.flag);
        assertEquals(ePlatform.None, api.getLoginPlatform());
        assertEquals(ePlatform.None, api.getStartPlatform());
        assertFalse(api.switchUser(true));
        assertEquals("", api.getRegisterChannelId());
        api.logout();
        api.autoLogin();
        api.localLogin();
        api.notifyLoginAsync(filled);
        api.queryUserInfo(ePlatform.QQ, this::listen);
        api.setUserListener(this::listen);
        api.handleIntent(new Intent());
        api.onResume(activity);
        api.onPause(activity);
        api.onActivityResult(0, 0, null);
        // No call reaches a listener, including the one passed to queryUserInfo.
        assertTrue(heard.isEmpty());
        assertEquals("", StatManager.getInstance().getChannelId());
        // Without start, the statistics manager has no channel and refuses reports.
        assertFalse(StatManager.getInstance().reportEventFull("YSDK_X", true, -1L, -1L, null, null, true));
    }

    @Test
    public void roleInfoAndEventsCarryTheirFields() {
        start();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("roleId", "r2");
        // The roleId r2 in the extra map wins over the r1 argument, as the role report shows.
        UserApi.reportRoleInfo("z1", "Zone", "r1", "Hero", 11L, 12L, 13L, extra);
        String role = report("YSDK_User_Role_Info");
        for (String param : new String[] {"code=0", "roleCTime=11", "roleId=r2", "roleLevel=12", "roleLevelMTime=13",
                "roleName=Hero", "zoneId=z1", "zoneName=Zone"}) {
            assertTrue(param, role.contains(param));
        }

        // A failed event logs succeed=false, with code, message and time in params.
        StatReporter.reportEvent("YSDK_Failed", 5, "bad", null, 7L, true);
        assertTrue(report("YSDK_Failed").contains("succeed=false params={code=5, msg=bad, time=7}"));
        // The channel stays empty even after start, while the device id is the Android ID set in
        // setUp.
        assertEquals("", StatManager.getInstance().getChannelId());
        assertEquals("device-1", StatManager.getDeviceId());
    }

    @Test
    public void switchOffMakesReportsFail() {
        // With the switch off, full reports return false, plain reports log nothing, and no login
        // listener is added, unlike a default start.
        start("YSDK_BEACON_SWITCH", "false");
        assertFalse(StatManager.getInstance().reportEventFull("YSDK_Off", true, -1L, -1L, new HashMap(), null, true));
        StatManager.getInstance().reportEvent("YSDK_Off", new HashMap(), true);
        assertNull(report("YSDK_Off"));
        assertTrue(UserApi.getLoginListeners().isEmpty());
    }

    @Test
    public void cloudEnvSkipsEventsWithoutTheMark() {
        start("YSDK_CLOUD_ENV", "true");
        StatManager stat = StatManager.getInstance();
        // In the cloud environment, an event without the isCloudEnv mark returns true but logs
        // nothing.
        assertTrue(stat.reportEventFull("YSDK_Skipped", true, -1L, -1L, new HashMap(), new HashMap(), true));
        stat.reportEvent("YSDK_Skipped", new HashMap(), true);
        assertNull(report("YSDK_Skipped"));
        Map<String, String> mark = new HashMap<>();
        mark.put("isCloudEnv", "1");
        // The mark goes in the sixth argument; with isCloudEnv set to 1, the event is logged.
        assertTrue(stat.reportEventFull("YSDK_Cloud", true, -1L, -1L, new HashMap(), mark, true));
        assertTrue(report("YSDK_Cloud").contains("appKey=app-1"));
    }
}
