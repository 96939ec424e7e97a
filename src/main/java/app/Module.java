/*
 * Holds a module's name and its init2 step. A subclass must assign name before SdkCore.start
 * registers it, because the registry's map rejects a null key.
 */
package app;

/**
 * Base of a module: the subclass sets its name, which ModuleRegistry registers it under, and
 * overrides init2, which the core calls once every module is registered.
 */
public abstract class Module {

    protected String name;

    public String getName() {
        return name;
    }

    public void init2() {
    }
}
