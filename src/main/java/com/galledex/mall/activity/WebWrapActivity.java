/*
 * Hosts a single WebView whose page, title and exit rule are chosen by an integer action passed in
 * the launching intent. The static launchers put only the action into the intent. onCreate reads
 * it along with the saved token, sets the title, then builds the WebView and loads the action's
 * address. For the phone and email actions, a missing token shows a toast and finishes the screen,
 * and the addresses for these two carry the token as a query parameter. During browsing, the
 * client closes the screen when the phone, email or password-reset flow reaches its success page,
 * and back navigation walks the WebView history before leaving.
 */
package com.galledex.mall.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.utils.UrlDispatcher;

/**
 * 包含一个WebView的Activity，通过Action区分不同场景下的WebView
 * 
 */
public class WebWrapActivity extends StandardActivity {

	/**
	 * Action codes passed through EXTRA_ACTION. initTitle and getUrl switch on them; an unknown
	 * code leaves the title unchanged and yields an empty address.
	 */
	public static final int ACTION_HELP = 2;
	public static final int ACTION_MODIFY_PHONE = 3;
	// 修改邮箱
	public static final int ACTION_MODIFY_EMAIL = 4;
	public static final int ACTION_RESET_PASSWORD = 5;
	public static final int ACTION_USER_AGREEMENT = 6;
	public static final int ACTION_POINTS = 7;
	public static final int ACTION_FOLLOW_AGREEMENT = 8;
	public static final int ACTION_COUPONAD_DETAIL = 9;//优惠活动详情
	/**
	 * Intent extra keys; EXTRA_ACTION is the only one the launchers here set.
	 */
	private static final String EXTRA_ACTION = "action";
	private static final String EXTRA_MONEY = "money";
	private static String EXTRA_ORDEROSN = "osn";
	private static String EXTRA_ORDERID = "oid";

	private WebView webView;

	/**
	 * Action read from the intent, or -1 when absent, which matches no action.
	 */
	private int mAction;

	private String token;

	private float money;
	/**
	 * oid serves as the full page address for ACTION_COUPONAD_DETAIL.
	 */
	private String oid;
	private String osn;

	public static void actionPoints(Context context) {
		actionView(context, ACTION_POINTS);
	}

	public static void actionHelp(Context context) {
		actionView(context, ACTION_HELP);
	}

	public static void actionModifyPhone(Context context) {
		actionView(context, ACTION_MODIFY_PHONE);
	}

	public static void actionModifyEmail(Context context) {
		actionView(context, ACTION_MODIFY_EMAIL);
	}

	public static void actionResetPassword(Context context) {
		actionView(context, ACTION_RESET_PASSWORD);
	}

	public static void actionUserAgreement(Context context) {
		actionView(context, ACTION_USER_AGREEMENT);
	}

	public static void actionFollowAgreement(Context context) {
		actionView(context, ACTION_FOLLOW_AGREEMENT);
	}

	/**
	 * Every public launcher goes through here, so each started screen differs only in its action
	 * extra.
	 */
	private static void actionView(Context context, int action) {
		Intent intent = new Intent(context, WebWrapActivity.class);
		intent.putExtra(EXTRA_ACTION, action);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.act_webwrap);
		super.onCreate(savedInstanceState);
	
		token = ConfigPrefs.getInstance().getToken();
		mAction = getIntent().getIntExtra(EXTRA_ACTION, -1);

		// Only the two account-editing actions require a login, because getUrl appends the token
		// to their addresses.
		if ((mAction == ACTION_MODIFY_PHONE
				|| mAction == ACTION_MODIFY_EMAIL)
				&& TextUtils.isEmpty(token)) {
			toastUtils.show("亲，您还没有登录哦~");
			finish();
		}

		// money, oid and osn come from extras that the launchers shown here never set, so they
		// read as 0 or null unless another caller adds them.
		money = getIntent().getFloatExtra(EXTRA_MONEY, 0f);
		oid = getIntent().getStringExtra(EXTRA_ORDERID);
		osn = getIntent().getStringExtra(EXTRA_ORDEROSN);

		initTitle(mAction);
		initContent(mAction);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView; webView is assigned in initContent, which onCreate calls.
		webView.destroy();
	}

	/** 修改标题 **/
	private void initTitle(int action) {
		if (action == ACTION_MODIFY_EMAIL) {
			tvHeaderContent.setText("验证邮箱");
		} else if (action == ACTION_MODIFY_PHONE) {
			tvHeaderContent.setText("验证新手机号码");
		} else if (action == ACTION_HELP) {
			tvHeaderContent.setText(R.string.help);
		} else if (action == ACTION_RESET_PASSWORD) {
			tvHeaderContent.setText("找回密码");
		} else if (action == ACTION_USER_AGREEMENT) {
			tvHeaderContent.setText("用户协议");
		} else if (action == ACTION_POINTS) {
			tvHeaderContent.setText("积分说明");
		} else if (action == ACTION_FOLLOW_AGREEMENT) {
			tvHeaderContent.setText("关注我们");
		} else if (action == ACTION_COUPONAD_DETAIL) {
			tvHeaderContent.setText("");
		}
	}

	/**
	 * API 11 is the level where removeJavascriptInterface becomes available.
	 */
	@TargetApi(11)
	private void initContent(final int action) {

		webView = (WebView) findViewById(R.id.webview_modify);

		webView.getSettings().setJavaScriptEnabled(true);
		// Loading without cache makes each visit fetch the page fresh rather than reuse a stored
		// copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Removes a bridge object by name before any page is loaded, so later pages cannot reach
		// it from script.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The success check runs when a page starts loading, so the screen closes as soon
				// as the flow redirects to its success address, before that page renders. Other
				// actions fall through to the default behaviour.
				switch (action) {
				case ACTION_MODIFY_PHONE:
				case ACTION_MODIFY_EMAIL:
					if (url.startsWith("http://wap.mall.example/appinfo/success")) {
						toastUtils.show("修改成功");
						finish();
					}
					break;

				case ACTION_RESET_PASSWORD:
					if (url.startsWith("http://wap.mall.example/appgetpass/success/")) {
						toastUtils.show("修改成功");
						finish();
					}
					break;

				default:
					super.onPageStarted(view, url, favicon);
					break;
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every address means the WebView never navigates on its own.
				// The site root sends the user home, addresses the dispatcher accepts are handled
				// by it, and all others are loaded into this same view. An exception drops that
				// navigation silently.
				try {
					if ("http://wap.mall.example/".equals(url)) {
						goHome();
					} else if (!UrlDispatcher.getInstance(WebWrapActivity.this).dispatchUrl(
							url, null, null)) {
						view.loadUrl(url);
					}
				} catch (Exception e) {

				}
				return true;
			}
		});

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(getUrl(action));
	}

	/**
	 * 根据Action获取对应的Url
	 * 
	 */
	private String getUrl(int action) {
		// Starts empty, so an action with no case returns an empty string.
		String url = "";
		switch (action) {
		case ACTION_MODIFY_PHONE:
			url = "http://user.mall.example/mob/appinfo/mobile/?token=" + token;
			break;

		case ACTION_MODIFY_EMAIL:
			url = "http://user.mall.example/mob/appinfo/email/?token=" + token;
			break;

		case ACTION_HELP:
			url = "http://user.mall.example/mob/appinfo/help";
			break;

		case ACTION_RESET_PASSWORD:
			url = "http://wap.mall.example/appgetpass";
			break;

		case ACTION_USER_AGREEMENT:
			url = "http://wap.mall.example/app/agreement";
			break;

		case ACTION_POINTS:
			url = "http://wap.mall.example/topic/jifen";
			break;
		case ACTION_FOLLOW_AGREEMENT:
			url ="http://m.weibo.cn/d/shopaccount?jumpfrom=weibocom";
			break;
		case ACTION_COUPONAD_DETAIL:
			Log.e("", "devlog....WebWrapActivity....url1111="+oid);
		    // The order-id extra is used as the address itself, with no prefix added.
		    url=oid;
		    break;
		default:
			break;
		}

		return url;
	}

	@Override
	protected void onHeaderLeftClick() {
		// The header back button follows the same history-first rule as the system back key.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {

		// Back first steps through the WebView history; only when there is nothing left to go back
		// to does the screen close.
		if (webView.canGoBack()) {
			Log.e("", "devlog....onBackPressed...goBack");
			webView.goBack();

		} else {

			Log.e("", "devlog....onBackPressed..");

			super.onBackPressed();
		}
	}

}
