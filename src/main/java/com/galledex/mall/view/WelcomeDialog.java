/*
 * A full-screen launch dialog that shows a splash image and then, after 1.5 seconds, either a
 * one-time swipe guide or a timed launch ad, before dismissing itself. A Handler drives the
 * sequence with two messages: SHOW_GUIDE picks the guide on first run and the ad path otherwise,
 * and SHOW_NAVI ends the sequence through showNavi, which only dismisses. Taps on the ad or the
 * skip label remove any pending SHOW_NAVI before dismissing, so the delayed message cannot fire
 * afterwards. Network setup is started in onCreate, before the splash is displayed.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.GuideAdapter;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.LaunchImage;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.AspectRatioLoader;
import com.galledex.mall.utils.BitmapUtils2;
import com.common.util.preference.PreferenceUtils;
import com.common.view.dialog.FullScreenDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class WelcomeDialog extends FullScreenDialog implements View.OnClickListener {
	/**
	 * Read with a default of true, so a missing key counts as a first run.
	 */
	private static final String FIRST_RUN_KEY = "firstRun";
	private static final int SHOW_GUIDE = 1;
	private static final int SHOW_NAVI = 2;
	private int[] guideImages;
	private ViewPager mViewPager;
	private GuideAdapter mAdapter;
	private List<View> guideViews;
	private View adView;
	private SimpleDraweeView ivAd;
	private Handler mHandler;
	private ImageView splashView;
	private boolean isShowAD = false;

	public WelcomeDialog(Context context) {
		super(context, R.layout.dialog_welcome);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hides the status bar for this dialog's window.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		MallController.getInstance(getContext()).getNetwork().init();
		SimpleDraweeView sdvSplash = (SimpleDraweeView) findViewById(R.id.iv_splash);
		AspectRatioLoader.getInstance().showResourceImage(sdvSplash, R.drawable.splash);
		jump2Welcome();
	}

	private void jump2Welcome() {
		splashView = (ImageView) findViewById(R.id.iv_splash);
		// Built with the no-argument constructor, so it posts to the looper of the thread calling
		// onCreate.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SHOW_GUIDE) {
					// On first run the guide is shown and the flag is saved as false, so every
					// later launch takes the ad path instead.
					if (PreferenceUtils.loadBoolean(getContext(),
							FIRST_RUN_KEY, true)) {
						initGuide();
						mViewPager.setVisibility(View.VISIBLE);
						PreferenceUtils.saveBoolean(getContext(), FIRST_RUN_KEY,
								false);
					} else {
						showAd();
					}
				} else if(msg.what == SHOW_NAVI){
					showNavi();
				}
			}
		};
		// The splash stays alone on screen for 1500 ms.
		mHandler.sendEmptyMessageDelayed(SHOW_GUIDE, 1500);
	}

	private void showAd() {
		// mViewPager exists only if the guide was built earlier.
		if(mViewPager!=null)
			mViewPager.setVisibility(View.GONE);
		adView = findViewById(R.id.layout_ad);
		ivAd = (SimpleDraweeView) findViewById(R.id.iv_ad);
		findViewById(R.id.tv_pass).setOnClickListener(this);
		ivAd.setOnClickListener(this);
		LaunchImage launchImage = ConfigPrefs.getInstance().getLaunchImage();
		// showtime is now minus the start time, and hidetime is now minus the end time. With start
		// 100, end 200 and now 150, showtime is 50 and hidetime is -50, so the ad shows; at now
		// 250, hidetime is 50 and the ad is skipped.
		long showtime = ConfigPrefs.getInstance().getServerTime()
				- launchImage.getStime();
		long hidetime = ConfigPrefs.getInstance().getServerTime()
				- launchImage.getEntime();

		// An ad needs a positive action and an image; otherwise the dialog closes at once.
		if (launchImage.getAction() > 0 && launchImage.getImg() != null) {
			if (showtime >= 0 && hidetime <= 0) {// 还在时间范围内

				AspectRatioLoader.getInstance().displayImage(ivAd, Uri.parse(launchImage.getImg()));
				adView.setVisibility(View.VISIBLE);
				// 显示广告
				mHandler.sendEmptyMessageDelayed(SHOW_NAVI, 4000);
			} else {
				showNavi();
			}
		}else{
			showNavi();
		}
	}

	protected void showNavi() {
		dismiss();
	}

	private void initGuide() {
		guideImages = new int[] { R.drawable.guide_first,
				R.drawable.guide_second, R.drawable.guide_third };
		guideViews = new ArrayList<View>();

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mAdapter = new GuideAdapter(guideViews);
		// One guide page is inflated per drawable, three in all, each decoding its image as a
		// bitmap.
		for (int i = 0; i < guideImages.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.guide_page, null);
			ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
			ivGuide.setImageBitmap(BitmapUtils2.decodeResource(getContext(),
					guideImages[i]));
			guideViews.add(view);
		}
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Records whether the last drag ended in a settle, that is, an actual page change.
			private boolean misScrolled;

			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					misScrolled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					misScrolled = true;
					break;
				// Idle on the last page with no settle means the user dragged past the final page,
				// which ends the guide. Arriving at the last page goes DRAGGING, SETTLING, IDLE
				// and is not treated as an exit. Setting the flag to true afterwards stops
				// repeated idle events from triggering it again.
				case ViewPager.SCROLL_STATE_IDLE:
					if (mViewPager.getCurrentItem() == mViewPager.getAdapter()
							.getCount() - 1 && !misScrolled) {
						splashView.setVisibility(View.INVISIBLE);
						showNavi();
					}
					misScrolled = true;
					break;
				}
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
			}
		});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.iv_ad:
			// Removing SHOW_NAVI first keeps the pending delayed message from closing the dialog a
			// second time.
			if (mHandler != null)
				mHandler.removeMessages(SHOW_NAVI);
			showNavi();
			LaunchImage launchImage = ConfigPrefs.getInstance().getLaunchImage();
			// The dialog closes first, and then the stored launch image's action is routed with
			// its value, extra and share fields.
			ActionRouter.getInstance().handleAction(
					getContext(),
					launchImage.getAction(),
					launchImage.getValue(),
					launchImage.getExtra(),
					launchImage.getSimg(), launchImage.getScontent());
			break;
		case R.id.tv_pass:
			// Skip acts only once the Handler exists, and it cancels the pending auto-close before
			// dismissing.
			if (mHandler != null){
				mHandler.removeMessages(SHOW_NAVI);
				showNavi();
			}
			break;
		}
	}
}
