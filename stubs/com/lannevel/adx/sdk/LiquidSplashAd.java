/*
 * Stand-in for the ad exchange SDK's splash ad: a plain view that, once on screen, shows and ends
 * after five seconds, and passes its clicks on.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;

public final class LiquidSplashAd {
    private final View view;
    private InteractionListener listener;

    public LiquidSplashAd(Context context) {
        view = new View(context);
        view.setOnClickListener(v -> listener.onAdClick(v));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(v);
                v.postDelayed(() -> listener.onAdTimeOver(), 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
