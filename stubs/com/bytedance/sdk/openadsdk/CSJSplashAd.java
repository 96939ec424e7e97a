/*
 * Stand-in for the bytedance (TT) ad SDK's splash ad: a plain view that, once on screen, shows and
 * closes after five seconds. A click is passed on; on an app ad (interaction type 4) it also runs
 * the app's download through the download listener.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class CSJSplashAd {
    public static final int CLOSE_TIME_OVER = 2;
    private final int interactionType;
    private final View view;
    private SplashAdListener listener;
    private TTAppDownloadListener downloadListener;

    public CSJSplashAd(Context context, int interactionType) {
        this.interactionType = interactionType;
        // A blank View, unlike the library, whose splash view shows the ad.
        view = new View(context);
        // Download callbacks all fire at once on click, unlike the library, where they report
        // progress as the download runs.
        view.setOnClickListener(v -> {
            listener.onSplashAdClick(this);
            if (interactionType == 4 && downloadListener != null) {
                downloadListener.onDownloadActive(100, 0, null, null);
                downloadListener.onDownloadActive(100, 50, null, null);
                downloadListener.onDownloadFinished(100, null, null);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onSplashAdShow(CSJSplashAd.this);
                v.postDelayed(() -> listener.onSplashAdClose(CSJSplashAd.this, CLOSE_TIME_OVER), 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
