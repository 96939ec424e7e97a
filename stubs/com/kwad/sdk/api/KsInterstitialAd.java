/*
 * Stand-in for the kwad (KS) ad SDK's interstitial ad, as KsLoadManager.loadInterstitialAd serves it.
 */
package com.kwad.sdk.api;

/**
 * Has no methods; the SDK's ad is shown through showInterstitialAd.
 */
public final class KsInterstitialAd {
}
