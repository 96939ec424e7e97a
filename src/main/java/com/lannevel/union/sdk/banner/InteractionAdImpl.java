/*
 * Wraps any network's loaded interstitial or full-screen object as a plain Object, with no AdInfo.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionInteractionAd;

/**
 * A loaded interstitial ad: holds the network's ad object.
 */
public final class InteractionAdImpl implements UnionInteractionAd {
    private final Object ad;

    public InteractionAdImpl(Object ad) {
        this.ad = ad;
    }
}
