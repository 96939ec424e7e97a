/*
 * Stand-in for the heytap ("op") ad SDK's rewarded video ad: loads for any non-empty posId and
 * fails an empty one; shown, it plays show, video complete, reward and close through the listener
 * given to its load.
 */
package com.heytap.msp.mobad.api.ad;

import android.text.TextUtils;

public class RewardVideoAd {
    private final String posId;
    private Listener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAd(String posId) {
        this.posId = posId;
    }

    public void loadAd(Listener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(posId)) {
            listener.onAdFailed(10003, "posId is empty");
        } else {
            loaded = true;
            listener.onAdLoad();
        }
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    /**
     * Calls every callback in a row before returning, where the SDK's ad first plays its video on
     * screen.
     */
    public void showAd() {
        shown = true;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onReward();
        listener.onAdClose();
    }

    public interface Listener {
        default void onAdLoad() {
        }

        default void onAdFailed(int code, String message) {
        }

        default void onAdShow() {
        }

        default void onAdClick() {
        }

        default void onVideoComplete() {
        }

        default void onReward() {
        }

        default void onAdClose() {
        }
    }
}
