/*
 * Stand-in for the kwad (KS) ad SDK's rewarded video ad: enabled until shown; shown, it plays
 * play start, play end, reward and page dismiss through its listener.
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    // playConfig: the play settings, null for the defaults.
    public void showRewardVideoAd(Activity activity, Object playConfig) {
        if (shown) {
            return;
        }
        // Calls the callbacks in a row before returning, where the SDK plays the video in its own
        // screen first.
        shown = true;
        listener.onVideoPlayStart();
        listener.onVideoPlayEnd();
        listener.onRewardVerify();
        listener.onPageDismiss();
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayError(int code, int extra);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int rewardRound);
    }
}
