/*
 * Hosts the main screen: five bottom radio buttons switch among five fragments, which are kept in
 * the FragmentManager under tags "tag0" to "tag4" and shown or hidden rather than replaced.
 * onCreate starts a version check and, when logged in, cart and coupon requests. onHandlerResult
 * tells the replies apart by comparing the returned NetworkRequest with the stored instances, then
 * updates the badges, the update dialog or the launch ad. A message delayed by 400 ms shows the
 * content, then either opens the lock screen or routes the launch intent, and finally requests the
 * launch ad. Broadcasts keep the cart and coupon badges current, and the update download reports
 * back through DownLoadFileHelper callbacks, with a hash check before install.
 */
package com.galledex.mall.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Cart;
import com.galledex.mall.entity.CartItem;
import com.galledex.mall.entity.Coupon;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.entity.VersionInfo;
import com.galledex.mall.fragment.CartFragment;
import com.galledex.mall.fragment.CategoryPageFragment;
import com.galledex.mall.fragment.HomePageFragment;
import com.galledex.mall.fragment.MineFragment;
import com.galledex.mall.fragment.WetFragment;
import com.galledex.mall.plugin.push.PushUtils;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.AspectRatioLoader;
import com.galledex.mall.view.MainDialogAd;
import com.galledex.mall.view.UpdateDialog;
import com.common.download.DownLoadFileHelper;
import com.common.util.collection.ListUtils;
import com.common.util.prefs.PreferenceUtils;
import com.common.util.device.DeviceIdHelper;
import com.common.view.ManagerContentView;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * CartFragment and HomePageFragment call back through cartchange and change to switch tabs, and
 * the update dialog and file download report through onDialogClick and the OnDownFileListener
 * methods.
 */
public class NavigateActivity extends BaseActivity implements CartFragment.CartChangeTab, DownLoadFileHelper.OnDownFileListener,
		HomePageFragment.ChangeTab, SimpleDialog.OnDialogClickListener {

	/**
	 * Must match the five INDEX_ values and the length of pageNames; switchoverNavigate loops over
	 * this many fragment tags.
	 */
	private static final int NAVIGATE_COUNT = 5;
	public final static int INDEX_HOME = 0;
	public final static int INDEX_CATEGORY = 1;
	public final static int INDEX_FORUM = 2;
	public final static int INDEX_CART = 3;
	public final static int INDEX_MINE = 4;
	private final static int SHOW_AD = 11;
	private final static int SHOW_SET = 12;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private final static int REQUEST_UNLOCK = 69;
	private final static int REQUEST_SETLOCK = 70;

	@InjectView(R.id.managerContentView)
	ManagerContentView managerContentView;
	@InjectView(R.id.rb_home)
	RadioButton rb_home;
	@InjectView(R.id.rb_category)
	RadioButton rb_category;
	@InjectView(R.id.rb_forum)
	RadioButton rb_forum;
	@InjectView(R.id.rb_cart)
	RadioButton rb_cart;
	@InjectView(R.id.rb_mine)
	RadioButton rb_mine;
	@InjectView(R.id.cart_count_text)
	TextView cart_count_text;
	@InjectView(R.id.youhui_count_text)
	TextView youhui_count_text;

	/**
	 * Static so that launchActivity can set it without an intent extra. onResume reads it once and
	 * resets it to -1, so a chosen tab is applied only on the next resume.
	 */
	private static int navigateIndex = 0;
	private FragmentManager fragmentManager;
	/**
	 * -1 means no tab has been selected yet; onFragmentChanged ignores out-of-range indexes.
	 */
	private int currentFragmentIndex = -1;
	private List<CartItem> carts;
	private int appVersionCode;
	private UpdateDialog updateDialog;
	private VersionInfo versionInfo;
	private MainDialogAd mainDialogAd;
	private SimpleDraweeView simpleDraweeView;
	private DownLoadFileHelper downLoadFileHelper;
	private NetworkRequest requestLaunchDialog;
	private NetworkRequest requestCheckVersion;
	private NetworkRequest cartListStatus;
	private NetworkRequest requestCouponList;
	private String today;
	private Dialog setPwddialog;
	/**
	 * Example: launchActivity(ctx, INDEX_CART) sets navigateIndex to 3, and the next onResume
	 * checks rb_cart, which runs switchoverNavigate(3).
	 */
	public static void launchActivity(Context context, int navigateIndex) {
		Intent intent = new Intent(context, NavigateActivity.class);
		NavigateActivity.navigateIndex = navigateIndex;
		context.startActivity(intent);
	}

	private void initialize() {
		PushUtils.startPush(this);
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);
		// getIntent() elsewhere still returns the launching intent, because setIntent is not
		// called here.
		ActionRouter.getInstance().dispatchIntent(this, intent);
	}

	/**
	 * 设置pageName名称
	 */
	private boolean resumed = false;
	/**
	 * Indexed by the INDEX_ constants, so the order must stay home, category, forum, cart, mine.
	 */
	private String[] pageNames = { "HomePageFragment", "CategoryPageFragment", "WetFragment", "CartFragment",
			"MineFragment" };
	private final String ACTION_CART_COUNT = "cart_counts";
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.e("", "kaven.....NavigateActivity...onCreate");
		// 控制框架层显示
		hasNoFragment = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_navigate);
		initialize();
		Log.e("", "kaven.....NavigateActivity...onCreate 22222");
		fragmentManager = getSupportFragmentManager();

		// Registered here and unregistered in onDestroy.
		registerBoradcastReceiver();
		mainDialogAd = new MainDialogAd(getContext());
		simpleDraweeView = (SimpleDraweeView) mainDialogAd
				.findViewById(R.id.sd_main_dialog);
		// The activity is the click listener for both the ad image and the close button; onClick
		// tells them apart by id.
		simpleDraweeView.setOnClickListener(this);
		mainDialogAd.findViewById(R.id.im_close_dialog).setOnClickListener(this);
		updateDialog = new UpdateDialog(getContext());
		updateDialog.setOnDialogClickListener(this);

		// The returned request is kept so that onHandlerResult can match the reply by identity.
		requestCheckVersion = controlCenter.getNetwork().checkVersion(this);
		// Checking the button runs onCheckedChanged, which adds HomePageFragment. resumed is still
		// false here, so no page statistics are recorded yet.
		rb_home.setChecked(true);
		boolean isNotFirst = PreferenceUtils.getBoolean(this, "IsNotFirstLaunch");;
		// Until the forum tab is first opened, the forum button shows an alternate icon. setBounds
		// is required because setCompoundDrawables draws using the drawable's bounds.
		if (!isNotFirst) {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_navi_forum_n_p);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			rb_forum.setCompoundDrawables(null, drawable, null, null);
		}
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		Log.e("", "kaven.....NavigateActivity...onCreate 333333");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)cart_count_text.getLayoutParams();
		if("oppo".equals("xiaomi") || "oppo".equals("anzhi")){
			layoutParams.setMargins(0,0,(dm.widthPixels - dm.widthPixels / 4 ) / 2 -80, 0);
			cart_count_text.setLayoutParams(layoutParams);
		}else{
			// Example at 1080 px wide: (1080 - 216 - 30) / 3 = 278 px right margin for the cart
			// badge.
			layoutParams.setMargins(0,0,
					(dm.widthPixels - dm.widthPixels / 5 - 30 )/ 3, 0);
			cart_count_text.setLayoutParams(layoutParams);
		}

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)youhui_count_text.getLayoutParams();
		layoutParams1.setMargins(0,0,
				(dm.widthPixels / 5 - 30) / 3, 0);
		youhui_count_text.setVisibility(View.VISIBLE);
		youhui_count_text.setLayoutParams(layoutParams1);

		if (ConfigPrefs.getInstance().isLoggedIn()) {
			cartListStatus = controlCenter.getNetwork().getCartList(this);
			requestCouponList = controlCenter.getNetwork().getCouponList(this);
		} else {
			// Logged-out users get the error view and no badges; the delayed handler message later
			// switches back to the content view.
			managerContentView.showErrorView();
			cart_count_text.setVisibility(View.GONE);
			youhui_count_text.setVisibility(View.GONE);

		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar ca = Calendar.getInstance();
		today = formatter.format(ca.getTime());
		// Each launch stores tomorrow's date, so the ad flag is set only when a launch falls
		// exactly one calendar day after the previous one. Example: a launch on day N stores day
		// N+1. Launching again on day N leaves the flag false; launching on day N+1 sets it.
		if (today.equals(ConfigPrefs.getInstance().getOpenDate())) {
			isShowAD = true;
		}
		ca.add(Calendar.DAY_OF_YEAR, 1);

		String tomorrow = formatter.format(ca.getTime());

		ConfigPrefs.getInstance().setOpenDate(tomorrow);

		String communTag = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "community_online");
		// "0" hides the forum tab and recomputes the cart badge margin for the narrower bar.
		// Example at 1080 px: (1080 - 270) / 2 - 80 = 325. "1" shows the tab, and any other value
		// leaves it as the layout has it.
		if (communTag.equals("0")) {
			//社区关闭,隐藏论坛按钮
			rb_forum.setVisibility(View.GONE);
			layoutParams.setMargins(0,0,(dm.widthPixels - dm.widthPixels / 4 ) / 2 -80, 0);
			cart_count_text.setLayoutParams(layoutParams);
		}else if(communTag.equals("1")){
			//社区开启
			rb_forum.setVisibility(View.VISIBLE);
		}
		// The content, lock check and launch-ad request all run from mHandler after this 400 ms
		// delay.
		mHandler.sendEmptyMessageDelayed(0,400);

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("IgnoreBatteryOpt", 1);
		editor.commit();
		Log.e("", "kaven.....NavigateActivity...onCreate44444");

	}

	/**
	 * Set in onCreate and read only when the launch-ad reply arrives.
	 */
	private boolean isShowAD = false;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			managerContentView.showContentView();
			if (ConfigPrefs.getInstance().hasLockPsw()) {
				Intent intent = new Intent(NavigateActivity.this.getContext(), LockActivity.class);
				NavigateActivity.this.startActivityForResult(intent, REQUEST_UNLOCK);
			} else {
				ActionRouter.getInstance().dispatchIntent(NavigateActivity.this, getIntent());
			}
			requestLaunchDialog = controlCenter.getNetwork().getLaunchDialog(NavigateActivity.this);
		}
	};

	private void showSetpwdDialog() {
		// The prompt appears at most once. Both the stored flag must be 0 and the online
		// "protect_code" must be "0", and the flag is set to 1 before showing, so cancelling does
		// not bring it back.
		int firstUpdialog = ConfigPrefs.getInstance().getFirstUpdialog();
		String stringData = OnlineConfigAgent.getInstance().getConfigParams(this.getContext(), "protect_code");
		if(firstUpdialog == 0 && stringData.equals("0")){
			ConfigPrefs.getInstance().setFirstUpdialog(1);
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_setpwd, null);
			setPwddialog = new android.app.AlertDialog.Builder(this).create();
			VdsAgent.showDialog(setPwddialog);
			setPwddialog.getWindow().setContentView(layout);
			Button btn_confirm = (Button) layout.findViewById(R.id.btn_confirm);
			Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
			btn_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent intent = new Intent(NavigateActivity.this, LockSetupActivity.class);
					// The dialog stays open while the setup screen runs; onActivityResult
					// dismisses it when that screen returns.
					NavigateActivity.this.startActivityForResult(intent, REQUEST_SETLOCK);
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					setPwddialog.dismiss();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful unlock routes the pending launch intent. A cancelled unlock closes this
		// activity, and any result from lock setup closes the password prompt.
		if (requestCode == REQUEST_UNLOCK && resultCode == RESULT_OK) {
			ActionRouter.getInstance().dispatchIntent(this, getIntent());
			managerContentView.showContentView();
		} else if (requestCode == REQUEST_UNLOCK && resultCode == RESULT_CANCELED) {
			finish();
		} else if(requestCode == REQUEST_SETLOCK && setPwddialog.isShowing()){
			setPwddialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Restarts page statistics for the current tab, now that resumed is true, before any
		// pending tab is applied.
		onFragmentChanged(currentFragmentIndex, true);
		switch (navigateIndex) {
		case INDEX_HOME:
			rb_home.setChecked(true);
			break;
		case INDEX_CATEGORY:
			rb_category.setChecked(true);
			break;
		case INDEX_FORUM:
			rb_forum.setChecked(true);
			break;
		case INDEX_CART:
			rb_cart.setChecked(true);
			break;
		case INDEX_MINE:
			rb_mine.setChecked(true);
			break;

		default:
			break;
		}
		// Clearing to -1 makes later resumes fall into the default case and keep the current tab.
		navigateIndex = -1;
	}

	@Override
	protected void onPause() {
		// Ends the current page's statistics before the activity pauses, pairing with the start in
		// onResume.
		onFragmentChanged(currentFragmentIndex, false);
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			unregisterReceiver(mBroadcastReceiver);
			PushUtils.stopPush(this);
		} catch (IllegalArgumentException ex) {
			// Only the "Receiver not registered" IllegalArgumentException is swallowed; any other
			// is rethrown.
			if (!ex.getMessage().contains("Receiver not registered")) {
				// 并非我们想要捕获的异常,重新抛出
				throw ex;
			}
		}
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
	}

	@Override
	@OnCheckedChanged({ R.id.rb_home, R.id.rb_category, R.id.rb_forum,
			R.id.rb_cart, R.id.rb_mine })
	@Instrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		super.onCheckedChanged(buttonView, isChecked);

		// Unchecking the previous button also calls this method, so only the newly checked button
		// switches tabs and logs its text as the event value.
		if (isChecked) {
			String PageName = buttonView.getText().toString();
			MobclickAgent.onEvent(
					getContext(), "NavigateActivity", PageName);
			if (buttonView == rb_home) {
				switchoverNavigate(INDEX_HOME);
			} else if (buttonView == rb_category) {
				switchoverNavigate(INDEX_CATEGORY);
			} else if (buttonView == rb_forum) {
					switchoverNavigate(INDEX_FORUM);
					// The first time the forum tab is opened, the flag is stored and the normal
					// forum icon replaces the first-launch one.
					boolean isNotFirst = PreferenceUtils.getBoolean(this, "IsNotFirstLaunch");
					if (!isNotFirst) {
						PreferenceUtils.putBoolean(this, "IsNotFirstLaunch", true);
						Drawable drawable2 = getResources().getDrawable(R.drawable.btn_forum);
						drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
						rb_forum.setCompoundDrawables(null, drawable2, null, null);
					}

			} else if (buttonView == rb_cart) {
				switchoverNavigate(INDEX_CART);
			} else if (buttonView == rb_mine) {
				switchoverNavigate(INDEX_MINE);
			}
		}
	}

	private void switchoverNavigate(int newFragmentIndex) {

		// 通知当前Fragment切换
		onFragmentChanged(currentFragmentIndex, false);
		currentFragmentIndex = newFragmentIndex;
		onFragmentChanged(currentFragmentIndex, true);

		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = null;
		boolean hasFragment = false;

		// Shows the fragment whose tag matches the new index and hides every other one that
		// exists. Example: switching to cart shows "tag3" and hides tags 0 to 2 and 4.
		for (int i = 0; i < NAVIGATE_COUNT; i++) {
			fragment = fragmentManager.findFragmentByTag("tag" + i);
			if (fragment != null) {
				if (i == newFragmentIndex) {
					ft.show(fragment);
					hasFragment = true;
				} else {
					ft.hide(fragment);
				}
			}
		}

		// A fragment is created only the first time its tab is opened; later switches reuse it
		// through its tag.
		if (!hasFragment) {
			switch (newFragmentIndex) {
			case INDEX_HOME:
				fragment = new HomePageFragment();
				break;

			case INDEX_CATEGORY:
				fragment = new CategoryPageFragment();
				break;

			case INDEX_FORUM:
				fragment = new WetFragment();
				break;

			case INDEX_CART:
				fragment = new CartFragment();
				break;

			case INDEX_MINE:
				fragment = new MineFragment();
				break;
			}
			ft.add(R.id.layout_home_content, fragment, "tag"
					+ newFragmentIndex);
		}
		// Allows committing after state has been saved, for example when a broadcast switches tabs
		// while the activity is stopped.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Fragment变化时统计切换和Fragment生命周期
	 * 
	 * @param currentFragmentIndex
	 * @param open
	 */
	protected void onFragmentChanged(int currentFragmentIndex, boolean open) {
		// Nothing is recorded before the first onResume or for an index outside pageNames,
		// including the initial -1.
		if (resumed && currentFragmentIndex > -1
				&& currentFragmentIndex < pageNames.length) {
			if (open) {
				MobclickAgent.onPageStart(
						pageNames[currentFragmentIndex]);
			} else {
				MobclickAgent.onPageEnd(
						pageNames[currentFragmentIndex]);
			}
		}
	}

	@Override
	public void onHandlerResult(Object[] args, NetworkRequest request,
			Object result) {
		super.onHandlerResult(args, request, result);

		if (request == requestCheckVersion && result != null) {
			// 检测版本更新
			versionInfo = (VersionInfo) result;
			Log.e("", "kaven......check...info="+versionInfo.toString());
			ConfigPrefs.getInstance().setKfTel(versionInfo.getTel());
			appVersionCode = DeviceIdHelper.getVersionCode(this);
			if(versionInfo.getRemind_type()!= null){
				if(appVersionCode < versionInfo.getMin_version()){
					updateDialog.setOnKeyListener(keylistener);
					UaDateDialog(versionInfo);
				}else{
					if(versionInfo.getRemind_type().equals("1")){
						if(ConfigPrefs.getInstance().getFirstUpdateDialog() != appVersionCode){
							UaDateDialog(versionInfo);
						}
					}else {
						UaDateDialog(versionInfo);
					}
				}
			}
		} else if (request == requestLaunchDialog) {
			// 启动广告
			ModuleDetail launchDialog = (ModuleDetail) result;
			// The ModuleDetail is kept in the view's tag for onClick. When the ad is shown, the
			// set-password prompt is not offered on this path.
			if (launchDialog.getImg() != null &&launchDialog.getValue() != null) {
				simpleDraweeView.setTag(launchDialog);
				AspectRatioLoader.getInstance().showLaunchDialogImage(
						getContext(), simpleDraweeView,
						Uri.parse(launchDialog.getImg()));
				if (isShowAD) {
					mainDialogAd.show();
				}else{
					showSetpwdDialog();
				}
			}

		} else if (request == cartListStatus) {

			Cart cart = (Cart) result;
			if (cart == null) {
				managerContentView.showErrorView();
				cart_count_text.setVisibility(View.GONE);
			} else {
				cart_count_text.setVisibility(View.VISIBLE);
				// The badge counts units, not lines: items with quantities 2 and 3 give "5". Each
				// item's showcartchange flag is also cleared, and the total is stored in
				// ConfigPrefs.
				carts = cart.getInfo();
				int countCart = 0;
				for (CartItem item : carts) {
					item.setShowcartchange(false);
					countCart += item.getNumber();
				}
				ConfigPrefs.getInstance().setCartItems(countCart);
				if(countCart <=0){
					cart_count_text.setVisibility(View.GONE);
				}else{
					cart_count_text.setText(countCart + "");
				}
			}
		} else if (request == requestCouponList) {
			List<Coupon> tempList = (List<Coupon>) result;
			if (tempList != null) {
				List<Coupon> couponsLists = new ArrayList<>();
				for(int i=0;i<tempList.size();i++){
					Coupon coupon = tempList.get(i);
					// Only coupons with stat 0 and status 1 or 3 are counted toward the badge.
					if(coupon.getStat() == 0 && (coupon.getStatus() == 1 || coupon.getStatus() == 3)){
						couponsLists.add(coupon);
					}
				}
				if (couponsLists.size() == 0) {
					youhui_count_text.setVisibility(View.GONE);
				} else {
					youhui_count_text.setVisibility(View.VISIBLE);
					youhui_count_text.setText(couponsLists.size() + "");
				}

			}
		}
	}

	@Override
	public void onHandlerFinish(Object[] args, NetworkRequest request) {
		super.onHandlerFinish(args, request);
	}

	@Override
	public void onHandlerError(Object[] args, NetworkRequest request,
			ApiError error) {
		super.onHandlerError(args, request, error);
		// On failure the matching badge is hidden, and a failed launch-ad request still offers the
		// set-password prompt.
		if (request == cartListStatus) {
			cart_count_text.setVisibility(View.GONE);
		} else if (request == requestCouponList) {
			youhui_count_text.setVisibility(View.GONE);
		} else if (request == requestLaunchDialog) {
			showSetpwdDialog();
		}
	}

	/**
	 * 第一次返回键点击时时间
	 */
	private long firstTime = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean bRet = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			long secondTime = System.currentTimeMillis();
			// firstTime starts at 0, so the first back press always shows the toast. Example:
			// presses at t and t+800 ms exit; a second press at t+1500 ms shows the toast again
			// and restarts the window. Back is always consumed.
			if (secondTime - firstTime > 1000) {
				toastUtils.show(getString(R.string.exit_toast));
				firstTime = secondTime;
			} else {
				setResult(RESULT_OK);
				finish();
			}
			bRet = true;
		} else {
			bRet = super.onKeyUp(keyCode, event);
		}

		return bRet;
	}

	@Override
	public void onDialogClick(BaseDialog dialog, boolean ok, int type) {
		// Confirming downloads from versionInfo's URL, and a start failure goes through onError,
		// which closes the dialog. Cancelling stores the installed version code so that
		// remind_type "1" stops prompting for it.
		if (ok) {
			try {
				downLoadFileHelper = new DownLoadFileHelper(getContext(),
						versionInfo.getDownload_url(), null, this);
				downLoadFileHelper.startDownload();
			} catch (IOException e) {
				e.printStackTrace();
				onError();
			}
		} else if(!ok){
			ConfigPrefs.getInstance().setFirstUpdateDialog(appVersionCode);
		}
	}

	@Override
	public void onStart(long max) {

	}

	@Override
	public void onProgress(int current) {
		// Download progress is passed straight to the update dialog.
		updateDialog.setProgress(current);
	}

	@Override
	public void onSuccess(long downloadLength, String hash, File localFile) {
		updateDialog.dismiss();
		// With no expected hash the package is installed unchecked. Otherwise the hashes are
		// compared ignoring case, and a missing or different downloaded hash shows a toast and
		// skips the install.
		if(versionInfo.getHash() == null || versionInfo.getHash().isEmpty()){
			// 参数不完整直接安装
			DeviceIdHelper.installApk(getContext(), localFile.getPath());
			MobclickAgent.onEvent(getContext(), "update",
					"无校验安装:oppo");
		} else {
			if (hash == null || !hash.toLowerCase().equals(versionInfo.getHash().toLowerCase())){
				// 校验失败
				toastUtils.show("更新包校验失败，请重试");
				MobclickAgent.onEvent(getContext(), "update",
						"校验失败:oppo");
			} else {
				// 校验成功，开始更新
				toastUtils.show("更新包校验成功，开始安装");
				DeviceIdHelper.installApk(getContext(), localFile.getPath());
				MobclickAgent.onEvent(getContext(), "update",
						"校验成功开始安装:oppo");
			}
		}
	}

	@Override
	public void onError() {
		updateDialog.dismiss();
		toastUtils.show("更新包下载失败");
		MobclickAgent.onEvent(getContext(), "update",
				"更新包下载失败:oppo");
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);
		if (v.getId() == R.id.im_close_dialog) {
			mainDialogAd.dismiss();
		} else if (v.getId() == R.id.sd_main_dialog) {
			// The tag holds the ModuleDetail set when the launch ad loaded; its action is routed
			// before the ad dialog closes.
			ModuleDetail launchDialog = (ModuleDetail) simpleDraweeView.getTag();
			ActionRouter.getInstance().handleAction(this, launchDialog.getAction(), launchDialog.getValue(), launchDialog.getExtra(),launchDialog.getSimg(),launchDialog.getScontent());
			mainDialogAd.dismiss();
		}
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A missing count extra defaults to 0, which hides the badge. "orderCommit" returns
			// the user to the home tab.
			int cCount = intent.getIntExtra("cart_count", 0);
			int qCount = intent.getIntExtra("quan_count", 0);
			if (action.equals(ACTION_CART_COUNT)) {
				if (cCount == 0) {
					cart_count_text.setVisibility(View.GONE);
				} else {
					cart_count_text.setVisibility(View.VISIBLE);
					cart_count_text.setText(cCount + "");
				}
			} else if (action.equals("quan_counts")) {
				if (qCount == 0) {
					youhui_count_text.setVisibility(View.GONE);
				} else {
					youhui_count_text.setVisibility(View.VISIBLE);
					youhui_count_text.setText(qCount + "");
				}
			}else if(action.equals("orderCommit")){
				rb_home.setChecked(true);
			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_CART_COUNT);
		myIntentFilter.addAction("quan_counts");
		myIntentFilter.addAction("orderCommit");
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	public void change() {
		// Checking the button runs onCheckedChanged, which opens the forum tab.
		rb_forum.setChecked(true);
		boolean isNotFirst =PreferenceUtils.getBoolean(this, "IsNotFirstLaunch");;
		if (!isNotFirst) {
			PreferenceUtils.putBoolean(this, "IsNotFirstLaunch", true);
			Drawable drawable2 = getResources().getDrawable(R.drawable.btn_forum);
			drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
			rb_forum.setCompoundDrawables(null, drawable2, null, null);
		}

	}

	@Override
	public void cartchange() {
		// Checking the home button runs onCheckedChanged and switches to the home tab.
		rb_home.setChecked(true);
	}

	/**
	 * 更新dialog弹出
	 */
	private void UaDateDialog(VersionInfo info){
		// Nothing is shown unless the installed version is older than version_code. Change-log
		// lines are joined with newlines, so ["a", "b"] becomes "a\nb", and an empty list hides
		// the message.
		if(appVersionCode < info.getVersion_code()){
			List<String>  change_list = info.getChange_list();
			if (!ListUtils.isEmpty(change_list)) {
				StringBuilder stringBuilder = new StringBuilder();
				for (String changelog : change_list) {

					if (stringBuilder.length() > 0) {
						stringBuilder.append("\n");
						stringBuilder.append(changelog);
					} else {
						stringBuilder.append(changelog);
					}

				}
				updateDialog.tv_message.setText(stringBuilder.toString());
			} else {
				updateDialog.tv_message.setVisibility(View.GONE);
			}

			// Hiding cancel below min_version leaves only the update action.
			updateDialog.btn_cancel.setVisibility(appVersionCode < info.getMin_version() ? View.GONE : View.VISIBLE);


			updateDialog.show();
		}
	}
	/**
	 * Consuming back keeps a forced update dialog open; it is attached only when the installed
	 * version is below min_version.
	 */
	DialogInterface.OnKeyListener keylistener = new Dialog.OnKeyListener() {
		//监听back键
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return false;
		}
	};

}
