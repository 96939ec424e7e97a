/*
 * Loads TT splash, interstitial, full-screen video and rewarded video ads through TTAdNative, and
 * opens the package installer on app ads' APKs, reporting that start. Every load failure first
 * goes to Loads.next, so the caller's listener sees the error only when no waterfall entry is left
 * to try. A success is wrapped with a fresh AdInfo of source "tt" where the wrapper takes one. The
 * install methods use the tool's context to open the package installer and report ad_install_start
 * through ReportHandler.
 */
package com.lannevel.union.sdk.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.InteractionAdImpl;
import com.lannevel.union.sdk.banner.RewardVideoAdWrapper;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

import java.io.File;

/**
 * The TT (bytedance) helper: loads TT splash, interstitial and rewarded video ads, and installs
 * the APKs that app ads download.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    public static void loadAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String payload, long timeoutMs, boolean fallbackEnabled) {
        // The wrapper and its AdInfo are built only in the success callback, so a failed load
        // leaves nothing behind.
        TTAdNative.loadSplashAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new TTAdNative.AdListener<CSJSplashAd>() {
            @Override
            public void onError(int code, String message) {
                // For example, with a callback, fallback on and entries left, the next entry is
                // requested and listener.onError is not called. With a null callback, the TT code
                // and message go straight to the listener.
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(CSJSplashAd ad) {
                listener.onSplashAdLoad(new SplashAdImpl(ad, new AdInfo(slot, "tt")));
            }
        });
    }

    public static void loadAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        // Interstitial and full-screen loads share one generic listener and differ only in the TT
        // ad type.
        TTAdNative.loadInteractionAd(slot.getUnitId(), new InteractionListener<TTInteractionAd>(listener, callback, payload, fallbackEnabled));
    }

    public static void loadFullScreenAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        TTAdNative.loadFullScreenVideoAd(slot.getUnitId(), new InteractionListener<TTFullScreenVideoAd>(listener, callback, payload, fallbackEnabled));
    }

    public static void loadRewardVideoAd(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
        TTAdNative.loadRewardVideoAd(slot.getUnitId(), new TTAdNative.AdListener<TTRewardVideoAd>() {
            @Override
            public void onError(int code, String message) {
                if (!Loads.next(callback, payload, fallbackEnabled)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(TTRewardVideoAd ad) {
                // Unlike interstitials, rewarded videos keep an AdInfo, so the wrapper carries the
                // slot's source, cpm, sort and valid time.
                listener.onRewardVideoAdLoad(new RewardVideoAdWrapper(ad, new AdInfo(slot, "tt")));
            }
        });
    }

    // Installs the app of packageName from the APK downloaded for the ad.
    public static void install(String packageName, AdInfo adInfo) {
        // packageName is only logged; the install itself works from the ad's downloadUrl.
        Log.d("UAD_LOG", "install " + packageName);
        installApk(adInfo.downloadUrl, adInfo);
    }

    // Opens the system's package installer on the downloaded APK at apkPath (a local file).
    public static void installApk(String apkPath, AdInfo adInfo) {
        // A null or empty path returns before any intent is built, so no installer opens and no
        // ad_install_start is reported.
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity,
        // and the read grant lets the installer open the file's data.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AdUnionTool.getAdTool().getContext().startActivity(intent);
        // The event is reported only after startActivity returns. An exception there, such as no
        // activity to handle the intent, skips the report.
        ReportHandler.onEvent("ad_install_start", AdEventTracker.createEventParams(adInfo));
    }

    // Hands a loaded TT interstitial of either kind to the listener.
    private static final class InteractionListener<T> implements TTAdNative.AdListener<T> {
        private final UnionInteractionAd.UnionInteractionAdListener listener;
        private final WaterfallCallback callback;
        private final String payload;
        private final boolean fallbackEnabled;

        InteractionListener(UnionInteractionAd.UnionInteractionAdListener listener, WaterfallCallback callback, String payload, boolean fallbackEnabled) {
            this.listener = listener;
            this.callback = callback;
            this.payload = payload;
            this.fallbackEnabled = fallbackEnabled;
        }

        @Override
        public void onError(int code, String message) {
            if (!Loads.next(callback, payload, fallbackEnabled)) {
                listener.onError(code, message);
            }
        }

        @Override
        public void onAdLoad(T ad) {
            // The TT ad object is wrapped bare, with no AdInfo, for both interstitial kinds.
            listener.onInteractionAdLoad(new InteractionAdImpl(ad));
        }
    }
}
