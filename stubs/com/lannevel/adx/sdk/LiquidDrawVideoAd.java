/*
 * Stand-in for the adx SDK's draw video ad, which draws its own view. It loads for a slot the
 * settings handed to AdTool.init name and fails any other. render() builds the view and reports it;
 * startVideo() shows it; a click on the view reports a click.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class LiquidDrawVideoAd {

    public interface LoadListener {
        void onAdLoad(LiquidDrawVideoAd ad);

        void onError(int code, String message);
    }

    public interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    private static final AtomicInteger SEQ = new AtomicInteger();
    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener listener;

    /** duration is the video's length in seconds. */
    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    /** The loaded ad has no title and no known length. */
    public static void load(long slotId, LoadListener listener) {
        if (AdTool.getAdTool().getAdxManager().findSlot(slotId) == null) {
            listener.onError(20001, "no settings for slot " + slotId);
        } else {
            listener.onAdLoad(new LiquidDrawVideoAd(AdTool.getAdTool().getContext(), slotId + "-" + SEQ.incrementAndGet(), null, 0));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    /** The rendered view, null before render() and after destroy(). */
    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = new FrameLayout(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                }
            }
        });
        if (listener != null) {
            float density = context.getResources().getDisplayMetrics().density;
            listener.onRenderSuccess(view, context.getResources().getDisplayMetrics().widthPixels / density,
                    context.getResources().getDisplayMetrics().heightPixels / density);
        }
    }

    public void startVideo() {
        if (listener != null && view != null) {
            listener.onAdShow(view, 0);
        }
    }

    public void destroy() {
        view = null;
        listener = null;
    }
}
