/*
 * Shows a login screen with two login fragments on swipeable tabs, plus buttons for third-party
 * login through Umeng OAuth. A WeChat or Weibo tap starts authorization, umAuthListener then asks
 * for the platform profile, and umAutInfoListener picks the platform user id and name and sends a
 * social login request. onHandlerResult finishes the chain: the social login's token is saved and
 * the user info is requested, and the user info result saves the name and uid and ends the
 * activity with RESULT_OK. The loading indicator shown before each request is dismissed in
 * onHandlerFinish, and errors are shown through onHandlerError.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.galledex.mall.R;
import com.galledex.mall.adapter.LogInAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.entity.Token;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.fragment.LoginFast;
import com.galledex.mall.fragment.LoginNormal;
import com.galledex.mall.utils.EventUtils;
import com.common.util.StatusBarUtils;
import com.common.util.text.StringUtils;
import com.common.util.prefs.PreferenceUtils;
import com.common.view.tab.PagerSlidingTabStrip;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    /**
     * Action of the broadcast sent after a social login succeeds.
     */
    private final String INTENT_ACTION_LOGIN = "login";
    /**
     * Login type codes passed to loginSocial; only QQ, WeChat and Weibo are sent below.
     */
    private static final int LOGIN_TYPE_ALIPAY = 0X01;// 支付宝登录
    private static final int LOGIN_TYPE_QQ = 0X02;// qq登录
    private static final int LOGIN_TYPE_WEIXIN = 0X03;// 微信登录
    private static final int LOGIN_TYPE_WEIBO = 0X04;// 微博登录
    private YWLoginParam loginParam;// 阿里旺旺的登录参数
    private IYWLoginService loginService;// 阿里旺旺的登录服务
    /**
     * tab栏
     */
    @InjectView(R.id.act_login_change_title_strip)
    PagerSlidingTabStrip mTabs;
    /**
     * 滑动的viewPager
     */
    @InjectView(R.id.act_login_change_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.tv_weixin)
    TextView tv_weixin;//微信登录点击事件
    @InjectView(R.id.tv_weibo)
    TextView tv_weibo;//微博登录点击事件

    @InjectView(R.id.tv_header_left)
    TextView back;//返回键
    @InjectView(R.id.login_register_text)
    TextView register;//注册


    /**
     * Holds the two login fragments for mViewPager.
     */
    private LogInAdapter mAdapter = null;
    /**
     * Platform user id and nickname read from the profile callback; an empty uid stops the social
     * login.
     */
    private String loginUid = null;
    private String loginName = null;
    /**
     * Umeng entry point for OAuth; it also has to receive onActivityResult.
     */
    private UMShareAPI mShareAPI = null;
    private boolean isWxInstalled;
    /**
     * Request handles are compared by reference in onHandlerResult to tell which network call
     * finished.
     */
    private NetworkRequest aliInfo;
    private Zuire imUser;
    private NetworkRequest imUser_info;
    private NetworkRequest requestLoginSocial;

    /**
     * 启动loginActivity
     */
    public static void LaunchActivity(Context activity) {
        // Starts the screen without waiting for a result.
        Intent mIntent = new Intent();
        mIntent.setClass(activity, LoginActivity.class);
        activity.startActivity(mIntent);
    }

    /**
     * 启动loginActivity
     */
    public static void LaunchActivity(Activity activity) {
        // Java picks this overload over the Context one when the caller's static type is Activity,
        // so the caller gets a result for request code 1000.
        Intent mIntent = new Intent();
        mIntent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(mIntent, 1000);
    }

    /**
     * 启动loginActivity
     */
    public static void launchActivity(Fragment fragment) {
        // Starting from the fragment makes the result arrive in that fragment's onActivityResult.
        Intent mIntent = new Intent();
        mIntent.setClass(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(mIntent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_login);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.alpha);
        mShareAPI = UMShareAPI.get(this);
        // The list order sets the tab order: LoginFast first, then LoginNormal.
        List<Fragment> mList = new ArrayList<>();
        mList.add(LoginFast.newInstance());
        mList.add(LoginNormal.newInstance());
        mAdapter = new LogInAdapter(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(mAdapter);
        // Tying the strip to the pager after the adapter is set lets the strip build its tabs from
        // the adapter's pages.
        mTabs.setViewPager(mViewPager);
    }

    @Override
    @OnClick({R.id.tv_weixin, R.id.tv_weibo, R.id.tv_header_left, R.id.login_register_text})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Used only by the register branch.
        Intent intent = new Intent();
        if (v == tv_weibo) {
            MobclickAgent.onEvent(getContext(), "LoginActivity", "微博登录");
            mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
        } else if (v == tv_weixin) {
            MobclickAgent.onEvent(getContext(), "LoginActivity", "微信登录");
            // The installed packages are scanned for the WeChat package; the flag ends true only
            // when it is found, and otherwise the user gets a toast instead of authorization.
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
            for (int i = 0; i < installedPackages.size(); i++) {
                if ("com.tencent.mm".equals(installedPackages.get(i).packageName)) {
                    isWxInstalled = true;
                    break;
                } else {
                    isWxInstalled = false;
                }
            }
            if (isWxInstalled) {
                EventUtils.onEventWithLabel(getContext(), EventUtils.Event.Login, "weixinLogin");
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            } else {
                toastUtils.show("您尚未安装微信");
            }

        } else if (v == back) {
            finish();
        } else if (v == register) {
            MobclickAgent.onEvent(getContext(), "LoginActivity", "跳转注册");
            intent.setClass(this, RegActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share API must get the activity result for the OAuth flow it started to
        // complete.
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * First step of third-party login: after authorization succeeds, the platform profile is
     * requested and delivered to umAutInfoListener.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            toastUtils.show("授权成功");
            mShareAPI.getPlatformInfo(LoginActivity.this, share_media, umAutInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            toastUtils.show("授权错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            toastUtils.show("授权取消");
        }
    };
    /**
     * Second step: reads the profile map, whose keys depend on the platform, and starts the app's
     * social login.
     */
    private UMAuthListener umAutInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
            if (data != null) {
                switch (share_media) {
                    case WEIXIN:
                        // WeChat and QQ give the uid under openid, Weibo under uid; all three use
                        // screen_name for the nickname.
                        if (data.get("screen_name") != null) {
                            loginName = data.get("screen_name").toString();
                        }
                        if (data.get("openid") != null) {
                            loginUid = data.get("openid").toString();
                        }
                        if (data.get("profile_image_url") != null && data.get("gender") != null) {
                            data.get("gender").toString();
                        }
                        break;
                    case SINA:
                        if (data.get("uid") != null) {
                            loginUid = data.get("uid").toString();
                        }
                        if (data.get("screen_name") != null) {
                            loginName = data.get("screen_name").toString();
                        }
                        if (data.get("avatar_hd") != null && data.get("gender") != null) {
                            data.get("gender").toString();
                        }
                        break;
                    case QQ:
                        if (data.get("screen_name") != null) {
                            loginName = data.get("screen_name").toString();
                        }
                        if (data.get("openid") != null) {
                            loginUid = data.get("openid").toString();
                        }
                        if (data.get("profile_image_url") != null && data.get("gender") != null) {
                            data.get("gender").toString();
                        }
                        break;
                    default:
                }

                // Without a uid no login request is sent and only an error toast appears, so the
                // loading indicator is never shown.
                if (StringUtils.isEmpty(loginUid)) {
                    toastUtils.show("授权错误");
                } else {
                    switch (share_media) {
                        case WEIXIN://微信登录
                            MobclickAgent.onEvent(getContext(), "LoginActivity", "微信授权成功");
                            EventUtils.onEventWithLabel(getContext(), EventUtils.Event.Login, "weixinRequestSuccess");
                            showLoading();
                            // The result arrives in onHandlerResult, where requestLoginSocial is
                            // matched by reference.
                            requestLoginSocial = controlCenter.getNetwork().loginSocial(LOGIN_TYPE_WEIXIN, loginName, loginUid, LoginActivity.this);
                            break;
                        case SINA://微博登录
                            MobclickAgent.onEvent(getContext(), "LoginActivity", "微博授权成功");
                            showLoading();
                            requestLoginSocial = controlCenter.getNetwork().loginSocial(LOGIN_TYPE_WEIBO, loginName, loginUid, LoginActivity.this);
                            break;
                        case QQ://qq登录
                            MobclickAgent.onEvent(getContext(), "LoginActivity", "QQ授权成功");
                            showLoading();
                            requestLoginSocial = controlCenter.getNetwork().loginSocial(LOGIN_TYPE_QQ, loginName, loginUid, LoginActivity.this);
                            break;
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            toastUtils.show("授权错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            toastUtils.show("授权取消");
        }

    };
    /**
     * Handle of the user info request made after the token is stored.
     */
    private NetworkRequest userInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Whenever the activity is destroyed while ConfigPrefs reports a login, a result with code
        // 1000 is set.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            setResult(1000, new Intent());
        }
    }

    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);
        // Social login done: other components are told through the login broadcast, the
        // third-party flag is stored, and the token is saved before getUserInfo runs.
        if (request == requestLoginSocial) {
            Intent lastintent = new Intent(INTENT_ACTION_LOGIN);
            getContext().sendBroadcast(lastintent);
            MobclickAgent.onEvent(getContext(), "LoginActivity", "所有登录成功");
            MobclickAgent.onEvent(getContext(), "LoginActivity", "第三方登录成功");
            PreferenceUtils.putBoolean(getContext(), "thirdParty", true);
            // The result for this request is cast to Token.
            Token token = (Token) result;
            //存取token
            ConfigPrefs.getInstance().setToken(token.getToken());
            //刷新一次更新
            showLoading();
            // A second request is chained, so finishing waits for the user info.
            userInfo = controlCenter.getNetwork().getUserInfo(this);
        } else if (request == userInfo) {
            // The user info result is a UserInfo, whose name and uid are saved for the logged-in
            // user.
            UserInfo mUserInfo = (UserInfo) result;
            ConfigPrefs.getInstance().setUserInfoName(mUserInfo.getName());
            ConfigPrefs.getInstance().setUid(mUserInfo.getUid());
            //登录成功，则将结果回传
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {
        super.onHandlerFinish(param, request);
        // Runs after each request, success or error, so the loading shown before loginSocial and
        // getUserInfo is always hidden.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {
        super.onHandlerError(param, request, error);
        // The error shows its own message; the activity stays open so the user can try again.
        error.showMessage(toastUtils);
        EventUtils.onEventWithLabel(getContext(), EventUtils.Event.Login, "AllLoginFail");
    }
}
