/*
 * Every module is registered with ModuleRegistry before any init2 runs, so an init2 can look up
 * every other module by name. The user module is optional: when its class cannot be loaded or
 * built, the core starts with the statistics module alone.
 */
package base.core;

import app.Module;
import app.ModuleRegistry;
import app.stat.beacon.BeaconStat;
import app.stat.delay.DelayReportQueue;
import base.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of the core, called by the shell once it holds the host's Activity and settings:
 * registers the statistics and user modules, runs init2 on each, then the delayed reports.
 */
public class SdkCore {

    /** The shell's user module, created by name: the core does not link against the shell. */
    private static final String USER_MODULE = "com.tencent.ysdk.shell.module.user.ShellUserModule";

    private static volatile SdkCore instance = null;

    private SdkCore() {
    }

    /**
     * Null until start has run.
     */
    public static SdkCore getInstance() {
        return instance;
    }

    /**
     * Starts the core once; later calls return the running core.
     */
    public static synchronized SdkCore start() {
        if (instance != null) {
            return instance;
        }
        // instance is set before the modules are set up, so a start call made inside an init2 on
        // the same thread returns it at once instead of starting a second time.
        instance = new SdkCore();
        List<Module> modules = new ArrayList<>();
        modules.add(new BeaconStat());
        Module userModule = createModule(USER_MODULE);
        if (userModule != null) {
            modules.add(userModule);
        }
        for (Module module : modules) {
            ModuleRegistry.getInstance().register(module);
        }
        for (Module module : modules) {
            module.init2();
        }
        // Runs last, after every module's init2 has returned.
        DelayReportQueue.getInstance().flush();
        return instance;
    }

    private static Module createModule(String className) {
        try {
            // Any ReflectiveOperationException is logged and gives null: a missing class, no
            // no-argument constructor, an inaccessible one, or one that throws.
            return (Module) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Logger.e("YSDK SdkCore", e);
            return null;
        }
    }
}
