/*
 * Stand-in for the bytedance (TT) ad SDK's full-screen video ad, as TTAdNative.loadFullScreenVideoAd
 * serves it.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Has no methods; the SDK's ad is shown through showFullScreenVideoAd.
 */
public final class TTFullScreenVideoAd {
}
