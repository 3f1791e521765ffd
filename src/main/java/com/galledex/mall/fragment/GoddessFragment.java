/*
 * Shows a paged article list that can be filtered by tag, inside a pull-to-refresh container, and
 * picks the user or guest list endpoint from the stored login state. Every network call reports
 * back through the HandlerCallBack methods. Those methods tell results apart by comparing the
 * request with the one last stored in the matching field, so only the newest request of each kind
 * is acted on. Tag clicks, pull-to-refresh and login or logout broadcasts reload page 1 for the
 * current tagId, while load-more asks for the page the adapter returned last. Item actions change
 * the article object in place first and then send follow, praise or share-report calls, whose
 * results only redraw the list.
 */
package com.galledex.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.galledex.mall.entity.Tag;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.galledex.mall.view.Tag.OnTagClickListener;
import com.galledex.mall.view.Tag.TagView;
import com.galledex.mall.view.Tag.TagItem;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class GoddessFragment extends BaseFragment implements
        NewArticleListAdapter.OnArticleItemClickListener,
        HandlerCallBack,
        OnTagClickListener,
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<NewArticle>, PtrHandler {

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.rv_article_list)
    RecyclerView rv_articles;

    /**
     * Page that the next load-more requests. It starts at 1 and is replaced by the return value of
     * addMoreNotify after each article result.
     */
    private int page = 1;
    private TagView tagGroup;
    /**
     * Scratch holder reused while onHandlerResult builds the tag row.
     */
    private TagItem tag;
    /**
     * Rebuilt from scratch before each addTags call, so its order matches tags_text position for
     * position.
     */
    private ArrayList<TagItem> tags = new ArrayList<TagItem>();
    /**
     * Newest request of each kind. onHandlerResult matches results by identity against these
     * fields, so a result from an older request that has since been overwritten falls through
     * every branch.
     */
    private NetworkRequest requestArticleList;
    private NetworkRequest requsetTags;
    private NetworkRequest requestPraise;
    private NetworkRequest requestGoddessBanner;
    private NetworkRequest requestAttention;
    private NetworkRequest requestReport;
    private GoddessBroadcastReceive myBroadcastReceive;

    private List<NewArticle> articles;
    private NewArticleListAdapter articleListAdapter;

    /**
     * Tags as returned by the server. onTagClick indexes this list with the clicked position, so
     * it must be filled before any tag can be clicked.
     */
    private List<Tag> tags_text;

    private String shareTitle;
    private String shareContent;
    private String shareTargetUrl = "http://wap.shop.example";
    private UMImage shareUrlImage;
    /**
     * Filter sent with refresh, load-more and broadcast reloads. It starts as "all" and is
     * replaced by the id of the clicked tag.
     */
    private String tagId = "all";
    /**
     * Set by onTagClick so that the next article result can clear the old rows when the chosen tag
     * has no articles.
     */
    private boolean isCheck = false;
    private View headView;
    /**
     * Actions the receiver listens for. They are plain strings matched exactly against the
     * broadcast Intent's action.
     */
    private final String INTENT_ACTION_LOGIN = "login";
    private final String INTENT_ACTION_LOGOUT = "logout";

    private UMShareAPI mShareAPI = null;

    public static GoddessFragment instance() {
        return new GoddessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.goddess_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts before the adapter is attached, so the adapter and RecyclerView
        // must be set up before any result arrives on the callback.
        showLoading();
        // 初始化友盟ShareApi
        mShareAPI = UMShareAPI.get(getActivity());
        // The header is inflated with no parent. It becomes the adapter header only when an
        // article result arrives.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.goddess_head_view, null);
        initHeadView();
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            showLoading();
            // Uses the current page field, which is 1 on a fresh instance.
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("2", "all", "", "", page, this);
        } else {
            showLoading();
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("2", "all", "", "", page, this);
        }
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        articleListAdapter = new NewArticleListAdapter(getContext(), this);
        articleListAdapter.setLoadMoreListener(this);
        articleListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        articleListAdapter.setItemClickListener(this);
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_articles.setAdapter(articleListAdapter);
        requsetTags = controlCenter.getNetwork().loadTags("2", this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_LOGIN);
        intentFilter.addAction(INTENT_ACTION_LOGOUT);
        // The null check registers the receiver at most once per fragment instance, even if the
        // view is recreated. onDestroy unregisters it.
        if (myBroadcastReceive == null) {
            myBroadcastReceive = new GoddessBroadcastReceive();
            getContext().registerReceiver(myBroadcastReceive, intentFilter);
        }
    }

    private void initHeadView() {
        tagGroup = (TagView) ButterKnife.findById(headView, R.id.tag_group);
        tags.clear();

        tagGroup.setOnTagClickListener(this);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object result) {
        super.onHandlerResult(params, request, result);
        if (request == requsetTags) {
            tags.clear();
            tags_text = (List<Tag>) result;
            // On this first load only index 0 gets the highlight colour. onTagClick later moves
            // the highlight to the clicked position.
            for (int i = 0; i < tags_text.size(); i++) {
                tag = new TagItem(tags_text.get(i).getName());
                if (i == 0) {
                    tag.layoutColor = Color.parseColor("#ff16a6");
                    tag.textColor = Color.parseColor("#ff16a6");
                }
                tags.add(tag);
            }
            tagGroup.addTags(tags);
        } else if (request == requestArticleList) {
            articles = (List<NewArticle>) result;
            // When a tag switch returns an empty list, the adapter is first refreshed with that
            // empty list so the previous tag's rows do not stay on screen. Non-empty results go
            // straight to addMoreNotify.
            if (isCheck) {
                isCheck = false;
                if (articles.size() == 0) {
                    articleListAdapter.refreshDataNotify(articles);
                }
            }
            // The first request parameter is read as the page this result belongs to. The
            // adapter's return value then becomes the page for the next load-more.
            int pageIndex = (int) params[0];
            page = articleListAdapter.addMoreNotify(articles, pageIndex, 5);
            articleListAdapter.setHeaderView(headView);
        } else if (request == requestPraise) {
            // The praise, follow and share branches only redraw, because the handlers changed the
            // article objects before sending the request.
            articleListAdapter.notifyDataSetChanged();
        } else if (request == requestAttention) {
            articleListAdapter.notifyDataSetChanged();
        } else if (request == requestReport) {
            articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError error) {
        super.onHandlerError(params, request, error);
    }

    @Override
    public void onTagClick(TagItem item, int position) {
        showLoading();
        isCheck = true;
        tagId = tags_text.get(position).getTagid();
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("2", tagId, "", "", 1, this);
        } else {
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("2", tagId, "", "", 1, this);
        }
        tags.clear();
        for (int i = 0; i < tags_text.size(); i++) {
            TagItem tag = new TagItem(tags_text.get(i).getName());
            if (i == position) {
                tag.layoutColor = Color.parseColor("#ff16a6");
                tag.textColor = Color.parseColor("#ff16a6");
            }
            tags.add(tag);
        }
        tagGroup.addTags(tags);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests the RecyclerView rather than the content view that was passed in, so a pull starts
        // only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_articles, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("2", tagId, "", "", 1, this);
        } else {
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("2", tagId, "", "", 1, this);
        }
        requestGoddessBanner = controlCenter.getNetwork().loadGoddessBanner(this);
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Continues with the page stored from the last article result, keeping the same tagId and
        // login-dependent endpoint as the current list.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("2", tagId, "", "", page, this);
        } else {
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("2", tagId, "", "", page, this);
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String firstLoadMsg = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(firstLoadMsg)) {
            tv_text.setText(firstLoadMsg);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String lastPage = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(lastPage)) {
            tv_text.setText(lastPage);
        }
    }

    @Override
    public void onAttention(int position, NewArticle article) {
        String userId = ConfigPrefs.getInstance().getUid();
        String uid = article.getUid();
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            if ((article.getIsfollow()).equals("0")) {
                for (int i = 0; i < articleListAdapter.getData().size(); i++) {
                    if ((article.getUid()).equals(articleListAdapter.getData().get(i).getUid())) {
                        articleListAdapter.getData().get(i).setIsfollow("1");
                    }
                }
                requestAttention = controlCenter.getNetwork().followUser(uid, userId, this);
            } else {
                for (int i = 0; i < articleListAdapter.getData().size(); i++) {
                    if ((article.getUid()).equals(articleListAdapter.getData().get(i).getUid())) {
                        articleListAdapter.getData().get(i).setIsfollow("0");
                    }
                }
                requestAttention = controlCenter.getNetwork().unfollowUser(uid, ConfigPrefs.getInstance().getUid(), this);
            }
        } else {
            LoginActivity.LaunchActivity(getContext());
        }
    }

    @Override
    public void onRepost(final NewArticle article, View anchor) {
        shareTitle = article.getTitle();
        shareContent = article.getContent();
        shareTargetUrl = article.getShare();
        if (article.getImg1() != null) {
            shareUrlImage = new UMImage(getActivity(), article.getImg1());
        } else {
            shareUrlImage = new UMImage(getActivity(), R.drawable.icon);
        }
        new ShareAction(getActivity())
                .withMedia(shareUrlImage)
                .withTargetUrl(shareTargetUrl)
                .withText(shareContent)
                .withTitle(shareTitle)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        int transmitnum = article.getTransmitnum();
                        transmitnum += 1;
                        article.setTransmitnum(transmitnum);
                        requestReport = controlCenter.getNetwork().reportShare(article.getArtid(), GoddessFragment.this);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .open();
    }

    @Override
    public void onComment(NewArticle article) {
        String imageUrl = "";
        if (article.getImg1() != null) {
            imageUrl = article.getImg1();
        } else {
            imageUrl = "";
        }
        LongArticleDetailActivity.launchActivity(getContext(), article.getArtid(), imageUrl, true);
    }

    @Override
    public void onPraise(int position, NewArticle article, View recyclerLayout) {
        String artArdid = article.getArtid();
        int isGood = 0;
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            isGood = ConfigPrefs.getInstance().getInt(ConfigPrefs.getInstance().getUid() + artArdid);
        } else {
            isGood = ConfigPrefs.getInstance().getInt(artArdid);
        }
        if (isGood == 1) {
            toastUtils.show("您已经点过赞了~");
        } else {
            int goodNum = article.getGoodnum();
            goodNum += 1;
            article.setGoodnum(goodNum);
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + artArdid, 1);
            } else {
                ConfigPrefs.getInstance().putInt(artArdid, 1);
            }
            requestPraise = controlCenter.getNetwork().praiseArticle(artArdid, "1", this);
        }
    }

    @Override
    public void onAvatarClick(NewArticle article) {
        if (article.getIsuser() == 0) {
            MyCenterActivity.launchActivity(getContext(), article.getUid());
        }
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<NewArticle> viewHolder,
                                            NewArticle item, int position) {
        String imageUrl = "";
        if (item.getImg1() != null) {
            imageUrl = item.getImg1();
        } else {
            imageUrl = "";
        }
        LongArticleDetailActivity.launchActivity(getContext(), item.getArtid(), imageUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onViewCreated.
        getContext().unregisterReceiver(myBroadcastReceive);
    }

    /**
     * Declared as an inner class so that it can overwrite requestArticleList and pass the fragment
     * as the callback. This lets its reload results pass the identity check in onHandlerResult.
     */
    class GoddessBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Login and logout both reload page 1 of the current tag with the matching endpoint.
            if (INTENT_ACTION_LOGIN.equals(action)) {
                requestArticleList = controlCenter.getNetwork().loadUserArticleList("2", tagId, "", "", 1, GoddessFragment.this);
            } else if (INTENT_ACTION_LOGOUT.equals(action)) {
                requestArticleList = controlCenter.getNetwork().loadGuestArticleList("2", tagId, "", "", 1, GoddessFragment.this);
            }
        }
    }
}
