package com.lannevel.union.sdk.helper;

import com.xunmeng.amiibo.rewardvideo.RewardVideoAD;

/**
 * The "pdd" (xunmeng) helper: shows xunmeng ads.
 */
public final class PddHelper {

    private PddHelper() {
    }

    public static void showRewardVideoAd(RewardVideoAD ad) {
        ad.show();
    }
}
