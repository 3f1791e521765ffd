/*
 * Logs in with a user name and password. The forget-password button opens the password-reset page,
 * and the login button sends a login request when both fields are non-empty. A successful login
 * saves the user name and token, fetches user info and broadcasts a login intent; the user-info
 * success stores name and uid, returns RESULT_OK and closes the host activity. Every error shows
 * the server message and records a failed-login event.
 */
package com.galledex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.activity.WebWrapActivity;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.entity.IMUserInfo;
import com.galledex.mall.entity.Token;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.utils.EventUtils;
import com.common.util.prefs.PreferenceUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

public class LoginNormal extends BaseFragment {
    @InjectView(R.id.login_normal_user_num)
    EditText loginNormalUserNum;
    @InjectView(R.id.login_normal_password)
    EditText loginNormalPassword;
    @InjectView(R.id.login_normal_forget_password_btn)
    Button loginNormalForgetPasswordBtn;
    @InjectView(R.id.login_normal_login_btn)
    Button loginNormalLoginBtn;


    /**
     * Network callbacks tell these two requests apart by comparing the returned request with these
     * fields by reference.
     */
    private NetworkRequest requestLoginNormal;
    private NetworkRequest userInfo ;
    private IYWLoginService loginService;
    private YWLoginParam loginParam;




    private Zuire imUser;
    private IMUserInfo imUserInfo;
    private NetworkRequest imUser_info;
    private NetworkRequest aliInfo;
    private String msg;
    /**
     * Action of the broadcast sent once the login request succeeds.
     */
    private final String INTENT_ACTION_LOGIN="login";

    public static LoginNormal newInstance() {
        return new LoginNormal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_normal, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefills the user name saved after the last successful login.
        loginNormalUserNum.setText(ConfigPrefs.getInstance().getUname());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.login_normal_login_btn, R.id.login_normal_forget_password_btn})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        Intent intent = new Intent();
        if (view == loginNormalForgetPasswordBtn) {
            MobclickAgent.onEvent(getContext(),"LoginActivity","忘记密码");
            WebWrapActivity.actionResetPassword(getActivity());
        } else if (view == loginNormalLoginBtn) {
            MobclickAgent.onEvent(getContext(),"LoginActivity","普通登录");
            String username = loginNormalUserNum.getText().toString();
            String password = loginNormalPassword.getText().toString();
            // Only empty input is rejected; neither field is trimmed, so spaces are sent as typed.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                showLoading();
                requestLoginNormal = controlCenter.getNetwork().login(username, password, this);
            } else {
                toastUtils.show("用户名和密码不能为空");
            }
        }
    }

    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);
        // On login success the token is stored before the user-info request is made; the activity
        // stays open until that request returns.
        if (request == requestLoginNormal) {
            MobclickAgent.onEvent(getContext(),"LoginActivity","所有登录成功");
            MobclickAgent.onEvent(getContext(),"LoginActivity","普通登录成功");
            // param[0] is cast to String and becomes the remembered user name.
            ConfigPrefs.getInstance().setUname((String) param[0]);

            PreferenceUtils.putBoolean(getContext(),"thirdParty",false);

            Token token = (Token) result;
            ConfigPrefs.getInstance().setToken(token.getToken());
            showLoading();

                showLoading();
                userInfo = controlCenter.getNetwork().getUserInfo(this);//获取user——info;
                Intent intent = new Intent(INTENT_ACTION_LOGIN);
                getContext().sendBroadcast(intent);



        }else if(request ==userInfo){
            // Stores name and uid, then returns RESULT_OK to the caller, closes the activity, and
            // only after that calls initALBC on Mall.
            UserInfo userInfo =(UserInfo)result;
            ConfigPrefs.getInstance().setUserInfoName(userInfo.getName());
            ConfigPrefs.getInstance().setUid(userInfo.getUid());
            getActivity().setResult(getActivity().RESULT_OK);
            getActivity().finish();
            Mall.getInstance().initALBC();
        }
    }

    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {
        super.onHandlerFinish(param, request);
        // Hides the loading indicator after any request ends, whether it succeeded or failed.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {
        super.onHandlerError(param, request, error);
        // Both requests share this path, so a user-info failure after a good login also shows the
        // server message and logs AllLoginFail.
        error.showMessage(toastUtils);
        EventUtils.onEventWithLabel(getContext(), EventUtils.Event.Login, "AllLoginFail");
    }

}
