/*
 * Statistics module that sends events through BeaconReport and sets up QimeiSDK. init2 reads the
 * app id, channel id and an on/off switch, always runs the QimeiSDK setup, and only with the
 * switch on loads native libraries, starts BeaconReport and registers a login listener that sets
 * the user id from open_id. Reports pass through reportEventFull, which checks the switch and the
 * cloud-environment rule, and then doReport sends two copies of each event. The enabled flag is
 * shared by the listener and every report path.
 */
package app.stat.beacon;

import app.Module;
import app.stat.StatApi;
import app.user.LoginNotifyListener;
import app.user.UserApi;
import app.user.cloud.env.CloudEnvChecker;
import base.device.DeviceInfo;
import base.log.Logger;

import android.content.Context;

import com.tencent.ydk.qimei.sdk.QimeiSDK;
import com.tencent.ydkbeacon.event.UserAction;
import com.tencent.ydkbeacon.event.open.BeaconConfig;
import com.tencent.ydkbeacon.event.open.BeaconEvent;
import com.tencent.ydkbeacon.event.open.BeaconReport;
import com.tencent.ydkbeacon.event.open.EventResult;
import com.tencent.ydkbeacon.event.open.EventType;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.d;

import java.util.Map;

/**
 * Beacon 数据模块
 */
public class BeaconStat extends Module implements StatApi {

    private Context context = null;

    private String appId = null;

    private String channelId = null;

    /**
     * Starts true, so reports made before init2 are not blocked by the switch; init2 overwrites it
     * with the value read for "YSDK_BEACON_SWITCH", passing true as the default.
     */
    private boolean enabled = true;

    public BeaconStat() {
        // "stat" is the key StatManager uses to look this module up in ModuleRegistry.
        this.name = "stat";
    }

    private final class LoginListener implements LoginNotifyListener {

        public LoginListener() {
        }

        /**
         * A null result is ignored; with the switch off this only logs, so the user id is not set.
         */
        public void OnLoginNotify(UserLoginRet ret) {
            if (ret != null) {
                if (enabled) {
                    UserAction.setUserID(ret.open_id);
                } else {
                    Logger.i("YSDK SModule", "beacon module is closed!");
                }
            }
        }
    }

    /**
     * QimeiSDK is set up twice, once under the fixed app key and once under appId; each setup
     * turns off OAID, IMEI, IMSI, android id, MAC, cid, process info and build model collection,
     * then supplies the android id and model read here, then calls init with the app version.
     */
    private void initBeaconSdk() {
        BeaconReport.getInstance().setCollectProcessInfo(false);
        // 同步获取androidID给qimeisdk
        BeaconReport.getInstance().setAndroidID(DeviceInfo.getAndroidId(d.k().e()));
        BeaconReport.getInstance().setModel(DeviceInfo.getModel());
        QimeiSDK.getInstance("YOUR_BEACON_APP_KEY").getStrategy().enableOAID(false).enableIMEI(false).enableIMSI(false).enableAndroidId(false).enableMAC(false).enableCid(false).enableProcessInfo(false).enableBuildModel(false);
        QimeiSDK.getInstance("YOUR_BEACON_APP_KEY").getStrategy().setAndroidId(DeviceInfo.getAndroidId(d.k().e())).setBuildModel(DeviceInfo.getModel());
        QimeiSDK.getInstance("YOUR_BEACON_APP_KEY").setAppVersion(d.k().p()).init(d.k().e());
        QimeiSDK.getInstance(appId).getStrategy().enableOAID(false).enableIMEI(false).enableIMSI(false).enableAndroidId(false).enableMAC(false).enableCid(false).enableProcessInfo(false).enableBuildModel(false);
        QimeiSDK.getInstance(appId).getStrategy().setAndroidId(DeviceInfo.getAndroidId(d.k().e())).setBuildModel(DeviceInfo.getModel());
        QimeiSDK.getInstance(appId).setAppVersion(d.k().p()).init(d.k().e());
    }


    /**
     * 发送数据
     */
    private boolean doReport(String name, boolean succeed, long elapse, long paramLong2, Map params, Map extraParams, boolean realtime) {
        // The logging block runs only when d.k().s() is true; any exception thrown while building
        // the log text is printed, and the report is still sent.
        try {
            StringBuilder builder = null;
            if (d.k().s()) {
                builder = new StringBuilder();
                builder.append("eventName:" + name);
                builder.append(";elapse:" + elapse);
                if (params != null)
                    for (Object item : params.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        builder.append(";Key = " + (String) entry.getKey() + ", Value = " + (String) entry.getValue());
                    }
                Logger.d("YSDK SModule", builder.toString());
                Logger.d("YSDK SModule", "reportEvent: commonparams " + params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first event has no explicit app key and uses the name unchanged as its code.
        BeaconEvent event = BeaconEvent.builder().withIsSucceed(succeed).withCode(name).withType(EventType.REALTIME).withParams(params).build();
        // The second event goes to the fixed app key, with "YSDK_" and then "ysdk" removed from
        // the code, so "YSDK_User_Login_Request" becomes "User_Login_Request"; both events are
        // REALTIME.
        BeaconEvent appKeyEvent = BeaconEvent.builder().withIsSucceed(succeed).withAppKey("YOUR_BEACON_APP_KEY").withCode(name.replace("YSDK_", "").replace("ysdk", "")).withType(EventType.REALTIME).withParams(params).build();
        EventResult result = BeaconReport.getInstance().report(event);
        BeaconReport.getInstance().report(appKeyEvent);
        // Only the first event's result decides the return value; the second report's outcome is
        // not checked.
        return result.isSuccess();
    }

    /**
     * 加载本地so
     */
    private void loadNativeLibs() {
        Logger.d("YSDK SModule", "versionName = " + d.k().p());
        // Each library is tried first with d.k().b and, on UnsatisfiedLinkError, with n.a_2.b; the
        // two blocks are separate, so a failure with the first library does not stop the second.
        try {
            d.k().b("libydkqmp.so");
        } catch (UnsatisfiedLinkError e) {
            Logger.e("YSDK SModule", e);
            com.tencent.ysdk.shell.framework.n.a_2.b("libydkqmp.so");
        }

        try {
            d.k().b("libydkbeaconid.so");
        } catch (UnsatisfiedLinkError e) {
            Logger.e("YSDK SModule", e);
            com.tencent.ysdk.shell.framework.n.a_2.b("libydkbeaconid.so");
        }
    }

    @Override
    public void init2() {
        super.init2();
        context = d.k().e();
        appId = d.k().n();
        channelId = d.k().f();
        enabled = com.tencent.ysdk.shell.framework.g.a_2.a("YSDK_BEACON_SWITCH", true);

        initBeaconSdk();
        if (!enabled) {
            Logger.i("YSDK SModule", "stat module is closed!");
        } else {
            com.tencent.ysdk.shell.framework.n.a_2.a();
            loadNativeLibs();
            // 设置打印日志
            BeaconReport.getInstance().setLogAble(d.k().s());
            // 设置APP版本号
            BeaconReport.getInstance().setAppVersion(d.k().p());
            // 设置渠道号
            BeaconReport.getInstance().setChannelID(channelId);
            // The log, version and channel settings are made before start is called with the
            // context and appId read above.
            BeaconConfig config = new BeaconConfig.Builder().build();
            BeaconReport.getInstance().start(context, appId, config);
            // 用户登录事件
            UserApi.addLoginListener(new LoginListener());
        }
    }

    @Override
    public boolean reportEvent(String name, Map params, boolean realtime)
    {
        // Fills in succeed=true, elapse and paramLong2 of -1, and a null extraParams; because
        // extraParams is null, in a cloud environment this call is always skipped and returns
        // true.
        return reportEventFull(name, true, -1L, -1L, params, null, realtime);
    }

    @Override
    public boolean reportEventFull(String name, boolean succeed, long elapse, long paramLong2, Map params, Map extraParams, boolean realtime)
    {
        if (enabled) {
            // In a cloud environment an event is sent only when extraParams contains "isCloudEnv".
            // Skipped events still return true.
            if (CloudEnvChecker.getInstance().isCloudEnv()) {
                if ((extraParams != null) && (extraParams.containsKey("isCloudEnv"))) {
                    return doReport(name, succeed, elapse, paramLong2, params, extraParams, realtime);
                }
                if (d.k().s()) {
                    Logger.i("YSDK SModule", "isCloudEnv and skip report " + name);
                }
                return true;
            }
            return doReport(name, succeed, elapse, paramLong2, params, extraParams, realtime);
        }
        Logger.i("YSDK SModule", "beacon module is closed!");
        // false only when the switch is off; skipped cloud events return true, and sent events
        // return doReport's result.
        return false;
    }

    @Override
    public String getChannelId()
    {
        // Always empty, so StatManager.getChannelId returns "" when this is the registered stat
        // module.
        return "";
    }
}
