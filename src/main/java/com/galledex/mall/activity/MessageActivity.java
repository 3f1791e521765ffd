/*
 * Shows a paged message list, sends a tapped message to an article, coupon or user screen, and
 * prepares the chat kit. onCreate collects the user ids of existing one-to-one conversations and
 * requests their profiles and the chat account. onResume, refresh and load-more then fetch message
 * pages. Replies come back through onHandlerResult, which tells them apart by comparing the
 * request object with the stored handles. The profile list sits in a static field read by a static
 * profile callback, and a usable chat-account reply configures notifications and UI hooks before
 * aliLogin sets isAliLogin for the header click.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationBody;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.adapter.MessageListAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ArticleDetail;
import com.galledex.mall.entity.Zuire;
import com.galledex.mall.entity.IMUserInfo;
import com.galledex.mall.entity.Message;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.plugin.ALI.ChattingUICustomPage;
import com.galledex.mall.plugin.ALI.NotificationInitHelper;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener, PtrHandler {
    @InjectView ( R.id.tv_header_left_message )
    TextView tvHeaderLeft;
    @InjectView ( R.id.tv_header_content_message )
    TextView tvHeaderContent;
    @InjectView ( R.id.rv_message )
    RecyclerView rv_message;
    @InjectView ( R.id.ptr_refresh )
    PtrRefresh ptr_refresh;
    /**
     * Next page number for load-more. It starts at 1 and is replaced by the value addMoreNotify
     * returns after each message page arrives.
     */
    private int page = 1;
    private MessageListAdapter adapter;
    private List< Message > messages;
    /**
     * Each handle holds the latest request of its kind. Replies are matched by reference equality,
     * so once a handle is reassigned, a reply to the older request of that kind no longer matches
     * its branch.
     */
    private NetworkRequest messageListStatus, operationStatus, iminfo, requestArticleDetail;
    /**
     * Filled in onCreate from one-to-one conversations and sent with the profile request.
     */
    private List< String > uids = new ArrayList<>();
    /**
     * Static so the static profile callback can read it. It stays null until the profile reply
     * arrives and is shared by every instance of this screen.
     */
    private static List< Zuire > imInfos;
    private YWLoginParam loginParam;
    private IYWLoginService loginService;
    private NetworkRequest aliInfo;
    private View linearLayout;
    /**
     * Written only by the login callbacks. When true, the header click opens the conversation
     * list; otherwise it requests the chat account again.
     */
    private boolean isAliLogin = false;
    /**
     * Id saved when an article-type message is tapped. The article-detail reply launches its
     * screen with this id.
     */
    private String artcid1;

    public static void showAction(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        tvHeaderContent.setText("消息");
        tvHeaderLeft.setOnClickListener(this);
        linearLayout = findViewById(R.id.message_list_head);
        linearLayout.setOnClickListener(this);
        ptr_refresh.setPtrHandler(this);
        adapter = new MessageListAdapter(getContext());
        adapter.setLoadMoreListener(this);
        adapter.setItemClickListener(this);
        adapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv_message.setLayoutManager(manager);
        rv_message.setAdapter(adapter);
        //初始化im
        IYWConversationService conversationService = Mall.getMIMKit().getConversationService();
        // A null list leaves uids empty. Conversations whose body is not one-to-one, or whose
        // contact is null, add no id.
        if (conversationService.getConversationList() != null) {
            List< YWConversation > ywConversationList = conversationService.getConversationList();
            for (int i = 0; i < ywConversationList.size(); i++) {
                YWConversationBody conversationBody = ywConversationList.get(i).getConversationBody();
                if (conversationBody != null && conversationBody instanceof YWP2PConversationBody) {
                    YWP2PConversationBody p2PConversationBody = (YWP2PConversationBody) ywConversationList.get(i)
                            .getConversationBody();
                    if (p2PConversationBody.getContact() != null) {
                        String userId = p2PConversationBody.getContact().getUserId();
                        uids.add(userId);
                    }
                }
            }
        }
        // The indicator shown here is hidden in onHandlerFinish.
        showLoading();
        iminfo = controlCenter.getNetwork().requestImInfos(uids, this);
        aliInfo = controlCenter.getNetwork().requestAliAccount(this);
    }

    @Override
    public void onHandlerResult(Object[] group, NetworkRequest request, Object response) {
        super.onHandlerResult(group, request, response);
        if (request == messageListStatus) {
            messages = ( List< Message > ) response;
            // group[0] carries the total count. addMoreNotify takes this page of messages, that
            // total and a page size of 10, and its result becomes the page the next load-more asks
            // for.
            int totalSize = ( Integer ) group[0];
            page = adapter.addMoreNotify(messages, totalSize, 10);
        } else if (request == requestArticleDetail) {
            ArticleDetail articleDetail = ( ArticleDetail ) response;
            // An artcid of "31" opens the detail screen; any other opens the long-article screen
            // with source "message". Both use artcid1, not an id taken from the reply.
            if (articleDetail.getArtinfo().getArtcid().equals("31"))
                ShowDetailActivity.launchActivity(getContext(), artcid1);
            else
                LongArticleDetailActivity.launchActivity(getContext(), artcid1, "message");
        } else if (request == iminfo) {
            // Stored before initProfileCallback so that lookups read the new list.
            imInfos = ( List< Zuire > ) response;
            //初始化头像昵称
            initProfileCallback();
        } else if (request == aliInfo) {
            UserInfo info = ( UserInfo ) response;
            // Saved to prefs first because the check below and aliLogin both read the account back
            // from there.
            ConfigPrefs.getInstance().setUserid(info.getUserid());
            ConfigPrefs.getInstance().setPassword(info.getPassword());
            Log.e("账号", "dana=======userid=======" + ConfigPrefs.getInstance()
                    .getUserid());
            // Setup and login run only when both values are non-empty and this is the main
            // process; otherwise isAliLogin keeps its value.
            if (!ConfigPrefs.getInstance().getUserid().equals("") && !ConfigPrefs.getInstance()
                    .getPassword().equals
                            ("") && WXUtil.isMainProcess(getContext())) {
                //初始化消息通知设置
                Mall.getMIMKit().setEnableNotification(true);
                Mall.getMIMKit().setAppName("示例商城");
                Mall.getMIMKit().setResId(R.drawable.icon);
                //设置通知跳转的 Activity
                Intent resultIntent = new Intent(getContext(), MessageActivity.class);
                Mall.getMIMKit().setNotificationIntent(resultIntent);
                //设置自定义消息通知类
                AdviceBinder.blindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitHelper.class);
                //开启黑名单
                IYWContactService.enableBlackList();
                //自定义聊天界面
                AdviceBinder.blindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUICustomPage.class);
                aliLogin();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen reloads page 1.
        messageListStatus = controlCenter.getNetwork().requestMessageList(1, this);
    }

    @Override
    public void onHandlerError(Object[] group, NetworkRequest request, ApiError error) {
        super.onHandlerError(group, request, error);
        if (request == requestArticleDetail) {
        } else if (request == messageListStatus) {
        } else if (request == iminfo) {
        }
    }

    @Override
    public void onHandlerFinish(Object[] group, NetworkRequest request) {
        super.onHandlerFinish(group, request);
        // Hides the loading indicator whenever a request finishes.
        dismissLoading();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false tells the pull-to-refresh frame not to start a refresh from a pull.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads from page 1, the same way onResume does.
        messageListStatus = controlCenter.getNetwork().requestMessageList(1, this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == tvHeaderLeft) {
            finish();
        } else if (v == linearLayout) {
            // A user not logged in to the app is sent to login. A user logged in to the app but
            // not to chat requests the account again, and that reply reruns setup and aliLogin.
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                if (isAliLogin) {
                    startActivity(Mall.getMIMKit().getConversationActivityIntent());
                } else {
                    showLoading();
                    aliInfo = controlCenter.getNetwork().requestAliAccount(this);
                }
            } else {
                LoginActivity.LaunchActivity(this);
            }
        }
    }

    /**
     * 初始化消息界面头像以及昵称
     */
    public static void initProfileCallback() {
        // The anonymous callback reads the static imInfos on each lookup, so a later profile reply
        // is seen through the same list field.
        Mall.getMIMKit().getIMCore().getContactManager().setContactProfileCallback(new IYWContactProfileCallback() {
            @Override
            public Intent onShowProfileActivity(String s) {
                return null;
            }

            @Override
            public IYWContact onFetchContactInfo(String s) {
                try {
                    // The current user's own uid is answered from prefs. Any other uid is searched
                    // in imInfos and the first match wins. No match yields null, and a null
                    // imInfos throws inside the try, where the catch also returns null.
                    if (s.equals(ConfigPrefs.getInstance().getUid()))
                        return new IMUserInfo(s, ConfigPrefs.getInstance()
                                .getImUserName(),
                                ConfigPrefs.getInstance().getImUserImg());
                    for (int i = 0; i < imInfos.size(); i++) {
                        for (int j = 0; j < imInfos.size(); j++) {
                            if (s.equals(imInfos.get(j).getUid()))
                                return new IMUserInfo(s, imInfos.get(j).getNickname
                                        (), imInfos.get(j).getProfile());
                        }
                    }
                } catch (Exception e) {
                    return null;
                }
                return null;
            }
        });
    }

    /**
     * 初始化ali登录
     */
    private void aliLogin() {
        // Credentials come from prefs, where the account reply stored them.
        String userId = ConfigPrefs.getInstance().getUserid();
        String password = ConfigPrefs.getInstance().getPassword();
        loginService = Mall.getMIMKit().getLoginService();
        loginParam = YWLoginParam.createLoginParam(userId, password);
        // Logging out first clears any earlier session; login runs whether or not logout succeeds.
        loginService.logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                loginService.login(loginParam, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // Only these two callbacks change isAliLogin; the header click reads it.
                        isAliLogin = true;
                    }

                    @Override
                    public void onError(int i, String s) {
                        isAliLogin = false;
                    }

                    @Override
                    public void onProgress(int i) {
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

    /**
     * Time of the last accepted item click. It starts at zero, so the first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder holder, Object data, int
            position) {
        // Clicks less than 1000 ms apart are ignored. For example, after an accepted click at
        // 5000, a click at 5600 gives 600 and is dropped, while one at 6100 gives 1100 and is
        // handled.
        if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
            lastClickTime = System.currentTimeMillis();
            Message message = ( Message ) data;
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                // Sent for every tapped message before routing on type, so a type not listed below
                // only sends this request.
                operationStatus = controlCenter.getNetwork().requestMessageOperation(0, message.getId(), this);
                // Types 0, 1, 3 and 4 open the long-article screen for the message value; 5 and 11
                // open coupons; 8 and 10 open the sender's user center.
                if (message.getType() == 1 || message.getType() == 0 || message.getType() == 3 || message.getType()
                        == 4) {
                    // Concatenating with an empty string turns the value into the string id used
                    // later by the article-detail reply.
                    artcid1 = message.getValue() + "";
                    LongArticleDetailActivity.launchActivity(getContext(), message.getValue() + "", "");
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MessageActivity", "消息中心点击赞或评论");
                } else if (message.getType() == 5) {
                    if (ConfigPrefs.getInstance().isLoggedIn()) {
                        CouponListActivity.showAction(this);
                    } else {
                        LoginActivity.LaunchActivity(this);
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MessageActivity", "消息中心点击优惠券");
                } else if (message.getType() == 8) {
                    MyCenterActivity.launchActivity(this, message.getSender());
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MessageActivity", "消息中心点击个人中心");
                } else if (message.getType() == 10) {
                    MyCenterActivity.launchActivity(this, message.getSender());
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MessageActivity", "消息中心点击个人中心");
                } else if (message.getType() == 11) {
                    if (ConfigPrefs.getInstance().isLoggedIn()) {
                        CouponListActivity.showAction(this);
                    } else {
                        LoginActivity.LaunchActivity(this);
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "MessageActivity", "消息中心点击优惠券");
                }
            } else {
                LoginActivity.LaunchActivity(this);
            }
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter instance) {
        // Asks for the page number left by the last addMoreNotify.
        messageListStatus = controlCenter.getNetwork().requestMessageList(page, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter instance, View loadView) {
        // The footer text is replaced only when the manager gives a non-empty hint; otherwise the
        // layout's own text stays.
        TextView textView = ( TextView ) loadView.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getFirstLoadHint();
        Log.e("", "dana....text=" + text);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter instance, View loadView) {
        TextView textView = ( TextView ) loadView.findViewById(R.id.tv_text);
        // Same rule as the first-load hook, using the last-page hint.
        String text = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
