/*
 * Reports an hz_exposure event through ReportHandler, carrying a shown ad's address as its url
 * parameter; a null or empty address reports nothing.
 */
package com.lannevel.union.sdk.hz;

import android.text.TextUtils;

import com.lannevel.adx.sdk.tracker.ReportHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that the ad of an address was shown.
 */
public final class ExposureReporter {

    private ExposureReporter() {
    }

    public static void reportExposure(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        ReportHandler.onEvent("hz_exposure", params);
    }
}
