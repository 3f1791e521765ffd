/*
 * Shows a user's articles as a paged, pull-to-refresh list in a fragment and handles the actions
 * on each article. Loading goes through requestArticleList: onViewCreated and onRefreshBegin ask
 * for page 1, onRecyclerLoadMore asks for the page the adapter last returned, and each reply is
 * filtered and handed to the adapter. Praise, follow and share send their own requests, and
 * because every request uses this fragment as its callback, the stored NetworkRequest fields tell
 * the handlers which reply arrived. Praise is applied to the article and to ConfigPrefs before its
 * request is sent.
 */
package com.galledex.mall.activity;

import android.content.Intent;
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
import com.galledex.mall.adapter.CenterArticListAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.NewArticle;
import com.galledex.mall.fragment.BaseFragment;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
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

import java.util.List;

public class CommonShowActivity extends BaseFragment implements  CenterArticListAdapter.OnArticleItemClickListener,BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,OnRecyclerItemClickListener<NewArticle>,PtrHandler{
    /**
     * Time of the last accepted item tap, used for the one-second tap filter; it starts at 0, so
     * the first tap passes.
     */
    private long lastClickTime;
    private String UID="";
    private int CID=-1;

    @InjectView(R.id.none)
    TextView none;

    @InjectView(R.id.experience_rv_stroll)
    RecyclerView rv_stroll;

    @InjectView(R.id.experience_ptr_refresh)
    PtrRefresh ptr_refresh;

    /**
     * onHandlerResult and onHandlerError compare a reply's request with these fields by identity,
     * so each field identifies only the request last stored in it.
     */
    private NetworkRequest requestArticleList;
    private NetworkRequest requestPraise;
    private NetworkRequest requestAttention;
    private NetworkRequest requestReport;
    private List<NewArticle> articles;
    private CenterArticListAdapter articleListAdapter;
    /**
     * Next page to request on load-more; it is set from the adapter's addMoreNotify after each
     * list reply.
     */
    private int page=1;
    private boolean fist = false;
    private String shareTargetUrl = "http://wap.store.example";
    private String shareTitle;
    private String shareContent;
    private UMImage shareUrlImage;
    /**
     * Set by a pull-to-refresh and cleared the next time the last-page footer shows, so only a
     * refreshed list gets the last-page hint.
     */
    private boolean isRefresh = false;
    private UMShareAPI mShareAPI = null;
    /**
     * The article of the latest praise, kept so that onHandlerError can undo its count and stored
     * flag.
     */
    private NewArticle praiseArticle;

    /**
     * Each instance keeps its own uid and cid in its arguments, also after it is recreated.
     */
    public static CommonShowActivity instance(String uid,int cid){
        CommonShowActivity experienceTabFragment = new CommonShowActivity();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("cid", cid);
        experienceTabFragment.setArguments(args);
        return experienceTabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experience_layout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShareAPI= UMShareAPI.get(getActivity());
        if (getArguments() != null) {
            UID = getArguments().getString("uid", "");
            CID = getArguments().getInt("cid", -1);
        }

        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);

        // The adapter reports load-more, first-load and last-page events back here, and it sends
        // item clicks and article actions to this fragment.
        articleListAdapter = new CenterArticListAdapter(getContext(),this);
        articleListAdapter.setLoadMoreListener(this);
        articleListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        articleListAdapter.setItemClickListener(this);
        rv_stroll.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_stroll.setAdapter(articleListAdapter);

        requestArticleList = controlCenter.getNetwork().requestUserArticles(UID,1,CID,false, this);
        showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onHandlerResult(Object[] objects, NetworkRequest request, Object result) {
        super.onHandlerResult(objects, request, result);
        // Only the list reply carries data used here; the praise, follow and share replies just
        // redraw the list, because their changes were made locally before sending.
        if(request == requestArticleList){
            articles = (List<NewArticle>) result;
            // objects[1] is read as the page, an Integer, that the request was sent with.
            int pageObj = (Integer) objects[1];
            // Articles whose getIsuser() is 1 are removed in place, and i steps back after each
            // removal so the item that shifts into slot i is also checked. For flags [1,1,0], both
            // leading 1s are removed and [0] remains.
            for (int i=0;i<articles.size();i++){
                if (articles.get(i).getIsuser()==1){
                    articles.remove(i);
                    i--;
                }
            }
            // The empty hint shows only if no page has ever had items. Once fist is true, an empty
            // later page leaves it hidden. The check runs after filtering.
            if (articles.size()==0){
                if (fist==false){
                    none.setVisibility(View.VISIBLE);
                }
            }else{
                none.setVisibility(View.GONE);
                fist=true;
            }
            // addMoreNotify receives the filtered list, the request's page and 5, and its return
            // value becomes the page used by the next load-more.
            page = articleListAdapter.addMoreNotify(articles,pageObj,5);
        }else if (request == requestPraise){
            articleListAdapter.notifyDataSetChanged();
        }else if (request == requestAttention){
            articleListAdapter.notifyDataSetChanged();
        }else if (request == requestReport){
            articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandlerFinish(Object[] objects, NetworkRequest request) {
        super.onHandlerFinish(objects, request);
        // This runs for every kind of request, so a praise or share reply also ends any running
        // refresh and hides the loading indicator.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] objects, NetworkRequest request, ApiError error) {
        super.onHandlerError(objects, request, error);
        // Only a failed praise is rolled back: the count drops by one and the stored flag goes
        // back to 0, which lets onPraise accept the article again. Other failed requests keep
        // their local changes.
        if (request == requestPraise && praiseArticle != null) {
            praiseArticle.setGoodnum(praiseArticle.getGoodnum() - 1);
            ConfigPrefs.getInstance().putInt(praiseArticle.getArtid(), 0);
            articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<NewArticle> holder, NewArticle data, int position) {
        // ignore repeated taps within one second
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            String imgs ;
            // A missing first image is passed on as an empty string rather than null.
            if (data.getImg1()!=null) {
                imgs=data.getImg1();
            }else{
                imgs="";
            }
            LongArticleDetailActivity.launchActivity(getContext(), data.getArtid(), imgs);
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击个人中心帖子列表");
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter mAdapter) {
        // Before any list reply, page is still 1.
        requestArticleList = controlCenter.getNetwork().requestUserArticles(UID,page,CID,false, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter baseAdapter, View view) {
        // The hint replaces the footer's tv_text only when EmptyHintManager has a non-empty one.
        TextView tv = (TextView) view.findViewById(R.id.tv_text);
        String firstLoadHint = EmptyHintManager.getInstance().getFirstLoadHint();
        if(!TextUtils.isEmpty(firstLoadHint)){
            tv.setText(firstLoadHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter baseAdapter, View view) {
        TextView tv = (TextView) view.findViewById(R.id.tv_text);
        // After a pull-to-refresh the last-page hint shows once and isRefresh is cleared; reaching
        // the last page by scrolling hides the footer text.
        if (isRefresh) {
            tv.setVisibility(View.VISIBLE);
            String lastPageHint = EmptyHintManager.getInstance().getLastPageHint();
            if (!TextUtils.isEmpty(lastPageHint)) {
                tv.setText(lastPageHint);
            }
            isRefresh = false;
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks rv_stroll rather than the content view passed in, so a pull starts only when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh reloads page 1 through the same reply handling as the first load, and
        // isRefresh lets the last-page footer show its hint.
        isRefresh = true;
        requestArticleList = controlCenter.getNetwork().requestUserArticles(UID,1,CID,false, this);
    }

    @Override
    public void onAttention(int position, NewArticle article) {
        // Without a login the user is sent to LoginActivity and no request is made.
        if (ConfigPrefs.getInstance().isLoggedIn()){
            // Only a "0" follow flag sends a request. Every loaded article in the list is marked
            // "1" first, not just this one. onHandlerError leaves the flags as set.
            if(article.getIsfollow().equals("0")){
                String myUid=ConfigPrefs.getInstance().getUid();
                String uid = article.getUid();
                for (int i=0;i<articleListAdapter.getData().size();i++){
                    articleListAdapter.getData().get(i).setIsfollow("1");
                }
                // followUser takes the article author's uid first and the logged-in uid second.
                requestAttention = controlCenter.getNetwork().followUser(uid,myUid,this);
            }
        }else{
            LoginActivity.LaunchActivity(getContext());
        }
    }

    @Override
    public void onRepost(final NewArticle article, View view) {
        shareTitle = article.getTitle();
        shareContent = article.getContent();
        shareTargetUrl = article.getShare();
        if (article.getImg1()!=null){
            shareUrlImage = new UMImage(getActivity(), article.getImg1());
        }else{
            shareUrlImage = new UMImage(getActivity(), R.drawable.icon);
        }

        new ShareAction(getActivity()).withMedia(shareUrlImage).withTargetUrl(shareTargetUrl).withText(shareContent).withTitle(shareTitle).
                setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).
                setCallback(new UMShareListener() {

                    // Only a completed share counts: the forward count rises by one locally and
                    // the share is reported, while errors and cancels change nothing.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        int transmitnum = article.getTransmitnum();
                        article.setTransmitnum(transmitnum + 1);
                        requestReport = controlCenter.getNetwork().reportShare(article.getArtid(), CommonShowActivity.this);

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
        String imgs ;
        if (article.getImg1()!=null) {
            imgs=article.getImg1();
        }else{
            imgs="";
        }
        // The trailing true is the only difference from the item-tap launch; the empty-image rule
        // is the same.
        LongArticleDetailActivity.launchActivity(getContext(), article.getArtid(), imgs,true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the share API once onViewCreated has created it.
        if (mShareAPI != null){
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAvatarClick(NewArticle article) {

    }

    @Override
    public void onPraise(int position, NewArticle article, View view) {
        String artid = article.getArtid();
        // A stored 1 under the article id marks it as already praised on this device. The flag and
        // the count are set before the request and are undone in onHandlerError if it fails.
        int readnum = ConfigPrefs.getInstance().getInt(artid);
        // A second praise of the same article only shows a toast and sends nothing.
        if(readnum==1){
            toastUtils.show("您已经点过赞了~");
        }else{
            int praise = article.getGoodnum();
            article.setGoodnum(praise + 1);
            ConfigPrefs.getInstance().putInt(artid, 1);
            // praiseArticle and requestPraise are both overwritten here, so onHandlerError rolls
            // back only the most recent praise.
            praiseArticle = article;
            requestPraise = controlCenter.getNetwork().praiseArticle(artid,"1",this);

        }
    }
}
