/*
 * Stand-in for the baidu ad SDK's rewarded video ad (the "ssp" network): loads for any non-empty
 * adPlaceId and fails an empty one; shown, it plays show, video complete, reward and close through
 * the listener given to its load.
 */
package com.baidu.mobads.sdk.api;

import android.text.TextUtils;

public class RewardVideoAd {
    private final String adPlaceId;
    private Listener listener;

    public RewardVideoAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void load(Listener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed(1040001, "adPlaceId is empty");
        } else {
            listener.onAdLoad();
        }
    }

    /**
     * Fires all four callbacks at once, unlike the library, where they follow the user watching
     * and closing the video.
     */
    public void show() {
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
