/*
 * Stand-in for the bytedance (TT) ad SDK's loader: serves an ad of each type for any non-empty code
 * id and fails an empty one. Its ads lead to a landing page (interaction type 3).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.function.Supplier;

public final class TTAdNative {
    public static final int INTERACTION_LANDING_PAGE = 3;

    private TTAdNative() {
    }

    public static void loadSplashAd(Context context, String codeId, AdListener<CSJSplashAd> listener) {
        serve(codeId, listener, () -> new CSJSplashAd(context, INTERACTION_LANDING_PAGE));
    }

    public static void loadInteractionAd(String codeId, AdListener<TTInteractionAd> listener) {
        serve(codeId, listener, TTInteractionAd::new);
    }

    public static void loadFullScreenVideoAd(String codeId, AdListener<TTFullScreenVideoAd> listener) {
        serve(codeId, listener, TTFullScreenVideoAd::new);
    }

    public static void loadRewardVideoAd(String codeId, AdListener<TTRewardVideoAd> listener) {
        serve(codeId, listener, () -> new TTRewardVideoAd(INTERACTION_LANDING_PAGE));
    }

    private static <T> void serve(String codeId, AdListener<T> listener, Supplier<T> ad) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(40006, "code id is empty");
        } else {
            listener.onAdLoad(ad.get());
        }
    }

    public interface AdListener<T> {
        void onError(int code, String message);

        void onAdLoad(T ad);
    }
}
