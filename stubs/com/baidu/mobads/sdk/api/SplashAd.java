/*
 * Stand-in for the baidu ad SDK's splash ad (the "ssp" network): loads for any non-empty ad place id
 * and fails an empty one; shown in a container, its plain view, once on screen, presents and is
 * dismissed after five seconds, and passes its clicks on.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private Listener listener;

    public SplashAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * Answers within load, unlike the library, whose load goes over the network.
     */
    public void load(Listener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(adPlaceId)) {
            listener.onAdFailed(1040001, "ad place id is empty");
        } else {
            listener.onADLoaded();
        }
    }

    public void show(ViewGroup container) {
        // Shows a blank View, unlike the library, which shows the fetched ad.
        View view = new View(context);
        view.setOnClickListener(v -> listener.onAdClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdPresent();
                v.postDelayed(listener::onAdDismissed, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.removeAllViews();
        container.addView(view);
    }

    public interface Listener {
        void onADLoaded();

        void onAdFailed(int code, String message);

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }
}
