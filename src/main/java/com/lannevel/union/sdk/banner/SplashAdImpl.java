/*
 * Wraps one splash ad from any of several ad SDKs behind the UnionSplashAd interface and shows it
 * in a caller's container. A constructor fixes the source key and creation time. Setters attach
 * the matching SDK ad object and the AdInfo. render then picks the branch whose key matches
 * mSource and whose ad object is set, forwards that SDK's callbacks to the shared
 * InteractionListener, and reports render, show, click, close and download events through
 * AdEventTracker for the branches that wire them. Creation time also drives getCacheTime and
 * isValid, so both measure age from construction, not from when an ad object was attached.
 */
package com.lannevel.union.sdk.banner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.helper.ApkInstaller;
import com.lannevel.union.sdk.helper.GdtHelper;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashAdImpl implements UnionSplashAd {
    private static AtomicInteger sCreatedA = new AtomicInteger(0);
    private static AtomicInteger sCreatedB = new AtomicInteger(0);
    private KsSplashScreenAd mKsSplashAd;
    /**
     * Set by every constructor; getCacheTime and isValid both measure the ad's age from this
     * value.
     */
    private long mCreateTime = 0;
    /**
     * Selects the render branch and is compared case-insensitively against "adx", "tt", "vv",
     * "gdt", "ssp" and "ks". It is independent of mAdInfo.source, which is what source() returns.
     */
    private String mSource;
    private CSJSplashAd mTTSplashAd;
    private SplashAD mGdtSplashAd;
    private SplashAd mBdSplashAd;
    private LiquidSplashAd mLiquidSplashAd;
    private View mVivoSplashView;
    private UnifiedVivoSplashAd mVivoSplashAd;
    /**
     * The adx and tt branches copy this at render time, while the ks branch reads it again each
     * time a callback fires.
     */
    private InteractionListener mListener;
    /**
     * Package-visible and may be null; most accessors below fall back to a default value when it
     * is.
     */
    AdInfo mAdInfo;

    /**
     * Leaves every ad object null, so render returns false until a setter attaches the object
     * matching the given source.
     */
    public SplashAdImpl(String source) {
        this.mCreateTime = System.currentTimeMillis();
        this.mAdInfo = null;
        this.mSource = source;
    }

    /**
     * Fixes the source to "ks" so that render takes the KsSplashScreenAd branch; the constructor
     * below does the same with "tt" for CSJSplashAd.
     */
    public SplashAdImpl(KsSplashScreenAd ksSplashScreenAd, AdInfo adInfo) {
        this.mCreateTime = System.currentTimeMillis();
        this.mSource = "ks";
        this.mKsSplashAd = ksSplashScreenAd;
        this.mAdInfo = adInfo;
    }

    public SplashAdImpl(CSJSplashAd ttSplashAd, AdInfo adInfo) {
        this.mCreateTime = System.currentTimeMillis();
        this.mSource = "tt";
        this.mTTSplashAd = ttSplashAd;
        this.mAdInfo = adInfo;
    }

    @Override
    public SplashAd getBdSplashAd() {
        return this.mBdSplashAd;
    }

    @Override
    public boolean render(final ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }
        // The adx branch reports nothing to AdEventTracker; it only relays the four LiquidSplashAd
        // callbacks to the captured listener.
        if ("adx".equalsIgnoreCase(this.mSource) && this.mLiquidSplashAd != null) {
            final InteractionListener adxListener = this.mListener;
            this.mLiquidSplashAd.setInteractionListener(new LiquidSplashAd.InteractionListener() {
                @Override
                public void onAdClick(View view) {
                    if (adxListener != null) {
                        adxListener.onAdClick(view);
                    }
                }

                @Override
                public void onAdShow(View view) {
                    if (adxListener != null) {
                        adxListener.onAdShow(view);
                    }
                }

                @Override
                public void onAdSkip() {
                    if (adxListener != null) {
                        adxListener.onAdSkip();
                    }
                }

                @Override
                public void onAdTimeOver() {
                    if (adxListener != null) {
                        adxListener.onAdTimeOver();
                    }
                }
            });
            // Clearing the container first leaves the ad view as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(this.mLiquidSplashAd.getView());
            return true;
        } else if ("tt".equalsIgnoreCase(this.mSource) && this.mTTSplashAd != null) {
            // Render is reported before the SDK listener is installed, so it precedes any show or
            // click report for this ad.
            AdEventTracker.reportRender(this.mAdInfo);
            CSJSplashAd ttSplashAd = this.mTTSplashAd;
            final InteractionListener ttListener = this.mListener;
            ttSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdClick(CSJSplashAd ad) {
                    AdEventTracker.reportClick(SplashAdImpl.this.mAdInfo);
                    if (ttListener != null) {
                        ttListener.onAdClick(ad.getSplashView());
                    }
                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                    AdEventTracker.reportClose(SplashAdImpl.this.mAdInfo);
                    if (ttListener != null) {
                        ttListener.onAdSkip();
                    }
                }

                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    AdEventTracker.reportShow(SplashAdImpl.this.mAdInfo);
                    if (ttListener != null) {
                        ttListener.onAdShow(ad.getSplashView());
                    }
                }
            });
            // The download listener is attached only for this interaction type; other tt ads get
            // no download reporting.
            if (ttSplashAd.getInteractionType() == 4) {
                ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                    // each download event is reported only once
                    private boolean finishReported;
                    private boolean startReported;

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!startReported) {
                            Log.d("UAD_LOG", "\u5934\u6761\u5f00\u5c4f\u5e7f\u544a\u4e0b\u8f7d\u5f00\u59cb");
                            AdEventTracker.reportDownloadStart(SplashAdImpl.this.mAdInfo);
                            startReported = true;
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("UAD_LOG", "\u5934\u6761\u5f00\u5c4f\u5e7f\u544a\u4e0b\u8f7d\u51fa\u9519");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishReported) {
                            Log.d("UAD_LOG", "\u5934\u6761\u5f00\u5c4f\u5e7f\u544a\u4e0b\u8f7d\u5b8c\u6210");
                            AdEventTracker.reportDownloadFinish(SplashAdImpl.this.mAdInfo);
                            // The finish is reported even when ad info is null, but installation
                            // needs the package name from it, so installing is skipped in that
                            // case.
                            if (SplashAdImpl.this.mAdInfo != null) {
                                String packageName = SplashAdImpl.this.mAdInfo.packageName;
                                Log.d("UAD_LOG", "\u51c6\u5907\u5b89\u88c5\u5934\u6761\u5f00\u5c4f\u5e7f\u544a " + packageName);
                                ApkInstaller.install(packageName, SplashAdImpl.this.mAdInfo);
                            }
                            // The flag is set after install returns, so if install throws, a later
                            // finish callback reaches this block again.
                            finishReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            viewGroup.removeAllViews();
            viewGroup.addView(this.mTTSplashAd.getSplashView());
            return true;
        } else if ("vv".equalsIgnoreCase(this.mSource) && this.mVivoSplashView != null) {
            // This branch reports render only and attaches no callbacks, so the listener hears
            // nothing from this class for a vv ad.
            AdEventTracker.reportRender(this.mAdInfo);
            viewGroup.removeAllViews();
            viewGroup.addView(this.mVivoSplashView);
            return true;
        } else if ("gdt".equalsIgnoreCase(this.mSource) && this.mGdtSplashAd != null) {
            AdEventTracker.reportRender(this.mAdInfo);
            // Adding the view is left to GdtHelper; unlike the tt, vv and ks branches, this one
            // does not clear the container itself.
            GdtHelper.showSplashAd(viewGroup, this.mGdtSplashAd);
            return true;
        } else if ("ssp".equalsIgnoreCase(this.mSource) && this.mBdSplashAd != null) {
            AdEventTracker.reportRender(this.mAdInfo);
            // SplashAd.show receives the container directly. As with gdt, only render is reported
            // and no listener callbacks are wired here.
            this.mBdSplashAd.show(viewGroup);
            return true;
        } else if ("ks".equalsIgnoreCase(this.mSource) && this.mKsSplashAd != null) {
            AdEventTracker.reportRender(this.mAdInfo);
            viewGroup.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is built against the activity that UnionActivityUtils currently tracks. The
            // listener below reads mListener on each callback, so replacing it after render still
            // takes effect.
            View view = this.mKsSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
                public void onAdClicked() {
                    AdEventTracker.reportClick(SplashAdImpl.this.mAdInfo);
                    if (SplashAdImpl.this.mListener != null) {
                        // This SDK's click and show callbacks carry no view, so the listener
                        // receives null for them.
                        SplashAdImpl.this.mListener.onAdClick(null);
                    }
                }

                @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
                public void onAdShowStart() {
                    AdEventTracker.reportShow(SplashAdImpl.this.mAdInfo);
                    if (SplashAdImpl.this.mListener != null) {
                        SplashAdImpl.this.mListener.onAdShow(null);
                    }
                }

                @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
                public void onAdShowEnd() {
                    // End of display maps to time-over, while a show error and a user skip both
                    // map to skip, so the listener cannot tell those two apart.
                    if (SplashAdImpl.this.mListener != null) {
                        SplashAdImpl.this.mListener.onAdTimeOver();
                    }
                }

                @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
                public void onAdShowError(int code, String message) {
                    if (SplashAdImpl.this.mListener != null) {
                        SplashAdImpl.this.mListener.onAdSkip();
                    }
                }

                @Override // com.kwad.sdk.api.KsSplashScreenAd.SplashScreenAdInteractionListener
                public void onSkippedAd() {
                    if (SplashAdImpl.this.mListener != null) {
                        SplashAdImpl.this.mListener.onAdSkip();
                    }
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                }
            });
            // Match-parent params make the ad fill the container, which was cleared above.
            view.setLayoutParams(layoutParams);
            viewGroup.addView(view);
            return true;
        } else {
            return false;
        }
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public SplashAD getSplashAD() {
        return this.mGdtSplashAd;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public KsSplashScreenAd getKsSplashAd() {
        return this.mKsSplashAd;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public CSJSplashAd getTTSplashAd() {
        return this.mTTSplashAd;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public UnifiedVivoSplashAd getVivoSplashAd() {
        return this.mVivoSplashAd;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public View getVivoSplashView() {
        return this.mVivoSplashView;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public InteractionListener getInteractionListener() {
        return this.mListener;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public void setInteractionListener(InteractionListener interactionListener) {
        this.mListener = interactionListener;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public String source() {
        if (this.mAdInfo != null) {
            return this.mAdInfo.source;
        }
        return null;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public String getCpm() {
        return this.mAdInfo != null ? this.mAdInfo.cpm : "0";
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public String getCacheTime() {
        return String.valueOf((System.currentTimeMillis() - this.mCreateTime) / 1000);
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public String getWfSort() {
        return this.mAdInfo == null ? "" : this.mAdInfo.wfSort;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public boolean isValid() {
        // ten minutes unless the ad info sets its own validity
        long validTime = 600000L;
        // A positive validTime from ad info replaces the default; zero or a negative value keeps
        // it. Example: with no ad info, an ad created 300,000 ms ago gives 300,000 < 600,000 and
        // is valid. At 600,000 ms or later it is not, because the comparison is strict.
        if (!(this.mAdInfo == null || this.mAdInfo.validTime <= 0)) {
            validTime = this.mAdInfo.validTime;
        }
        BLogger.d("UAD_LOG", "isValid time= " + validTime);
        return System.currentTimeMillis() - this.mCreateTime < validTime;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public void setSplashAd(SplashAD splashAD) {
        this.mGdtSplashAd = splashAD;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public void setBdSplashAd(SplashAd splashAd) {
        this.mBdSplashAd = splashAd;
    }

    /**
     * Not part of the interface; render reads it only under the "adx" key.
     */
    public void setLiquidSplashAd(LiquidSplashAd liquidSplashAd) {
        this.mLiquidSplashAd = liquidSplashAd;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public void setVivoSplashAdView(View view) {
        this.mVivoSplashView = view;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public void setVivoSplashAd(UnifiedVivoSplashAd unifiedVivoSplashAd) {
        this.mVivoSplashAd = unifiedVivoSplashAd;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public AdInfo getAdInfo() {
        return this.mAdInfo;
    }

    @Override // com.lannevel.union.sdk.UnionSplashAd
    public void setAdInfo(AdInfo adInfo) {
        this.mAdInfo = adInfo;
    }
}
