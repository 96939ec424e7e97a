/*
 * Holds static dialog builders; the one here fills a download confirm layout from an AdInfo and
 * routes its two buttons to a caller's listener.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * Dialogs of the union SDK.
 */
public final class UnionSDKDialog {

    /**
     * The caller's answer to the download dialog: one method runs per button press, after the
     * dialog is dismissed.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    /**
     * Builds, without showing it, a dialog that asks whether to download the ad's app, on the
     * current Activity when there is one (a window needs its token). Each button closes the dialog
     * and calls its listener method.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        final Dialog dialog = new Dialog(activity != null ? activity : context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.union_sdk_dialog_download);
        // A null AdInfo or app name gives an empty name, so the message is still formatted.
        String appName = adInfo != null && adInfo.appName != null ? adInfo.appName : "";
        TextView message = dialog.findViewById(R.id.tv_dialog_message);
        // The text comes from the passed context's resources, even when the dialog sits on the
        // Activity.
        message.setText(context.getString(R.string.union_dialog_download_msg, appName));
        if (adInfo != null && adInfo.iconUrl != null) {
            // With no icon URL nothing is loaded and the layout's own image stays.
            Glide.with(context).load(adInfo.iconUrl).into((ImageView) dialog.findViewById(R.id.iv_dialog_app_icon));
        }
        dialog.findViewById(R.id.btn_dialog_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so anything the listener shows appears with
                // this dialog already gone.
                dialog.dismiss();
                listener.onDownload();
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        return dialog;
    }
}
