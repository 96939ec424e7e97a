/*
 * RewardVideoWaterfall implements it; a loader holding one can ask for the next entry, check
 * whether any remain, and report events back.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A waterfall as its loads see it: a failed load asks it for the next entry.
 */
public interface WaterfallCallback {
    void requestNext(String payload);

    void loadPlatformAd(String platform, String payload);

    boolean isExhausted();

    void onAdEvent(Object event);

    boolean shouldRetry(int code, String message);

    void onAdClosed();

    void onRewardAdReady(List<String> ids, UnionRewardVideoAd ad);

    void onAdClicked(String value);
}
