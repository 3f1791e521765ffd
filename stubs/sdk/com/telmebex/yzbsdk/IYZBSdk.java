/*
 * Stand-in for the YiZhiBo live-video SDK interface com.telmebex.yzbsdk.IYZBSdk (the SDK is not
 * served by Maven Central): the player's info and error listeners. The "what" codes are the SDK's,
 * for example info 1 (session ready) and error 6 (session request failed) or 8 (invalid app key).
 */
package com.telmebex.yzbsdk;

public interface IYZBSdk {

    interface OnInfoListener {
        boolean onInfo(int what);
    }

    interface OnErrorListener {
        boolean onError(int what);
    }
}
