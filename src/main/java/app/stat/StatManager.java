/*
 * Gives the rest of the program one shared entry point for statistics: a lazily created singleton
 * finds the module registered as "stat", casts it to StatApi, caches it and forwards event reports
 * and channel lookups to it. When no such module is registered, these calls do nothing and return
 * defaults (false or an empty string). Static helpers report whether SdkCore has an instance and
 * read the device id, each catching failures instead of throwing.
 */
package app.stat;

import app.Module;
import app.ModuleRegistry;
import base.core.SdkCore;
import base.device.DeviceInfo;
import base.util.StringUtils;

import java.util.Map;

/**
 * 数据统计单例类
 */
public class StatManager {

    private static volatile StatManager instance = null;

    private StatApi statModule;

    private StatManager() {
    }

    /**
     * Returns "1" when SdkCore.getInstance() gives a non-null object and "0" otherwise, also when
     * that call throws; the throwable is passed to StatReporter instead of propagating.
     */
    public static String isStatEnabled() {
        String isEnabled = String.valueOf(0);
        try {
            if (SdkCore.getInstance() != null)
                isEnabled = String.valueOf(1);
        } catch (Throwable ex) {
            StatReporter.reportException(null, ex);
        }
        return isEnabled;
    }

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when the first calls come from several threads.
     */
    public static StatManager getInstance() {
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null) {
                    instance = new StatManager();
                }
            }
        }
        return instance;
    }

    public static String getDeviceId()
    {
        String deviceId = "";
        try
        {
            deviceId = DeviceInfo.getDeviceId();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Only a found module is cached, so while "stat" is missing or is not a StatApi, each call
     * repeats the registry lookup and returns null.
     */
    private StatApi getStatModule() {
        if (statModule != null) {
            return statModule;
        }
        ModuleRegistry moduleRegistry = ModuleRegistry.getInstance();
        if (moduleRegistry != null) {
            Module module = moduleRegistry.getModule("stat");
            if (module instanceof StatApi) {
                statModule = (StatApi) module;
            }
        }
        return statModule;
    }

    public void reportEvent(String name, Map params, boolean realtime)
    {
        StatApi statApi = getStatModule();
        if (statApi != null) {
            statApi.reportEvent(name, params, realtime);
        }
    }

    public boolean reportEventFull(String name, boolean succeed, long elapse, long paramLong2, Map params, Map extraParams, boolean realtime)
    {
        StatApi statApi = getStatModule();
        if (statApi != null) {
            return statApi.reportEventFull(name, succeed, elapse, paramLong2, params, extraParams, realtime);
        }
        return false;
    }

    public String getChannelId()
    {
        String channelId = "";
        StatApi statApi = getStatModule();
        if (statApi != null) {
            channelId = statApi.getChannelId();
        }
        // Whatever StringUtils.isEmpty treats as empty comes back as "", which is also the result
        // when no module is registered.
        if (StringUtils.isEmpty(channelId)) {
            return "";
        }
        return channelId;
    }
}
