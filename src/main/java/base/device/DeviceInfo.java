/*
 * Static reads that cache nothing: each call asks the platform again.
 */
package base.device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tencent.ysdk.shell.framework.d;

/**
 * Facts about the device the core runs on.
 */
public class DeviceInfo {

    /**
     * The device's id: the Android ID of the application the shell runs in.
     */
    public static String getDeviceId() {
        return getAndroidId(d.k().e());
    }

    public static String getAndroidId(Context context) {
        // Since Android 8 this value differs per app signing key and user, so two apps on one
        // device can see different ids.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public static int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
