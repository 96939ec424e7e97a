/*
 * Beside its view and playback calls, the ad carries its waterfall data through getCpm, getWfSort,
 * getCacheTime and getSource, and an AdInfo through setAdInfo and getAdInfo. Three listeners split
 * the events: InteractionListener for showing, clicks and rendering, VideoListener for playback,
 * and CustomItemClickListener for the layout's download dialog.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A draw (full-screen feed) video ad from one of the ad sources. setInteractionListener binds the
 * ad and reports its rendered view; render() then plays the layout's intro where there is one.
 */
public interface UnionDrawVideoAd {

    void render();

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener interactionListener);

    View getDrawView();

    boolean isValid();

    String getCacheTime();

    String getSource();

    void setVideoListener(VideoListener videoListener);

    void destroy();

    void resume();

    double getVideoDuration();

    String getTitle();

    String getId();

    String getCpm();

    String source();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);

    int getProType();

    String getWfSort();

    void release();

    /**
     * Clicks in the layout's own download dialog, opened from the title of an app ad.
     */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClick(View view, int type);

        /**
         * Reports the rendered view together with its width and height as floats.
         */
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }
}
