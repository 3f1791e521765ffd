/*
 * Shows a payment page for one order inside a WebView. start() packs the order amount, id and
 * serial number into intent extras under the key constants, and initViews() reads them back under
 * the same keys. It then enables JavaScript, installs a PayWebViewClient, asks PayUrlBuilder for
 * the URL and loads it.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galledex.mall.R;
import com.galledex.mall.manager.SessionManager;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity {

	/**
	 * start() writes these keys and initViews() reads them, so both sides must use the same value.
	 */
	private static String ORDER_SUBMIT_KEY = "ordersubmit";
	private static String OID_KEY = "oid";
	private static String OSN_KEY = "osn";
	private float amount;
	private String userId;
	private String orderId;
	private String orderSn;
	WebView webView;

	public static void start(Context context, String oid, String osn, float orderAmout) {
		Intent intent = new Intent(context, PayActivity.class);
		intent.putExtra(ORDER_SUBMIT_KEY, orderAmout);
		intent.putExtra(OID_KEY, oid);
		intent.putExtra(OSN_KEY, osn);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_pay_view;
	}

	@Override
	protected void initViews() {
		titleView.setText("支付宝");
		backView.setText(getResources().getString(R.string.back));
		userId = SessionManager.getInstance().getUserId();
		// A missing amount extra reads as 0f rather than failing.
		amount = getIntent().getFloatExtra(ORDER_SUBMIT_KEY, 0f);
		orderId = getIntent().getStringExtra(OID_KEY);
		orderSn = getIntent().getStringExtra(OSN_KEY);
		webView = (WebView) findViewById(R.id.webview_pay);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// The client is installed before loadUrl so that it handles the very first page load.
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		String payUrl = PayUrlBuilder.buildUrl(orderId, orderSn, amount);
		// A null or empty URL loads nothing, which leaves the WebView blank.
		if (!TextUtils.isEmpty(payUrl)) {
			webView.loadUrl(payUrl);
		}
	}
}
