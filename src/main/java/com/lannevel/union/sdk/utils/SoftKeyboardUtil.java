/*
 * One shared instance holds the watched decor view and one listener object, and start always
 * detaches from the previous view before attaching to the new one.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps the soft keyboard closed on the current Activity between start and stop: it is hidden at
 * the start and on each layout of the Activity's window after.
 */
public final class SoftKeyboardUtil {
    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();
    /**
     * Kept as one object because removeOnGlobalLayoutListener must get the same instance that was
     * added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener hideKeyboard = this::hideKeyboard;
    private View decorView;

    private SoftKeyboardUtil() {
    }

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckKeyboardStatus() {
        // Clearing first keeps repeated starts from leaving listeners on older windows.
        stopCheckKeyboardStatus();
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(hideKeyboard);
        // Run once right away too, rather than waiting for the next layout.
        hideKeyboard();
    }

    public void stopCheckKeyboardStatus() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(hideKeyboard);
            decorView = null;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) decorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }
}
