/*
 * Logs in with a phone number and an SMS code. The get-code button checks the number, stores the
 * send time and number in ConfigPrefs, requests the code and starts a 60-second countdown on the
 * button; because the start time is stored, the countdown resumes after pause or recreation. The
 * login button sends fastLogin. Its success saves the user name and token, requests user info and
 * broadcasts a login intent, and the user-info success stores name and uid and closes the activity
 * with RESULT_OK. Some errors from the code request open a dialog for an image code, whose confirm
 * resends the SMS request.
 */
package com.galledex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.entity.IMUserInfo;
import com.galledex.mall.entity.Token;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.entity.VerifyCode;
import com.galledex.mall.utils.BitmapUtils;
import com.galledex.mall.utils.CountDownHandler;
import com.galledex.mall.utils.EventUtils;
import com.galledex.mall.view.VerifyDialog;
import com.common.util.prefs.PreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements CountDownCallback so that mHandler can drive the get-code button's label and
 * clickability.
 */
public class LoginFast extends BaseFragment implements CountDownHandler.CountDownCallback {
    @InjectView(R.id.login_fast_phone_num)
    EditText loginFastPhoneNum;
    @InjectView(R.id.login_fast_input_verify_code)
    EditText loginFastInputVerifyCode;
    @InjectView(R.id.login_fast_get_verify_code_btn)
    TextView loginFastGetVerifyCodeBtn;
    @InjectView(R.id.login_fast_login_btn)
    Button loginFastLoginBtn;

    private CountDownHandler mHandler;
    /**
     * Cooldown in milliseconds between SMS code requests, counted from the time saved with
     * setLraTime.
     */
    private static final int TIME_OUT = 60 * 1000;

    /**
     * Each request field holds the handle of the latest call of that kind; the network callbacks
     * choose a branch by comparing the returned request with these fields by reference.
     */
    private NetworkRequest requestVerifyCode;
    private NetworkRequest requestFastLogin;
    private NetworkRequest userInfo ;

    private IYWLoginService loginService;
    private YWLoginParam loginParam;

    private Zuire imUser;
    private IMUserInfo imUserInfo;
    private NetworkRequest imUser_info;
    private NetworkRequest aliInfo;
    private NetworkRequest requestgetmsgCode;
    /**
     * Set by the last image-code response; shown in the dialog and sent back with the SMS request
     * when the dialog is confirmed.
     */
    private String msgCode;

    /**
     * Trimmed phone number read on the last click, reused by the dialog callbacks and by the
     * image-code request in onHandlerError.
     */
    private String mobile;
    private VerifyDialog verifydialog;
    private final String INTENT_ACTION_LOGIN = "login";

    public static LoginFast newInstance() {
        return new LoginFast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_fast, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new CountDownHandler(this);
        // Prefills the user name last saved in ConfigPrefs, which a successful login writes.
        loginFastPhoneNum.setText(ConfigPrefs.getInstance().getUname());
        verifydialog=new VerifyDialog(getContext(), R.style.custom_dialog);
        verifydialog.setClickListenerInterface(new VerifyDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {   // 确认
               // Resends the SMS code request, this time with the image code received earlier.
               requestVerifyCode = controlCenter.getNetwork().sendVerifyCode(mobile,msgCode,LoginFast.this);
            }

            @Override
            public void doCancel() {    //取消
                toastUtils.show("请输入验证码");
            }

            @Override
            public void setShowcode() {
                // Asks for a fresh image code; onHandlerResult passes the result to the dialog.
                requestgetmsgCode = controlCenter.getNetwork().requestImageCode(mobile,LoginFast.this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.login_fast_login_btn, R.id.login_fast_get_verify_code_btn})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        Intent intent = new Intent();
        if (view == loginFastLoginBtn) {
            MobclickAgent.onEvent(getContext(),"LoginActivity","快速登录");
            mobile = loginFastPhoneNum.getText().toString().trim();
            String verifyCode = loginFastInputVerifyCode.getText().toString();

            // Only empty fields are rejected; the phone number is trimmed but the code is sent as
            // typed.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode)) {
                showLoading();
                requestFastLogin = controlCenter.getNetwork().fastLogin(mobile, verifyCode, this);
            } else {
                toastUtils.show("手机号码和验证码不能为空");
            }


        } else if (view == loginFastGetVerifyCodeBtn) {
            // Disabled at once so a second tap cannot send another request; the invalid-number
            // branch enables it again.
            loginFastGetVerifyCodeBtn.setClickable(false);
            mobile = loginFastPhoneNum.getText().toString().trim();
            if (BitmapUtils.isMobileNumber(mobile)) {
                MobclickAgent.onEvent(getContext(),"LoginActivity","获取快速登录验证码");
                // startCountDown measures the cooldown from this stored time and mobile, so the
                // countdown survives onPause/onResume.
                ConfigPrefs.getInstance().setLraTime(System.currentTimeMillis());
                ConfigPrefs.getInstance().setLrMobile(mobile);
                requestVerifyCode = controlCenter.getNetwork().sendVerifyCode(mobile,"",this);
                startCountDown();

            } else {
                mHandler.finish();
                loginFastGetVerifyCodeBtn.setClickable(true);
                toastUtils.show("输入手机号不合法");
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the ticks while hidden; onResume rebuilds the remaining time from the stored send
        // time.
        mHandler.finish();
        super.onPause();
    }

    @Override
    public void onResume() {
        startCountDown();
        super.onResume();
    }

    /**
     * Example: code sent 15 s ago gives leaveTime = 60000 + hisTime − now = 45000, so ticks run
     * every 1000 ms for 45 s. A stored time of 0 (cleared on error) or a result ≤ 0 resets the
     * button instead.
     */
    private void startCountDown() {
        long hisTime = ConfigPrefs.getInstance().getLraTime();
        long nowTime = System.currentTimeMillis();

        long leaveTime = TIME_OUT + hisTime - nowTime;//设置间隔时间

        if (hisTime > 0 && leaveTime > 0) {// 60秒
            mHandler.start(leaveTime, 1000);
        } else {
            onCountDownFinished();//跟新ui
        }
    }

    @Override
    public void onCountDown(int code, long leaveSec) {
        // leaveSec is in milliseconds: 45000 shows "45 秒", and anything under 1000 divides to 0
        // and makes the button clickable again.
        loginFastGetVerifyCodeBtn.setText(leaveSec / 1000 + " 秒");
        if (leaveSec / 1000 > 0) {
            loginFastGetVerifyCodeBtn.setClickable(false);
        } else {
            loginFastGetVerifyCodeBtn.setClickable(true);
        }
    }

    @Override
    public void onCountDownFinished() {
        // Guards the case where the view fields were already nulled by ButterKnife.reset.
        if (loginFastGetVerifyCodeBtn != null) {
            loginFastGetVerifyCodeBtn.setClickable(true);
            loginFastGetVerifyCodeBtn.setText(R.string.send_verification_code);
        }
    }

    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);
        if (request == requestVerifyCode) {
            toastUtils.show("验证码请求成功");
        } else if (request == requestFastLogin) {
            MobclickAgent.onEvent(getContext(),"LoginActivity","所有登录成功");
            MobclickAgent.onEvent(getContext(),"LoginActivity","快速登录成功");
            // Cast assumes param[0] is a String.
            ConfigPrefs.getInstance().setUname((String) param[0]);
            PreferenceUtils.putBoolean(getContext(),"thirdParty",false);
            Token token = (Token) result;
            ConfigPrefs.getInstance().setToken(token.getToken());
            // Stops the countdown and keeps the loading indicator up while user info is fetched;
            // the activity closes only when that request succeeds.
            mHandler.finish();
            showLoading();
            userInfo = controlCenter.getNetwork().getUserInfo(this);
            Intent intent = new Intent(INTENT_ACTION_LOGIN);
            getContext().sendBroadcast(intent);//发送登录成功的广播
        } else if(request ==userInfo){
            UserInfo userInfo =(UserInfo)result;
            ConfigPrefs.getInstance().setUserInfoName(userInfo.getName());
            ConfigPrefs.getInstance().setUid(userInfo.getUid());
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
            Mall.getInstance().initALBC();
        } else if(request ==requestgetmsgCode){
            // msgCode is kept so doConfirm can send it with the next SMS request.
            msgCode =((VerifyCode)result).getMsgCode();
            verifydialog.setImageBitmap(msgCode);
        }
    }

    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {
        super.onHandlerFinish(param, request);
        // Dismisses the loading indicator for every finished request, whichever one it was.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {
        super.onHandlerError(param, request, error);

        if (request == requestVerifyCode) {
            Log.e("requestVerifyCode","errorCode:"+error.getCode());
            // Codes 2 and 3 only show a message; 206 and 406 fetch an image code and open the
            // dialog; any other code shows a generic failure.
            if(error.getCode()==2){
                toastUtils.show("您接收到验证码次数过多，让我们休息一下吧");
            }else if(error.getCode()==3){
                toastUtils.show("一分钟以内不能再次发送，让我们休息一下吧");
            }else if(error.getCode()==206||error.getCode()==406){
                requestgetmsgCode =controlCenter.getNetwork().requestImageCode(mobile,this);
                toastUtils.show("请填写图形验证码");
                verifydialog.show();
            }else{
                toastUtils.show("验证码请求失败");
            }
            // Clearing the stored send time makes the next startCountDown, such as in onResume,
            // skip the countdown because hisTime > 0 fails.
            ConfigPrefs.getInstance().setLraTime(0);

            mHandler.finish();
        } else if (request == userInfo) {
          //登录失败
            toastUtils.show("登录失败");
            error.showMessage(toastUtils);
        } else {
            // Every request other than the SMS code and user info lands here, including fast login
            // and image-code failures.
            toastUtils.show("登录失败，请检查验证码和手机号是否正确");
            error.showMessage(toastUtils);
            EventUtils.onEventWithLabel(getContext(), EventUtils.Event.Login, "AllLoginFail");
            // Error code 2 leaves the countdown running; every other code stops it.
            if(error.getCode()!=2) {
                mHandler.finish();
            }
        }
    }




}
