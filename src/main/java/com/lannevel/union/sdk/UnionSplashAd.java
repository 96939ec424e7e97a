/*
 * Describes a loaded splash ad from one of several networks, together with its AdInfo and the
 * app's InteractionListener. It also declares the two listeners that carry load results and show
 * events. The network helpers set the network's ad object and AdInfo when they load, then hand the
 * ad to UnionSplashAdListener. render puts the ad into a container.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

/**
 * A loaded splash ad of one network, rendered into the app's container.
 */
public interface UnionSplashAd {

    boolean render(ViewGroup viewGroup);

    SplashAd getBdSplashAd();

    void setBdSplashAd(SplashAd splashAd);

    SplashAD getSplashAD();

    void setSplashAd(SplashAD splashAD);

    KsSplashScreenAd getKsSplashAd();

    CSJSplashAd getTTSplashAd();

    UnifiedVivoSplashAd getVivoSplashAd();

    void setVivoSplashAd(UnifiedVivoSplashAd unifiedVivoSplashAd);

    View getVivoSplashView();

    void setVivoSplashAdView(View view);

    InteractionListener getInteractionListener();

    /**
     * The GDT and vivo helpers read this listener at each show, click or time-over event. Setting
     * it after the load but before the ad is drawn still reaches those events.
     */
    void setInteractionListener(InteractionListener interactionListener);

    String source();

    String getCpm();

    String getCacheTime();

    String getWfSort();

    boolean isValid();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    /** What the shown splash ad does. */
    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }

    /** Gets the loaded splash ad, or the error that ended the load. */
    interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
