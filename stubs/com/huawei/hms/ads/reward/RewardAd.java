/*
 * Stand-in for the huawei ad SDK's rewarded ad: takes a listener and a show; nothing in the project
 * loads one.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;

public class RewardAd {
    private RewardAdListener listener;

    public void setRewardAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and calls no listener, where the HMS ad shows the loaded ad on screen.
     */
    public void show(Activity activity) {
    }
}
