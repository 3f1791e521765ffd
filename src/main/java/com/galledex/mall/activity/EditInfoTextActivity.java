/*
 * Edits the user's intro text. onCreate fills an EditText from the "intro" extra and shows how
 * many of num characters remain, and the commit button sends updateUserInfo. Any result returns
 * the current text as "info_content" with RESULT_OK and finishes; an error shows a toast and keeps
 * the screen open.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class EditInfoTextActivity extends StandardActivity {

	private NetworkRequest requestUserInfoUpdate;
	private EditText mEditText;
	private Button commit;
	private TextView numText;
	/**
	 * Character limit for the intro.
	 */
	private int num=50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.edit_info_text);
		super.onCreate(savedInstanceState);
		tvHeaderContent.setText("个人介绍");
		String intro = getIntent().getStringExtra("intro");
		mEditText = ((EditText)findViewById(R.id.edit_info_edit));
		mEditText.setText(intro);
		commit = (Button) findViewById(R.id.commit);
		numText = (TextView) findViewById(R.id.numText);
		numText.setText("还可以输入"+num+"字 ");
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				showLoading();
				requestUserInfoUpdate = controlCenter.getNetwork().updateUserInfo("intro",mEditText.getText().toString(),EditInfoTextActivity.this);
			}
		});

		mEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the latest text for the length check in afterTextChanged.
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Remaining count. Typing a 51st character at the end puts the cursor at 51,
				// delete(50, 51) removes that character, and the text returns to 50.
				int num1 = num - s.length();
				numText.setText("还可以输入"+num1+"字 ");
				selectionStart = mEditText.getSelectionStart();
				selectionEnd = mEditText.getSelectionEnd();
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					mEditText.setText(s);
					mEditText.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	public void onHandlerFinish(Object[] requestParams, NetworkRequest networkRequest) {
		super.onHandlerFinish(requestParams, networkRequest);
		// Ends the loading started by the commit click.
		dismissLoading();
	}

	@Override
	public void onHandlerError(Object[] requestParams, NetworkRequest networkRequest, ApiError error) {
		super.onHandlerError(requestParams, networkRequest, error);
		toastUtils.show("提交失败");
	}

	@Override
	public void onHandlerResult(Object[] requestParams, NetworkRequest networkRequest, Object result) {
		// The request is not checked here, so any result is treated as the intro update
		// succeeding.
		super.onHandlerResult(requestParams, networkRequest, result);
		//返回修改完的数据
		Intent intent = new Intent();
		intent.putExtra("info_content", mEditText.getText().toString());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
