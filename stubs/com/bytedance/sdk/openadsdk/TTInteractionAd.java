/*
 * Stand-in for the bytedance (TT) ad SDK's interstitial ad, as TTAdNative.loadInteractionAd serves it.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Has no methods; the SDK's ad is shown through showInteractionAd.
 */
public final class TTInteractionAd {
}
