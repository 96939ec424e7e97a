package com.lannevel.union.sdk.helper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.report.AdEventTracker;

import java.io.File;

/**
 * The TT (bytedance) helper: loads TT splash and interstitial ads, and installs the APKs that
 * app ads download.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    // Installs the app of packageName from the APK downloaded for the ad.
    public static void install(String packageName, AdInfo adInfo) {
        Log.d("UAD_LOG", "install " + packageName);
        installApk(adInfo.downloadUrl, adInfo);
    }

    // Opens the system's package installer on the downloaded APK at apkPath (a local file).
    public static void installApk(String apkPath, AdInfo adInfo) {
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AdUnionTool.getAdTool().getContext().startActivity(intent);
        ReportHandler.onEvent("ad_install_start", AdEventTracker.createEventParams(adInfo));
    }
}
