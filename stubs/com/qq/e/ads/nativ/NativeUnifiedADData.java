/*
 * Stand-in for the GDT (Tencent ads) SDK's self-rendered native ad. Binding its views exposes it;
 * a click on a bound view reports a click, and for an app ad not yet downloaded starts its
 * download (status 4, then 8 once done; nothing is fetched here). Binding the media view plays
 * the video (init, load, start, end after its length) on the main thread; a click on the video
 * pauses it and resume() continues it.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.List;

public class NativeUnifiedADData {

    private final String title;
    private final String iconUrl;
    private final NativeUnifiedADAppMiitInfo appMiitInfo;
    private final boolean appAd;
    private final int adPatternType;
    private final long videoDurationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private int appStatus;
    private int progress;
    private boolean playing;
    private long playStart;
    private long remainingMillis;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            remainingMillis = 0;
            mediaListener.onVideoCompleted();
        }
    };

    /**
     * adPatternType 2 is a video ad; appName is null when the ad has no registered app details;
     * iconUrl may be null.
     */
    public NativeUnifiedADData(String title, String iconUrl, String appName, boolean appAd, int adPatternType, long videoDurationMs) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appMiitInfo = appName == null ? null : new NativeUnifiedADAppMiitInfo(appName);
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.videoDurationMs = videoDurationMs;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    /** 0 not installed, 1 installed, 4 downloading, 8 downloaded, 16 download failed. */
    public int getAppStatus() {
        return appStatus;
    }

    /** The download's progress in percent. */
    public int getProgress() {
        return progress;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * context, container and logoParams are not used here: no ad logo is placed and the container
     * is left as it is, while the real SDK puts its ad logo into the container where logoParams
     * say. The shared click listener replaces any listener the views already had.
     */
    public void bindAdToView(Context context, FrameLayout container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
                if (appAd && appStatus == 0) {
                    // Progress jumps from 0 to 100 in one posted step, with nothing in between,
                    // unlike a real download, which reports its progress as it runs.
                    setStatus(4, 0);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setStatus(8, 100);
                        }
                    });
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    private void setStatus(int status, int progress) {
        this.appStatus = status;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    /**
     * option is ignored, so the video always starts by itself whatever its autoplay policy, mute
     * and progress bar settings say, while the real SDK follows them.
     */
    public void bindMediaView(FrameLayout mediaView, VideoOption option, final NativeADMediaListener listener) {
        this.mediaListener = listener;
        View video = new FrameLayout(mediaView.getContext());
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClicked();
                if (playing) {
                    handler.removeCallbacks(complete);
                    remainingMillis -= SystemClock.uptimeMillis() - playStart;
                    playing = false;
                    listener.onVideoPause();
                }
            }
        });
        mediaView.removeAllViews();
        mediaView.addView(video);
        listener.onVideoInit();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoLoading();
                listener.onVideoReady();
                listener.onVideoLoaded((int) videoDurationMs);
                remainingMillis = videoDurationMs;
                play();
                listener.onVideoStart();
            }
        });
    }

    private void play() {
        playing = true;
        playStart = SystemClock.uptimeMillis();
        handler.postDelayed(complete, remainingMillis);
    }

    /** Continues a paused video. */
    public void resume() {
        if (mediaListener != null && !playing && remainingMillis > 0) {
            play();
            mediaListener.onVideoResume();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        eventListener = null;
    }
}
