/*
 * Stand-in for the GDT (com.qq.e) ad SDK's interstitial ad: loads for any non-empty position id and
 * fails an empty one.
 */
package com.qq.e.ads.interstitial2;

import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;

    public UnifiedInterstitialAD(String posId) {
        this.posId = posId;
    }

    /**
     * The listener is answered at once, inside this call and with no request made, whereas the
     * real SDK loads the ad over the network and calls back later.
     */
    public void loadAD(Listener listener) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "position id is empty"));
        } else {
            listener.onADReceive();
        }
    }

    public interface Listener {
        void onADReceive();

        void onNoAD(AdError error);
    }
}
