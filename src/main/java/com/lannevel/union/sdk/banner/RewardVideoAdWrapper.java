/*
 * Wraps one rewarded-video ad from one of several ad SDKs behind the UnionRewardVideoAd interface,
 * with the adSource tag choosing which SDK object is live. Constructors stamp a creation time and
 * the tag, and the getters read from an optional AdInfo, falling back to fixed defaults when it is
 * null. showRewardVideoAd posts to the main thread and picks a branch by tag and non-null ad
 * object. Each branch forwards that SDK's callbacks to the single
 * UnionRewardAdInteractionListener, sends tracking events and, on close, asks AdPreloadManager to
 * preload a slot. The showStartTime field is written when a show callback fires and read by the
 * close and reward callbacks to compute exposure time.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdListener;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.helper.ApkInstaller;
import com.lannevel.union.sdk.helper.GdtHelper;
import com.lannevel.union.sdk.helper.KsClickHelper;
import com.lannevel.union.sdk.helper.OpHelper;
import com.lannevel.union.sdk.helper.PddHelper;
import com.lannevel.union.sdk.helper.SspHelper;
import com.lannevel.union.sdk.helper.VivoHelper;
import com.lannevel.union.sdk.hz.ExposureReporter;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.utils.JsonUtils;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.lannevel.union.sdk.utils.ViewUtils;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.xunmeng.amiibo.rewardvideo.RewardVideoAD;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RewardVideoAdWrapper implements UnionRewardVideoAd {

    /**
     * Public ad objects, one per SDK; only the one whose tag matches adSource is used when
     * showing. The shown constructors fill only the tt and ks objects, so callers assign the
     * others directly.
     */
    public TTRewardVideoAd ttRewardVideoAd;
    public KsRewardVideoAd ksRewardVideoAd;
    public com.qq.e.ads.rewardvideo.RewardVideoAD gdtRewardVideoAd;
    public com.baidu.mobads.sdk.api.RewardVideoAd baiduRewardVideoAd;
    public UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    public RewardVideoAd opRewardVideoAd;
    public RewardVideoAD pddRewardVideoAd;
    /**
     * Epoch milliseconds of the latest show callback; the close and reward callbacks subtract it
     * from the current time to get exposure time in milliseconds.
     */
    long showStartTime = 0;

    /**
     * May be null (the tag-only constructor sets it so); every getter below checks it and returns
     * a default instead.
     */
    AdInfo adInfo;
    private UnionRewardAdInteractionListener interactionListener;
    /**
     * Set once at construction; getCacheTime and isValid measure the ad's age from it.
     */
    private long createTime = 0;
    private String adSource;
    /**
     * Bound to the main looper so the show logic and the SDK show calls run on the UI thread
     * whichever thread calls showRewardVideoAd.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiquidRewardVideoAd adxRewardVideoAd;
    private RewardAd huaweiRewardAd;

    /**
     * Creates a wrapper with only a tag and no AdInfo; the SDK object is expected in one of the
     * public fields, and getters return their defaults until setAdInfo is called.
     */
    public RewardVideoAdWrapper(String adSource) {
        createTime = System.currentTimeMillis();
        this.adSource = adSource;
        this.adInfo = null;
    }

    /**
     * Wraps an ad from the adx SDK; the tag is fixed to "adx" so getId reads the id from the ad
     * object itself.
     */
    public RewardVideoAdWrapper(LiquidRewardVideoAd adxRewardVideoAd, AdInfo adInfo) {
        createTime = System.currentTimeMillis();
        this.adSource = "adx";
        this.adxRewardVideoAd = adxRewardVideoAd;
        this.adInfo = adInfo;
    }

    /**
     * Wraps a TTRewardVideoAd under the "tt" tag.
     */
    public RewardVideoAdWrapper(TTRewardVideoAd ad, AdInfo adInfo) {
        createTime = System.currentTimeMillis();
        this.adSource = "tt";
        this.ttRewardVideoAd = ad;
        this.adInfo = adInfo;
    }

    /**
     * Wraps a KsRewardVideoAd under the "ks" tag.
     */
    public RewardVideoAdWrapper(KsRewardVideoAd ad, AdInfo adInfo) {
        createTime = System.currentTimeMillis();
        this.adSource = "ks";
        this.ksRewardVideoAd = ad;
        this.adInfo = adInfo;
    }

    @Override
    public final int getProType() {
        // Returns -1 when there is no AdInfo to read from.
        if (this.adInfo != null) {
            return this.adInfo.proType;
        }
        return -1;
    }

    @Override
    public final boolean isApp() {
        // With no AdInfo the ad is treated as an app ad by default.
        if (this.adInfo != null) {
            return this.adInfo.app;
        }
        return true;
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final String getId() {
        // Only an adx wrapper that holds its ad object takes the id from that object; every other
        // case uses AdInfo.id, or an empty string without AdInfo.
        if ("adx".equalsIgnoreCase(adSource) && adxRewardVideoAd != null) {
            return adxRewardVideoAd.getId();
        }
        return (adInfo != null) ? adInfo.id : "";
    }

    @Override
    public final void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, as a string; integer division truncates, so an ad
        // created 2500 ms ago yields "2".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public final String getCpm() {
        // The price field is used unless AdInfo.source (not the adSource tag) is "adx" or "ctest",
        // in which case the cpm field is returned; without AdInfo the result is "0".
        String cpm = adInfo != null ? adInfo.price : "0";
        if (adInfo != null && ("adx".equals(adInfo.source) || "ctest".equals(adInfo.source))) {
            cpm = adInfo.cpm;
        }
        return cpm;
    }

    @Override
    public final boolean isClose() {
        if (adInfo != null) {
            // Only the exact string "1" counts as closed; any other value, null included, gives
            // false.
            return "1".equals(adInfo.close);
        }
        return false;
    }

    @Override
    public final UnionRewardAdInteractionListener getAdInteractionListener() {
        return this.interactionListener;
    }

    @Override
    public final boolean isValid() {

        // Default lifetime of 10 minutes (600000 ms); a positive AdInfo.validTime replaces it and
        // is compared in milliseconds, so 300000 makes the ad expire after five minutes. An age
        // equal to the limit already counts as expired.
        long maxTime = 10 * 60 * 1000;
        if (adInfo != null && adInfo.validTime > 0) {
            maxTime = adInfo.validTime;
        }
        if (System.currentTimeMillis() - createTime >= maxTime) {
            return false;
        }
        // Past the age check, the op and gdt ads also defer to their SDK's own readiness; all
        // other tags are valid while young enough.
        if ("op".equals(adSource) && opRewardVideoAd != null) {
            return opRewardVideoAd.isReady();
        }
        if ("gdt".equals(adSource) && gdtRewardVideoAd != null) {
            return gdtRewardVideoAd.isValid();
        }
        return true;
    }

    @Override
    public final void showRewardVideoAd(Activity activity) {
        // Everything below runs later on the main thread, so the method returns before the ad is
        // shown and no result reaches the caller.
        Log.d("UAD_LOG", "showRewardVideoAd this.adSource " + this.adSource);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted; the
                // callbacks keep this snapshot, so a listener set after the show has started is
                // not notified.
                final UnionRewardAdInteractionListener listener = interactionListener;
                boolean needVerify = false;
                if (adInfo != null) {
                    // The ad's age is stamped onto AdInfo just before display so later tracking
                    // carries the cache time at show time.
                    adInfo.cacheTime = getCacheTime();
                    needVerify = adInfo.needVerify;
                }
                // Counted for every show attempt, including attempts that end in the no-show
                // branch or the ks unavailable path.
                UnionRewardAdCountUtils.addRewardAdCount();

                // The adx and ctest tags share the same ad object; either needs it to be non-null.
                if (("adx".equalsIgnoreCase(adSource) || "ctest".equalsIgnoreCase(adSource)) && adxRewardVideoAd != null) {
                    adxRewardVideoAd.setInteractionListener(new LiquidRewardVideoAd.InteractionListener() {
                        @Override
                        public void onAdShow() {
                            if (listener != null) {
                                listener.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClick(int clickType) {
                            // The click type from the adx SDK is dropped; every click is forwarded
                            // as a bar click.
                            if (listener != null) {
                                listener.onAdVideoBarClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            if (listener != null) {
                                listener.onAdClose();
                            }
                            // Picks one slot to preload after close: if the closed ad's slotId
                            // equals any of the three slot ids held by the adx manager and a
                            // positive fallback exists, the fallback is used, else the same slot.
                            // For slotId 101, highestSlotId 101 and fallbackSlotId 202 the list is
                            // [202]; with fallbackSlotId 0 it is [101].
                            if (adInfo != null) {
                                List<Long> slotIdList = new ArrayList<>();

                                long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                                long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

                                if ((biddingSlotId == adInfo.slotId
                                        || highestSlotId == adInfo.slotId
                                        || otherAdSlotId == adInfo.slotId)
                                        && adInfo.fallbackSlotId > 0) {
                                    slotIdList.add(adInfo.fallbackSlotId);
                                } else {
                                    slotIdList.add(adInfo.slotId);
                                }

                                AdPreloadManager.getInstance().preLoadWfVideoAd(0, slotIdList, true);
                            }
                        }

                        @Override
                        public void onRewardVerify() {
                            if (listener != null) {
                                // The adx reward is always reported as verified, with amount 0 and
                                // an empty name.
                                listener.onRewardVerify(true, 0, "");
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }
                    });
                    // needVerify from AdInfo is passed through; it stays false when AdInfo is
                    // null.
                    adxRewardVideoAd.showRewardVideoAd(activity, needVerify);
                } else if ("tt".equalsIgnoreCase(adSource) && ttRewardVideoAd != null) {
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // Show handling: track, stamp showStartTime for later exposure time,
                            // notify the listener, start the keyboard check and report exposure
                            // with the download URL.
                            AdEventTracker.trackAdShow(adInfo);

                            showStartTime = System.currentTimeMillis();
                            if (listener != null) {
                                listener.onAdShow();
                            }
                            SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                            if (adInfo != null) {
                                ExposureReporter.reportExposure(adInfo.downloadUrl);
                            }
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            AdEventTracker.trackBarClick(adInfo);

                            if (listener != null) {
                                listener.onAdVideoBarClick();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            // Close handling tracks close and exposure time, notifies the
                            // listener, preloads the next slot with the same rule as the adx
                            // branch, then stops the keyboard check started in onAdShow.
                            AdEventTracker.trackAdClose(adInfo);
                            AdEventTracker.trackExposureTime(adInfo, System.currentTimeMillis() - showStartTime);

                            if (listener != null) {
                                listener.onAdClose();
                            }
                            if (adInfo != null) {
                                List<Long> slotIdList = new ArrayList<>();

                                long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                                long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

                                if ((biddingSlotId == adInfo.slotId
                                        || highestSlotId == adInfo.slotId
                                        || otherAdSlotId == adInfo.slotId)
                                        && adInfo.fallbackSlotId > 0) {
                                    slotIdList.add(adInfo.fallbackSlotId);
                                } else {
                                    slotIdList.add(adInfo.slotId);
                                }

                                AdPreloadManager.getInstance().preLoadWfVideoAd(0, slotIdList, true);
                            }
                            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                        }

                        @Override
                        public void onVideoComplete() {
                            AdEventTracker.trackVideoComplete(adInfo);

                            if (listener != null) {
                                listener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError() {
                            if (listener != null) {
                                listener.onVideoError();
                            }
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // This older callback only sends an "ad_old_reward" event and does not
                            // notify the listener; the listener's reward comes from
                            // onRewardArrived. A null reward name is sent as the text "null",
                            // while errorMsg is put as is.
                            AdInfo currentAdInfo = adInfo;
                            long exposureTimeMillis = System.currentTimeMillis() - showStartTime;
                            Map<String, String> eventParams = AdEventTracker.createEventParams(currentAdInfo);
                            eventParams.put("exposureTime", String.valueOf(exposureTimeMillis));
                            eventParams.put("rewardAmount", String.valueOf(rewardAmount));
                            eventParams.put("rewardVerify", String.valueOf(rewardVerify));
                            eventParams.put("rewardName", String.valueOf(rewardName));
                            eventParams.put("errorCode", String.valueOf(errorCode));
                            eventParams.put("errorMsg", errorMsg);
                            ReportHandler.onEvent("ad_old_reward", eventParams);
                        }

                        @Override
                        public void onSkippedVideo() {
                            AdEventTracker.trackSkip(adInfo);
                            if (listener != null) {
                                listener.onSkippedVideo();
                            }
                        }

                        @Override
                        public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle extraInfo) {
                            AdInfo currentAdInfo = adInfo;
                            long exposureTimeMillis = System.currentTimeMillis() - showStartTime;
                            // Only reward type 0 is passed on to the listener; other types are reported as advanced rewards
                            if (rewardType != 0) {
                                Map<String, String> eventParams = AdEventTracker.createEventParams(currentAdInfo);
                                eventParams.put("exposureTime", String.valueOf(exposureTimeMillis));
                                eventParams.put("rewardType", String.valueOf(rewardType));
                                eventParams.put("rewardVerify", String.valueOf(rewardVerify));
                                eventParams.put("extraInfo", JsonUtils.getJson(extraInfo));

                                ReportHandler.onEvent("ad_reward_advanced", eventParams);
                            } else {
                                Map<String, String> eventParams = AdEventTracker.createEventParams(currentAdInfo);
                                eventParams.put("exposureTime", String.valueOf(exposureTimeMillis));
                                eventParams.put("rewardType", String.valueOf(rewardType));
                                eventParams.put("rewardVerify", String.valueOf(rewardVerify));
                                eventParams.put("extraInfo", JsonUtils.getJson(extraInfo));
                                ReportHandler.onEvent("ad_reward", eventParams);
                                // Only for AdInfo.clickType 3 are the click tips removed once a
                                // type-0 reward arrives.
                                if (currentAdInfo != null && currentAdInfo.clickType == 3) {
                                    ViewUtils.removeClickViewTips();
                                }
                                if (listener != null) {
                                    // The listener gets the SDK's verify flag with a constant
                                    // amount of 3000 and an empty name.
                                    listener.onRewardVerify(rewardVerify, 3000, "");
                                }
                            }
                        }

                    });
                    // The download listener is attached only when the ad's interaction type is 4;
                    // other ads show without download tracking.
                    if (ttRewardVideoAd.getInteractionType() == 4) {
                        ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            // Per-listener flags so download start and finish are tracked once
                            // each, even though the SDK calls onDownloadActive repeatedly as
                            // progress arrives.
                            private boolean downloadActive = false;
                            private boolean downloadFinished = false;

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!downloadActive) {
                                    Log.d("UAD_LOG", "头条激励视频广告下载开始");
                                    AdEventTracker.trackDownloadStart(adInfo);
                                    downloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条激励视频广告下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!downloadFinished) {
                                    Log.d("UAD_LOG", "头条激励视频广告下载完成");
                                    AdEventTracker.trackDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        // Installation uses AdInfo.downloadUrl, not the file name
                                        // given by the SDK callback, and is skipped when AdInfo is
                                        // null.
                                        String apkUrl = adInfo.downloadUrl;
                                        Log.d("UAD_LOG", "准备安装头条激励视频广告 " + apkUrl);
                                        ApkInstaller.installApk(apkUrl, adInfo);
                                    }
                                    downloadFinished = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }

                            @Override
                            public void onIdle() {
                            }
                        });
                    }
                    ttRewardVideoAd.showRewardVideoAd(activity);
                    // Clearing the field after showing makes a second showRewardVideoAd on this
                    // wrapper fail the tt check and fall to the no-show branch, where it is
                    // tracked.
                    ttRewardVideoAd = null;
                } else if ("gdt".equalsIgnoreCase(adSource) && gdtRewardVideoAd != null) {
                    Log.d("UAD_LOG", "GDTHelper.showRewardVideoAd");
                    // Display and callbacks for this SDK are handled inside GdtHelper; the
                    // listener here is not wired.
                    GdtHelper.showRewardVideoAd(gdtRewardVideoAd);
                } else if ("ssp".equalsIgnoreCase(adSource)) {
                    // Delegates to SspHelper with the ad object held in baiduRewardVideoAd.
                    SspHelper.showRewardVideoAd(baiduRewardVideoAd);
                } else if ("ks".equalsIgnoreCase(adSource) && ksRewardVideoAd != null) {
                    // When the ad reports it is not enabled, the method logs and returns without
                    // showing and without calling trackNoShow, though the show counter was already
                    // incremented.
                    KsRewardVideoAd ad = ksRewardVideoAd;
                    if (ad != null && ad.isAdEnable()) {
                        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                            // Limits download-start tracking and the KsClickHelper report to the
                            // first click on an app ad; bar-click tracking and the listener still
                            // fire on every click.
                            private boolean clickReported = false;

                            @Override
                            public void onPageDismiss() {
                                // Page dismissal is this SDK's close event and gets the same
                                // tracking, preload and keyboard-check stop as the tt close.
                                AdEventTracker.trackAdClose(adInfo);
                                AdEventTracker.trackExposureTime(adInfo, System.currentTimeMillis() - showStartTime);
                                if (listener != null) {
                                    listener.onAdClose();
                                }
                                if (adInfo != null) {
                                    List<Long> slotIdList = new ArrayList<>();

                                    long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                                    long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                                    long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();

                                    if ((biddingSlotId == adInfo.slotId
                                            || highestSlotId == adInfo.slotId
                                            || otherAdSlotId == adInfo.slotId)
                                            && adInfo.fallbackSlotId > 0) {
                                        slotIdList.add(adInfo.fallbackSlotId);
                                    } else {
                                        slotIdList.add(adInfo.slotId);
                                    }

                                    AdPreloadManager.getInstance().preLoadWfVideoAd(0, slotIdList, true);
                                }
                                SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
                            }

                            @Override
                            public void onVideoPlayStart() {
                                // Video play start is treated as this SDK's show event, stamping
                                // showStartTime for the exposure time measured at dismissal.
                                AdEventTracker.trackAdShow(adInfo);

                                showStartTime = System.currentTimeMillis();
                                if (listener != null) {
                                    listener.onAdShow();
                                }
                                SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
                                if (adInfo != null) {
                                    ExposureReporter.reportExposure(adInfo.downloadUrl);
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                AdEventTracker.trackVideoComplete(adInfo);

                                if (listener != null) {
                                    listener.onVideoComplete();
                                }
                            }

                            @Override
                            public void onVideoSkipToEnd(long playDuration) {
                                // Skipping to the end is only logged; the listener's
                                // onSkippedVideo is not called for this SDK.
                                Log.d("UAD", "onVideoSkipToEnd:" + playDuration);
                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                if (listener != null) {
                                    listener.onVideoError();
                                }
                            }

                            @Override
                            public void onRewardVerify() {
                                // The reward is tracked and forwarded as verified, with amount 0
                                // and an empty name.
                                AdEventTracker.trackRewardVerify(adInfo);

                                if (listener != null) {
                                    listener.onRewardVerify(true, 0, "");
                                }
                            }

                            @Override
                            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                            }

                            @Override
                            public void onExtraRewardVerify(int rewardRound) {
                            }

                            @Override
                            public void onAdClicked() {
                                AdEventTracker.trackBarClick(adInfo);

                                if (listener != null) {
                                    listener.onAdVideoBarClick();
                                }
                                if (adInfo != null && adInfo.app) {
                                    if (!clickReported) {
                                        AdEventTracker.trackDownloadStart(adInfo);
                                        KsClickHelper.reportClick(adInfo.downloadUrl, adInfo);
                                        clickReported = true;
                                    }
                                }
                            }
                        });
                    } else {
                        Log.e("UAD_LOG", "暂⽆可⽤激励视频⼴告，请等待缓存加载或者重新刷新");
                        return;
                    }
                    // The show call is made on the field, which still holds the same object as the
                    // local checked above.
                    ksRewardVideoAd.showRewardVideoAd(activity, null);
                } else if ("vv".equalsIgnoreCase(adSource)) {
                    // Display is delegated to VivoHelper, and the field is cleared afterwards so
                    // the object is only handed over once.
                    VivoHelper.showRewardVideoAd(vivoRewardVideoAd, activity);
                    vivoRewardVideoAd = null;
                } else if ("op".equalsIgnoreCase(adSource) && opRewardVideoAd != null) {
                    // Display for this tag is delegated to OpHelper.
                    OpHelper.showRewardVideoAd(opRewardVideoAd);
                } else if ("hw".equalsIgnoreCase(adSource) && huaweiRewardAd != null) {
                    if (huaweiRewardAd != null) {
                        // The listener overrides no callbacks, so no events from this ad reach the
                        // union listener.
                        huaweiRewardAd.setRewardAdListener(new RewardAdListener() {
                        });
                    }

                    huaweiRewardAd.show(activity);
                } else if ("pdd".equalsIgnoreCase(adSource)&& pddRewardVideoAd != null) {
                    // Display for this tag is delegated to PddHelper.
                    PddHelper.showRewardVideoAd(pddRewardVideoAd);
                } else {
                    // Reached when the tag matches no branch or its ad object is null; the no-show
                    // is tracked together with the tag.
                    Log.e("UAD_LOG", "noShowRewardVideoAd");
                    AdEventTracker.trackNoShow(adInfo, adSource);
                }
            }
        });
    }

    @Override
    public final String source() {
        // Read from AdInfo.source rather than the adSource tag, so the two can differ; null when
        // there is no AdInfo.
        return (adInfo != null) ? adInfo.source : null;
    }

    @Override
    public final String getWfSort() {
        // Without AdInfo an empty string is returned; otherwise the stored wfSort value is passed
        // through unchanged.
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }
}
