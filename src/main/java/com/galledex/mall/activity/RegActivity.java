/*
 * Registration screen: the user enters a mobile number, asks for a verification code, and submits
 * number, password and code to the network layer. Each request's handle is kept in a field, and
 * replies are matched to it by reference in onHandlerResult and onHandlerError. The time of the
 * last code request and the number are kept in ConfigPrefs, and startCountDown uses that time to
 * drive a 60-second lock on the send-code button that is rebuilt on every resume. Some send-code
 * errors open a VerifyDialog that fetches an image code and resends the request.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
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
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Token;
import com.galledex.mall.entity.VerifyCode;
import com.galledex.mall.utils.BitmapUtils;
import com.galledex.mall.utils.CountDownHandler;
import com.galledex.mall.view.VerifyDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册界面
 */
public class RegActivity extends StandardActivity implements CountDownHandler.CountDownCallback {

    /**
     * Length of the resend lock in milliseconds: with a last-request time t, the button stays
     * locked until t + 60000.
     */
    private static final int TIME_OUT = 60 * 1000;

    private EditText accountEditText;
    private EditText passwordEditText;
    private EditText codeEditText;
    private Button btnSendcode;
    private TextView btnRegister;
    @InjectView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Each request field holds the handle of the latest call of its kind. A newer call overwrites
     * it, so replies to an older call match none of the branches below.
     */
    private NetworkRequest regStatus;
    private NetworkRequest requestgetVerifyCode;
    private NetworkRequest requestgetmsgCode;
    private CountDownHandler mHandler;
    /**
     * Trimmed number from the last register or send-code click. The dialog callbacks and the
     * image-code requests also use it.
     */
    private String mobile;
    private VerifyDialog verifydialog;
    /**
     * Code text from the last image-code reply, passed as the fourth argument when the dialog is
     * confirmed.
     */
    private String msgCode;

    public static void LaunchActivity(Context context) {
        context.startActivity(new Intent(context,RegActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_reg);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(getResources().getString(R.string.registered));
        mHandler = new CountDownHandler(this);
        initView();
    }

    private void initView() {
        // The dialog is built once here and shown only from onHandlerError. Its setShowcode
        // callback fetches a new image code, and doConfirm resends the code request with msgCode.
        verifydialog= new VerifyDialog(this, R.style.custom_dialog);
        verifydialog.setClickListenerInterface(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void setShowcode() {
               requestgetmsgCode = controlCenter.getNetwork().requestImageCode(mobile, RegActivity.this);
            }

            @Override
            public void doConfirm() {
                requestgetVerifyCode = controlCenter.getNetwork().requestAuthCode(mobile,1,"",msgCode, RegActivity.this);
            }

            @Override
            public void doCancel() {
                toastUtils.show("请输入验证码");
            }
        });
        btnRegister = (TextView) findViewById(R.id.btn_reg);
        btnSendcode = (Button) findViewById(R.id.btn_reg_sendcode);

        accountEditText = (EditText) findViewById(R.id.et_registered_account);
        passwordEditText = (EditText) findViewById(R.id.et_registered_password);
        codeEditText = (EditText) findViewById(R.id.et_registered_code);
        btnSendcode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Pre-fills the number saved by the last valid send-code click.
        accountEditText.setText(ConfigPrefs.getInstance().getLrMobile());
        // The button stays disabled until onResume's startCountDown either counts down or calls
        // onCountDownFinished, which re-enables it.
        btnSendcode.setClickable(false);
    }

    @Override
    protected void onPause() {
        // The handler is finished while the screen is hidden. onResume rebuilds the countdown from
        // the stored request time, not from the handler.
        mHandler.finish();
        super.onPause();
    }

    @Override
    protected void onResume() {
        startCountDown();
        super.onResume();
    }

    @OnClick({R.id.tv_agreement})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // The agreement view is wired through the @OnClick binding and the two buttons through
        // setOnClickListener(this) in initView. The agreement id has no case in the switch below.
        if (v == tv_agreement) {
            WebWrapActivity.actionUserAgreement(getContext());
            MobclickAgent.onEvent(getContext(), "RegActivity", "点击协议");
        }
        switch (v.getId()) {
            case R.id.btn_reg:
                MobclickAgent.onEvent(getContext(), "RegActivity", "点击注册");
                mobile = accountEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString();
                String code = codeEditText.getText().toString();
                // Checks run in this order and stop at the first failure with a single toast. For
                // example, an empty code and an empty password report only the code.
                if (TextUtils.isEmpty(mobile)) {
                    toastUtils.show("手机号不能为空");
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    toastUtils.show("验证码不能为空");
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    toastUtils.show("密码不能为空");
                    break;
                }
                if (password.length() < 6){
                    toastUtils.show("密码至少6位");
                    break;
                }
                // If the mobile or password fails these checks, nothing is sent and a toast is
                // shown.
                if (BitmapUtils.isMobileNumber(mobile)&&BitmapUtils.isValidPassword(password)&& !TextUtils.isEmpty(code)) {
                    regStatus = controlCenter.getNetwork().register(mobile, password, code, this);
                    showLoading();
                } else if (!BitmapUtils.isMobileNumber(mobile)) {
                    toastUtils.show("输入手机号不合法");
                } else {
                    toastUtils.show("密码格式不合法");
                }
                break;
            case R.id.btn_reg_sendcode:
                // Disabled first so repeated taps cannot send twice. It is re-enabled below only
                // when the number is rejected.
                btnSendcode.setClickable(false);
                // Trimmed here, as in the register branch.
                mobile = accountEditText.getText().toString().trim();
                if (BitmapUtils.isMobileNumber(mobile)) {
                    // Saving the request time before startCountDown makes lraTime + TIME_OUT - now
                    // about 60000, so the countdown starts near 60 s.
                    ConfigPrefs.getInstance().setLraTime(System.currentTimeMillis());
                    ConfigPrefs.getInstance().setLrMobile(mobile);
                    requestgetVerifyCode = controlCenter.getNetwork().requestAuthCode(mobile, 1, "", "", this);
                    startCountDown();
                } else {
                    btnSendcode.setClickable(true);
                    toastUtils.show("输入手机号不合法");
                }
                break;
        }
    }

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object result) {
        super.onHandlerResult(args, request, result);
        if (request == requestgetVerifyCode) {
            toastUtils.show("获取验证码成功");
        } else if (request ==regStatus) {
            // Stored settings are reset only when args[0] differs from the saved user name, and
            // this happens before the new name and token are written.
            if (!args[0].equals(ConfigPrefs.getInstance().getUname())) {
                ConfigPrefs.getInstance().reset();
            }
            Token token = (Token) result;
            ConfigPrefs.getInstance().setUname((String) args[0]);
            ConfigPrefs.getInstance().setToken(token.getToken());
            // Clearing the request time means the next startCountDown sees lraTime 0 and
            // re-enables the send button at once.
            ConfigPrefs.getInstance().setLraTime(0);
            mHandler.finish();
            toastUtils.show("注册成功");
            MobclickAgent.onEvent(getContext(), "RegActivity", "渠道注册成功:oppo");
            finish();
        }  else if (request == requestgetmsgCode) {
            VerifyCode verifyCode = (VerifyCode) result;
            // Kept so that a later doConfirm on the dialog can send it with the code request.
            msgCode = verifyCode.getMsgCode();
            verifydialog.setImageBitmap(msgCode);
        }
    }

    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
        super.onHandlerError(args, request, error);
        if (request == regStatus) {
            dismissLoading();
            // Codes 6, 2 and 3 only show a message. Any other code clears the stored time, number
            // and token and shows the error's own message.
            if (error.getCode() == 6) {
                toastUtils.show("该手机号码已经注册过了~");
            }else if (error.getCode() == 2) {
                toastUtils.show("输入的验证码错误");
            }else if(error.getCode() == 3){
                toastUtils.show("注册失败,请稍后重试~");
            }else {
                ConfigPrefs.getInstance().setLraTime(0);
                ConfigPrefs.getInstance().setLrMobile(null);
                ConfigPrefs.getInstance().setToken(null);
                mHandler.finish();
                error.showMessage(toastUtils);
            }
        } else if (request == requestgetVerifyCode) {
            if (error.getCode() == 2) {
                toastUtils.show("您接收到验证码次数过多，让我们休息一下吧~");
            }else if (error.getCode() == 3){
                toastUtils.show("一分钟以内不能再次发送，让我们休息一下吧");
            }else if (error.getCode() == 206) {
                // Codes 206 and 406 are handled the same way: fetch an image code and open the
                // dialog for it.
                requestgetmsgCode = controlCenter.getNetwork().requestImageCode(mobile, this);
                toastUtils.show("请填写图形验证码");
                verifydialog.show();
            } else if (error.getCode() == 406) {
                requestgetmsgCode = controlCenter.getNetwork().requestImageCode(mobile, this);
                toastUtils.show("请填写图形验证码");
                verifydialog.show();
            } else if (error.getCode() == 6) {
                toastUtils.show("该手机号码已经注册过了~");
            } else {
                error.showMessage(toastUtils);
            }
            // Runs after every send-code error branch. Clearing the request time makes the next
            // startCountDown treat the lock as over.
            ConfigPrefs.getInstance().setLraTime(0);
            mHandler.finish();
        }
    }


    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        super.onHandlerFinish(args, request);
        dismissLoading();
    }

    private void startCountDown() {
        // Example: a code requested at t and a resume at t + 15000 give time 45000, so the handler
        // counts 45000 ms in 1000 ms steps. lraTime 0 or an expired window goes straight to
        // onCountDownFinished.
        long lraTime = ConfigPrefs.getInstance().getLraTime();
        long time = lraTime + TIME_OUT - System.currentTimeMillis();
        if (lraTime > 0 && time > 0) {
            mHandler.start(time, 1000L);
        } else {
            onCountDownFinished();
        }
    }

    @Override
    public void onCountDown(int index, long millisUntilFinished) {
        // Integer division drops the fraction, so 45500 ms shows as "45 秒".
        btnSendcode.setText(millisUntilFinished / 1000 + " 秒");
    }

    @Override
    public void onCountDownFinished() {
        btnSendcode.setText(R.string.send_verification_code);
        btnSendcode.setClickable(true);
    }
}
