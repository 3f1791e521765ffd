/*
 * Stand-in for the YiZhiBo live-video SDK player com.telmebex.yzbsdk.YZBSdk (the SDK is not served by
 * Maven Central). Watching a video first asks the YiZhiBo server for a play session. That server is
 * not rebuilt: the stand-in grants the session itself, through the project's SessionRequestCallBack,
 * with a reply in the server's form whose session id is made from the request. It then reports that
 * playback started (info 201) on the blank surface. No video is drawn.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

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
     * Requests a play session for the video. The reply comes later on the main thread, as the
     * server's would; once the session is granted, playback starts on the surface (info 201).
     */
    public void watchStart(final String sessionId, final String vid) {
        final SessionRequestCallBack request = new SessionRequestCallBack(this, new ApiRequestCallBack() {
            @Override
            public void onSuccess(String session) {
                notifyInfo(201);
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (videoView == null) {
                    return; // the player was destroyed before the reply came
                }
                try {
                    JSONObject session = new JSONObject().put("sessionid", sessionId + "-" + vid);
                    request.onSuccess(new JSONObject().put("retinfo", session.toString()).toString());
                } catch (JSONException e) {
                    request.onError(e.getMessage());
                }
            }
        });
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
