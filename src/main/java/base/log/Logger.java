/*
 * Thin wrappers over android.util.Log; debug and d log the same way, at debug level.
 */
package base.log;

import android.util.Log;

/**
 * The one logger of the core and the floating icon, on android.util.Log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // valueOf turns a null message into "null", so a null never reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        // The throwable's toString becomes the message, and its stack trace is logged after it.
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
