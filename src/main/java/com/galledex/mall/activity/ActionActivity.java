/*
 * Shows a web page in a WebView under a title bar. start or buildIntent packs the URL and title
 * into the intent, and initViews reads them back. It then loads the page with JavaScript and zoom
 * controls on, and shows the loading page before the WebView client is attached. Coupon-collect
 * results get a toast here before the base class handles them.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.galledex.mall.R;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;

public class ActionActivity extends TitleBarActivity {
	private static String urlKey = "action_url";
	private static String titleKey = "action_title";
	private WebView webView;
	private String url;

	public static void start(Context context, String title, String url) {
		context.startActivity(buildIntent(context, title, url));
	}

	public static Intent buildIntent(Context context, String title, String url) {
		Intent intent = new Intent(context, ActionActivity.class);
		intent.putExtra(urlKey, url);
		intent.putExtra(titleKey, title);
		return intent;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_action;
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Kept in a field so reload can load the same address again.
		url = getIntent().getStringExtra(urlKey);
		titleView.setText(getIntent().getStringExtra(titleKey));
		webView = (WebView) findViewById(R.id.webview_id);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new ActionWebViewClient(this));
		showLoadingPage();
	}

	@Override
	public void onResult(Event event, Object result, Object... params) {
		// Only a non-null coupon-collect result toasts success; every event still goes on to the
		// base class.
		if (event == Event.COUPON_COLLECT && result != null) {
			Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
		}
		super.onResult(event, result, params);
	}

	@Override
	public void onComplete(Event event, MException exception, Object... params) {
		// A failed coupon collect shows the controller's error text for that event; other events
		// pass straight through.
		if (event == Event.COUPON_COLLECT && exception != null) {
			Toast.makeText(this, exception.getError(event, this),
					Toast.LENGTH_SHORT).show();
		}
		super.onComplete(event, exception, params);
	}

	@Override
	protected void reload() {
		webView.loadUrl(url);
	}
}
