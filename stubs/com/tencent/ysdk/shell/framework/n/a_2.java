/*
 * Stand-in for the shell's native library loader: the second way to load a library, by its full
 * path in the application's native library folder; it logs instead of throwing.
 */
package com.tencent.ysdk.shell.framework.n;

import android.util.Log;

import com.tencent.ysdk.shell.framework.d;

public class a_2 {

    private static String libraryDir;

    /** Readies native loading: finds the application's native library folder. */
    public static void a() {
        libraryDir = d.k().e().getApplicationInfo().nativeLibraryDir;
    }

    /** Loads the library file name ("libx.so") from that folder; logs when it can't. */
    public static void b(String fileName) {
        try {
            System.load(libraryDir + "/" + fileName);
        } catch (UnsatisfiedLinkError e) {
            Log.e("YSDK Shell", "cannot load " + fileName + ": " + e.getMessage());
        }
    }
}
