/*
 * Parses a session response into a session id stored on the shared YZBSdk, then notifies the SDK
 * and the caller's callback; failure and error paths forward messages and raise SDK error codes.
 */
package com.telmebex.yzbsdk;

import android.text.TextUtils;

import com.telmebex.apihelper.JsonParserUtil;
import com.telmebex.apihelper.MyRequestCallBack;

import org.json.JSONObject;

class SessionRequestCallBack extends MyRequestCallBack {
	
	final YZBSdk.ApiRequestCallBack callback;
	final YZBSdk sdk;

	SessionRequestCallBack(YZBSdk sdk, YZBSdk.ApiRequestCallBack callback) {
		this.sdk = sdk;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	/**
	 * An empty body or empty result info returns silently: no callback or notifyInfo fires, and
	 * mSession keeps its old value.
	 */
	public void handleResponse(String value) {
		if (!TextUtils.isEmpty(value)) {
			JSONObject json = JsonParserUtil.getJsonObject(value);
			String result = JsonParserUtil.getResultInfo(json);
			if (!TextUtils.isEmpty(result)) {
				JSONObject resJson = JsonParserUtil.getJsonObject(result);
				// mSession is assigned before notifyInfo(1) and the callback, so both already see
				// the new id.
				sdk.mSession = JsonParserUtil.getString(resJson, "sessionid");
				sdk.notifyInfo(1);
				callback.onSuccess(sdk.mSession);
			}
		}
	}

	@Override
	public void onFailure(String msg) {
		callback.onFailure(msg);
		sdk.notifyError(6);
	}

	@Override
	public void onError(String msg) {
		// This message only raises notifyError(8); the caller's onError is skipped for it.
		if ("E_APP_INVALID_KEY_SECRET".equals(msg))
			sdk.notifyError(8);
		else
			callback.onError(msg);
	}
}
