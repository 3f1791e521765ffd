/*
 * Verification-code screen for a bank card. showAction packs the card number, holder name and
 * phone into the launching Intent, and onCreate shows the phone and at once starts a one-minute
 * CountDownHandler. While it counts, onCountDown shows the seconds left on the send button, which
 * stays unclickable until onCountDownFinished restores its label and re-enables it. A click then
 * starts the next countdown, onPause calls finish on the handler, and the network callbacks only
 * delegate to the base class.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.utils.CountDownHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BindBankPhoneTestActivity extends StandardActivity implements CountDownHandler.CountDownCallback{

    private static final String EXTRA_ACCOUNT_NUM = "account_num";
    private static final String EXTRA_ACCOUNT_NAME = "account_name";
    private static final String EXTRA_ACCOUNT_PHONE = "account_phone";

    /**
     * Of the three extras, onCreate reads back only the phone.
     */
    public static void showAction(Activity from, String num,String name,String phone){
        Intent in = new Intent(from,BindBankPhoneTestActivity.class);
        in.putExtra(EXTRA_ACCOUNT_NUM,num);
        in.putExtra(EXTRA_ACCOUNT_NAME,name);
        in.putExtra(EXTRA_ACCOUNT_PHONE,phone);
        from.startActivity(in);
    }

    private EditText et_code;
    private TextView btn_sendcode;
    private TextView phone;
    private CountDownHandler mHandler;
    /**
     * One minute in milliseconds, the length of each countdown.
     */
    private static final int TIME_OUT = 1000 * 60;
    /**
     * Adds and then subtracts the current time, leaving about TIME_OUT (60000 ms); the two clock
     * reads can differ by a millisecond or so.
     */
    private long countDownTime = System.currentTimeMillis() + TIME_OUT - System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bind_bank_phone_test_layout);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText("验证");
        tvHeaderRight.setText("提交");
        mHandler = new CountDownHandler(this);
        phone = (TextView) findViewById(R.id.phone_num);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_sendcode = (TextView) findViewById(R.id.btn_sendcode);
        btn_sendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Locked before starting, so taps during the countdown are ignored until
                // onCountDownFinished re-enables the button.
                btn_sendcode.setClickable(false);
                mHandler.start(countDownTime, 1000);
            }
        });
        // setOnClickListener makes the view clickable, so the countdown locks it afterwards.
        btn_sendcode.setClickable(false);
        phone.setText("验证码已经发送到"+getIntent().getStringExtra(EXTRA_ACCOUNT_PHONE));
        // Starts the countdown as soon as the screen opens, ticking every 1000 ms.
        mHandler.start(countDownTime, 1000);
    }

    @Override
    protected void onPause() {
        // Ends the countdown whenever the screen is paused.
        mHandler.finish();
        super.onPause();
    }

    @Override
    protected void onHeaderRightClick() {
        super.onHeaderRightClick();
    }

    @Override
    public void onHandlerResult(Object[] taskKey, NetworkRequest taskType, Object result) {
        super.onHandlerResult(taskKey, taskType, result);
    }

    @Override
    public void onHandlerError(Object[] taskKey, NetworkRequest taskType, ApiError error) {
        super.onHandlerError(taskKey, taskType, error);
    }

    @Override
    public void onHandlerFinish(Object[] taskKey, NetworkRequest taskType) {
        super.onHandlerFinish(taskKey, taskType);
    }

    @Override
    public void onCountDown(int what, long millisLeft) {
        // Integer division floors the seconds: 59999 ms shows "59 秒", and any tick below 1000 ms
        // shows "0 秒".
        btn_sendcode.setText((millisLeft/1000)+" 秒");
    }

    @Override
    public void onCountDownFinished() {
        // Restores the original label and makes the button clickable again so a new code can be
        // requested.
        btn_sendcode.setText(R.string.send_verification_code);
        btn_sendcode.setClickable(true);
    }
}
