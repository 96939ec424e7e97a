/*
 * Stores per-user floating icon state in PreferenceStore: the saved x and y position, a close
 * counter and a no-more-tips value. Each key is a fixed prefix with the uid appended. A read that
 * finds no Integer under its key returns a default instead: -1 for position and tips, 0 for the
 * close count.
 */
package app.icon.bubble;

import app.sdk.core.impl.module.storage.cache.PreferenceStore;

public class IconViewStorage {

    /**
     * x and y go under two separate keys, so each one reads back on its own.
     */
    public static void setViewPosition(String uid, int x, int y) {
        putInt("YSDK_ICON_VIEW_X" + uid, x);
        putInt("YSDK_ICON_VIEW_Y" + uid, y);
    }

    private static void putInt(String key, int value) {
        PreferenceStore.put(key, value);
    }

    public static int getViewX(String uid) {
        return getInt("YSDK_ICON_VIEW_X" + uid);
    }

    /**
     * Any non-Integer value, including a missing key, gives -1, so a stored -1 reads the same as
     * no saved position.
     */
    private static int getInt(String key) {
        Object value = PreferenceStore.get(key);
        if (!(value instanceof Integer)) {
            return -1;
        }
        return (int) value;
    }

    public static int getViewY(String uid) {
        return getInt("YSDK_ICON_VIEW_Y" + uid);
    }

    public static int getCloseCount(String uid) {
        Object value = PreferenceStore.get("YSDK_ICON_CLOSE_COUNT" + uid);
        if (!(value instanceof Integer)) {
            return 0;
        }
        return (int) value;
    }

    public static void setCloseCount(String uid, int count) {
        PreferenceStore.put("YSDK_ICON_CLOSE_COUNT" + uid, count);
    }

    public static void setNoMoreTips(String uid, int value) {
        PreferenceStore.put("YSDK_ICON_CLOSE_NO_MORE_TIPS" + uid, value);
    }

    public static int getNoMoreTips(String uid) {
        Object value = PreferenceStore.get("YSDK_ICON_CLOSE_NO_MORE_TIPS" + uid);
        if (!(value instanceof Integer)) {
            return -1;
        }
        return (int) value;
    }

}
