/*
 * Verifies an order with an SMS code sent to the given mobile. Tapping the request button asks the
 * server for a code with an empty image code and starts a 60-second countdown that keeps the
 * button disabled. Error codes 206 or 406 load an image code into VerifyDialog, and the dialog's
 * confirm resends the request with that image code. Submitting a well-formed code sends
 * requestOrderCashVerify, and success opens OrderCommitActivity with the order id and closes this
 * screen.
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
import com.galledex.mall.entity.VerifyCode;
import com.galledex.mall.utils.BitmapUtils;
import com.galledex.mall.utils.CountDownHandler;
import com.galledex.mall.view.VerifyDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OrderVerifyActivity extends StandardActivity implements CountDownHandler.CountDownCallback{

    /**
     * Countdown length in seconds; onClick turns it into 60000 ms with one tick every 1000 ms.
     */
    private static final int TIME_OUT = 60;
    private TextView tvRequestAuthCode;
    private TextView tvMobile;
    private EditText etAuthCode;
    private CountDownHandler handler;
    private NetworkRequest requestAuthCode;
    private NetworkRequest requestOrderCashVerify;
    private NetworkRequest requestgetmsgCode;     //网络加载图形验证码
    private String orderId;
    private String mobile;
    private VerifyDialog verifydialog;

    /**
     * Filled from the image-code reply. It is shown by the dialog and sent back as the image code
     * when the dialog's confirm resends the request.
     */
    private String msgCode;   //验证码图片

    private static final String EXTRA_MOBILE    = "mobile";
    private static final String EXTRA_ORDER_ID = "oid";

    public static void actionVerify(Activity activity, String mobile,String orderId) {
        Intent intent = new Intent(activity, OrderVerifyActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_order_verify);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(R.string.validation_head);
        etAuthCode = (EditText) findViewById(R.id.et_auth_code);
        tvMobile = (TextView) findViewById(R.id.tv_verify_mobile);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tvRequestAuthCode = (TextView) findViewById(R.id.tv_request_authcode);
        tvRequestAuthCode.setOnClickListener(this);
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        tvMobile.setText(String.format(getResources().getString(R.string.mobile_hint), mobile));
        verifydialog = new VerifyDialog(getContext(),R.style.custom_dialog);
        // The dialog's refresh asks for a new image code, its confirm resends the auth code
        // request with msgCode, and its cancel only shows a toast.
        verifydialog.setClickListenerInterface(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void setShowcode() {
                // 请求图形验证码
                requestgetmsgCode = controlCenter.getNetwork().requestImageCode(mobile,OrderVerifyActivity.this);
            }

            @Override
            public void doConfirm() {
                // 带上图形验证码再次请求验证码
                requestAuthCode = controlCenter.getNetwork().requestAuthCode(mobile, 2, orderId,msgCode,  OrderVerifyActivity.this);

            }

            @Override
            public void doCancel() {
                toastUtils.show("请输入验证码");
            }
        });

    }

    @Override
    public void onHandlerError(Object[] rawArgs, NetworkRequest request, ApiError error) {
        super.onHandlerError(rawArgs, request, error);
        // The same code means different things per request: 3 is a wrong code on verify but a
        // resend within one minute on the auth code request. error.showMessage runs for every
        // error after these toasts, so a matched code shows both.
        if (request == requestOrderCashVerify) {
            if (error.getCode()==3)
            { toastUtils.show("验证码错误~"); }
        } else if (request == requestAuthCode) {
            if (error.getCode() == 2) {
                toastUtils.show("您接收到验证码次数过多，让我们休息一下吧~");
            } else if (error.getCode() == 3) {
                toastUtils.show("一分钟以内不能再次发送，让我们休息一下吧");
            } else if(error.getCode() == 206)   {
                // 请求验证码失败后加载验证码图片再次请求验证码
                requestgetmsgCode = controlCenter.getNetwork().requestImageCode(mobile,OrderVerifyActivity.this);   // 开始加载验证码图片
                // For 206 and 406 alike, an image code is requested and the dialog is shown; the
                // dialog's confirm then retries the auth code request.
                toastUtils.show("请填写图形验证码");
                verifydialog.show();
            } else if(error.getCode() == 406)   {
                // 请求验证码失败后加载验证码图片再次请求验证码
                if (error.getCode()==406) {
                    requestgetmsgCode = controlCenter.getNetwork().requestImageCode(mobile,OrderVerifyActivity.this);
                    toastUtils.show("请填写图形验证码");
                    verifydialog.show();
                }
            }
        }
        error.showMessage(toastUtils);
    }

    @Override
    public void onHandlerResult(Object[] rawArgs, NetworkRequest request, Object result) {
        super.onHandlerResult(rawArgs, request, result);
        if (request == requestAuthCode) {
            // A successful send only shows a confirming toast, because the countdown already
            // started at the tap.
            toastUtils.show("订单验证成功");
        } else if (request == requestOrderCashVerify) {
            toastUtils.show("订单验证成功");
            Intent intent = new Intent(OrderVerifyActivity.this, OrderCommitActivity.class);
            intent.putExtra("orderid", orderId);
            startActivity(intent);
            finish();
        } else if (request == requestgetmsgCode) {
            // The cast relies on the image-code request replying with a VerifyCode.
            msgCode = ((VerifyCode) result).getMsgCode();
            verifydialog.setImageBitmap(msgCode);
        }
    }

    @Override
    public void onHandlerFinish(Object[] rawArgs, NetworkRequest request) {
        super.onHandlerFinish(rawArgs, request);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tv_request_authcode) {
            // The button stays unclickable until onCountDownFinished. The countdown starts whether
            // or not the request succeeds, and the handler is created once and reused for later
            // taps.
            tvRequestAuthCode.setClickable(false);
            // The first attempt sends an empty image code. The literal 2 and orderId go with every
            // auth code request made here.
            requestAuthCode = controlCenter.getNetwork().requestAuthCode(mobile, 2, orderId,"", this);
            if (handler == null) {
                handler = new CountDownHandler(this);
            }
            handler.start(TIME_OUT*1000, 1000);
        } else if (v.getId() == R.id.tv_submit) {
            // The code is validated untrimmed but sent trimmed; an empty or invalid code only
            // shows the input hint.
            if (!BitmapUtils.isEmpty(etAuthCode)&& BitmapUtils.isValidCode(etAuthCode.getText().toString()))
            requestOrderCashVerify = controlCenter.getNetwork().requestOrderCashVerify(orderId, mobile, etAuthCode.getText().toString().trim(), this);
            else
            toastUtils.show(R.string.input_auth_code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Ends the countdown only if one was ever started, since handler is created on the
            // first request tap.
            handler.finish();
        }
    }

    @Override
    public void onCountDown(int tick, long leftTime) {
        // Shows whole seconds left: 45500 ms shows 45 followed by the seconds suffix.
        tvRequestAuthCode.setText(leftTime / 1000 + "秒");
    }

    @Override
    public void onCountDownFinished() {
        // Re-enables the request button and restores its label once the 60 seconds run out.
        tvRequestAuthCode.setClickable(true);
        tvRequestAuthCode.setText(R.string.send_verification_code);
    }


}
