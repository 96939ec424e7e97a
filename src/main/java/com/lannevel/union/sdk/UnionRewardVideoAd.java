/*
 * Besides showing itself in an Activity, the ad reports its waterfall data through getCpm,
 * getWfSort and getCacheTime, and its validity and source. Events from the shown ad go to the
 * UnionRewardAdInteractionListener set on it. A load ends through UnionRewardVideoAdListener with
 * either the ad or an error code and message.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A loaded rewarded video ad of one network.
 */
public interface UnionRewardVideoAd {

    void showRewardVideoAd(Activity activity);

    boolean isValid();

    String getCacheTime();

    String getCpm();

    String getWfSort();

    String source();

    String getId();

    int getProType();

    boolean isApp();

    boolean isClose();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    UnionRewardAdInteractionListener getAdInteractionListener();

    void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener interactionListener);

    /** What the shown rewarded video does. */
    interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        /**
         * Gets whether the reward was verified, together with the reward's amount and name.
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    /** Gets the loaded rewarded video, or the error that ended the load. */
    interface UnionRewardVideoAdListener {
        void onRewardVideoAdLoad(UnionRewardVideoAd ad);

        void onError(int code, String message);
    }
}
