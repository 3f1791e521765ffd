/*
 * Base activity for screens with a standard title bar: it binds the left, centre and right header
 * views and routes their clicks to overridable hooks. Header lookup happens in onCreate right
 * after BaseActivity's onCreate, so a subclass must call setContentView, with a layout containing
 * these ids, before super.onCreate. Clicks are passed through a one-second debounce that is shared
 * by every view using this activity as its listener.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class StandardActivity extends BaseActivity {

	protected RelativeLayout titleContent;
	protected TextView tvHeaderLeft;
	protected TextView tvHeaderContent;
	protected TextView tvHeaderRight;

	private long lastClickTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById only works here if the subclass has already set its content view.
		initHeader();
	}

	/**
	 * 初始化标题栏
	 */
	private void initHeader() {
		titleContent = (RelativeLayout) findViewById(R.id.tv_header_main_content);
		tvHeaderLeft = (TextView) findViewById(R.id.tv_header_left);
		tvHeaderContent = (TextView) findViewById(R.id.tv_header_content);
		tvHeaderRight = (TextView) findViewById(R.id.tv_header_right);

		tvHeaderLeft.setOnClickListener(this);
		tvHeaderRight.setOnClickListener(this);
	}

	/**
	 * 标题栏左按扭点击事件
	 */
	protected void onHeaderLeftClick() {
		// By default the left header button closes the screen.
		finish();
	}

	/**
	 * 标题栏右按扭点击事件
	 */
	protected void onHeaderRightClick() {
	}

	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 标题栏按扭点击事件
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Clicks less than 1000 ms after the last accepted one are dropped entirely, including the
		// BaseActivity handling below.
		if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
			lastClickTime = System.currentTimeMillis();
			// Only accepted clicks reach BaseActivity's onClick.
			super.onClick(v);
			switch (v.getId()) {
				case R.id.tv_header_left:
					onHeaderLeftClick();
					break;
				case R.id.tv_header_right:
					onHeaderRightClick();
					break;
				default:
					break;
			}

		}
	}
}
