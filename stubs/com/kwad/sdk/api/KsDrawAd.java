/*
 * Stand-in for the KS (Kuaishou) SDK's draw video ad, which draws its own view. Setting its
 * listener shows it and plays its video (start, end after its length) on the main thread; a click
 * on its view reports a click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final long videoDurationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View drawView;
    private AdInteractionListener listener;

    public KsDrawAd(long videoDurationMs) {
        this.videoDurationMs = videoDurationMs;
    }

    /** The ad's view, made once with the first context given. */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new FrameLayout(context);
            drawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        // The view draws nothing and playback is a timer; each call posts another show, start and
        // end, and pause, resume and error are never reported, unlike the SDK's playing video.
        handler.post(new Runnable() {
            @Override
            public void run() {
                KsDrawAd.this.listener.onAdShow();
                KsDrawAd.this.listener.onVideoPlayStart();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KsDrawAd.this.listener.onVideoPlayEnd();
                    }
                }, videoDurationMs);
            }
        });
    }
}
