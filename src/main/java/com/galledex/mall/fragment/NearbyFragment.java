/*
 * Shows a pull-to-refresh, load-more list of nearby articles, and every list request carries the
 * device's latitude and longitude as strings. On view creation it wires the adapter and refresh
 * handler, starts a one-shot location request and registers a receiver for login and logout
 * broadcasts. A location fix, a pull or a load-more call picks the user or guest endpoint by login
 * state; a broadcast picks it by its action. Every reply returns through onHandlerResult, which
 * tells requests apart by the stored handles, and onHandlerFinish ends the refresh and loading
 * indicators. Row callbacks handle follow, praise, share, comment and profile navigation.
 */
package com.galledex.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * The fragment is its own listener for location, row actions, network callbacks, load-more, row
 * clicks and pull-to-refresh, so every request it makes passes itself as the callback.
 */
public class NearbyFragment extends BaseFragment  implements AMapLocationListener,
        NewArticleListAdapter.OnArticleItemClickListener,
        HandlerCallBack,
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<NewArticle>, PtrHandler {


    /**
     * Set from the layout by NearbyFragment$$ViewInjector and cleared again by its reset.
     */
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.rv_article_list)
    RecyclerView rv_articles;

    /**
     * Holds the list rows; onAttention edits the row objects from getData() in place.
     */
    private NewArticleListAdapter articleListAdapter;
    /**
     * Each handle is compared by identity in onHandlerResult, so a reply reaches its branch only
     * while its request is the one stored; issuing a newer request of the same kind replaces the
     * handle.
     */
    private NetworkRequest requsetTags;
    private NetworkRequest requestArticleList;
    private NetworkRequest requestAttention;
    private NetworkRequest requestPraise;
    private NetworkRequest requestReport;
    /**
     * The next page to request. It is replaced by the value addMoreNotify returns, and only a
     * refresh, a login/logout broadcast or a location fix asks for page 1 explicitly.
     */
    private int page = 1;
    /**
     * Only the page from the latest list reply, not the whole list.
     */
    private List<NewArticle> articles;
    /**
     * Matched exactly by GoddessBroadcastReceive, so senders must use these same strings.
     */
    private final String INTENT_ACTION_LOGIN = "login";
    private final String INTENT_ACTION_LOGOUT = "logout";
    /**
     * Kept so an earlier registration can be removed before a new one and again in onDestroy.
     */
    private GoddessBroadcastReceive myBroadcastReceive;
    /**
     * 微信分享设置
     */
    private String shareTargetUrl = "http://wap.store.example";
    /**
     * Overwritten by each onRepost before the share panel opens.
     */
    private String shareTitle;
    private String shareContent;
    private UMImage shareUrlImage;

    /**
     * 初始化地理位置
     */
    private AMapLocationClient locationClient = null;
    /**
     * Rebuilt on every startLocation.
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * 启动地理位置结果
     */
    public static final int MSG_LOCATION_START = 0;//开始定位
    /**
     * Only MSG_LOCATION_FINISH makes mHandler do work; the other two cases just break.
     */
    public static final int MSG_LOCATION_FINISH = 1;//定位完成
    public static final int MSG_LOCATION_STOP = 2;//停止定位
    /**
     * Both start at 0, so a list request made before a fix sends "0.0" for each, since a double 0
     * concatenated with "" gives "0.0".
     */
    double lat = 0;
    double lng= 0;
    /**
     * Returns a fresh instance with no arguments bundle.
     */
    public static NearbyFragment instance() {
        return new NearbyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.nearby_fragment,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigns the field declared further down.
        mShareAPI = UMShareAPI.get(getActivity());
        ptr_refresh.setPtrHandler(this);
        // Stops a sideways drag from being taken as a pull to refresh.
        ptr_refresh.disableWhenHorizontalMove(true);
        articleListAdapter = new NewArticleListAdapter(getContext(), this);
        articleListAdapter.setLoadMoreListener(this);
        // The footer is the view later handed to onRecyclerFirstLoad and onRecyclerLastPage, which
        // look up R.id.tv_text inside it.
        articleListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        articleListAdapter.setItemClickListener(this);
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_articles.setAdapter(articleListAdapter);
        //动态获取地理位置
        checkGPSIsOpen();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_LOGIN);
        intentFilter.addAction(INTENT_ACTION_LOGOUT);
        // If the view is created again for the same fragment, the old receiver is removed first;
        // otherwise two receivers would each answer a broadcast and request the list twice.
        if (myBroadcastReceive != null) {
            getContext().unregisterReceiver(myBroadcastReceive);
        }
        myBroadcastReceive = new GoddessBroadcastReceive();
        getContext().registerReceiver(myBroadcastReceive, intentFilter);
    }

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object data) {
        super.onHandlerResult(args, request, data);
        if (request == requsetTags) {

        }else if (request == requestArticleList){
            articles = (List<NewArticle>) data;
            // args[0] is the page the request asked for; addMoreNotify gets the new rows, that
            // page and 5, and what it returns becomes the next page to ask for.
            int curPage = (int) args[0];
            page = articleListAdapter.addMoreNotify(articles, curPage, 5);
        }else if (request == requestPraise){
            // Counts and flags were already changed locally before these requests, so a reply only
            // redraws the list.
            articleListAdapter.notifyDataSetChanged();
        }else if (request == requestAttention) {
            articleListAdapter.notifyDataSetChanged();
        }else if (request == requestReport){
            articleListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
        // Only the base class handles errors, so follow flags, praise counts and saved praise
        // flags set before the request stay as they are.
        super.onHandlerError(args, request, error);
    }

    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        super.onHandlerFinish(args, request);
        // Runs for every request kind, praise and follow included, closing the pull header and
        // loading dialog together.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onAttention(int pos, NewArticle article) {
        String uid = ConfigPrefs.getInstance().getUid();
        String about_uid = article.getUid();
        if (ConfigPrefs.getInstance().isLoggedIn()){
            // Compared as a string: only "0" follows; any other value unfollows.
            if (article.getIsfollow().equals("0")){
                // Every row by the same author is changed, so all their follow states flip
                // together before the server replies.
                for (int i = 0; i < articleListAdapter.getData().size(); i++) {
                    if (article.getUid().equals(articleListAdapter.getData().get(i).getUid())){
                        articleListAdapter.getData().get(i).setIsfollow("1");
                    }
                }
                // followUser and unfollowUser take the followed author first and the current user
                // second.
                requestAttention = controlCenter.getNetwork().followUser(about_uid, uid, this);
            }else {
                for (int i = 0; i < articleListAdapter.getData().size(); i++) {
                    if (article.getUid().equals(articleListAdapter.getData().get(i).getUid())){
                        articleListAdapter.getData().get(i).setIsfollow("0");
                    }
                }
                requestAttention = controlCenter.getNetwork().unfollowUser(about_uid,ConfigPrefs.getInstance().getUid(), this);
            }
        }else {
            // A logged-out user is sent to log in, and nothing is changed or sent.
            LoginActivity.LaunchActivity(getContext());
        }
    }

    @Override
    public void onRepost(final NewArticle article, View view) {
        shareTitle = article.getTitle();
        shareContent = article.getContent();
        shareTargetUrl = article.getShare();
        // Without a first image the app icon drawable is shared instead.
        if (article.getImg1() != null) {
            shareUrlImage = new UMImage(getActivity(), article.getImg1());
        } else {
            shareUrlImage = new UMImage(getActivity(), R.drawable.icon);
        }

        // Opens a panel limited to these eight targets; the share fields are read only when it is
        // built.
        new ShareAction(getActivity()).withMedia(shareUrlImage).withTargetUrl(shareTargetUrl).withText(shareContent)
                .withTitle(shareTitle).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE,
                SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only a successful share bumps the count locally and reports it; the list
                        // is redrawn when the report reply arrives.
                        int shareCount = article.getTransmitnum();
                        article.setTransmitnum(shareCount + 1);
                        requestReport = controlCenter.getNetwork().reportShare(article.getArtid(), NearbyFragment.this);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
    }

    @Override
    public void onComment(NewArticle article) {
        // The thumbnail falls back to an empty string so the detail screen never gets null; unlike
        // a row click, this passes true as well.
        String thumb = "";
        if (article.getImg1() != null) {
            thumb = article.getImg1();
        }
        LongArticleDetailActivity.launchActivity(getContext(), article.getArtid(), thumb, true);
    }

    @Override
    public void onPraise(int pos, NewArticle article, View praiseView) {
        String artId = article.getArtid();
        // The praise flag is keyed by uid plus article id when logged in and by article id alone
        // for guests, so uid "12" and article "345" give key "12345" while a guest uses "345".
        int praiseState = 0;
        if (ConfigPrefs.getInstance().isLoggedIn()){
            praiseState = ConfigPrefs.getInstance().getInt(ConfigPrefs.getInstance().getUid() + artId);
        }else {
            praiseState = ConfigPrefs.getInstance().getInt(artId);
        }
        // Only a stored 1 counts as already praised; any other value lets the praise through.
        if (praiseState == 1) {
            toastUtils.show("您已经点过赞了~");
        } else {
            // The count is raised and the flag saved before the request, so a second tap is
            // refused even while the first is still pending.
            article.setGoodnum(article.getGoodnum() + 1);
            if (ConfigPrefs.getInstance().isLoggedIn()){
                ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + artId, 1);
            }else {
                ConfigPrefs.getInstance().putInt(artId, 1);
            }
            requestPraise = controlCenter.getNetwork().praiseArticle(artId,"1", this);
        }
    }

    @Override
    public void onAvatarClick(NewArticle article) {
        // The profile opens only when getIsuser() is 0; other values do nothing.
        if (article.getIsuser() == 0) {
            MyCenterActivity.launchActivity(getContext(), article.getUid());
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        if (ConfigPrefs.getInstance().isLoggedIn()){

            // Asks for the page held in page, which the last list reply set through addMoreNotify.
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("4", "", ""+lat, ""+lng, page, this);
        }else {

            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("4", "", ""+lat, ""+lng, page, this);
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View footer) {
        // The footer text changes only when a hint is configured; otherwise the layout's own text
        // stays.
        TextView textView = (TextView) footer.findViewById(R.id.tv_text);
        String firstHint = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(firstHint)){
            textView.setText(firstHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View footer) {
        TextView textView = (TextView) footer.findViewById(R.id.tv_text);
        String lastHint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(lastHint)){
            textView.setText(lastHint);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests rv_articles rather than the passed content view, so a pull starts only when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_articles, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (ConfigPrefs.getInstance().isLoggedIn()){
            // A pull always asks for page 1; page is updated when its reply goes through
            // addMoreNotify.
            requestArticleList = controlCenter.getNetwork().loadUserArticleList("4", "", ""+lat, ""+lng, 1, this);
        }else {
            requestArticleList = controlCenter.getNetwork().loadGuestArticleList("4", "", ""+lat, ""+lng, 1, this);
        }
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView rv, BaseRecyclerViewHolder<NewArticle> h, NewArticle m, int pos) {
        String thumb = "";
        if (m.getImg1() != null) {
            thumb = m.getImg1();
        }
        // Same thumbnail fallback as onComment, using the launch overload without the extra flag.
        LongArticleDetailActivity.launchActivity(getContext(), m.getArtid(), thumb);
    }
    private UMShareAPI mShareAPI = null;

    /**
     * Inner class, so it reads lat, lng and the request fields of the fragment that registered it.
     */
    class GoddessBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (INTENT_ACTION_LOGIN.equals(action)) {
                // The loading dialog opened here is closed by onHandlerFinish.
                showLoading();
                // A login broadcast always uses the user endpoint and a logout the guest one,
                // without checking ConfigPrefs.
                requestArticleList = controlCenter.getNetwork().loadUserArticleList("4", "", ""+lat, ""+lng, 1, NearbyFragment.this);
            }else if (INTENT_ACTION_LOGOUT.equals(action)) {
                showLoading();
                requestArticleList = controlCenter.getNetwork().loadGuestArticleList("4", "", ""+lat, ""+lng, 1, NearbyFragment.this);
            }
        }
    }

    /**
     * 动态获取地理位置 start
     */
    private void checkGPSIsOpen() {
        // Only delegates to startLocation.
        startLocation();
    }

    //开始定位
    private void startLocation() {

        // 初始化定位
        if (locationClient != null) {
            // The previous client is destroyed before it is replaced, so only one client stays
            // active.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getContext());

        // 初始化定位参数
        locationOption = new AMapLocationClientOption();

        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix then stop, so each startLocation normally leads to one page-1 request through
        // mHandler.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setKillProcess(false);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        // MSG_LOCATION_START does nothing in mHandler.
        mHandler.sendEmptyMessage(MSG_LOCATION_START);
        // 设置定位监听
        locationClient.setLocationListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁定位客户端
        if (locationClient != null) {
            // Clearing both fields lets a later startLocation build them again.
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // Pairs with the registration in onViewCreated.
        getContext().unregisterReceiver(myBroadcastReceive);
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is dropped; a non-null one goes through mHandler so the coordinates and
        // request are handled on the handler's thread.
        if (null != location) {
            Message message = mHandler.obtainMessage();
            message.obj = location;
            message.what = MSG_LOCATION_FINISH;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * fragment; overriding dispatchMessage means a Runnable callback set on a message would not
     * run.
     */
    Handler mHandler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                //开始定位
                case MSG_LOCATION_START:
                    break;
                // 定位完成
                case MSG_LOCATION_FINISH:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    // Every fix delivered here overwrites the coordinates and requests page 1
                    // again with them.
                    lng = loc.getLongitude();
                    lat = loc.getLatitude();
                    // Uses the same endpoint choice as a pull, but with the fresh coordinates.
                    if (ConfigPrefs.getInstance().isLoggedIn()){
                        requestArticleList = controlCenter.getNetwork().loadUserArticleList("4", "", ""+lat, ""+lng, 1, NearbyFragment.this);
                    }else {
                        requestArticleList = controlCenter.getNetwork().loadGuestArticleList("4", "", ""+lat, ""+lng, 1, NearbyFragment.this);
                    }
                    break;
                //停止定位
                case MSG_LOCATION_STOP:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 动态获取地理位置 end
     */
}
