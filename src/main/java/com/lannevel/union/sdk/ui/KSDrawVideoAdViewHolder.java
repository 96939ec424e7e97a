/*
 * Nothing here fills ad_video_time: it is null until code outside assigns it.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * KS draws its own view, so no layout fills this holder; the wrapper's scene 1 countdown writes to
 * ad_video_time only when a holder with that view is set.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
