/*
 * Turns mall web links into native screens by matching the URL against fixed prefixes, launching
 * product, brand, category, article, activity or login screens, or claiming a coupon. getInstance
 * must be called before dispatchUrl, since it stores the activity used for every launch in a
 * static field shared by all callers. Coupon claims report back to this same instance through the
 * HandlerCallBack methods, which show their result in a TipDialog created on the first getInstance
 * call.
 */
package com.galledex.mall.utils;

import android.app.Activity;
import android.util.Log;

import com.galledex.mall.activity.ActionWebActivity;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.LongArticleDetailActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.ProductListActivity;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.common.util.TipDialog;

public class UrlDispatcher implements HandlerCallBack {
	private static Activity activity;
	private UrlDispatcher() {

	}
	private static final UrlDispatcher instance = new UrlDispatcher();
	/**
	 * Each call replaces the stored activity, but the dialog keeps the context it was first built
	 * with.
	 */
	public static UrlDispatcher getInstance(Activity context) {
		UrlDispatcher.activity = context;
		if(messageHelper==null){
			messageHelper=new TipDialog(context);
		}
		return instance;
	}
	public boolean dispatchUrl(String url, String title,String desc) {
		Log.e("","trace22222....dispatcher url="+url);
		boolean dispatch = true;
		try {
			if (url.startsWith("http://wap.mall.example/goods/")) {// 商品
				// For ".../goods/123.html" the id is "123"; a URL without ".html" makes substring
				// throw, which the catch below turns into a false result.
				String pdId =  url.substring(url.lastIndexOf('/') + 1,url.indexOf(".html"));
				ProductDetailActivity.launchActivity(activity, pdId);
			} else if (url
					.startsWith("http://wap.mall.example/coupon/?id")) {// 优惠券
				// Claiming needs a login; otherwise the login screen opens instead and the method
				// still returns true.
				if (ConfigPrefs.getInstance().isLoggedIn()) {
					String bonusId = url.substring(url.lastIndexOf('=') + 1);
					MallController.getInstance(activity).getNetwork().receiveCoupon(bonusId, this);
				} else {
					LoginActivity.LaunchActivity(activity);
				}
			} else if (url
					.startsWith("http://wap.mall.example/brand/?brid=")) {
				String brId = url.substring(url.lastIndexOf('=') + 1);
				ProductListActivity.launchActivity(activity, "", brId, "商品列表");
			} else if (url
					.startsWith("http://wap.mall.example/brand-")) {
				String brId = extractId(url);
				ProductListActivity.launchActivity(activity, "", brId, "商品列表");
			} else if (url
					.startsWith("http://wap.mall.example/category/")) {
				// 分类
				String category = extractId(url);
				ProductListNewActivity.launchActivity(activity, category, "商品列表");
			} else if (url
					.startsWith("http://wap.mall.example/qqyjy/info/")) {// 文章
				Log.e("","trace22222.....是文章="+url);
				String artId = extractId(url);
				LongArticleDetailActivity.launchActivity(activity, artId, "");
			}
			else if (url
					.startsWith("http://wap.mall.example/topic/")) {
				// 活动
				ActionWebActivity.launchActivity(activity,"商城活动", url,title,desc);
			} else if (url
					.startsWith("http://wap.mall.example/login")) {
				LoginActivity.LaunchActivity(activity);
			}
			else {
				// false tells the caller that no prefix matched, so the URL was not handled here.
				dispatch = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dispatch = false;
		}
		Log.e("", "trace22222.....dispatch=" + dispatch);
		return dispatch;
	}

	/**
	 * 从URL中获取ID地址
	 * @param url
	 * @return
	 */
	private static String extractId(String url){
		String brId;
		int end = url.indexOf(".html");
		int start = -1;
		// Walks left from ".html" while the characters are digits, so "brand-45.html" gives "45";
		// with no digit there, or no ".html" at all, start stays -1 and substring throws.
		for (int i = end - 1; i > 0; i--) {
			char c = url.charAt(i);
			if (c >= '0' && c <= '9') {
				start = i;
			} else {
				break;
			}
		}
		brId = url.substring(start, end);
		return brId;
	}
	private static TipDialog messageHelper;
	@Override
	public void onHandlerResult(Object[] _request, NetworkRequest _requestData,
			Object obj) {
		// Shows a fixed success message for the coupon claim; the response object is not read.
		messageHelper.show("领取成功");
	}

	@Override
	public void onHandlerError(Object[] _request, NetworkRequest _requestData,
			ApiError apiError) {
		// How the error is shown is left to ApiError, which is given the shared dialog.
		apiError.showMessage(messageHelper);
	}

	@Override
	public void onHandlerFinish(Object[] _request, NetworkRequest _requestData) {

	}
}
