/*
 * Stand-in for the YiZhiBo live-video SDK surface com.telmebex.yzbsdk.YZBVideoView (the SDK is not
 * served by Maven Central). A plain SurfaceView: no video is ever drawn on it here.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class YZBVideoView extends SurfaceView {

    public YZBVideoView(Context context) {
        super(context);
    }

    public YZBVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YZBVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
