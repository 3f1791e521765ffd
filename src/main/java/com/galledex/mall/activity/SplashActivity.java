/*
 * Runs the launch screen: it shows a splash image, then after 4 s either a one-time three-page
 * guide (first run) or a launch ad, and finally opens NavigateActivity. Every step goes through
 * mHandler messages, so timed transitions and user taps share one queue, and the skip button and
 * the ad tap can cancel pending steps with removeMessages. The first-run flag lives in preferences
 * and is cleared as soon as the guide is shown. The ad is shown only when the server time from
 * ConfigPrefs falls inside the launch image's start and end times. After navigation the activity
 * finishes itself 2 s later.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.adapter.GuideAdapter;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.LaunchImage;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.AspectRatioLoader;
import com.galledex.mall.utils.BitmapUtils;
import com.common.util.prefs.PreferenceUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 *
 */
public class SplashActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the same iv_splash view as the one onCreate loads the image into; it is hidden once
	 * the guide reaches its last page.
	 */
	private ImageView splashView;
	private View adView;
	private ViewPager mViewPager;
	private List<View> guideViews;
	private GuideAdapter mAdapter;
	private int[] guideImages;
	private SimpleDraweeView ivAd;

	private boolean isShowAD = false;

	/**
	 * Message codes for mHandler: SHOW_GUIDE picks between guide and ad, and SHOW_NAVI opens
	 * NavigateActivity.
	 */
	private static final int SHOW_GUIDE = 1;
	private static final int SHOW_NAVI = 2;
	private static final int SHOW_FINISH = 3;

	/**
	 * Preference key read with a default of true, so a fresh install counts as a first run until
	 * the guide has been shown once.
	 */
	private static final String FIRST_RUN_KEY = "firstRun";

	/**
	 * Created while the activity is being built on the main thread, so its messages run there and
	 * may touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SHOW_GUIDE:
					// On the first run the guide replaces the ad, and the flag is written right
					// away, so the guide never shows again even if the user leaves partway
					// through.
					if (PreferenceUtils.getBoolean(SplashActivity.this, FIRST_RUN_KEY, true)) {
						initGuide();
						mViewPager.setVisibility(View.VISIBLE);
						PreferenceUtils.putBoolean(SplashActivity.this, FIRST_RUN_KEY, false);
					} else {
						showAd();
					}
					break;
				case SHOW_NAVI:
					Intent intent = new Intent(SplashActivity.this, NavigateActivity.class);
					startActivity(intent);
					// NavigateActivity is started first and this activity finishes afterwards.
					delayFinish();
					break;
				default:
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_welcome);
		findViewById(R.id.tv_pass).setOnClickListener(this);
		MallController.getInstance(this).getNetwork().requestStartupData();
		SimpleDraweeView splashView = (SimpleDraweeView) findViewById(R.id.iv_splash);
		AspectRatioLoader.getInstance().showResourceImage(splashView, R.drawable.splash);
		this.splashView = (ImageView) findViewById(R.id.iv_splash);

		// After 4 s the splash moves on to the guide or the ad, unless tv_pass has removed this
		// message.
		mHandler.sendEmptyMessageDelayed(SHOW_GUIDE, 4000);
		// This is set before SHOW_GUIDE can run initGuide, which decodes the guide bitmaps through
		// BitmapUtils.
		BitmapUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onDestroy() {
		// Drops pending SHOW_GUIDE and SHOW_NAVI messages so they cannot start screens after this
		// activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * TimerTask runs on the Timer's own thread, so finish() is posted back to the UI thread with
	 * runOnUiThread.
	 */
	private void delayFinish() {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		}, 2000);
	}

	/**
	 * 自动登录阿里云旺道聊模块
	 */
	private void aliLogin() {
		String userId = ConfigPrefs.getInstance().getUserid();
		String password = ConfigPrefs.getInstance().getPassword();
		Mall.getMIMKit().getLoginService().login(YWLoginParam.createLoginParam(userId, password), new IWxCallback() {
			@Override
			public void onSuccess(Object... arg0) {
			}

			@Override
			public void onProgress(int arg0) {

			}

			@Override
			public void onError(int arg0, String arg1) {
			}
		});
	}

	private void showAd() {
		// mViewPager is null unless initGuide ran in this launch.
		if (mViewPager != null) {
			mViewPager.setVisibility(View.GONE);
		}
		adView = findViewById(R.id.layout_ad);
		ivAd = (SimpleDraweeView) findViewById(R.id.iv_ad);
		ivAd.setOnClickListener(this);
		LaunchImage launchImage = ConfigPrefs.getInstance().getLaunchImage();
		// Worked example: server time 1000 with stime 900 and entime 1100 gives startTime 100 and
		// endTime -100, so the check below passes. With a server time of 1200, endTime is 100 and
		// no ad is shown.
		long startTime = ConfigPrefs.getInstance().getServerTime() - launchImage.getStime();//获取开始时间与当前服务器之间的距离
		long endTime = ConfigPrefs.getInstance().getServerTime() - launchImage.getEntime();//获取结束时间与当前服务器之间的距离
		if (launchImage.getAction() > 0 && launchImage.getImg() != null && startTime >= 0 && endTime <= 0) {//判断服务器时间是否在广告设定的时间内
			AspectRatioLoader.getInstance().loadImage(ivAd, Uri.parse(launchImage.getImg()));
			adView.setVisibility(View.VISIBLE);
			// The ad stays on screen for 4 s before navigation. A tap on iv_ad replaces this
			// delayed message with an immediate one.
			mHandler.sendEmptyMessageDelayed(SHOW_NAVI, 4000);
		} else {
			// With no valid ad, navigation happens at once.
			mHandler.sendEmptyMessage(SHOW_NAVI);
		}
	}

	/**
	 * 初始化引导页
	 */
	private void initGuide() {
		// The guide has exactly as many pages as this array has entries, and the last one is what
		// the scroll listener treats as the end.
		guideImages = new int[] {R.drawable.guide_first, R.drawable.guide_second, R.drawable.guide_third};
		guideViews = new ArrayList<View>();
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mAdapter = new GuideAdapter(guideViews);
		for (int i = 0; i < guideImages.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.guide_page, null);
			((ImageView) view.findViewById(R.id.iv_guide)).setImageBitmap(BitmapUtils.decodeSampledBitmap(this,
			    guideImages[i]));
			guideViews.add(view);
		}
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
			}

			public void onPageSelected(int paramInt) {
			}

			// Set to false when a drag starts and to true once the pager settles or goes idle. On
			// the last page a swipe past the end cannot move, so the pager goes from DRAGGING
			// straight to IDLE with this still false, and that is taken as the request to leave
			// the guide.
			private boolean misScrolled;

			// Ensures the guide sends SHOW_NAVI at most once, however many times the user swipes
			// past the end.
			private boolean mNaviSent;

			public void onPageScrollStateChanged(int paramInt) {

				switch (paramInt) {
					case ViewPager.SCROLL_STATE_DRAGGING:// 事件开始
						misScrolled = false;
						break;
					case ViewPager.SCROLL_STATE_IDLE:// 状态停止
						if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1 && !misScrolled
						    && !mNaviSent) {
							mNaviSent = true;
							splashView.setVisibility(View.INVISIBLE);
							mHandler.sendEmptyMessage(SHOW_NAVI);
						}
						misScrolled = true;
						break;
					case ViewPager.SCROLL_STATE_SETTLING:// 事件结束
						misScrolled = true;
						break;
				}
			}
		});

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.iv_ad:
				// The pending delayed SHOW_NAVI from showAd is replaced by an immediate one, so a
				// tap opens NavigateActivity right away and there is never a second one.
				if (mHandler != null) {
					mHandler.removeMessages(SHOW_NAVI);
					mHandler.sendEmptyMessage(SHOW_NAVI);
				}
				LaunchImage launchImage = ConfigPrefs.getInstance().getLaunchImage();
				// The ad's action is handled from this activity, after navigation has been queued.
				ActionRouter.getInstance().handleAction(this, launchImage.getAction(), launchImage.getValue(),
				    launchImage.getExtra(), launchImage.getSimg(), launchImage.getScontent());
				break;
			case R.id.tv_pass:
				Log.e("", "jordan.....tv_pass");
				// Skipping cancels both the pending guide or ad step and any delayed navigation,
				// then navigates once and immediately.
				mHandler.removeMessages(SHOW_GUIDE);
				mHandler.removeMessages(SHOW_NAVI);
				mHandler.sendEmptyMessage(SHOW_NAVI);
				break;
			default:
				break;
		}

	}

}
