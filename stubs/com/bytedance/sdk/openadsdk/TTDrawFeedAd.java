/*
 * Stand-in for the TT (Pangle) SDK's self-rendered draw video ad. Registering its views shows it
 * and plays its video (load, start, end after the video's length) through the listeners set on it;
 * a click on a registered view reports a click (creative views a creative click), and when the
 * video may be interrupted a click on the video view pauses or continues it. No download runs here.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A blank grey 28 by 16 bitmap, where the SDK gives its own ad logo image.
 */
public class TTDrawFeedAd implements TTFeedAd {

    private final Context context;
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final double videoDuration;
    private final TTImage icon;
    private final TTImage videoCoverImage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View adView;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private boolean canInterruptVideoPlay;
    private boolean playing;
    private long playStart;
    private long remainingMillis;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            remainingMillis = 0;
            if (videoAdListener != null) {
                videoAdListener.onVideoAdComplete(TTDrawFeedAd.this);
            }
        }
    };

    /**
     * interactionType 4 is an app download ad; videoDuration is in seconds; the image addresses
     * may be null.
     */
    public TTDrawFeedAd(Context context, String title, String description, String buttonText, int interactionType,
                        double videoDuration, String iconUrl, String videoCoverUrl) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.videoDuration = videoDuration;
        this.icon = new TTImage(iconUrl);
        this.videoCoverImage = new TTImage(videoCoverUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    /** The SDK's small ad mark. */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    /** The video view, made once. */
    public View getAdView() {
        if (adView == null) {
            // An empty FrameLayout that draws nothing, where the SDK's view plays the ad's video.
            adView = new FrameLayout(context);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canInterruptVideoPlay || videoAdListener == null || remainingMillis <= 0) {
                        return;
                    }
                    if (playing) {
                        handler.removeCallbacks(complete);
                        remainingMillis -= SystemClock.uptimeMillis() - playStart;
                        playing = false;
                        videoAdListener.onVideoAdPaused(TTDrawFeedAd.this);
                    } else {
                        play();
                        videoAdListener.onVideoAdContinuePlay(TTDrawFeedAd.this);
                    }
                }
            });
        }
        return adView;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only reports the click, where the SDK also acts on it according to the
                    // ad's interaction type.
                    listener.onAdClicked(v, TTDrawFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTDrawFeedAd.this);
                if (videoAdListener != null) {
                    videoAdListener.onVideoLoad(TTDrawFeedAd.this);
                    remainingMillis = (long) (videoDuration * 1000);
                    play();
                    videoAdListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                }
            }
        });
    }

    private void play() {
        playing = true;
        playStart = SystemClock.uptimeMillis();
        // Playback here is only a timer that posts the end, and onProgressUpdate is never called,
        // where the SDK reports progress as its video plays.
        handler.postDelayed(complete, remainingMillis);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        videoAdListener = null;
        downloadListener = null;
    }
}
