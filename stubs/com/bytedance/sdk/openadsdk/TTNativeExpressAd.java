/*
 * Stand-in for the TT (Pangle) SDK's template (express) ad, which draws its own view. render()
 * builds the view and reports it; the show and the video (load, start, end after its length) follow
 * on the main thread, and a click on the view reports a click. No download runs here.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final Context context;
    private final int interactionType;
    private final long videoDurationMs;
    private final float width;
    private final float height;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View expressAdView;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean canInterruptVideoPlay;

    /** width and height are the template's size in dp; interactionType 4 is an app download ad. */
    public TTNativeExpressAd(Context context, int interactionType, long videoDurationMs, float width, float height) {
        this.context = context;
        this.interactionType = interactionType;
        this.videoDurationMs = videoDurationMs;
        this.width = width;
        this.height = height;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /** The rendered view, null before render(). */
    public View getExpressAdView() {
        return expressAdView;
    }

    public void render() {
        expressAdView = new FrameLayout(context);
        expressAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, interactionType);
                }
            }
        });
        // Success is reported before render() returns, with the size given to the constructor,
        // where the SDK renders the template and reports later.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(expressAdView, width, height);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(expressAdView, interactionType);
                }
                if (videoAdListener != null) {
                    videoAdListener.onVideoLoad();
                    videoAdListener.onVideoAdStartPlay();
                    // Playback is a timer only: the view shows nothing, progress is never
                    // reported, and canInterruptVideoPlay is never read, so a click never pauses
                    // the video as it can in the SDK.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (videoAdListener != null) {
                                videoAdListener.onVideoAdComplete();
                            }
                        }
                    }, videoDurationMs);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
