/*
 * Shows a prompt offering an app update, driven by two intent extras: the download URL and a force
 * flag. start packs both extras and adds FLAG_ACTIVITY_NEW_TASK so the caller need not be an
 * activity. initViews reads them back; in forced mode the cancel button is hidden and
 * onBackPressed does nothing, so the only way out is the update button. That button hands the URL
 * to whatever app handles ACTION_VIEW.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galledex.mall.R;

public class UpGradeActivity extends Activity implements View.OnClickListener {

	private static final String KEY_UPDATE_URL = "update_url";

	private static final String KEY_FORCE_UPDATE = "force_update";

	private String updateUrl;
	boolean forceUpdate;

	private TextView titleView;

	private TextView okView;

	private TextView cancelView;
	
	public static void start(Context context,String url,boolean forceUpdate){
		Intent intent=new Intent(context, UpGradeActivity.class);
		// Needed when the given context is not an Activity, since starting an activity from such a
		// context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(KEY_UPDATE_URL, url);
		intent.putExtra(KEY_FORCE_UPDATE, forceUpdate);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_upgrade_window);
		initViews();
	}

	private void initViews() {
		// A missing extra counts as an optional update.
		forceUpdate = this.getIntent().getBooleanExtra(KEY_FORCE_UPDATE, false);
		updateUrl = this.getIntent().getStringExtra(KEY_UPDATE_URL);
		titleView = (TextView) findViewById(R.id.tv_title);
		okView = (TextView) findViewById(R.id.tv_ok);
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		okView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		if (forceUpdate) {
			titleView.setText("示例商城有新版本啦，赶快更新吧");
			okView.setText("立即更新");
			cancelView.setVisibility(View.GONE);
		} else {
			titleView.setText("示例商城有新版本啦，现要更新吗？");
			okView.setText("更新");
			cancelView.setText("以后再说");
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_ok:
			// If parsing the URL or starting the view intent throws, for example because no app
			// handles the URI, a toast is shown and the prompt stays open; finish runs only on
			// success.
			try {
				Uri uri = Uri.parse(updateUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				finish();
			} catch (Exception e) {
				Toast.makeText(this, "无法下载，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			// The fade transition is applied after both success and failure.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.tv_cancle:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}
	}
	
	// A forced update cannot be dismissed with the back key
	@Override
	public void onBackPressed() {
		if(!forceUpdate){
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			super.onBackPressed();
		}
	}

}
