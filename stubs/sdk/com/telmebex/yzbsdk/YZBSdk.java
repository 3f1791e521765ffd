/*
 * Stand-in for the YiZhiBo live-video SDK player com.telmebex.yzbsdk.YZBSdk (the SDK is not served by
 * Maven Central). Watching a video first asks the YiZhiBo server for a play session. That server is
 * not reachable here, so the session request fails: the project's SessionRequestCallBack gets the
 * failure and reports error 6 to the error listener, and no video plays.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.util.Log;

public class YZBSdk implements IYZBSdk {
    private static final String TAG = "YZBSdk";

    final Context context;
    final String appKey;
    String mSession;
    private IYZBSdk.OnInfoListener infoListener;
    private IYZBSdk.OnErrorListener errorListener;
    private YZBVideoView videoView;

    /**
     * Outcome of a request to the YiZhiBo server, as passed on by SessionRequestCallBack.
     */
    interface ApiRequestCallBack {
        void onSuccess(String result);

        void onFailure(String msg);

        void onError(String msg);
    }

    YZBSdk(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void initPlayer() {
    }

    public void setOnInfoListener(IYZBSdk.OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnErrorListener(IYZBSdk.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setVideoView(YZBVideoView videoView) {
        this.videoView = videoView;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        videoView = null;
    }

    /**
     * Requests a play session for the video; the request fails here (no YiZhiBo server).
     */
    public void watchStart(String sessionId, String vid) {
        SessionRequestCallBack request = new SessionRequestCallBack(this, new ApiRequestCallBack() {
            @Override
            public void onSuccess(String session) {
            }

            @Override
            public void onFailure(String msg) {
                Log.w(TAG, "watch session request failed: " + msg);
            }

            @Override
            public void onError(String msg) {
                Log.w(TAG, "watch session request error: " + msg);
            }
        });
        request.onFailure("YiZhiBo video service is not reachable");
    }

    public void watchStop(String sessionId, String vid) {
        mSession = null;
    }

    void notifyInfo(int what) {
        if (infoListener != null) {
            infoListener.onInfo(what);
        }
    }

    void notifyError(int what) {
        if (errorListener != null) {
            errorListener.onError(what);
        }
    }
}
