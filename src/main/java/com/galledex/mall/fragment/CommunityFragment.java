/*
 * Shows a community feed: a RecyclerView of articles whose header view holds a tag bar and an
 * auto-scrolling banner, wrapped in a pull-to-refresh frame. Every network call passes this
 * fragment as the callback. onHandlerResult decides which kind of response arrived by comparing
 * the request object with the request fields. Those fields are overwritten on each new call, so a
 * late response from a replaced request matches no branch. Tag clicks, pull-down, load-more and
 * login/logout broadcasts all reload the list through the shared tagId and page state. Each reload
 * uses the user or guest endpoint depending on the current login state.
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
import com.galledex.mall.adapter.ArticleFragmentBannerAdapter;
import com.galledex.mall.adapter.NewArticleListAdapter;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.entity.NewArticle;
import com.galledex.mall.entity.Tag;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.galledex.mall.view.Tag.OnTagClickListener;
import com.galledex.mall.view.Tag.TagView;
import com.galledex.mall.view.Tag.TagItem;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.view.viewpager.AutoScrollViewPager;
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

/**
 * Acts as the adapters' click and load-more listener, the network callback and the pull-to-refresh
 * handler, so all these events come back to this one instance.
 */
public class CommunityFragment extends BaseFragment implements ArticleFragmentBannerAdapter.OnArticleBannerClickListener, NewArticleListAdapter.OnArticleItemClickListener, HandlerCallBack, OnTagClickListener, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<NewArticle>, PtrHandler {


    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;

    private AutoScrollViewPager vp_banner;
    @InjectView(R.id.rv_article_list)
    RecyclerView rv_articles;
    private NewArticleListAdapter com_articleListAdapter;
    private ArticleFragmentBannerAdapter bannerAdapter;
    private List<NewArticle> articles;
    /**
     * Page number for the next load-more. It is replaced by the value that addMoreNotify returns
     * after each list response, while tag clicks and refreshes always ask for page 1.
     */
    private int page = 1;//default

    private View headView;
    private TagView tagGroup;

    /**
     * Reused TagItem list that is rebuilt from tags_text whenever the highlighted tag changes.
     */
    private ArrayList<TagItem> tags = new ArrayList<>();
    private TagItem tag;
    /**
     * Raw tags from the last tags response. onTagClick looks up tag ids here by the clicked
     * position, so it holds a value only after that response has arrived.
     */
    private List<Tag> tags_text;

    //networkRequests
    private NetworkRequest requsetTags;
    private NetworkRequest requestArticleList;
    private NetworkRequest requestGoddessBanner;
    private NetworkRequest requestAttention;
    private NetworkRequest requestPraise;
    private NetworkRequest requestReport;

    private String shareTitle;
    private String shareContent;
    private UMImage shareUrlImage;
    private String shareTargetUrl="http://wap.mall.example";
    /**
     * Tag filter sent with every article-list request. It starts as "all" and is replaced by the
     * id of the clicked tag.
     */
    private String tagId ="all";
    /**
     * Set by onTagClick so that the next list response can clear the adapter when the chosen tag
     * has no articles.
     */
    private boolean isCheck =false;

    private CommunityBroadcastReceive myBroadcastReceive;
    private final String INTENT_ACTION_LOGIN = "login";
    private final String INTENT_ACTION_LOGOUT = "logout";
    private UMShareAPI mShareAPI =null;

    public static CommunityFragment instance() {
        return new CommunityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_fragment, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent. Its tag bar and banner are looked up here, and
        // the whole view is attached as the adapter header only once an article response arrives.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.community_head, null);

        mShareAPI = UMShareAPI.get( getActivity() );

        if( ConfigPrefs.getInstance().isLoggedIn() ){
            showLoading();
            // First load uses the current page, which is still 1 here.
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("1",tagId,"","",page,this);
        }else {
            showLoading();
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("1",tagId,"","",page,this);
        }

        tagGroup = ButterKnife.findById(headView,R.id.tag_group);
        vp_banner = ButterKnife.findById(headView,R.id.vp_banner);

        //bannerAdapter
        bannerAdapter = new ArticleFragmentBannerAdapter(getContext(), this);
        vp_banner.setAdapter(bannerAdapter);
        // The banner starts scrolling only when its data arrives, in onHandlerResult.
        requestGoddessBanner = controlCenter.getNetwork().loadGoddessBanner(this);


        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);


        //articleListAdapter
        com_articleListAdapter = new NewArticleListAdapter(getContext(), this);
        com_articleListAdapter.setLoadMoreListener(this);
        com_articleListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        com_articleListAdapter.setItemClickListener(this);
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_articles.setAdapter(com_articleListAdapter);

        tags.clear();
        tagGroup.setOnTagClickListener(this);
        requsetTags = controlCenter.getNetwork().loadTags("1",this);

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_LOGIN);
        intentFilter.addAction(INTENT_ACTION_LOGOUT);
        // Unregisters any receiver left from an earlier view creation before registering a new
        // one, so one fragment never keeps two receivers at once.
        if (myBroadcastReceive != null) {
            getContext().unregisterReceiver(myBroadcastReceive);
        }
        myBroadcastReceive = new CommunityBroadcastReceive();
        getContext().registerReceiver(myBroadcastReceive,intentFilter);
    }

    @Override
    public void onArticleBannerClick(ModuleDetail item) {

        // Hands the banner item's action and its arguments to ActionRouter, then logs an analytics
        // event through MobclickAgent.
        ActionRouter.getInstance().handleAction(getContext(),item.getAction(),item.getValue(),item.getExtra(),item.getSimg(),item.getScontent());

        com.umeng.analytics.MobclickAgent.onEvent(getContext(),"CommunityFragment","点击Banner");
    }

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object data) {
        // Each branch below is chosen by the identity of the request, not by the type of data.
        super.onHandlerResult(args, request, data);

        if (request == requsetTags) {
            tags.clear();
            tags_text = (List<Tag>) data;
            for (int i = 0; i < tags_text.size(); i++) {
                tag = new TagItem(tags_text.get(i).getName());
                // Only the first tag is highlighted, matching the "all" filter that is sent before
                // any tag is clicked.
                if ( i == 0 ){
                    tag.textColor = Color.parseColor("#ff16a6");
                    tag.layoutBorderColor = Color.parseColor("#ff16a6");

                }
                tags.add(tag);
            }
            // addTags receives the full rebuilt list each time.
            tagGroup.addTags(tags);
        } else if (request == requestArticleList) {
            articles = (List<NewArticle>) data;

            // After a tag click, an empty result clears the adapter through refreshDataNotify. A
            // non-empty result only resets the flag and falls through to addMoreNotify below.
            if( isCheck ){
                isCheck = false;
                if( articles.size() == 0 ){
                    com_articleListAdapter.refreshDataNotify( articles );
                }
            }

            // args[0] carries an Integer item total for the request. addMoreNotify receives it
            // together with a page size of 5 and returns the page to request next.
            int itemSum = (Integer)args[0];
            page = com_articleListAdapter.addMoreNotify(articles, itemSum, 5);
            // The header is set again after every list response so it stays at the top of the
            // adapter.
            com_articleListAdapter.setHeaderView(headView);
        } else if (request == requestGoddessBanner) {
            List<ModuleDetail> items = (List<ModuleDetail>) data;
            bannerAdapter.refreshDataNotify(items);
            vp_banner.startAutoScroll();
        } else if (request == requestAttention) {
            // Follow, praise and share responses only refresh the list, because the article
            // objects were already changed locally before the request was sent.
            com_articleListAdapter.notifyDataSetChanged();
        } else if (request == requestPraise) {
            com_articleListAdapter.notifyDataSetChanged();
        } else if(request == requestReport){

            com_articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        super.onHandlerFinish(args, request);
        // Runs after every request, successful or not, so the pull-to-refresh indicator and the
        // loading dialog always close.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
        super.onHandlerError(args, request, error);
    }

    @Override
    public void onTagClick(final TagItem item, int position) {

        showLoading();
        isCheck = true;
        // The position indexes tags_text, so the TagView order must match the order of the
        // server's tag list.
        tagId = tags_text.get(position).getTagid();
        if( ConfigPrefs.getInstance().isLoggedIn() ){

            // A new tag always starts at page 1.
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("1",tagId,"","",1,this);
        }else {

            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("1",tagId,"","",1,this);
        }

        tags.clear();
        // Rebuilds every item so that only the clicked position keeps the highlight colour and the
        // previous highlight is dropped.
        for (int i = 0; i < tags_text.size(); i++) {
            TagItem tag = new TagItem(tags_text.get(i).getName());
            if( i == position ){
                tag.textColor = Color.parseColor("#ff16a6");
                tag.layoutBorderColor = Color.parseColor("#ff16a6");
            }

            tags.add(tag);
        }

        tagGroup.addTags(tags);
    }

    @Override
    public void onAttention(int position, NewArticle article) {
        String bid = ConfigPrefs.getInstance().getUid();
        String aid = article.getUid();
        if( ConfigPrefs.getInstance().isLoggedIn() ){
            // An isfollow value of "0" means not followed, and any other value is treated as
            // followed. The state flips locally for every article in the adapter by the same
            // author, so all their buttons agree before the server replies. For example, three
            // articles by one author change together.
            if( article.getIsfollow().equals("0") ){
                //进行关注
                for (int i = 0; i < com_articleListAdapter.getData().size(); i++) {
                    if( article.getUid().equals(com_articleListAdapter.getData().get(i).getUid()) ){
                        com_articleListAdapter.getData().get(i).setIsfollow("1");
                    }
                }
                requestAttention = controlCenter.getNetwork().followUser( aid, bid, this);
            }else {
                //取消关注
                for (int i = 0; i < com_articleListAdapter.getData().size(); i++) {
                    if( article.getUid().equals(com_articleListAdapter.getData().get(i).getUid()) ){
                        com_articleListAdapter.getData().get(i).setIsfollow("0");
                    }
                }
                requestAttention = controlCenter.getNetwork().unfollowUser(aid, ConfigPrefs.getInstance().getUid(), this);
            }
        }else {
            // Guests are sent to the login screen and nothing is changed or requested.
            LoginActivity.LaunchActivity(getContext());
        }
    }

    @Override
    public void onRepost(final NewArticle article, View view) {

        shareTitle = article.getTitle();
        shareContent = article.getContent();
        shareTargetUrl = article.getShare();

        // Uses the article's first image, or the app icon when there is none.
        if( article.getImg1() != null ){
            shareUrlImage = new UMImage(getActivity(), article.getImg1());
        }else {
            shareUrlImage = new UMImage(getActivity(), R.drawable.icon);
        }

        new ShareAction(getActivity())
                .withMedia(shareUrlImage)
                .withTargetUrl(shareTargetUrl)
                .withText(shareContent)
                .withTitle(shareTitle)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.SMS,
                        SHARE_MEDIA.EMAIL)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // On a successful share, the local repost count goes up by one and the
                        // share is reported. The list redraws when the report response reaches
                        // onHandlerResult.
                        int  transmitNum = article.getTransmitnum();
                        transmitNum = transmitNum+1;
                        article.setTransmitnum(transmitNum);

                        requestReport = controlCenter.getNetwork().reportShare(article.getArtid(),CommunityFragment.this);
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
        // An empty string is passed when the article has no first image. The final true is the
        // only difference from the plain item-click path in onRecyclerViewClickListener.
        String imgUrl = "";
        if( article.getImg1() != null){
            imgUrl = article.getImg1();
        }
        LongArticleDetailActivity.launchActivity(getContext(),article.getArtid(),imgUrl,true);
    }

    @Override
    public void onPraise(int position, NewArticle article, View view) {
        String artid = article.getArtid();
        int ispraise = 0;
        if( ConfigPrefs.getInstance().isLoggedIn() ){
            // Praise state is stored on the device only. The key is the uid followed by the
            // article id when logged in, and the bare article id for guests. For example, uid "u7"
            // and artid "a9" give the key "u7a9". A stored value of 1 means already praised, and
            // any other value lets the praise go through.
            ispraise = ConfigPrefs.getInstance().getInt(ConfigPrefs.getInstance().getUid()+artid);
        }else {
            ispraise = ConfigPrefs.getInstance().getInt(artid);
        }
        if( ispraise == 1 ){
            //已点赞
            toastUtils.show("您已经点过赞了~");
        }else{

            // The count and the stored flag are updated before the request is sent, so a repeat
            // tap is refused even while the request is still pending.
            article.setGoodnum(article.getGoodnum()+1);
            if( ConfigPrefs.getInstance().isLoggedIn() ){
                ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid()+artid, 1);
            }else {
                ConfigPrefs.getInstance().putInt(artid, 1);
            }
            requestPraise = controlCenter.getNetwork().praiseArticle( artid,"1", this);
        }
    }

    @Override
    public void onAvatarClick(NewArticle article) {
        // Only articles whose isuser is 0 open the author's profile, and taps on any other article
        // do nothing.
        if( article.getIsuser() == 0 ){
            MyCenterActivity.launchActivity(getContext(), article.getUid());
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks rv_articles instead of the content view passed in, so a pull-down starts only
        // when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_articles, header);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if( ConfigPrefs.getInstance().isLoggedIn() ){
            // A pull-down reloads page 1 of the current tag. The new page number comes from the
            // response.
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("1",tagId,"","",1,this);
        }else {
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("1",tagId,"","",1,this);
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        if( ConfigPrefs.getInstance().isLoggedIn() ){
            // Load-more requests the page that the last addMoreNotify returned.
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("1",tagId,"","",page,this);
        }else {
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("1",tagId,"","",page,this);
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View v) {
        // The footer text is replaced only when EmptyHintManager supplies a non-empty hint, and
        // otherwise the layout's own text stays.
        TextView tv = (TextView) v.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(text)) tv.setText(text);
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View v) {
        TextView tv = (TextView) v.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(text)) tv.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI != null) {
            // Passes activity results to the share SDK so that it receives the results of the
            // platform screens it opened.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Inner receiver that reads tagId and replaces requestArticleList on the fragment, so its
     * responses go through the same article-list branch.
     */
    class CommunityBroadcastReceive extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if( INTENT_ACTION_LOGIN.equals(action) ){
                // Login and logout reload page 1 with the current tag through the matching endpoint.
                requestArticleList = controlCenter.getNetwork().loadUserArticleList("1",tagId,"","",1,CommunityFragment.this);

            }else if( INTENT_ACTION_LOGOUT.equals(action) ){
                requestArticleList = controlCenter.getNetwork().loadGuestArticleList("1",tagId,"","",1,CommunityFragment.this);
            }
        }
    }

    /**
     * 记录详情
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<NewArticle> holder, NewArticle item, int position) {
        // Same launch as onComment, but without the extra flag argument.
        String imgUrl = "";
        if( item.getImg1() != null ){
            imgUrl = item.getImg1();
        }
        LongArticleDetailActivity.launchActivity(getContext(), item.getArtid(),imgUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onViewCreated registered.
        getContext().unregisterReceiver(myBroadcastReceive);
    }
}
