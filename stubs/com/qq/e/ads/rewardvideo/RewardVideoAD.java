/*
 * Stand-in for the GDT (com.qq.e) ad SDK's rewarded video ad: loads for any non-empty position id
 * and fails an empty one; valid from its load until shown; shown, it plays show, video complete,
 * reward and close through the listener given to its load.
 */
package com.qq.e.ads.rewardvideo;

import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private Listener listener;
    private boolean valid;

    public RewardVideoAD(String posId) {
        this.posId = posId;
    }

    public void loadAD(Listener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(posId)) {
            listener.onError(new AdError(4001, "position id is empty"));
        } else {
            valid = true;
            listener.onADLoad();
        }
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Nothing is played: show, video complete, reward and close all fire at once inside this call,
     * in that order. The real SDK shows the video on its own screen and reports these as the user
     * watches.
     */
    public void showAD() {
        valid = false;
        listener.onADShow();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }

    public interface Listener {
        default void onADLoad() {
        }

        default void onError(AdError error) {
        }

        default void onADShow() {
        }

        default void onADClick() {
        }

        default void onVideoComplete() {
        }

        default void onReward() {
        }

        default void onADClose() {
        }
    }
}
