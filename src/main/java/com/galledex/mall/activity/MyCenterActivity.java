/*
 * Shows a user's center page: avatar, name, follow and fan counts, the goddess image, and a tabbed
 * pager of profile, posts and experience fragments, with follow and private-letter actions for
 * other users. onCreate reads the uid extra and starts two requests. Every answer comes back
 * through onHandlerResult, onHandlerError and onHandlerFinish, which pick a branch by comparing
 * the request against the field that holds it. Sending a letter chains a pay check, an optional
 * points payment confirmed in a dialog, fetching IM credentials and logging in to the IM kit; the
 * chat opens only once isAliLogin is true. The viewed uid, nickname and profile sit in static
 * fields that an IM contact-profile callback reads.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.adapter.TalentShowFragmentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.CenterMessge;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.entity.IMUserInfo;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.plugin.ALI.ChattingUICustomPage;
import com.galledex.mall.plugin.ALI.NotificationInitHelper;
import com.galledex.mall.view.ShowSlidingTab;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class MyCenterActivity extends BaseActivity implements SimpleDialog.OnDialogClickListener {

    @InjectView(R.id.myceter_back)
    TextView back;
    @InjectView(R.id.myceter_avatar)
    SimpleDraweeView avatar;
    @InjectView(R.id.myceter_name)
    TextView name;
    @InjectView(R.id.myceter_title_strip)
    ShowSlidingTab mTabs;
    @InjectView(R.id.myceter_change_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.my_center_letter)
    TextView my_center_letter;
    @InjectView(R.id.my_center_add)
    TextView my_center_add;
    @InjectView(R.id.goddess)
    ImageView goddess;
    @InjectView(R.id.mycenter_add_num)
    TextView add_num;
    @InjectView(R.id.mycenter_fans)
    TextView fans_num;

    private TalentShowFragmentAdapter mAdapter = null;
    private static String uid;

    /**
     * Each field holds the last request started of its kind and serves only as an identity token
     * in the handlers. Starting the same kind again replaces it, so an answer to the older request
     * matches no branch.
     */
    private NetworkRequest imUser_info;
    private NetworkRequest useInfo;
    private NetworkRequest isPay;
    private NetworkRequest pay;
    private NetworkRequest isFollow;
    private NetworkRequest delFollow;
    private NetworkRequest experience;
    private NetworkRequest aliInfo;

    private SimpleDialog simpleDialog = null;
    private SimpleDialog simpleDialog_pay = null;


    private Zuire imUser;
    private IMUserInfo imUserInfo;

    /**
     * Holds the follow state. "0" means not following and any other value means following. It
     * stays empty until the center info arrives, and the follow handlers then overwrite it with
     * "1" or "0".
     */
    private String isAddstate = "";

    /**
     * This stays empty until the center info arrives, so an earlier avatar tap opens the viewer
     * with a single empty path.
     */
    private String avatar_path = "";

    /**
     * These are static so that the callback installed by initProfileCallback, which holds no
     * activity reference, can read them. They are set from the imUser_info answer and again in
     * onResume.
     */
    private static String nickname;
    private static String profile;

    /**
     * Only the aliLogin callbacks set this. The pay flows read it to choose between opening the
     * chat and fetching the IM credentials again.
     */
    private boolean isAliLogin = false;

    private YWLoginParam loginParam;
    private IYWLoginService loginService;

    //跳转
    public static void launchActivity(Context context, String uid) {
        // The uid extra must be non-null, because onCreate calls equals on it.
        Intent intent = new Intent(context, MyCenterActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_center_activity);
        super.onCreate(savedInstanceState);

        // This is kept in a static field so the static profile callback can match against it.
        // Opening another center overwrites it, so onResume sets it, with the nickname and
        // profile, again for this screen.
        uid = getIntent().getStringExtra("uid");

        // On one's own center the letter and follow buttons are hidden, so those click paths run
        // only for other users.
        if (uid.equals(ConfigPrefs.getInstance().getUid())) {
            my_center_letter.setVisibility(View.GONE);
            my_center_add.setVisibility(View.GONE);
        } else {
            my_center_letter.setVisibility(View.VISIBLE);
            my_center_add.setVisibility(View.VISIBLE);
        }
        // simpleDialog asks the user to pay for a letter, and simpleDialog_pay reports too few
        // points. Neither can be cancelled, so each one closes only through its buttons and
        // onDialogClick.
        simpleDialog = new SimpleDialog(this, R.layout.dialog_points_one);
        simpleDialog.setOnDialogClickListener(this);
        simpleDialog.setCancelable(false);
        simpleDialog_pay = new SimpleDialog(this, R.layout.dialog_points_two);
        simpleDialog_pay.setOnDialogClickListener(this);
        simpleDialog_pay.setCancelable(false);
        // One spinner covers both requests. onHandlerFinish hides it whenever a request ends, so
        // it disappears when the first of the two finishes.
        showLoading();
        imUser_info = controlCenter.getNetwork().getImUserInfo(uid, this);
        useInfo = controlCenter.getNetwork().requestCenterInfo(uid, this);

        List<Fragment> fragments = new ArrayList<>();
        /**
         * 资料
         */
        fragments.add(CenterInfoActivity.instance(uid, 2));
        /**
         * 帖子
         */
        fragments.add(CommonShowActivity.instance(uid, 0));
        /**
         * 体验
         */
        fragments.add(EXCommonShowActivity.instance(uid, 1));
        String[] titles = new String[]{"资料", "帖子", "体验"};
        mAdapter = new TalentShowFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
        // Index 1 opens the second tab, the posts list.
        mViewPager.setCurrentItem(1);


    }

    @Override
    protected void onResume() {
        super.onResume();
        uid = getIntent().getStringExtra("uid");
        // Until the imUser_info answer arrives, imUser is null and the statics keep whatever the
        // last answer set.
        if (imUser != null) {
            nickname = imUser.getNickname();
            profile = imUser.getProfile();
        }
    }

    @OnClick({R.id.myceter_back, R.id.my_center_letter, R.id.myceter_avatar, R.id.my_center_add})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The four bound views share this handler and are told apart by reference against the
        // injected fields.
        if (v == back) {
            finish();
        } else if (v == my_center_letter) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                showLoading();
                // The pay check and the IM credential fetch run at the same time. The chat opens
                // only from the isPay or pay handling, and only if aliLogin has already succeeded.
                isPay = controlCenter.getNetwork().checkLetterPay(uid, this);
                aliInfo = controlCenter.getNetwork().requestAliAccount(this);
            } else {
                LoginActivity.LaunchActivity(this);
            }
        } else if (v == my_center_add) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                // "0" and the empty initial state before the center info arrives send addFollow.
                // Any other value sends delFollow.
                if (isAddstate.equals("0") || isAddstate.equals("")) {
                    showLoading();
                    isFollow = controlCenter.getNetwork().followUser(uid, ConfigPrefs.getInstance().getUid(), this);
                } else {
                    showLoading();
                    delFollow = controlCenter.getNetwork().unfollowUser(uid, ConfigPrefs.getInstance().getUid(), this);
                }
            } else {
                LoginActivity.LaunchActivity(this);
            }

        } else if (v == avatar) {
            //到ShowOnlineImgActivity
            List<String> avatar_info = new ArrayList<>();
            avatar_info.add(avatar_path);
            Intent intent = new Intent(this, ShowOnlineImgActivity.class);
            intent.putStringArrayListExtra("path", (ArrayList<String>) avatar_info);
            intent.putExtra("position", 0);
            startActivity(intent);

        }
    }

    //重新登录阿里IM
    private void aliLogin() {
        // These are the credentials the aliInfo handler stored just before it called this method.
        final String userID = ConfigPrefs.getInstance().getUserid();
        final String passWord = ConfigPrefs.getInstance().getPassword();
        loginService = Mall.getMIMKit().getLoginService();
        loginParam = YWLoginParam.createLoginParam(userID, passWord);
        // Logging out first clears any earlier session; login runs whether or not logout succeeds.
        loginService.logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                loginService.login(loginParam, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        // Nothing here opens the chat; the flag only changes what the next isPay
                        // or pay answer does.
                        isAliLogin = true;
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int errCode, String description) {
                        isAliLogin = false;
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                onSuccess();
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }


    //获取用户信息后的回调
    public static void initProfileCallback() {
        //设置头像回调
        Mall.getMIMKit().getIMCore().getContactManager().setContactProfileCallback(new IYWContactProfileCallback() {
            // Returning null gives no profile-screen intent for any contact.
            @Override
            public Intent onShowProfileActivity(String s) {
                return null;
            }

            // Answers the IM kit's contact lookups. The viewed uid gets the static nickname and
            // profile, the signed-in uid gets the IM name and image from ConfigPrefs, and when
            // both match, the first branch wins. Any other id, or an exception such as the one a
            // null id raises in equals, gives null.
            @Override
            public IYWContact onFetchContactInfo(String s) {

                try {
                    if (s.equals(uid)) {
                        return new IMUserInfo(s, nickname, profile);
                    } else if (s.equals(ConfigPrefs.getInstance().getUid())) {
                        return new IMUserInfo(s, ConfigPrefs.getInstance().getImUserName(), ConfigPrefs.getInstance().getImUserImg());
                    }
                } catch (Exception e) {
                    return null;
                }

                return null;
            }
        });
    }

    /**
     * 请求成功后处理回调
     *
     * @param params
     * @param request
     * @param result
     */
    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object result) {
        // Each branch handles one kind of request, chosen by comparing request with the stored
        // fields, and casts result to the type that request returns.
        super.onHandlerResult(params, request, result);
        if (request == useInfo) {
            CenterMessge centerMessge = (CenterMessge) result;
            avatar.setImageURI(Uri.parse(centerMessge.getProfile()));
            //存储头像地址
            avatar_path = centerMessge.getProfile();
            name.setText(centerMessge.getNickname());
            // A null or empty count shows as 0; for example, a follow count of "12" shows 12, and
            // a missing count shows 0.
            if (centerMessge.getFollownum() == null || centerMessge.getFollownum().equals("")) {
                add_num.setText("关注 " + 0);
            } else {
                add_num.setText("关注 " + centerMessge.getFollownum());
            }
            if (centerMessge.getFunsnum() == null || centerMessge.getFunsnum().equals("")) {
                fans_num.setText("粉丝 " + 0);
            } else {
                fans_num.setText("粉丝 " + centerMessge.getFunsnum());
            }

            // A value of "0" shows the follow label and any other value shows the unfollow label,
            // which matches how onClick chooses between followUser and unfollowUser.
            isAddstate = centerMessge.getIsFollow();
            if (isAddstate.equals("0")) {
                my_center_add.setText("+ 关注");
            } else {
                my_center_add.setText("取消关注");
            }
            if (centerMessge.getGoddess() == 0) {
                goddess.setVisibility(View.GONE);
            } else {
                goddess.setVisibility(View.VISIBLE);
            }
        } else if (request == imUser_info) {

            // The profile callback is registered only after these statics are set, so IM lookups
            // for this uid return the loaded name and avatar.
            imUser = (Zuire) result;
            nickname = imUser.getNickname();
            profile = imUser.getProfile();
            initProfileCallback();
        } else if (request == isPay) {
            // A successful pay check asks for confirmation, and the positive button then sends
            // payLetter from onDialogClick.
            simpleDialog.setTitle("向她发私信需要支付10积分给她哦~(仅支付一次)");
            simpleDialog.show();
        } else if (request == pay) {

            toastUtils.show("支付成功~");
            // After paying, an existing IM login opens the chat for uid straight away. Otherwise
            // the credentials are fetched again, which leads to aliLogin but not to the chat.
            if (isAliLogin) {
                startActivity(Mall.getMIMKit().getChattingActivityIntent(uid));
            } else {
                showLoading();
                aliInfo = controlCenter.getNetwork().requestAliAccount(this);
            }
        } else if (request == isFollow) {
            toastUtils.show("关注成功~");
            my_center_add.setText("取消关注");
            // The local state flips here, so the next tap on the button sends the opposite request
            // without reloading the center info.
            isAddstate = "1";
        } else if (request == delFollow) {
            toastUtils.show("取消关注成功~");
            my_center_add.setText("+ 关注");
            isAddstate = "0";
        } else if (request == aliInfo) {
            UserInfo userInfo = (UserInfo) result;
            ConfigPrefs.getInstance().setUserid(userInfo.getUserid());
            ConfigPrefs.getInstance().setPassword(userInfo.getPassword());
            /**
             * 判断是否登录过，并且是否为mainprocess
             */
            if (!ConfigPrefs.getInstance().getUserid().equals("") && !ConfigPrefs.getInstance().getPassword().equals("") && WXUtil.isMainProcess(this.getContext())) {
                Mall.getMIMKit().setEnableNotification(true);
                Mall.getMIMKit().setAppName("示例商城");
                Mall.getMIMKit().setResId(R.drawable.icon);
                Intent intent = new Intent(this.getContext(), MessageActivity.class);
                Mall.getMIMKit().setNotificationIntent(intent);
                //设置通知初始化帮助类
                AdviceBinder.blindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitHelper.class);
                //开启黑名单功能
                IYWContactService.enableBlackList();
                //聊天界面自定义
                AdviceBinder.blindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomPage.class);
                aliLogin();
            }
        }
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        // Hides the spinner whenever any request finishes, whether it succeeded or failed.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError error) {
        super.onHandlerError(params, request, error);

        if (request == isPay) {
            // Code 201 takes the same path as a finished payment, and 202 shows the
            // not-enough-points dialog. Code 500 and any other code do nothing further here.
            switch (error.getCode()) {
                case 201:

                    if (isAliLogin) {
                        startActivity(Mall.getMIMKit().getChattingActivityIntent(uid));
                    } else {
                        showLoading();
                        aliInfo = controlCenter.getNetwork().requestAliAccount(this);
                    }
                    break;
                case 202:

                    simpleDialog_pay.setTitle("哈哈!穷鬼,你的积分不够!");
                    simpleDialog_pay.show();
                    break;
                case 500:
                    break;
            }
        } else if (request == pay) {
            switch (error.getCode()) {
                case 202:

                    simpleDialog_pay.setTitle("哈哈!穷鬼,你的积分不够!");
                    simpleDialog_pay.show();
                    break;

            }
        }
    }

    @Override
    public void onDialogClick(BaseDialog dialog, boolean isPositiveBtnClick, int position) {
        // A negative click does nothing. A positive click on the pay prompt sends payLetter, and a
        // positive click on the not-enough-points dialog opens the points page through
        // WebWrapActivity.
        if (isPositiveBtnClick) {
            if (dialog == simpleDialog) {
                pay = controlCenter.getNetwork().payLetter(uid, this);
                showLoading();
            } else if (dialog == simpleDialog_pay) {
                WebWrapActivity.actionPoints(this);
            }
        }
    }
}
