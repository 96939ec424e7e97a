/*
 * Stand-in for the shell's boolean settings: read from the settings the host handed the shell
 * (d.k().a(activity, settings)), "true"/"false" strings.
 */
package com.tencent.ysdk.shell.framework.g;

import com.tencent.ysdk.shell.framework.d;

public class a_2 {

    /** The boolean setting under key, or def when it is not set. */
    public static boolean a(String key, boolean def) {
        String value = d.k().c(key);
        return value == null ? def : Boolean.parseBoolean(value);
    }
}
