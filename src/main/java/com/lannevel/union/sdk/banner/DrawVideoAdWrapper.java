/*
 * Wraps one draw-style video ad from one of several ad SDKs behind the UnionDrawVideoAd interface,
 * recording which SDK in adSource ("adx", "tt", "ks" or "gdt") according to the constructor used.
 * setInteractionListener is where each source is made ready: it inflates a layout or asks the SDK
 * to render, binds ad data into view holders, registers click views, and wires SDK callbacks.
 * Those callbacks forward to the caller's InteractionListener and VideoListener, report events
 * through AdEventTracker, and on show ask AdPreloadManager to preload for the same slot. Shared
 * mutable state is playStartTime for pause durations, plus downTimer and remainingMillis for the
 * on-screen countdown. The expected order is constructor, then listeners, then
 * setInteractionListener, then getDrawView or render, and finally release.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.helper.ApkInstaller;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor fills exactly one SDK ad field and fixes adSource, and most methods first test
 * adSource together with that field being non-null. Age is measured from createTime, and AdInfo
 * carries the reporting data used by every tracking call.
 */
public final class DrawVideoAdWrapper implements UnionDrawVideoAd {
    /**
     * Set from the slot by the "tt" feed constructor, and passed in explicitly for "ks" and "gdt".
     * It stays 0 for "tt" express and "adx". Values 1 to 3 pick the "tt" layout; gdt binding
     * branches on 0, 1 and 3; value 1 turns on the countdown.
     */
    int scene;
    /**
     * Filled by setInteractionListener for the "tt" feed and "gdt" paths and returned by
     * getDrawView for them. It is null before that call and after release().
     */
    private View drawView;
    private KsDrawAd ksDrawAd;
    private String adSource;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Read at click time inside the download-dialog and title handlers, so it may be set before or
     * after setInteractionListener.
     */
    CustomItemClickListener customItemClickListener;
    /**
     * Created only by the "tt" feed branch when scene is not 1, 2 or 3. render() and the delayed
     * button runnables dereference it.
     */
    DrawVideoAdViewHolder holder;
    /**
     * Created by the "tt" feed branch for scenes 1 to 3. Its ad_video_time is the label the "tt"
     * countdown writes.
     */
    TTDrawVideoAdViewHolder ttHolder;
    /**
     * Its ad_video_time is the label the "ks" countdown writes; each write is wrapped in
     * try/catch.
     */
    KSDrawVideoAdViewHolder ksHolder;
    private GDTDrawVideoAdViewHolder gdtHolder;
    /**
     * Holds the detail animation started by render(). It is kept so the next render() or release()
     * can cancel it before another one targets ll_ad_detail.
     */
    private Animator detailAnimator;
    /**
     * Bound to the main looper so the delayed button changes in render() run on the UI thread.
     * Keeping them on one handler lets release() drop all of them with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This wrapper's countdown. Starting a new one cancels the running one, and release() stops it.
     */
    CountDownTimer downTimer;
    /**
     * 广告开始播放的时间
     */
    long playStartTime = 0;

    /**
     * 跟踪埋点需要
     */
    AdInfo adInfo;

    //==============回调================

    InteractionListener interactionListener;
    /**
     * Checked for null at each video callback, so it can be set at any time before or after
     * setInteractionListener.
     */
    VideoListener videoListener;
    /**
     * Handed to AdPreloadManager.preloadDrawAdWf on every show callback. The "tt" feed constructor
     * also reads scene from it, so it must be non-null there.
     */
    UnionAdSlot adSlot;
    /**
     * Set to the current wall-clock time by all five constructors. isValid() and getCacheTime()
     * measure the ad's age from it.
     */
    private long createTime = 0;

    /**
     * 倒计时的毫秒数
     */
    long remainingMillis;

    /**
     * For "adx" it posts startVideo to the main looper, so playback starts on the UI thread
     * whatever thread calls. For the "tt" feed in scenes other than 1 to 3 it resets the detail
     * views and replays the detail animation. It relies on holder, which setInteractionListener
     * builds, so it must come after that call. Every other source and scene returns without doing
     * anything.
     */
    @Override
    public final void render() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) { // 头条
            // The scene 1 to 3 layout uses ttHolder and has no detail card, so there is nothing to
            // animate.
            if (scene == 1 || scene == 2 || scene == 3) {
                return;
            }
            // Cancelling a running Animator also delivers onAnimationEnd to its listener, and that
            // shows and slides in the card. The cancel comes before the reset below so that the
            // reset overwrites those changes.
            if (detailAnimator != null) {
                detailAnimator.cancel();
                detailAnimator = null;
            }

            // Puts every view the animation touches back to its start state, so repeated render()
            // calls replay from the same point. The card is parked at translationX -1000, the same
            // value the close button slides it to and tests for.
            holder.btn_video_ad_action.setVisibility(View.GONE);
            holder.rl_ad_detail_card.setVisibility(View.GONE);
            holder.rl_ad_detail_card.setTranslationX(-1000);
            holder.rl_ad_detail_card.clearAnimation();
            holder.ll_ad_detail.setTranslationX(0f);
            holder.ll_ad_detail.clearAnimation();
            holder.btn_video_ad_action.setSelected(false);

            // Inflates the animator from resources with the SDK context and retargets it at
            // ll_ad_detail. A fresh instance is built on each call, so the listener below is
            // attached only once per animator.
            detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            detailAnimator.setTarget(holder.ll_ad_detail);
            detailAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //延迟，显示按钮
                    handler.postDelayed(new Runnable() {
                        // Timeline from animation start: the action button appears at 3000 ms and
                        // is marked selected at 5000 ms. These runnables sit on the shared
                        // handler, and cancelling the animator does not remove them.
                        @Override
                        public void run() {
                            holder.btn_video_ad_action.setVisibility(View.VISIBLE);
                        }
                    }, 3000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.btn_video_ad_action.setSelected(true);
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The card is shown only once ll_ad_detail's animation ends, then it slides
                    // from its parked -1000 to 0 over 300 ms.
                    holder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                    holder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            detailAnimator.start();

        }
    }

    /**
     * Tt 的布局 View
     */
    public DrawVideoAdWrapper(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        // scene is the only field read from adSlot here. A null adSlot therefore throws inside
        // this constructor, while the other constructors just store it.
        adSource = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Tt 的 express
     */
    public DrawVideoAdWrapper(TTNativeExpressAd expressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        // scene stays 0 here, and the express branch of setInteractionListener never reads it.
        adSource = "tt";
        this.ttExpressAd = expressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Ks 的布局 View
     */
    public DrawVideoAdWrapper(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        // scene 1 enables the countdown started in the "ks" video-start callback and restarted on
        // resume.
        adSource = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Adx 的布局 View
     */
    public DrawVideoAdWrapper(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        // Rendering and playback for this source go through the LiquidDrawVideoAd object:
        // setInteractionListener calls its render and render() calls startVideo.
        adSource = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Gdt 的布局 View
     */
    public DrawVideoAdWrapper(NativeUnifiedADData gdtAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        // bindGdtView branches on scene 0 (detail card), 1 (countdown and reward text) and 3
        // (delayed slide-in of the info block).
        adSource = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();

    }

    @Override
    public final void setCustomItemClickListener(CustomItemClickListener listener) {
        // Replaces any earlier listener with no guard, unlike setInteractionListener.
        this.customItemClickListener = listener;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates. At density 2.75, 28
     * dp gives 77.0 + 0.5 = 77.5, so 77 px; 16 dp gives 44.0 + 0.5 = 44.5, so 44 px.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only the first call takes effect. Later calls return at once, so views are not re-inflated
     * and SDK listeners are not registered twice. The branch taken depends on adSource and which
     * SDK field is set. The "tt" feed and "gdt" paths build their views synchronously and report
     * onRenderSuccess at once; "adx" and "tt" express render through the SDK and report later.
     */
    @Override
    public final void setInteractionListener(InteractionListener interactionListener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = interactionListener;
        // Of the LiquidDrawVideoAd callbacks, only onRenderSuccess reaches the caller; show, click
        // and fail are dropped here. render() is called after the listener is attached, so the
        // success callback has somewhere to go.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    interactionListener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) { // 头条
            // Scenes 1 to 3 use listitem_tt_ad_draw_video with TTDrawVideoAdViewHolder. Any other
            // scene uses listitem_ad_draw_video with DrawVideoAdViewHolder, the only layout
            // render() animates.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttDrawFeedAd != null) {
                    // Inflation and Glide loads use the SDK's stored context rather than an
                    // activity.
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttHolder = new TTDrawVideoAdViewHolder(drawView);
                    //不显示 ad_info信息
                    if (scene == 3) {
                        // In scene 3 the info container starts hidden; the onAdShow callback below
                        // slides it in later.
                        ttHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttHolder.video_layout.setVisibility(View.VISIBLE);
                    // The SDK supplies the video view. It is only attached to video_layout at the
                    // end of this branch, after all listeners are in place.
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    // The cover image loads only when the SDK gives both an image object and a
                    // URL; otherwise img_thumb keeps the layout's default.
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                    }

                    ttHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Interaction type 4 gets the download label here, plus the title-dialog
                    // handling and download listener below. Any other type gets the landing label.
                    ttHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                    // Scene 1 shows the ad_draw_reward_desc text, and shows the countdown label
                    // only if adInfo has a positive durationMs. Scenes 2 and 3 hide the label and
                    // reuse the title as the description.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.durationMs > 0) {
                            ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttHolder.ad_video_time.setVisibility(View.GONE);
                        ttHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }

                    //可互动的view
                    List<View> clickViews = new ArrayList<>();
                    // The container and action layout are always click views, and creativeViews
                    // stays empty in this branch. The title layout joins the click views only when
                    // the interaction type is not 4.
                    clickViews.add(ttHolder.layout_container_ad);
                    //触发创意广告的view（点击下载或拨打电话）
                    ArrayList<View> creativeViews = new ArrayList<>();
                    if (ttDrawFeedAd.getInteractionType() != 4) {
                        clickViews.add(ttHolder.layoutTitle);
                    } else {
                        final TTDrawFeedAd titleAd = ttDrawFeedAd;
                        // For type 4 the title opens a download confirmation dialog instead.
                        // Confirming performs a click on layoutAction, which is registered with
                        // the SDK below, so the download starts through the SDK's own click
                        // handling before customItemClickListener.onDownload runs.
                        ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                //显示确认下载弹窗
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);
                                //点击下载标题按钮
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(titleAd.getInteractionType());
                                }
                                // The dialog is always built and onTitleClick always fires. The
                                // dialog is shown only when a current activity exists that is
                                // neither destroyed nor finishing.
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }

                            }
                        });
                    }
                    // registerViewForInteraction is what makes the SDK report clicks and shows
                    // through the listener below. Views not in these lists get no SDK click
                    // handling.
                    clickViews.add(ttHolder.layoutAction);
                    //注册视频view到sdk
                    ttDrawFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            // Click tracking and forwarding happen here, with type 0; the
                            // onAdClicked callback above is left empty.
                            AdEventTracker.trackAdClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // The show is forwarded with a null view and type 0, then tracked as
                            // both show and expose. After that, preloading for the same slot is
                            // requested.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventTracker.trackAdShow(adInfo);
                            AdEventTracker.trackAdExpose(adInfo);
                            AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);

                            // In scene 3 the info container appears 3000 + 500 = 3500 ms after the
                            // show. It then slides from one of its own heights below into place
                            // over 400 ms; the X offsets are 0 at both ends.
                            if (scene == 3) {
                                final RelativeLayout adLayout = ttHolder != null ? ttHolder.adInfoContainer : null;
                                if (adLayout != null) {
                                    try {
                                        //动画延时进入
                                        adLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (adLayout != null) {
                                                    //动画
                                                    TranslateAnimation translateAnimation = new TranslateAnimation(
                                                            Animation.RELATIVE_TO_SELF, 0,
                                                            Animation.RELATIVE_TO_SELF, 0,
                                                            Animation.RELATIVE_TO_SELF, 1,
                                                            Animation.RELATIVE_TO_SELF, 0);
                                                    translateAnimation.setDuration(400);
                                                    adLayout.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            adLayout.setVisibility(View.VISIBLE);
                                                            adLayout.startAnimation(translateAnimation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    } catch (Exception ex) { }
                                }
                            }
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // The error is reported under source "tt" with the two SDK codes
                            // joined as "errorCode:extraCode", for example -1 and 2 give "-1:2".
                            AdEventTracker.trackVideoError(adInfo.trackInfo, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            // Marks the start of the current play span; the pause callback
                            // subtracts this to get the played time.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // The countdown runs only in scene 1 with a positive durationMs. Any
                            // earlier timer is cancelled and dropped first, so two timers never
                            // write the same label.
                            if (scene == 1 && adInfo != null && adInfo.durationMs > 0) {
                                if (downTimer != null) {
                                    downTimer.cancel();
                                    downTimer = null;
                                }
                                // A fresh start always counts down from the full durationMs,
                                // whatever was left from an earlier run.
                                remainingMillis = (long) adInfo.durationMs;
                                // Ticks every 1000 ms and shows millisUntilFinished / 1000 with
                                // integer division. A tick with 14600 ms left shows "14s".
                                downTimer = new CountDownTimer(remainingMillis, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            // remainingMillis drops by 1000 per tick whatever the
                                            // exact tick time. From 15000, five ticks leave 10000;
                                            // this is the value the resume handlers restart from.
                                            remainingMillis -= 1000;
                                            if (millisUntilFinished < 0) {
                                                ttHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                            }
                                        } catch (Exception e) {

                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                downTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            // Reports time played since the last start or continue-play.
                            AdEventTracker.trackVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            // Zeroing after the report means an elapsed time is computed only
                            // against a start or continue stamp.
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            // The timer is cancelled but the reference and remainingMillis are
                            // kept; this layout's continue callback starts no new timer.
                            if (downTimer != null) {
                                downTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            // A new play span starts here, so the next pause reports only the time
                            // since this continue.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                            AdEventTracker.trackVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // The download listener is attached only for interaction type 4, the same case
                    // that gets the download label and title dialog.
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {

                            // Each listener instance has its own flags, so download start and
                            // finish are tracked at most once for this ad even if the SDK repeats
                            // those callbacks.
                            private boolean installReported;
                            private boolean activeReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdEventTracker.trackDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // Finish is tracked even when adInfo is null; installReported is
                                // set either way, so a repeated finish callback neither re-tracks
                                // nor re-installs.
                                if (!installReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdEventTracker.trackDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        // adInfo.packageName is what gets passed to
                                        // ApkInstaller.install.
                                        // The install is skipped when adInfo is null, but the
                                        // finish event is still tracked.
                                        String packageName = adInfo.packageName;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + packageName);
                                        ApkInstaller.install(packageName, adInfo);
                                    }
                                    installReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }

                    // Removing old children first leaves the SDK's view as the only child of
                    // video_layout.
                    ttHolder.video_layout.removeAllViews();
                    ttHolder.video_layout.addView(adView);
                }
            } else {
                // Layout for scenes other than 1 to 3: a feed-style card with icons, description
                // and a detail card that render() animates.
                if (ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    holder = new DrawVideoAdViewHolder(drawView);
                    holder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    // With no icon URL, the SDK's ad logo bitmap fills both icon views; otherwise
                    // Glide loads the same URL into each.
                    if (ttDrawFeedAd.getIcon() == null || ttDrawFeedAd.getIcon().getImageUrl() == null) {
                        holder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        holder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    } else {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(holder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(holder.iv_app_icon);
                    }

                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(holder.img_thumb);
                    }

                    // The title fills both the nickname and the app name; the description fills
                    // both description views.
                    holder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    holder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                    holder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    holder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                    // A 28 x 16 dp image span replaces characters 1 to 3 ("ad") of " ad", so the
                    // leading space stays as a gap before the image. The result is appended after
                    // the description text.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));//前两个0是左、上边距，后两个是宽高
                    ImageSpan span = new ImageSpan(drawable);//构造一个改变显示图片的对象
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.tv_desc.append(spannableString);

                    holder.video_layout.removeAllViews();
                    holder.video_layout.addView(adView);

                    // Sets the progress bar maximum to 1000 times the SDK's video duration, so a
                    // duration of 15.5 gives 15500.
                    holder.pb_ad.setMax((int) (1000 * ttDrawFeedAd.getVideoDuration()));
                    // The close button slides the card back to -1000 over 300 ms. When that ends,
                    // ll_ad_detail slides back to 0.
                    holder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    //隐藏了侧边
                                    if (holder != null && holder.rl_ad_detail_card.getTranslationX() == -1000) {
                                        holder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                        }
                    });
                    holder.tv_video_ad_action.setSelected(true);
                    // When the SDK's button text equals the view_detail string, " >" is appended
                    // to both labels, so "X" becomes "X >"; any other text is used as is.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        holder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        holder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        holder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        holder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }

                    //可互动的view
                    List<View> clickViews = new ArrayList<>();
                    // Container, button and text label are the click views; creativeViews stays
                    // empty. Unlike the scene 1 to 3 branch, the title gets no dialog.
                    clickViews.add(holder.layout_container_ad);
                    //触发创意广告的view（点击下载或拨打电话）
                    ArrayList<View> creativeViews = new ArrayList<>();
                    clickViews.add(holder.btn_video_ad_action);
                    clickViews.add(holder.tv_video_ad_action);
                    // Same click and show handling as the scene 1 to 3 branch, without the scene 3
                    // slide-in.
                    ttDrawFeedAd.registerViewForInteraction(holder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventTracker.trackAdClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventTracker.trackAdShow(adInfo);
                            AdEventTracker.trackAdExpose(adInfo);
                            AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventTracker.trackVideoError(adInfo.trackInfo, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            // This layout has no countdown, so start and continue only stamp
                            // playStartTime and forward.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            // Reports the time since the last start or continue, then zeroes the
                            // stamp as the other branches do.
                            AdEventTracker.trackVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                            AdEventTracker.trackVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    // Same type 4 download tracking and install as the scene 1 to 3 branch.
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {

                            private boolean installReported;
                            private boolean activeReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdEventTracker.trackDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!installReported) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdEventTracker.trackDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String packageName = adInfo.packageName;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + packageName);
                                        ApkInstaller.install(packageName, adInfo);
                                    }
                                    installReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }

                }
            }
            // Both "tt" feed layouts report success synchronously with drawView and 0 x 0, since
            // the size is not measured here.
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) { // 广点通
            // The gdt view is bound synchronously; SDK errors arrive later through onADError as
            // onRenderFail.
            drawView = bindGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) { // 头条（模版）

            // The express path keeps no view of its own: the SDK renders asynchronously and
            // reports success or failure with a size. getDrawView asks the SDK for the express
            // view.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    // Unlike the feed path, the SDK's own view and type are forwarded unchanged.
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventTracker.trackAdClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventTracker.trackAdShow(adInfo);
                    AdEventTracker.trackAdExpose(adInfo);
                    // Each show requests preloading for the same slot, as on the other paths.
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Same error format as the feed path, reported under source "tt".
                    AdEventTracker.trackVideoError(adInfo.trackInfo, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    // Time since the last start or continue; zeroed right after.
                    AdEventTracker.trackVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventTracker.trackVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });
            // Download start and finish tracking and install run only for interaction type 4.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {

                    private boolean installReported;
                    private boolean activeReported;

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                            AdEventTracker.trackDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!installReported) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                            AdEventTracker.trackDownloadFinish(adInfo);
                            if (adInfo != null) {
                                String packageName = adInfo.packageName;
                                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + packageName);
                                ApkInstaller.install(packageName, adInfo);
                            }
                            installReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
            // render() runs last so every listener is attached before the SDK can call back.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) { // 快手
            // For "ks", success is reported at once with the current activity's screen width from
            // getScreenWidthDp and height from UIUtils.getHeight. The view comes from getDrawView
            // on that activity, and the SDK listener is attached afterwards.
            if (interactionListener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    // The click is forwarded with a null view and type 0, then tracked.
                    AdEventTracker.trackAdClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventTracker.trackAdShow(adInfo);
                    AdEventTracker.trackAdExpose(adInfo);
                    AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    // Same start handling as the other sources: stamp the play span, forward, and
                    // in scene 1 with a positive durationMs restart the countdown from the full
                    // duration.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    if (scene == 1 && adInfo != null && adInfo.durationMs > 0) {
                        //new一个倒计时
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                        remainingMillis = (long) adInfo.durationMs;
                        downTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // Same per-tick bookkeeping as the "tt" timer; the label
                                    // written is ksHolder's ad_video_time.
                                    remainingMillis -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    // Elapsed play time is reported and zeroed; the timer below is cancelled but
                    // remainingMillis is kept for resume.
                    AdEventTracker.trackVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    // Resume restarts the countdown only in scene 1 and only while remainingMillis
                    // is positive. With durationMs 15000, six ticks before a pause leave 9000, so
                    // resume runs a new 9000 ms timer.
                    playStartTime = System.currentTimeMillis();
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    if (scene == 1 && adInfo != null && remainingMillis > 0) {
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                        //继续倒计时
                        downTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingMillis -= 1000;
                                    if (millisUntilFinished < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventTracker.trackVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // This SDK's error callback carries no codes, so 403 is passed as both
                        // codes and tracked as "403:403" under source "ks".
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventTracker.trackVideoError(adInfo.trackInfo, "ks", 60009, "403:403");
                }
            });
        }
    }

    /**
     * 广点通View加载
     */
    private View bindGdtView(final NativeUnifiedADData adItem) {
        // Inflates the gdt layout, stores its holder in gdtHolder and binds ad data by scene
        // inside one try block. Any exception there is logged, and the code still goes on to media
        // binding and the event listener. It returns the inflated view, or null only for a null
        // ad.
        if (adItem == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(itemView);
        try {
            // Scene 3 starts with the info block hidden; onADExposed slides it in later.
            if (scene == 3) {
                //不显示 ad_info信息
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }

            // Scene 1 forces the info block visible and shows the countdown label only for a
            // positive durationMs. Every other scene hides the label and uses the title as the
            // description.
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.durationMs > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(adItem.getTitle());
            }

            //可互动的view
            List<View> clickViews = new ArrayList<>();
            //触发创意广告的view（点击下载或拨打电话）
            ArrayList<View> creativeViews = new ArrayList<>();
            // Scene 0 uses the detail card instead of the info block. The app icon is the creative
            // view and the action label the click view.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (adItem.getAppMiitInfo() != null) {
                    appName = adItem.getAppMiitInfo().getAppName();
                }
                // TextUtils.isEmpty treats null and "" alike, so adInfo.appName is used when the
                // SDK gives no app info or an empty name.
                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }
                gdtHolder.tv_app_name.setText(appName);
                gdtHolder.tv_app_desc.setText(adItem.getTitle());
                gdtHolder.tv_video_ad_action.setText(adItem.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                creativeViews.add(gdtHolder.iv_app_icon);
                clickViews.add(gdtHolder.tv_video_ad_action);
                Glide.with(context).load(adItem.getIconUrl()).into(gdtHolder.iv_app_icon);
                // Close just hides the card; no animation runs for gdt.
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtHolder.ad_title.setText(adItem.getTitle());
                gdtHolder.ad_action.setText(adItem.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // adInfo must be non-null here. A null one throws, the catch below logs it, and
                // bindAdToView is skipped.
                adInfo.iconUrl = adItem.getIconUrl();
                // App ads route the title click through the download confirmation dialog; non-app
                // ads make the title a creative view.
                if (adItem.isAppAd()) {
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //显示确认下载弹窗
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            //点击下载标题按钮
                            if (customItemClickListener != null) {
                                // Unlike the "tt" path, which passes the interaction type, the
                                // value reported here is the ad pattern type.
                                customItemClickListener.onTitleClick(adItem.getAdPatternType());
                            }
                            // The dialog is shown only over a live, non-finishing current
                            // activity; onTitleClick has already fired either way.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }

                        }
                    });

                } else {
                    creativeViews.add(gdtHolder.layoutTitle);
                }
                clickViews.add(gdtHolder.layoutAction);
            }
            // Registers the container with the click and creative view lists, so the SDK handles
            // clicks and reports them through the event listener set below.
            adItem.bindAdToView(context, gdtHolder.layout_container_ad, null, clickViews, creativeViews);
        } catch (Exception e) {
            Log.d("uad", "gdtAdViewHolder.exception=" + e.getMessage());
        }

        // Video is bound only for pattern type 2. For other types no media listener is set, so
        // there are no video callbacks and no countdown.
        if (adItem.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            //设置视频自动播放的策略
            builder.setAutoPlayPolicy(1);
            //设置自动播放时是否静音
            builder.setAutoPlayMuted(false);
            //设置进入视频详情页面播放的时候是静音还是出声
            builder.setDetailPageMuted(true);
            //设置是否使用进度条（GDT的播放控制条功能）
            builder.setNeedProgressBar(false);

            // Plays into video_layout with the options built above; the callbacks mirror the other
            // sources' video handling.
            adItem.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    //显示倒计时
                    if (scene == 1 && adInfo != null && adInfo.durationMs > 0) {
                        // Scene 1 only: drop any earlier timer, then count down from the full
                        // durationMs.
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                        remainingMillis = (long) adInfo.durationMs;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        downTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    // Same per-tick bookkeeping as the other timers, written to
                                    // gdtHolder's label.
                                    remainingMillis -= 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                    }
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        downTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports time since the last start or resume and zeroes the stamp. The timer
                    // is cancelled with remainingMillis kept.
                    AdEventTracker.trackVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    //重新倒计时
                    if (downTimer != null) {
                        downTimer.cancel();
                        downTimer = null;
                    }
                    // Resume restarts only while time remains. remainingMillis becomes positive
                    // only through the scene 1 start above, so in practice only scene 1 resumes a
                    // countdown.
                    if (remainingMillis <= 0) {
                        return;
                    }
                    downTimer = new CountDownTimer(remainingMillis, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            try {
                                remainingMillis -= 1000;
                                if (millisUntilFinished < 0) {
                                    gdtHolder.ad_video_time.setText("0s");
                                } else {
                                    gdtHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                                }
                            } catch (Exception e) {

                            }
                            BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    downTimer.start();
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The gdt error has a single code, passed as both codes. Tracking joins
                        // code and message, as "code:msg".
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventTracker.trackVideoError(adInfo.trackInfo, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdEventTracker.trackVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Completion forces the label to "0s", whatever the timer last showed.
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });

        }
        // Set after the try block, so the event listener is attached even if view binding threw.
        adItem.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                // 广告点击回调
                if (interactionListener != null) {
                    // Clicks are forwarded with a null view and type 0, then tracked.
                    interactionListener.onAdClick(null, 0);
                }
                AdEventTracker.trackAdClick(adInfo);

            }

            @Override
            public void onADExposed() {
                // 广告展示回调
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventTracker.trackAdShow(adInfo);
                AdEventTracker.trackAdExpose(adInfo);
                // Show handling matches the other sources: forward, track show and expose, then
                // preload for the slot.
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);

                // Scene 3 uses the same 3000 + 500 ms delayed slide-in as the "tt" path, here on
                // gdtHolder's info block.
                if (scene == 3) {
                    final RelativeLayout adLayout = gdtHolder != null ? gdtHolder.adInfoContainer: null;
                    if (adLayout == null) {
                        return;
                    }
                    try {
                        //动画延时进入
                        adLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(adLayout != null) {
                                    //动画
                                    TranslateAnimation translateAnimation = new TranslateAnimation(
                                            Animation.RELATIVE_TO_SELF, 0,
                                            Animation.RELATIVE_TO_SELF, 0,
                                            Animation.RELATIVE_TO_SELF, 1,
                                            Animation.RELATIVE_TO_SELF, 0);

                                    translateAnimation.setDuration(400);
                                    adLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            adLayout.setVisibility(View.VISIBLE);
                                            adLayout.startAnimation(translateAnimation);
                                        }
                                    }, 500);
                                }
                            }
                        }, 3000);
                    } catch (Exception ex) { }
                }
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    // SDK errors after binding reach the caller as a render failure, with a null
                    // view.
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                // 广告状态改变回调
                try {
                    // Non-app ads always show the landing label. App ads map the SDK status to
                    // both action labels; a download in progress at 42 shows "下载42%". Statuses not
                    // listed fall back to the landing label, and exceptions, such as a null
                    // gdtHolder after release, are swallowed.
                    if (!adItem.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        switch (adItem.getAppStatus()) {
                            case 0: // 应用未安装
                            case 32:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1: // 应用已安装
                                gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4: // 下载中
                                gdtHolder.ad_action.setText("下载" + adItem.getProgress() + "%");
                                gdtHolder.tv_video_ad_action.setText("下载" + adItem.getProgress() + "%");
                                break;
                            case 8: // 下载完成，立即安装
                                gdtHolder.ad_action.setText("安装");
                                gdtHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16: // 下载失败，重新下载
                                gdtHolder.ad_action.setText("下载失败，重新下载");
                                gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            default:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        return itemView;
    }

    /**
     * Returns the view built for the current source. "tt" feed and "gdt" return the view inflated
     * by setInteractionListener, which is null before that call or after release. "adx" and "tt"
     * express ask the SDK. "ks" asks the SDK again with the current activity on each call.
     */
    @Override
    public final View getDrawView() {
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(adSource) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(adSource) && gdtAd != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public final boolean isValid() {
        // Ads expire 20 minutes after creation by default (1000 × 60 × 20 = 1,200,000 ms). A
        // positive adInfo.validTime overrides this.
        long validTime = 1000 * 60 * 20;
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        // The comparison is strict: with the 1,200,000 ms default, an age of 1,199,999 ms is valid
        // and 1,200,000 is not. A validTime of 0 or less keeps the default.
        return System.currentTimeMillis() - createTime < validTime;
    }

    @Override
    public final String getCacheTime() {
        // Age in whole seconds as a string; 125,900 ms after creation gives "125".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public final String getSource() {
        // The SDK tag fixed by the constructor, as opposed to source(), which returns the AdInfo
        // field.
        return adSource;
    }

    @Override
    public final void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public final void destroy() {
        // Only the gdt and "tt" feed SDK objects are destroyed here; release() covers "adx" and
        // "tt" express.
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public final void resume() {
        // Only the gdt SDK object receives resume.
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public final double getVideoDuration() {
        // "adx" asks the SDK and returns 0 once release() has cleared it. The other sources derive
        // the value from adInfo.durationMs divided by 1000, or 0 without adInfo. The "tt" test
        // does not check which "tt" object is set, so express ads take it too.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.durationMs / 1000 : 0;
        } else if ("ks".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.durationMs / 1000 : 0;
        } else if ("gdt".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.durationMs / 1000 : 0;
        }
        return 0;
    }

    @Override
    public final String getTitle() {
        // Same source dispatch as getVideoDuration: "adx" asks the SDK, and the rest read
        // adInfo.title, falling back to "".
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.title : "";
        } else if ("ks".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.title : "";
        } else if ("gdt".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.title : "";
        }
        return "";
    }

    @Override
    public final String getId() {
        // Same dispatch again for the id, with "" when adInfo or the "adx" object is missing.
        if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.id : "";
        } else if ("ks".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.id : "";
        } else if ("gdt".equalsIgnoreCase(adSource)) {
            return adInfo != null ? adInfo.id : "";
        }
        return "";
    }

    @Override
    public final String getCpm() {
        // Returns the string "0" rather than null when there is no AdInfo.
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public final String source() {
        // This is the AdInfo's own source value, null without AdInfo, and may differ from
        // getSource().
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        // Replaces the AdInfo that every later tracking call and getter reads, including callbacks
        // already registered with the SDKs.
        this.adInfo = adInfo;
    }

    @Override
    public final int getProType() {
        // -1 means no AdInfo is attached.
        return adInfo == null ? -1 : adInfo.proType;
    }

    @Override
    public final String getWfSort() {
        // Empty string when no AdInfo is attached.
        return adInfo == null ? "" : adInfo.wfSort;
    }

    /**
     * Tears the wrapper down for good. "adx" and "tt" express SDK objects are destroyed; the "tt"
     * feed and "ks" objects are only dereferenced. Since destroy() reaches the "tt" feed ad only
     * through its field, call it before release() for that ad.
     */
    @Override
    public final void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }

        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // After this, getDrawView returns null for "gdt", and the "tt" feed branches of render()
        // and getDrawView are skipped because ttDrawFeedAd is already null.
        holder = null;
        gdtHolder = null;
        drawView = null;

        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, and
        // that callback dereferences holder, which is now null.
        if (detailAnimator != null) {
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }
        // Drops the delayed button runnables posted by render(), which would otherwise run against
        // the cleared holder.
        handler.removeCallbacksAndMessages(null);

        // Stops the countdown so no further ticks write labels or change remainingMillis.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // SDK callbacks that test these listeners for null stop forwarding to the caller from here
        // on; tracking calls in those callbacks still run.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

}
