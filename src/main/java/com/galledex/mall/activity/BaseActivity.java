/*
 * Shared base for the app's screens. onCreate adds each instance to a static list, fetches the
 * MallController and starts push tracking. It also builds an animated loading dialog for the
 * activity, and setContentView inflates the layout itself so the root can be kept and injected by
 * ButterKnife. The lifecycle hooks report page and session events to Umeng, and onDestroy drops
 * the instance from the list and from the network callbacks. Subclasses override the empty
 * HandlerCallBack methods to receive network results, pairing showLoading with dismissLoading in
 * onHandlerFinish as the bind screens do.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.control.MallController;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.common.util.StatusBarUtils;
import com.common.util.TipDialog;
import com.common.view.dialog.BaseDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public abstract class BaseActivity extends FragmentActivity implements DialogInterface.OnCancelListener, View.OnClickListener,
		AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener, HandlerCallBack {

	/**
	 * Shared by onClick and onItemClick, so a list tap less than a second after an accepted button
	 * click is also ignored.
	 */
	private long						lastClickTime;

	protected MallController			controlCenter;
	private BaseDialog					loadingDialog;

	protected boolean					hasNoFragment	= true;	// 用于判断该Activity有无子Fragment

	/**
	 * Every live BaseActivity in creation order, with index 0 the oldest; entries are added in
	 * onCreate and removed in onDestroy or by goHome.
	 */
	public static ArrayList<Activity>	mArrActDump		= new ArrayList<Activity>();
	/**
	 * Static and created only once, with the first activity to reach onCreate as its Context; all
	 * later activities reuse that instance.
	 */
	protected static TipDialog			toastUtils;

	private View						contentView;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		mArrActDump.add(this);
		StatusBarUtils.setStatusBarColor(this, R.color.white);
		controlCenter = MallController.getInstance(this);
		// 使用PushAgent统计App启动数据 并开启各种推送服务
		PushAgent.getInstance(this).onAppStart();
		// Each activity builds its own loading dialog; the frame animation is started here, once,
		// before the dialog is ever shown.
		View customLoadingView = LayoutInflater.from(this).inflate(R.layout.loading_porgress, null);
		AnimationDrawable ad = (AnimationDrawable) customLoadingView.findViewById(R.id.iv_loading).getBackground();
		ad.start();
		loadingDialog = new BaseDialog(this, customLoadingView);
		loadingDialog.closeBackgroundDim();
		// Cancelling the dialog routes to onCancel below.
		loadingDialog.setOnCancelListener(this);
		if(toastUtils==null){
			toastUtils = new TipDialog(this);
		}
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void setContentView( int layoutResID ) {
		// Inflated here rather than by the platform so the root can be kept for getContentView and
		// given fitsSystemWindows before it is attached.
		contentView = LayoutInflater.from(this).inflate(layoutResID, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			contentView.setFitsSystemWindows(true);
		}
		super.setContentView(contentView);
		// Injection has to follow super.setContentView, because the injected views are looked up
		// in the attached hierarchy.
		ButterKnife.inject(this);
	}

	public View getContentView() {
		return contentView;
	}
	
	/**
	 * 显示等待框
	 */
	protected void showLoading() {
		loadingDialog.show();
	}

	/**
	 * 关闭等待框
	 */
	protected void dismissLoading() {
		loadingDialog.dismiss();
	}

	public Context getContext() {
		return this;
	}

	@Override
	protected void onResume() {
		// Page start and end are reported only while hasNoFragment is true, keyed by the class
		// simple name; onPause checks the same flag so the two calls stay paired.
		if (hasNoFragment) {
			MobclickAgent.onPageStart(getClass().getSimpleName());
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (hasNoFragment) {
			MobclickAgent.onPageEnd(getClass().getSimpleName());
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops this instance from the shared list and from the network callbacks, then dismisses
		// a loading dialog that may still be showing.
		super.onDestroy();
		mArrActDump.remove(this);
		Log.e("", "robin.....act.num=" + mArrActDump.size());
		controlCenter.getNetwork().removeCallback(this);
		loadingDialog.dismiss();
	}

	/**
	 * Finishes every tracked activity except index 0, newest first, removing each from the list at
	 * once. With four entries it finishes indices 3, 2 and 1 and keeps only the oldest, so the
	 * later remove(this) in their onDestroy finds nothing to remove.
	 */
	public void goHome() {
		int actNum = mArrActDump.size();
		for (int i = actNum - 1; i > 0; i--) {
			mArrActDump.get(i).finish();
			mArrActDump.remove(i);
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult(requestCode, resultCode, data);
	};

	/**
	 * Empty defaults: subclasses override the callbacks they need and call super.
	 */
	@Override
	public void onHandlerResult( Object[] taskKey, NetworkRequest taskType, Object result ) {

	}

	@Override
	public void onHandlerError( Object[] taskKey, NetworkRequest taskType, ApiError error ) {

	}

	@Override
	public void onHandlerFinish( Object[] taskKey, NetworkRequest taskType ) {

	}

	@Override
	@Instrumented
	public void onClick( View v ) {
		VdsAgent.onClick(this, v);
		// A click less than 1000 ms after the last accepted one returns without updating the time.
		// With clicks at 0, 600 and 1200 ms, the second is ignored and the third is accepted.
		// Subclass overrides cannot see this early return.
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
	}

	@Override
	public void onCancel( DialogInterface dialog ) {
		// Cancelling the loading dialog detaches this activity from the network callbacks, just as
		// onDestroy does.
		controlCenter.getNetwork().removeCallback(this);
	}

	@Override
	@Instrumented
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
	}

	@Override
	public void onNothingSelected( AdapterView<?> parent ) {
	}

	@Override
	@Instrumented
	public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
		VdsAgent.onItemSelected(this, parent, view, position, id);
	}

	@Override
	@Instrumented
	public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		if (System.currentTimeMillis() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
	}
	
    protected NotificationManager notificationManager;
    private static final int notifiId = 0xb;

}
