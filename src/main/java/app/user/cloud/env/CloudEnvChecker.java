/*
 * A singleton built lazily with double-checked locking; the volatile field lets other threads see
 * the built instance.
 */
package app.user.cloud.env;

/**
 * Tells whether the game runs in a cloud environment, from the shell's "YSDK_CLOUD_ENV" setting
 * (off unless set).
 */
public class CloudEnvChecker {

    private static volatile CloudEnvChecker instance = null;

    private CloudEnvChecker() {
    }

    public static CloudEnvChecker getInstance() {
        if (instance == null) {
            synchronized (CloudEnvChecker.class) {
                if (instance == null) {
                    instance = new CloudEnvChecker();
                }
            }
        }
        return instance;
    }

    public boolean isCloudEnv() {
        // The setting is read again on every call; nothing is cached.
        return com.tencent.ysdk.shell.framework.g.a_2.a("YSDK_CLOUD_ENV", false);
    }
}
