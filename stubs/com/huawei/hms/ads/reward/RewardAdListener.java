/*
 * Stand-in for the huawei ad SDK's rewarded ad listener; the project overrides none of its calls.
 */
package com.huawei.hms.ads.reward;

/**
 * Declares no callbacks, where the HMS listener has ones for load, failure and reward.
 */
public interface RewardAdListener {
}
