/*
 * Registration and lookup go through one ConcurrentHashMap keyed by Module.getName(), so threads
 * may register and read at the same time. A later module with the same name replaces the earlier
 * one. A null name, on register or on getModule, throws NullPointerException.
 */
package app;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding the core's modules by name.
 */
public class ModuleRegistry {

    private static volatile ModuleRegistry instance = null;

    private final Map<String, Module> modules = new ConcurrentHashMap<>();

    private ModuleRegistry() {
    }

    /**
     * Double-checked locking: the volatile field means another thread sees a fully built registry
     * once the field is set.
     */
    public static ModuleRegistry getInstance() {
        if (instance == null) {
            synchronized (ModuleRegistry.class) {
                if (instance == null) {
                    instance = new ModuleRegistry();
                }
            }
        }
        return instance;
    }

    public void register(Module module) {
        modules.put(module.getName(), module);
    }

    public Module getModule(String name) {
        return modules.get(name);
    }
}
