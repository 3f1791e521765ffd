/*
 * Shows an article list loaded with loadUserArticleList in a pull-to-refresh view, and switches
 * among three states: the list, an empty hint (attention_none) and a login prompt
 * (attention_un_login). Requests go through controlCenter.getNetwork() with this fragment as the
 * callback, and onHandlerResult tells responses apart by comparing the request with the stored
 * handles. Follow, praise and share actions change the NewArticle in place first and redraw the
 * list when the matching response arrives. A broadcast receiver reloads the list on login and
 * shows the login prompt on logout.
 */
package com.galledex.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.LongArticleDetailActivity;
import com.galledex.mall.activity.MyCenterActivity;
import com.galledex.mall.adapter.NewArticleListAdapter;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.NewArticle;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class AttentionFragment extends BaseFragment implements View.OnClickListener, NewArticleListAdapter.OnArticleItemClickListener, HandlerCallBack, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<NewArticle>, PtrHandler {
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.rv_article_list)
    RecyclerView rv_articles;
    @InjectView(R.id.attention_none)
    LinearLayout attention_none;
    @InjectView(R.id.attention_go)
    TextView attention_go;
    @InjectView(R.id.attention_un_login)
    LinearLayout attention_un_login;
    @InjectView(R.id.attention_go_un_login)
    TextView attention_go_un_login;

    /**
     * Each handle holds the latest request of its kind, and onHandlerResult matches responses by
     * identity. A response to an earlier request of the same kind, once its handle has been
     * overwritten, matches no branch and is ignored.
     */
    private NetworkRequest requestArticleList, requestAttention, requestPraise, requestReport;
    private NetworkRequest requsetTags;
    private NewArticleListAdapter articleListAdapter;
    private List<NewArticle> articles;
    private String shareTitle;
    private String shareContent;
    /**
     * Initial target URL; onRepost replaces it with the article's share link before every share.
     */
    private String shareTargetUrl = "http://wap.shop.example";
    private UMImage shareUrlImage;
    private int page = 1;
    /**
     * Static flag shared by every instance. attention_go sets it, and after that the pager
     * listener reloads the list whenever page 2 is selected.
     */
    public static boolean isAttentionRefresh = false;


    // 广播接收器
    private CommunityBroadcastReceive myBroadcastReceive;

    /**
     * Broadcast actions that the receiver registers for and compares against in onReceive.
     */
    private final String INTENT_ACTION_LOGIN = "login";
    private final String INTENT_ACTION_LOGOUT = "logout";
    private UMShareAPI mShareAPI = null;

    public AttentionFragment() {
        super();
    }

    public static AttentionFragment instance() {
        return new AttentionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.attention_fragment, container, false);
    }

    /**
     * Reloads the first page when called from outside. The result goes through the
     * requestArticleList branch of onHandlerResult.
     */
    public void setNewLoadArticleList() {
        // 获取文章列表
        requestArticleList = controlCenter.getNetwork().loadUserArticleList("3", "", "", "", 1, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mShareAPI = UMShareAPI.get(getActivity());

        // 获取文章列表
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("3", "", "", "", 1, this);
        } else {
            attention_un_login.setVisibility(View.VISIBLE);
            ptr_refresh.setVisibility(View.GONE);
            attention_none.setVisibility(View.GONE);
        }
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        articleListAdapter = new NewArticleListAdapter(getContext(), this);
        articleListAdapter.setLoadMoreListener(this);
        articleListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        articleListAdapter.setItemClickListener(this);
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_articles.setAdapter(articleListAdapter);

        attention_go.setOnClickListener(this);
        attention_go_un_login.setOnClickListener(this);


        // Depends on the static WetFragment.mTabs being set before this view is created. The
        // reload on page 2 fires only while isAttentionRefresh is true.
        WetFragment.mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                //切换时候刷新
                if (isAttentionRefresh&&i == 2) {
                    requestArticleList = controlCenter.getNetwork().loadUserArticleList("3", "", "", "", 1, AttentionFragment.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //广播保证成功登陆后更新
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_LOGIN);
        filter.addAction(INTENT_ACTION_LOGOUT);
        // The null check stops a repeated onViewCreated from registering a second receiver; the
        // one registration is undone in onDestroy.
        if (myBroadcastReceive == null) {
            myBroadcastReceive = new CommunityBroadcastReceive();
            getContext().registerReceiver(myBroadcastReceive, filter);
        }


    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Sets the refresh flag before moving the pager to item 0, so that selecting page 2 later
        // reloads the list.
        if (v == attention_go) {
            isAttentionRefresh = true;
            WetFragment.mViewPager.setCurrentItem(0, true);

        } else if (v == attention_go_un_login) {
            LoginActivity.LaunchActivity(getContext());
        }
    }


    @Override
    public void onHandlerError(Object[] filters, NetworkRequest request, ApiError error) {
        super.onHandlerError(filters, request, error);
        // A request error switches to the empty state only when no articles are loaded.
        if (articleListAdapter.getData().size() == 0) {
            ptr_refresh.setVisibility(View.GONE);
            attention_un_login.setVisibility(View.GONE);
            attention_none.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Set by onRefreshBegin and cleared by the next article-list result, so only the response to a
     * pull-to-refresh goes through the extra check below.
     */
    private boolean isCheck = false;
    @Override
    public void onHandlerResult(Object[] filters, NetworkRequest request, Object data) {
        super.onHandlerResult(filters, request, data);
        if (request == requsetTags) {
            // 标签返回参数

        } else if (request == requestArticleList) {

            // 文章列表参数
            articles = (List<NewArticle>) data;
            // Here the request number is the first filter entry and the page size is 5. The value
            // addMoreNotify returns becomes the page used by load-more.
            int requestNumber = (int) filters[0];
            page = articleListAdapter.addMoreNotify(articles, requestNumber, 5);
            // The state follows the adapter's total data, not just this response, so an empty page
            // appended to a non-empty list keeps the list visible.
            if(articleListAdapter.getData().size()==0){
                ptr_refresh.setVisibility(View.GONE);
                attention_un_login.setVisibility(View.GONE);
                attention_none.setVisibility(View.VISIBLE);
            }else {
                ptr_refresh.setVisibility(View.VISIBLE);
                attention_none.setVisibility(View.GONE);
                attention_un_login.setVisibility(View.GONE);
            }

            //下拉刷新后按本次结果更新显示
            if(isCheck){
                isCheck = false;
                // After a refresh, an empty response clears the adapter's data and shows the empty
                // hint even if older items were loaded; a non-empty response shows the list.
                if(articles.size()==0){
                    articleListAdapter.getData().clear();
                    ptr_refresh.setVisibility(View.GONE);
                    attention_un_login.setVisibility(View.GONE);
                    attention_none.setVisibility(View.VISIBLE);
                }else{
                    ptr_refresh.setVisibility(View.VISIBLE);
                    attention_none.setVisibility(View.GONE);
                    attention_un_login.setVisibility(View.GONE);
                }
            }

        } else if (request == requestAttention) {


            // Follow, praise and share responses only redraw the rows, because the article fields
            // were already changed before each request was sent.
            articleListAdapter.notifyDataSetChanged();


        } else if (request == requestPraise) {

            articleListAdapter.notifyDataSetChanged();

        }else  if(request == requestReport){
            articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandlerFinish(Object[] filters, NetworkRequest request) {
        super.onHandlerFinish(filters, request);
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    /**
     * Needs a non-null isfollow value. Following sets the flag to "1" on the tapped article only,
     * while unfollowing sets "0" on every loaded article by the same uid. With three rows by one
     * author, unfollow resets all three and a later follow marks only the tapped row. Users who
     * are not logged in are sent to the login screen.
     */
    @Override
    public void onAttention(int position, NewArticle article) {
        String mFansiD = ConfigPrefs.getInstance().getUid();
        String attentionID = article.getUid();
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            if (article.getIsfollow().equals("0")) {
                article.setIsfollow("1");
                requestAttention = controlCenter.getNetwork().followUser(attentionID, mFansiD, this);
            } else {
                for (int i = 0; i < articleListAdapter.getData().size(); i++) {
                    if (article.getUid().equals(articleListAdapter.getData().get(i).getUid())) {
                        articleListAdapter.getData().get(i).setIsfollow("0");
                    }
                }
                requestAttention = controlCenter.getNetwork().unfollowUser(attentionID, ConfigPrefs.getInstance().getUid(), this);
            }
        } else {
            LoginActivity.LaunchActivity(getContext());
        }
    }


    @Override
    public void onRepost(final NewArticle article, View view) {
        // Copies the title, content and share link from the article, falls back to the app icon
        // when img1 is null, then opens the share panel for the eight listed platforms.
        shareTitle = article.getTitle();
        shareContent = article.getContent();
        shareTargetUrl = article.getShare();
        if (article.getImg1() != null) {
            shareUrlImage = new UMImage(getActivity(), article.getImg1());
        } else {
            shareUrlImage = new UMImage(getActivity(), R.drawable.icon);
        }


        new ShareAction(AttentionFragment.this.getActivity())
                .withMedia(shareUrlImage)
                .withTargetUrl(shareTargetUrl)
                .withText(shareContent)
                .withTitle(shareTitle)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .setCallback(new UMShareListener() {
                    // Only a completed share increments the local transmit count and calls
                    // reportShare; onError and onCancel change nothing.
                    @Override
                    public void onResult(SHARE_MEDIA platform) {

                        int tmp = article.getTransmitnum();
                        article.setTransmitnum(tmp + 1);
                        requestReport = controlCenter.getNetwork().reportShare(article.getArtid(), AttentionFragment.this);

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {


                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {

                    }
                }).open();

    }


    @Override
    public void onComment(NewArticle article) {
        // Passes an empty image string when img1 is null and opens the detail screen with the
        // extra true argument; item taps use the three-argument form instead.
        String img = "";
        if (article.getImg1() != null) {
            img = article.getImg1();
        }
        LongArticleDetailActivity.launchActivity(getContext(), article.getArtid(), img, true);
    }


    @Override
    public void onPraise(int position, NewArticle article, View iv_bore) {
        // Praise state is stored locally under uid plus artid when logged in and under artid alone
        // otherwise, so uid "42" with artid "100" gives the key "42100". A stored 1 blocks a
        // repeat with a toast. Any other value increments goodnum locally, stores 1 and sends the
        // praise request with "1".
        String artid = article.getArtid();
        int isPraised = 0;
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            isPraised = ConfigPrefs.getInstance().getInt(ConfigPrefs.getInstance().getUid() + artid);
        } else {
            isPraised = ConfigPrefs.getInstance().getInt(artid);
        }


        if (isPraised == 1) {
            toastUtils.show("您已经点过赞了~");
        } else {

            int tmp = article.getGoodnum();
            article.setGoodnum(tmp + 1);
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + artid, 1);
            } else {
                ConfigPrefs.getInstance().putInt(artid, 1);
            }
            requestPraise = controlCenter.getNetwork().praiseArticle(artid, "1", this);
        }
    }


    @Override
    public void onAvatarClick(NewArticle article) {
        // Opens the author's center only when getIsuser() returns 0; any other value makes the tap
        // do nothing.
        if (article.getIsuser() == 0) {
            MyCenterActivity.launchActivity(getContext(), article.getUid());
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Load-more is skipped when logged out; otherwise it requests the page stored by the last
        // addMoreNotify call.
        if(ConfigPrefs.getInstance().isLoggedIn()){
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("3", "", "", "", page, this);
        }

    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String firstLoadHint = EmptyHintManager.getInstance().getFirstLoadHint();
        // A non-empty hint replaces the text; an empty or null one keeps the layout's text, as in
        // onRecyclerLastPage.
        if (!TextUtils.isEmpty(firstLoadHint)) {
            tv_text.setText(firstLoadHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String lastPageHint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(lastPageHint)) {
            tv_text.setText(lastPageHint);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Delegates to the library helper, which allows a pull only when rv_articles cannot scroll
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_articles, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Marks the next article-list result as a refresh response. This refresh passes null
        // rather than empty strings as the third and fourth arguments.
        isCheck = true;
        if(ConfigPrefs.getInstance().isLoggedIn()){
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("3", "", null, null, 1, this);
        }else {
            // When logged out, no request is made and the login prompt replaces the list.
            attention_un_login.setVisibility(View.VISIBLE);
            ptr_refresh.setVisibility(View.GONE);
            attention_none.setVisibility(View.GONE);
        }


    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView view, BaseRecyclerViewHolder<NewArticle> holder, NewArticle entity, int position) {
        String img = "";
        if (entity.getImg1() != null) {
            img = entity.getImg1();
        }
        // Item taps open the detail screen without the extra flag that onComment passes.
        LongArticleDetailActivity.launchActivity(getContext(), entity.getArtid(), img);
    }


    @Override
    public void onDestroy() {
        // 注销广播接收器
        super.onDestroy();
        // Undoes the registration made in onViewCreated, so the receiver stays active until the
        // fragment itself is destroyed, not just its view.
        getContext().unregisterReceiver(myBroadcastReceive);
    }

    // 广播接收器
    class CommunityBroadcastReceive extends BroadcastReceiver {
        /**
         * On login a loading indicator appears and page 1 is reloaded; onHandlerFinish later
         * dismisses the indicator. On logout only the visibility changes, to show the login
         * prompt.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (INTENT_ACTION_LOGIN.equals(action)) {
                showLoading();
                //处理登录事件
                //通过本地刷新达成目的
                requestArticleList = controlCenter.getNetwork().loadUserArticleList("3", "", "", "", 1, AttentionFragment.this);
            } else if (INTENT_ACTION_LOGOUT.equals(action)) {
                //处理注销事件
                attention_un_login.setVisibility(View.VISIBLE);
                ptr_refresh.setVisibility(View.GONE);
                attention_none.setVisibility(View.GONE);
            }
        }

    }

}
