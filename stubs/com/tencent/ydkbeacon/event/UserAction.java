/*
 * Stand-in for the statistics SDK's user setting: sets the user id (logged, tag "Beacon").
 */
package com.tencent.ydkbeacon.event;

import android.util.Log;

public class UserAction {

    public static void setUserID(String id) {
        Log.i("Beacon", "userId=" + id);
    }
}
