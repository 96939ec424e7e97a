/*
 * Stand-in for the TT (Pangle) SDK's image of an ad (icon, video cover): its address, a local file
 * or null here.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Lacks the width and height that the SDK's image also gives.
 */
public class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
