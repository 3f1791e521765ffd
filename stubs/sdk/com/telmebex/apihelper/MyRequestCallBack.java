/*
 * Stand-in for the YiZhiBo live-video SDK request callback com.telmebex.apihelper.MyRequestCallBack
 * (the SDK is not served by Maven Central): the three outcomes of a request to the YiZhiBo server.
 */
package com.telmebex.apihelper;

public abstract class MyRequestCallBack {

    public MyRequestCallBack() {
    }

    public abstract void onSuccess(Object response);

    public abstract void onFailure(String msg);

    public abstract void onError(String msg);
}
