/*
 * Decides where the app goes first. start initializes the controller and push, then takes one of
 * three paths: it dispatches an action carried in the intent extras and finishes, asks
 * LockActivity for an unlock result, or goes straight to the splash. The splash waits 1500 ms,
 * then showAd either navigates at once or shows the configured ad image for another 1500 ms.
 * goNavigate then opens NavigateActivity and finishes. A three-page guide pager can also lead into
 * showAd from its last page.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.ViewPagerAdapter;
import com.galledex.mall.controller.AppController;
import com.galledex.mall.entity.ActionEntity;
import com.galledex.mall.settings.UserSettings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private static final String FIRST_RUN_KEY = "firstRun";
	private static final int REQUEST_LOCK = 0x45;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_main);
		start();
		super.onCreate(savedInstanceState);
	}

	private void start() {
		AppController.getInstance().init();
		if (UserSettings.getInstance().isPushEnabled()) {
			PushAgent.getInstance(this).enable();
		}
		Intent intent = getIntent();
		// An intent with an "action" extra skips the lock and the splash entirely: the action is
		// dispatched and this screen closes.
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			ActionEntity action = parseAction(bundle);
			if (action != null) {
				action.dispatchAction(this);
				finish();
				return;
			}
		}

		if (UserSettings.getInstance().isLockEnabled()) {
			Intent lockIntent = new Intent(this, LockActivity.class);
			startActivityForResult(lockIntent, REQUEST_LOCK);
		} else {
			showSplash();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for the lock request goes on to the splash; a cancelled unlock or any
		// other result closes this screen.
		if (requestCode == REQUEST_LOCK && resultCode == RESULT_OK) {
			showSplash();
		} else {
			finish();
		}
	}

	private void showSplash() {
		AppController.getInstance().prepareSplash();
		splashView = (ImageView) findViewById(R.id.iv_splash);
		adView = (ImageView) findViewById(R.id.iv_ad_page);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showAd();
			}

		}, 1500);
	}

	/**
	 * Returns null unless "action" is a non-empty string; value and extra are copied as found and
	 * may be null.
	 */
	private ActionEntity parseAction(Bundle bundle) {
		ActionEntity entity = null;
		String act = bundle.getString("action");
		if (!TextUtils.isEmpty(act)) {
			String v = bundle.getString("value");
			String e = bundle.getString("extra");
			entity = new ActionEntity();
			entity.setAction(act);
			entity.setValue(v);
			entity.setExtra(e);
		}
		return entity;
	}

	/** Runs the splash and ad delays; onDestroy drops what is still pending. */
	private final Handler handler = new Handler();
	ImageView splashView;
	private ImageView adView;
	ViewPager guidePager;
	private List<View> guideViews;
	private ViewPagerAdapter guideAdapter;
	private int[] guideImages;

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	protected void goNavigate() {
		startActivity(new Intent(MainActivity.this, NavigateActivity.class));
		finish();
		// Called after startActivity and finish so the switch uses the fade animations.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	final void showAd() {
		// guidePager is only set by initGuide, so it may be null here.
		if (guidePager != null)
			guidePager.setVisibility(View.GONE);
		// The ad is skipped when ads are off or the stored image URL is empty; in either case
		// navigation happens at once instead of after the ad delay.
		if (UserSettings.getInstance().isAdEnabled() == false ||
				UserSettings.getInstance().getAdImageUrl().equals("")) {
			goNavigate();
		} else {
			adView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(UserSettings.getInstance().getAdImageUrl(),
					adView);
			splashView.setVisibility(View.GONE);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					goNavigate();
				}
			}, 1500);
		}
	}

	final void initGuide() {
		guideImages = new int[] { R.drawable.guide_first,
				R.drawable.guide_second, R.drawable.guide_third };
		guideViews = new ArrayList<View>();
		guidePager = (ViewPager) findViewById(R.id.viewpager);
		guideAdapter = new ViewPagerAdapter(guideViews);
		for (int i = 0; i < guideImages.length; ++i) {
			View view = getLayoutInflater().inflate(R.layout.guide_page, null);
			ImageView imgView = (ImageView) view.findViewById(R.id.iv_guide);
			imgView.setImageResource(guideImages[i]);
			guideViews.add(view);
		}
		guidePager.setAdapter(guideAdapter);
		guidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Fires during scrolling on the last guide page, so showAd can run more than once
				// as scroll callbacks arrive.
				if (position == guideImages.length - 1) {
					showAd();
				}
			}

			@Override
			public void onPageSelected(int position) {
			}
		});
	}

}
