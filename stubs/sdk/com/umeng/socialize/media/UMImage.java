/*
 * Stand-in for the Umeng social SDK image com.umeng.socialize.media.UMImage (the Umeng share SDK is
 * not served by Maven Central): the picture attached to a share, from a drawable or from a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
