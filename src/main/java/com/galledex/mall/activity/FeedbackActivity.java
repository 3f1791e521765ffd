/*
 * Collects free-text feedback and submits it together with the device id. The commit button is
 * wired by hand in onCreate. tv_qq_into is bound and wired by the view injector, and both views
 * reach onClick. commitFeedback checks the text and sends the request. onHandlerResult responds
 * only to that request and closes the screen, and onHandlerError shows a retry toast.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.common.util.device.DeviceIdHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends StandardActivity {

	private EditText etFeedbackContent;
	private Button btnCommit;

	private NetworkRequest requestFeedback;
	@InjectView(R.id.tv_qq_into)
	TextView tv_qq_into;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		super.onCreate(savedInstanceState);
		tvHeaderContent.setText(R.string.feedback);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
		etFeedbackContent = (EditText)findViewById(R.id.et_feedback_content);
	}
	
	@Override
	@OnClick({ R.id.tv_qq_into })
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		super.onClick(v);
		// A tv_qq_into click matches no case here, so only super.onClick acts on it.
		switch (v.getId()) {
		case R.id.btn_commit:
			commitFeedback();
			break;
		}
	}

	/**
	 * 提交反馈信息
	 */
	private void commitFeedback() {
		String text = etFeedbackContent.getText().toString();
		// Empty input shows the hint. Text whose trimmed length is under 10 characters, for
		// example "  ok  " (2 characters), is rejected as too short. The untrimmed text is what
		// gets sent.
		if (TextUtils.isEmpty(text)) {
			toastUtils.show(R.string.feedback_hint);
		} else if (text.trim().length() < 10) {
			toastUtils.show(R.string.feedback_text_too_short);
		} else {
			MobclickAgent.onEvent(getContext(), "FeedbackActivity", "提交反馈");
			// The returned request is kept so that onHandlerResult can tell this response apart
			// from others.
			requestFeedback = controlCenter.getNetwork().submitFeedback(0, text, DeviceIdHelper.getDeviceId(this), this);
		}
	}

	@Override
	public void onHandlerResult(Object[] rqF, NetworkRequest request, Object obj) {
		super.onHandlerResult(rqF, request, obj);
		// This compares request identity, so results of other requests handled by the base class
		// do not close the screen.
		if (request == requestFeedback) {
			toastUtils.show("提交成功，感谢您的反馈");
			MobclickAgent.onEvent(getContext(), "FeedbackActivity", "反馈成功");
			finish();
		}
	}

	@Override
	public void onHandlerFinish(Object[] rqF, NetworkRequest request) {
		super.onHandlerFinish(rqF, request);
	}

	@Override
	public void onHandlerError(Object[] rqF, NetworkRequest request, ApiError error) {
		super.onHandlerError(rqF, request, error);
		// A null error shows no toast.
		if (error != null) {
			toastUtils.show("提交失败，请重试");
		}
	}
}
