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

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread sees a
     * partly built instance.
     */
    private static volatile StatManager instance = null;

    private StatApi statModule;

    private StatManager() {
    }

    /**
     * Returns "1" when SdkCore.getInstance() is non-null and "0" otherwise. Any Throwable is
     * reported and gives "0".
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

    /**
     * Returns "" when DeviceInfo.getDeviceId throws an Exception.
     */
    public static String getDeviceId()
    {
        String str = "";
        try
        {
            str = DeviceInfo.getDeviceId();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return str;
    }

    /**
     * The module is cached only once the lookup finds a StatApi, so a missing module is looked up
     * again on every call.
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

    public void reportEvent(String paramString, Map paramMap, boolean paramBoolean)
    {
        StatApi statApi = getStatModule();
        if (statApi != null) {
            statApi.reportEvent(paramString, paramMap, paramBoolean);
        }
    }

    /**
     * Returns false when no stat module is registered.
     */
    public boolean reportEventFull(String paramString, boolean paramBoolean1, long paramLong1, long paramLong2, Map paramMap1, Map paramMap2, boolean paramBoolean2)
    {
        StatApi statApi = getStatModule();
        if (statApi != null) {
            return statApi.reportEventFull(paramString, paramBoolean1, paramLong1, paramLong2, paramMap1, paramMap2, paramBoolean2);
        }
        return false;
    }

    public String getChannelId()
    {
        String str = "";
        StatApi statApi = getStatModule();
        if (statApi != null) {
            str = statApi.getChannelId();
        }
        // Anything StringUtils.isEmpty accepts comes back as "".
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }
}
