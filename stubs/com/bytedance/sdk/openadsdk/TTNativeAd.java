/*
 * Stand-in for the TT (Pangle) SDK's self-rendered native ad type: only its interaction listener,
 * which TTDrawFeedAd calls for clicks on registered views and for the show.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
