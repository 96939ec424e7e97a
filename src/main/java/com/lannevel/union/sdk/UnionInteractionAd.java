/*
 * Declares no calls of its own. A load ends through UnionInteractionAdListener with either the ad
 * or an error code and message.
 */
package com.lannevel.union.sdk;

/**
 * A loaded interstitial ad of one network.
 */
public interface UnionInteractionAd {

    /** Gets the loaded interstitial ad, or the error that ended the load. */
    interface UnionInteractionAdListener {
        void onInteractionAdLoad(UnionInteractionAd ad);

        void onError(int code, String message);
    }
}
