/*
 * Stand-in for the GDT (com.qq.e) ad SDK's splash ad: fetches for any non-empty position id and
 * fails an empty one; shown in a container, its plain view, once on screen, presents and is
 * dismissed after five seconds, and passes its clicks on.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Context context;
    private final String posId;
    private Listener listener;

    public SplashAD(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void fetchAdOnly(Listener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "position id is empty"));
        } else {
            listener.onADLoaded();
        }
    }

    public void showAd(ViewGroup container) {
        // A blank View stands in for the fetched creative. Every attach to a window presents it
        // again and schedules another dismissal after a fixed 5000 ms, while the real SDK shows
        // the ad with its own countdown.
        View view = new View(context);
        view.setOnClickListener(v -> listener.onADClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADPresent();
                v.postDelayed(listener::onADDismissed, 5000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.addView(view);
    }

    public interface Listener {
        void onADLoaded();

        void onNoAD(AdError error);

        void onADPresent();

        void onADClicked();

        void onADDismissed();
    }
}
