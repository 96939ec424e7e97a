/*
 * Stand-in for the ad exchange SDK's rewarded video ad: loads for a slot the settings handed to
 * AdTool.init name and fails any other; shown, it plays show, video complete, reward and close
 * through its listener.
 */
package com.lannevel.adx.sdk;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

public final class LiquidRewardVideoAd {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private final String id;
    private InteractionListener listener;

    private LiquidRewardVideoAd(String id) {
        this.id = id;
    }

    public static void load(long slotId, LoadListener listener) {
        if (AdTool.getAdTool().getAdxManager().findSlot(slotId) == null) {
            listener.onError(20001, "no settings for slot " + slotId);
        } else {
            listener.onAdLoad(new LiquidRewardVideoAd(slotId + "-" + SEQ.incrementAndGet()));
        }
    }

    public String getId() {
        return id;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, boolean needVerify) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify();
        listener.onAdClose();
    }

    public interface LoadListener {
        void onAdLoad(LiquidRewardVideoAd ad);

        void onError(int code, String message);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick(int clickType);

        void onAdClose();

        void onRewardVerify();

        void onVideoComplete();
    }
}
