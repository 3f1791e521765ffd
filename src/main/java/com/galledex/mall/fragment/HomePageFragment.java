/*
 * Builds and drives a shop home screen. A fixed header holds a banner pager, a menu grid, a
 * flash-sale strip and module blocks, followed by a two-column list of products and paged
 * articles. onViewCreated, and again onRefreshBegin, fires several network requests; each reply
 * comes back through onHandlerResult and is matched by identity against the stored NetworkRequest
 * fields to decide which part of the screen it fills. The product request and the first article
 * page can arrive in either order, so allList and nsdgList are merged in whichever handler runs
 * second. A Countdown chain steps through the current and next flash-sale sessions. The update
 * dialog either opens an installed browser or downloads and installs a package.
 */
package com.galledex.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.activity.ActionWebActivity;
import com.galledex.mall.activity.ArticleDetailActivity;
import com.galledex.mall.activity.FlashSaleActivity;
import com.galledex.mall.activity.HotproductsActivity;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.MessageActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.activity.RecommendActivity;
import com.galledex.mall.activity.SearchActivity;
import com.galledex.mall.activity.TimeShopActivity;
import com.galledex.mall.adapter.HomeFragmentBannerAdapter;
import com.galledex.mall.adapter.HomeFragmentFloorBannerAdapter;
import com.galledex.mall.adapter.HomeFragmentMenuDiyAdapter;
import com.galledex.mall.adapter.HomeFragmentSecKillAdapter;
import com.galledex.mall.adapter.HomePageAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ArticleList;
import com.galledex.mall.entity.FlashSale;
import com.galledex.mall.entity.HomeIndex;
import com.galledex.mall.entity.HomeModuleIndex;
import com.galledex.mall.entity.HotProduct;
import com.galledex.mall.entity.MessageCount;
import com.galledex.mall.entity.ModuleDatas;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.entity.ModuleDetails;
import com.galledex.mall.entity.NowFlashSale;
import com.galledex.mall.entity.SaleList;
import com.galledex.mall.entity.VersionInfo;
import com.galledex.mall.entity.other.FloorSwiper;
import com.galledex.mall.entity.other.HomeMainDivision;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.BitmapUtils;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.utils.ImageLoader2;
import com.galledex.mall.view.PtrRefresh;
import com.galledex.mall.view.QQUpdateDialog;
import com.common.abslistview.UnScrollGridView;
import com.common.download.DownLoadFileHelper;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.util.StatusBarUtils;
import com.common.util.device.DeviceIdHelper;
import com.common.util.collection.ListUtils;
import com.common.util.time.Countdown;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.common.view.viewpager.AutoScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as its own listener for banner paging, banner clicks, download progress, load-more, list
 * clicks, the countdown, the dialog and pull-to-refresh. Each of these callbacks therefore shares
 * the fields below.
 */
public class HomePageFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        HomeFragmentBannerAdapter.OnHomeBannerClickListener, HomeFragmentFloorBannerAdapter.OnHomeFloorBannerClickListener, DownLoadFileHelper.OnDownFileListener,
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener,
        Countdown.CountDownByDayListener, SimpleDialog.OnDialogClickListener, PtrHandler {

    /**
     * Column count handed to the menu grid each time new menu data arrives.
     */
    private static final int MENU_NUM_COLUMNS_NORMAL = 4;
    @InjectView(R.id.tv_header_right)
    ImageView tv_header_right;
    @InjectView(R.id.tv_header_right2)
    ImageView tv_header_right2;
    @InjectView(R.id.tv_header_message)
    TextView tv_header_message;
    @InjectView(R.id.tv_header_message2)
    TextView tv_header_message2;
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.rv_home_mall)
    RecyclerView rv_home_mall;
    @InjectView(R.id.qq_line)
    ImageView qq_line;
    @InjectView(R.id.qq_line_ed)
    ImageView qq_line_ed;
    @InjectView(R.id.home_title)
    RelativeLayout home_title;
    @InjectView(R.id.home_back_title2)
    LinearLayout home_back_title2;
    @InjectView(R.id.tv_message_count)
    TextView tv_message_count;
    @InjectView(R.id.tv_message_count2)
    TextView tv_message_count2;
    private HomeFragmentBannerAdapter bannerAdapter;
    private HomeFragmentMenuDiyAdapter menuDiyAdapter;
    private HomeFragmentSecKillAdapter secKillAdapter;
    private NetworkRequest adBanner;
    private NetworkRequest homeBannerStatus;
    private NetworkRequest homeStatus;
    private NetworkRequest messageCount;
    private NetworkRequest articlesStatus;
    private NetworkRequest requestCheckVersion;
    private NetworkRequest timesShop;
    private NetworkRequest getDiyModel;
    private QQUpdateDialog updateDialog;
    private AutoScrollViewPager vp_banner;
    private LinearLayout dot_layout;
    private ChangeTab changeTab;
    private VersionInfo versionInfo;
    private LinearLayout contentView;
    private TextView tv_action_title, tv_more;
    private TextView tv_hour_10, tv_hour, tv_minute_10, tv_minute, tv_second_10, tv_second;
    private TextView time_shop_times;
    private SimpleDraweeView sd_action_home;
    /**
     * Time of the last accepted click, shared by onClick and every listener created in this class.
     * A tap on any of them blocks taps on all the others for one second.
     */
    private long lastClickTime;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView gv_secKill;
    private HomePageAdapter homeMainAdapter;
    private UnScrollGridView gv_menuView_diy;
    private GridLayoutManager secKillGridLayoutManager;
    /**
     * Next article page to ask for. It is set from the value returned by addMoreNotify and read by
     * onRecyclerLoadMore.
     */
    private int page = 1;

    /**
     * Items backing the main list: the product details of the last home module, followed by the
     * article block held in nsdgList.
     */
    private List allList = new ArrayList();
    /**
     * The article block: a division header followed by the first page of articles. It is kept
     * separately so a later first-page reply can take it back out of allList.
     */
    private List nsdgList = new ArrayList();
    private int hotSize = 0;
    private List<HotProduct> hotProducts = new ArrayList<HotProduct>();

    private List<HomeModuleIndex> puProducts = new ArrayList<HomeModuleIndex>();

    /**
     * Six view ids per cell kind, indexed by cell position. A style-n block uses the first n
     * entries of each array, and the three arrays must stay aligned.
     */
    private int[] picture = new int[]{
            R.id.iv_home_one_four_pic2_01,
            R.id.iv_home_one_four_pic2_02,
            R.id.iv_home_one_four_pic2_03,
            R.id.iv_home_one_four_pic2_04,
            R.id.iv_home_one_four_pic2_05,
            R.id.iv_home_one_four_pic2_06,};
    private int[] extraText = new int[]{
            R.id.tv_goods_name_01,
            R.id.tv_goods_name_02,
            R.id.tv_goods_name_03,
            R.id.tv_goods_name_04,
            R.id.tv_goods_name_05,
            R.id.tv_goods_name_06,};
    private int[] descriptionText = new int[]{
            R.id.tv_goods_description_01,
            R.id.tv_goods_description_02,
            R.id.tv_goods_description_03,
            R.id.tv_goods_description_04,
            R.id.tv_goods_description_05,
            R.id.tv_goods_description_06,};
    private List<SaleList> saleList;
    private List<SaleList> nextSaleList;
    /**
     * Online config value read in onViewCreated. When it equals "0", menu entry 9/"2" scrolls the
     * list instead of switching tabs.
     */
    private String value;
    /**
     * Cleared while a download is started so a second confirm does not start another. It is
     * restored only if starting throws IOException.
     */
    private boolean isCanUpdate = true;
    private String filePath = "";
    private DownLoadFileHelper downLoadFileHelper;
    private File qqFile;
    private int mScreenHeight;
    /**
     * Vertical scroll offset accumulated from onScrolled deltas. It is compared with mScreenHeight
     * to swap the two title bars, and reset to 0 by the back-to-top click.
     */
    private int mCurrentY = 0;
    private int headerHeight;
    private ModuleDetail moduleDetail;
    /**
     * True while the current session's countdown is running toward its start time rather than its
     * end time.
     */
    private boolean isStart = false;
    private FlashSale flashSale = new FlashSale();
    /**
     * True once the countdown has moved on to the next session. When that countdown finishes, the
     * data is requested again instead of being advanced locally.
     */
    private boolean isNextStart = false;
    private Countdown countdown;
    private NowFlashSale nowFlashSale;
    private NowFlashSale nextFlashSale;
    /**
     * One dot view per top banner, rebuilt on each banner reply.
     */
    private List<View> dots = new ArrayList<View>();
    private int oldPosition = 0;

    /**
     * The host activity must implement ChangeTab, otherwise the cast throws as soon as the
     * fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        changeTab = (ChangeTab) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page_layout, container, false);
    }

    /**
     * The single header layout is inflated here and handed to the list adapter. Every header
     * widget is looked up inside it, so these fields only become valid after this method has run.
     */
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.white);
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        rv_home_mall.setOnScrollListener(new MyRecyclerViewScrollListener());

        home_back_title2.setOnClickListener(this);
        home_back_title2.setVisibility(View.INVISIBLE);
        home_title.setVisibility(View.VISIBLE);

        // Inflated without a parent because the adapter, not this method, decides where the header
        // is attached.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_home_main_head, null);
        homeMainAdapter = new HomePageAdapter(getContext());
        homeMainAdapter.setHeaderView(inflate);
        //设置加载更多的布局资源文件
        homeMainAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        homeMainAdapter.setItemClickListener(this);
        homeMainAdapter.setLoadMoreListener(this);
        // Two columns for the main list of products and articles.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rv_home_mall.setLayoutManager(gridLayoutManager);
        rv_home_mall.setAdapter(homeMainAdapter);
        dot_layout = (LinearLayout) ButterKnife.findById(inflate, R.id.dot_layout);
        vp_banner = (AutoScrollViewPager) ButterKnife.findById(inflate, R.id.vp_banner);
        gv_menuView_diy = (UnScrollGridView) ButterKnife.findById(inflate, R.id.gv_menuView_diy);
        contentView = (LinearLayout) ButterKnife.findById(inflate, R.id.layout_contentView);

        sd_action_home = (SimpleDraweeView) ButterKnife.findById(inflate, R.id.sd_action_home);
        sd_action_home.setOnClickListener(this);
        tv_action_title = (TextView) ButterKnife.findById(inflate, R.id.tv_action_title);


        tv_hour_10 = (TextView) ButterKnife.findById(inflate, R.id.tv_hour_10);
        tv_hour = (TextView) ButterKnife.findById(inflate, R.id.tv_hour);
        tv_minute_10 = (TextView) ButterKnife.findById(inflate, R.id.tv_minute_10);
        tv_minute = (TextView) ButterKnife.findById(inflate, R.id.tv_minute);
        tv_second_10 = (TextView) ButterKnife.findById(inflate, R.id.tv_second_10);
        tv_second = (TextView) ButterKnife.findById(inflate, R.id.tv_second);
        time_shop_times = (TextView) ButterKnife.findById(inflate, R.id.time_shop_times);
        time_shop_all = (LinearLayout) ButterKnife.findById(inflate, R.id.time_shop_all);
        ButterKnife.findById(inflate, R.id.lin_time_shop).setOnClickListener(this);

        tv_more = (TextView) ButterKnife.findById(inflate, R.id.tv_more);
        tv_more.setOnClickListener(this);

        secKillAdapter = new HomeFragmentSecKillAdapter(getContext());
        // One row laid out horizontally, so the flash-sale goods scroll sideways inside the
        // vertical list.
        secKillGridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        gv_secKill = (RecyclerView) ButterKnife.findById(inflate, R.id.gv_seckill);
        gv_secKill.setLayoutManager(secKillGridLayoutManager);
        gv_secKill.setAdapter(secKillAdapter);
        secKillAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder holder, Object data, int position) {
                SaleList saleList = (SaleList) data;
                FlashSaleActivity.launchActivity(getContext(), saleList.getId(), saleList.getGid());
                MobclickAgent.onEvent(getContext(), "HomeMainFragment", "点击限时抢购商品列表");
            }
        });

        countdown = new Countdown();
        countdown.setCountDownByDayListener(this);

        // The top banner advances every 4000 ms once startAutoScroll is called on the banner
        // reply.
        vp_banner.setInterval(4000);
        bannerAdapter = new HomeFragmentBannerAdapter(getContext(), this);
        vp_banner.setAdapter(bannerAdapter);
        vp_banner.setOnPageChangeListener(this);

        gv_menuView_diy.setOnItemClickListener(this);
        menuDiyAdapter = new HomeFragmentMenuDiyAdapter(getContext());
        gv_menuView_diy.setAdapter(menuDiyAdapter);

        updateDialog = new QQUpdateDialog(getContext());
        updateDialog.setOnDialogClickListener(this);

        // Six requests start together; each reply is routed in onHandlerResult. onHandlerFinish
        // dismisses the loading state after each request finishes.
        showLoading();
        homeBannerStatus = controlCenter.getNetwork().requestBanner(this);
        homeStatus = controlCenter.getNetwork().requestHome(this);
        articlesStatus = controlCenter.getNetwork().requestArticleListByCategory("0", 1, 0, this);
        timesShop = controlCenter.getNetwork().requestTimesShop(this);
        getDiyModel = controlCenter.getNetwork().getDiyModel(this);
        requestCheckVersion = controlCenter.getNetwork().checkVersion(this);
        // The message count is only requested for a logged-in user. onResume repeats this on every
        // return to the screen.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            messageCount = controlCenter.getNetwork().requestMessageCount(this);
        }

        //获取高度
        DisplayMetrics dm = new DisplayMetrics();                               // 创建一个DisplayMetrics对象
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);    // 获取手机分辨率参数信息
        mScreenHeight = dm.heightPixels;                                        // 获得屏幕高度（像素）


        // Read once per view creation; a new online value only applies the next time the view is
        // created.
        value = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "community_online");
    }

    /**
     * When the fragment is shown again after a logout, stale unread badges are hidden. No new
     * count is requested here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!ConfigPrefs.getInstance().isLoggedIn()) {
                tv_message_count.setVisibility(View.GONE);
                tv_message_count2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            messageCount = controlCenter.getNetwork().requestMessageCount(this);
        }
    }

    /**
     * Stops the banner auto-scroll and the countdown so neither keeps posting work to views that
     * are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        vp_banner.stopAutoScroll();
        countdown.stop();
        if (updateDialog != null)
            updateDialog.dismiss();
    }

    /**
     * Handles the six ids bound by the injector plus the views that had this fragment set as their
     * listener in onViewCreated: home_back_title2, sd_action_home, lin_time_shop and tv_more.
     */
    @OnClick({R.id.tv_header_right2, R.id.tv_header_right, R.id.tv_header_message, R.id.tv_header_message2, R.id.qq_line, R.id.qq_line_ed})
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        // Drops any click that comes within 1000 ms of the last accepted one. For example, taps at
        // t=0 and t=600 ms open only one screen.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (view.getId() == R.id.lin_time_shop) {
            TimeShopActivity.actionShopping(getContext());
        } else if (view == tv_header_right || view == tv_header_right2) {
            MobclickAgent.onEvent(getContext(), "HomeMainFragment", "搜索");
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (view.getId() == R.id.sd_action_home) {
            if (moduleDetail != null)
                ActionRouter.getInstance().handleAction(getContext(), moduleDetail.getAction(), moduleDetail.getValue(), moduleDetail.getExtra(),
                        moduleDetail.getSimg(), moduleDetail.getScontent());
        } else if (view == tv_header_message || view == tv_header_message2) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                MessageActivity.showAction(getActivity());
            } else {
                LoginActivity.LaunchActivity(getActivity());
            }
            MobclickAgent.onEvent(getContext(), "HomeMainFragment", "左上角消息点击");
        } else if (view == qq_line) {
            ConfigPrefs.getInstance().setQqUpdate(1);
            updateDialog.show();
        } else if (view == qq_line_ed) {
            ConfigPrefs.getInstance().setFreeOnclick(1);
            updateDialog.show();
        } else if (view.getId() == R.id.home_back_title2) {
            // Jumps straight to the top. mCurrentY is reset by hand because the scroll listener's
            // accumulated offset would otherwise keep the back-to-top bar state.
            rv_home_mall.scrollToPosition(0);
            mCurrentY = 0;
            home_back_title2.setVisibility(View.INVISIBLE);
            home_title.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(getContext(), "HomeMainFragment", "点击回到顶部");
        } else if (view.getId() == R.id.tv_more) {
            FlashSaleActivity.launchActivity(getContext(), "", "");
            MobclickAgent.onEvent(getContext(), "HomeMainFragment", "点击限时抢购全部");
        }
    }

    /**
     * The request argument is compared by identity with the stored fields. A reply from an older
     * request whose field has since been reassigned matches no branch and is ignored.
     */
    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object dataResult) {
        super.onHandlerResult(params, request, dataResult);
        if (request == homeBannerStatus) {
            List homeIndex = (List) dataResult;
            bannerAdapter.refreshDataNotify(homeIndex);
            vp_banner.startAutoScroll();
            //添加轮播图小圆点
            dot_layout.removeAllViews();
            dots.clear();
            for (int i = 0; i < homeIndex.size(); i++) {
                View view1 = new View(getContext());
                view1.setBackgroundResource(R.drawable.doc_round);
                LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(20, 20);
                view_params.setMargins(10, 0, 10, 0);
                view1.setLayoutParams(view_params);
                dot_layout.addView(view1);
                dots.add(view1);
            }
            if (dots.size() > 0) {
                dots.get(0).setBackgroundResource(R.drawable.doc_round_w);
            }
        } else if (request == homeStatus) {
            HomeIndex home = (HomeIndex) dataResult;
            List<HomeModuleIndex> list = home.getList();
            // Iterates backwards so that removing an item does not shift the indices still to be
            // visited. Modules with show == 0 are dropped before anything is drawn.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getShow() == 0)
                    list.remove(i);
            }
            // bindModule draws every module except the last. The last one becomes the title banner
            // below them and the source of the list's products.
            bindModule(list);
            hotProducts.clear();
            allList.clear();
            HomeModuleIndex homeModuleIndex = null;
            if (list != null && list.size() > 0) {
                homeModuleIndex = list.get(list.size() - 1);
                if (homeModuleIndex != null) {
                    initTitleBanner(R.layout.include_home_main_title_banner, homeModuleIndex);
                    List<ModuleDatas> moduleDatas = homeModuleIndex.getData();
                    if (moduleDatas != null && moduleDatas.size() > 0) {
                        List<ModuleDetails> moduleDetails = moduleDatas.get(0).getData();
                        // Tags each product detail with 1 before it joins allList.
                        ModuleDetails.setAllTag(moduleDetails, 1);
                        allList.addAll(moduleDetails);
                    }
                }
            }
            // the articles may have come first: they follow the products
            allList.addAll(nsdgList);
            // Treated as page 1 with a page size of 6. The return value is not kept here; the
            // article branch keeps it.
            homeMainAdapter.addMoreNotify(allList, 1, 6);
            // Optional promotion image with its title. Both are hidden when the reply carries
            // none, and onClick ignores taps while moduleDetail is null.
            moduleDetail = home.getZtimgs();
            if (moduleDetail != null) {
                tv_action_title.setVisibility(View.VISIBLE);
                sd_action_home.setVisibility(View.VISIBLE);
                tv_action_title.setText(moduleDetail.getExtra());
                sd_action_home.setImageURI(Uri.parse(moduleDetail.getImg()));
            } else {
                tv_action_title.setVisibility(View.GONE);
                sd_action_home.setVisibility(View.GONE);
            }
        } else if (request == articlesStatus) {
            ArticleList articleList = (ArticleList) dataResult;
            if (articleList != null && articleList.getList() != null && articleList.getList().size() > 0) {
                // params[1] is read as the page number, matching the second argument given to
                // requestArticleListByCategory.
                int requestPage = (int) params[1];
                if (requestPage == 1) {
                    // the articles of an earlier load give way to these
                    allList.removeAll(nsdgList);
                    nsdgList.clear();
                    nsdgList.add(new HomeMainDivision(2, "女神导购", "真人专业体验 还原真实效果", R.drawable.ic_fm_goddess_guide));
                    nsdgList.addAll(articleList.getList());
                    // Only appended when products are already present. If they are not, the home
                    // branch appends nsdgList when its reply arrives, so the articles always
                    // follow the products.
                    if (allList.size() > 0) {
                        allList.addAll(nsdgList);
                        page = homeMainAdapter.addMoreNotify(allList, 1, 6);
                    }
                } else if (requestPage > 1) {
                    // Later pages are handed to the adapter as they are, and the returned page
                    // number drives the next load-more.
                    page = homeMainAdapter.addMoreNotify(articleList.getList(), requestPage, 6);
                }
            }
        } else if (request == messageCount) {
            MessageCount message = (MessageCount) dataResult;
            String messageC = message.getMsg_num();
            // A count of "0" hides both badges. Any other string is shown as it is in both the
            // normal and the back-to-top title bars.
            if (!messageC.equals("0")) {
                tv_message_count.setVisibility(View.VISIBLE);
                tv_message_count.setText(messageC);
                tv_message_count2.setVisibility(View.VISIBLE);
                tv_message_count2.setText(messageC);
            } else {
                tv_message_count.setVisibility(View.GONE);
                tv_message_count2.setVisibility(View.GONE);
            }
        } else if (request == requestCheckVersion) {
            if (dataResult != null) {
                versionInfo = (VersionInfo) dataResult;
                int versionServerCode = versionInfo.getVersion_code();
                int versionCode = DeviceIdHelper.getVersionCode(getContext());
                // The update icon only appears when the server's version code is higher than the
                // installed one; otherwise both icons are hidden.
                if (versionCode < versionServerCode) {
                    List<String> list = versionInfo.getChange_list();
                    if (!ListUtils.isEmpty(list)) {
                        StringBuilder sb = new StringBuilder();
                        // Joins the change list with newline characters only between entries. For
                        // example, ["a", "b"] becomes "a\nb".
                        for (String info : list) {
                            if (sb.length() > 0) {
                                sb.append("\n");
                                sb.append(info);
                            } else {
                                sb.append(info);
                            }
                        }
                        updateDialog.tv_message.setText(sb.toString());
                    } else {
                        updateDialog.tv_message.setVisibility(View.GONE);
                    }
                    // 0 means the user has not yet tapped qq_line, so the first icon is shown; any
                    // other value shows qq_line_ed.
                    if (ConfigPrefs.getInstance().getQqUpdate() == 0) {
                        qq_line.setVisibility(View.VISIBLE);
                        qq_line_ed.setVisibility(View.GONE);
                    } else {
                        qq_line.setVisibility(View.GONE);
                        qq_line_ed.setVisibility(View.VISIBLE);
                    }
                } else {
                    qq_line.setVisibility(View.GONE);
                    qq_line_ed.setVisibility(View.GONE);
                }
            }
        } else if (request == timesShop) {
            ptr_refresh.refreshComplete();
            flashSale = (FlashSale) dataResult;
            // Without a current session the flash-sale strip is hidden. A session with an empty
            // goods list leaves the strip as it was.
            if (flashSale.getNowflashsale() == null) {
                time_shop_all.setVisibility(View.GONE);
            } else if (flashSale.getNowflashsale() != null && flashSale.getNowflashsale().getGoodslist().size() > 0) {

                nowFlashSale = flashSale.getNowflashsale();
                saleList = nowFlashSale.getGoodslist();
                secKillAdapter.refreshDataNotify(saleList);
                // If the session starts later than the reply's time value, the countdown runs to
                // the start and isStart is set; otherwise it runs to the end. Both values are
                // scaled by 1000 before being passed to the countdown.
                if (nowFlashSale.getStime() - flashSale.getTime() > 0) {
                    countdown.startBetween(flashSale.getTime() * 1000, nowFlashSale.getStime() * 1000);
                    isStart = true;
                    time_shop_times.setText("距本场开始");
                } else {
                    countdown.startBetween(flashSale.getTime() * 1000, nowFlashSale.getEtime() * 1000);
                    isStart = false;
                    time_shop_times.setText("距本场结束");
                }
            }
        } else if (request == getDiyModel) {
            List<ModuleDetail> list = (List<ModuleDetail>) dataResult;
            menuDiyAdapter.refreshDataNotify(list);
            // Reapplies the column count after new data, because the menu grid cannot work it out
            // from the data by itself.
            gv_menuView_diy.refreshNumColumns(MENU_NUM_COLUMNS_NORMAL);
        }
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError error) {
        super.onHandlerError(params, request, error);
        if (request == requestCheckVersion) {
        } else if (request == timesShop) {
            time_shop_all.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds contentView from scratch. Modules 0 to size-2 each add a title banner, one block
     * per data group, and an optional "more" button. The last module is left for the caller.
     */
    private void bindModule(List<HomeModuleIndex> list) {
        contentView.removeAllViews();
        for (int i = 0; i < list.size() - 1; i++) {
            HomeModuleIndex homeModuleIndex = list.get(i);
            if (homeModuleIndex != null) {
                initTitleBanner(R.layout.include_home_main_title_banner, homeModuleIndex);
            }
            List<ModuleDatas> moduleDatas = homeModuleIndex.getData();
            if (moduleDatas != null && moduleDatas.size() > 0) {
                for (int s = 0; s < moduleDatas.size(); s++) {
                    ModuleDatas mDatas = moduleDatas.get(s);
                    // Only styles 2 to 6 have a layout. A group with any other style is skipped
                    // silently.
                    switch (mDatas.getStyle()) {
                        case 2:
                            initStyleViews(R.layout.include_mian_two_style, mDatas);
                            break;
                        case 3:
                            initStyleViews(R.layout.include_mian_three_style, mDatas);
                            break;
                        case 4:
                            initStyleViews(R.layout.include_mian_four_style, mDatas);
                            break;
                        case 5:
                            initStyleViews(R.layout.include_mian_five_style, mDatas);
                            break;
                        case 6:
                            initStyleViews(R.layout.include_mian_six_style, mDatas);
                            break;
                    }
                }
            }

            // The "more" button appears only when rearName is non-empty. Its tap routes rearAction
            // and rearValue through ActionRouter, with the module stored in the tag.
            if (!TextUtils.isEmpty(homeModuleIndex.getRearName())) {
                View moreModuleBtn = LayoutInflater.from(getContext()).inflate(R.layout.include_home_only_title_more, contentView, false);
                TextView moreTextView = (TextView) moreModuleBtn.findViewById(R.id.tv_module_more);
                moreTextView.setText(homeModuleIndex.getRearName());
                moreTextView.setTag(homeModuleIndex);
                moreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        HomeModuleIndex homeModuleIndex = (HomeModuleIndex) v.getTag();
                        ActionRouter.getInstance().handleAction(getContext(), homeModuleIndex.getRearAction(), homeModuleIndex.getRearValue(), homeModuleIndex.getTitleName(),
                                "", "");
                        MobclickAgent.onEvent(getContext(), "HomeMainFragment", "点击更多" + homeModuleIndex.getRearName());
                    }
                });
                contentView.addView(moreModuleBtn);
            }
        }
    }

    /**
     * Fills the first n cells of a style-n layout, where n is 2 to 6, from mDatas.getData(). That
     * list needs at least n entries or get(a) throws. Each image is tagged with its cell index and
     * routes its own details on click.
     */
    private void initStyleViews(int layout, ModuleDatas mDatas) {
        View view = LayoutInflater.from(getContext()).inflate(layout, contentView, false);
        switch (layout) {
            case R.layout.include_mian_two_style:
                for (int a = 0; a < 2; a++) {
                    SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(picture[a]);
                    TextView tv_extra = (TextView) view.findViewById(extraText[a]);
                    TextView tv_description = (TextView) view.findViewById(descriptionText[a]);
                    tv_extra.setText(mDatas.getData().get(a).getGoodsName());
                    tv_description.setText(mDatas.getData().get(a).getGoodsDescription());
                    if (!TextUtils.isEmpty(mDatas.getData().get(a).getGoodsImg()))
                        ImageLoader2.loadImage(getContext(), mDatas.getData().get(a).getGoodsImg(), iv_pic);
                    iv_pic.setTag(a);
                    addActionViewClickListeners(iv_pic, mDatas.getData().get(a));
                }
                break;
            case R.layout.include_mian_three_style:
                for (int a = 0; a < 3; a++) {
                    SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(picture[a]);
                    TextView tv_extra = (TextView) view.findViewById(extraText[a]);
                    TextView tv_description = (TextView) view.findViewById(descriptionText[a]);
                    tv_extra.setText(mDatas.getData().get(a).getGoodsName());
                    tv_description.setText(mDatas.getData().get(a).getGoodsDescription());
                    if (!TextUtils.isEmpty(mDatas.getData().get(a).getGoodsImg()))
                        ImageLoader2.loadImage(getContext(), mDatas.getData().get(a).getGoodsImg(), iv_pic);
                    iv_pic.setTag(a);
                    addActionViewClickListeners(iv_pic, mDatas.getData().get(a));
                }
                break;
            case R.layout.include_mian_four_style:
                for (int a = 0; a < 4; a++) {
                    SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(picture[a]);
                    TextView tv_extra = (TextView) view.findViewById(extraText[a]);
                    TextView tv_description = (TextView) view.findViewById(descriptionText[a]);
                    tv_extra.setText(mDatas.getData().get(a).getGoodsName());
                    tv_description.setText(mDatas.getData().get(a).getGoodsDescription());
                    if (!TextUtils.isEmpty(mDatas.getData().get(a).getGoodsImg()))
                        ImageLoader2.loadImage(getContext(), mDatas.getData().get(a).getGoodsImg(), iv_pic);
                    iv_pic.setTag(a);
                    addActionViewClickListeners(iv_pic, mDatas.getData().get(a));
                }
                break;
            case R.layout.include_mian_five_style:
                for (int a = 0; a < 5; a++) {
                    SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(picture[a]);
                    TextView tv_extra = (TextView) view.findViewById(extraText[a]);
                    TextView tv_description = (TextView) view.findViewById(descriptionText[a]);
                    tv_extra.setText(mDatas.getData().get(a).getGoodsName());
                    tv_description.setText(mDatas.getData().get(a).getGoodsDescription());
                    if (!TextUtils.isEmpty(mDatas.getData().get(a).getGoodsImg()))
                        ImageLoader2.loadImage(getContext(), mDatas.getData().get(a).getGoodsImg(), iv_pic);
                    iv_pic.setTag(a);
                    addActionViewClickListeners(iv_pic, mDatas.getData().get(a));
                }
                break;
            case R.layout.include_mian_six_style:
                for (int a = 0; a < 6; a++) {
                    SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(picture[a]);
                    TextView tv_extra = (TextView) view.findViewById(extraText[a]);
                    TextView tv_description = (TextView) view.findViewById(descriptionText[a]);
                    tv_extra.setText(mDatas.getData().get(a).getGoodsName());
                    tv_description.setText(mDatas.getData().get(a).getGoodsDescription());
                    if (!TextUtils.isEmpty(mDatas.getData().get(a).getGoodsImg()))
                        ImageLoader2.loadImage(getContext(), mDatas.getData().get(a).getGoodsImg(), iv_pic);
                    iv_pic.setTag(a);
                    addActionViewClickListeners(iv_pic, mDatas.getData().get(a));
                }
                break;
        }
        contentView.addView(view);
    }

    private LinearLayout time_shop_all;

    /**
     * Appends one module header to contentView. The title opens titleAction, and the optional
     * floor banner pager gets its own adapter and a dots list that belongs to this call only.
     */
    private void initTitleBanner(int layout, HomeModuleIndex homeModuleIndex) {
        View view = LayoutInflater.from(getContext()).inflate(layout, contentView, false);
        TextView tv_action_title = (TextView) view.findViewById(R.id.tv_action_title);
        tv_action_title.setText(homeModuleIndex.getTitleName());

        TextView tv_action_state = (TextView) view.findViewById(R.id.tv_action_state);
        tv_action_state.setText(homeModuleIndex.getViceName());
        tv_action_title.setTag(homeModuleIndex);
        tv_action_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                Log.e("", "mirel....点击=====");
                lastClickTime = System.currentTimeMillis();
                HomeModuleIndex homeModuleIndex = (HomeModuleIndex) v.getTag();
                ActionRouter.getInstance().handleAction(getContext(), homeModuleIndex.getTitleAction(), homeModuleIndex.getTitleValue(), homeModuleIndex.getTitleName(),
                        "", "");
                MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击主标题" + homeModuleIndex.getTitleName());
            }
        });
        FrameLayout home_picture_frame = (FrameLayout) view.findViewById(R.id.home_picture_frame);
        AutoScrollViewPager vp_banner = (AutoScrollViewPager) view.findViewById(R.id.home_vp_banner);
        LinearLayout dot_layout = (LinearLayout) view.findViewById(R.id.home_dot_layout);
        // Each call makes a new list, so the page listener created below only updates this
        // banner's dots.
        final List<View> dotsHome = new ArrayList<>();

        //添加轮播图小圆点
        dot_layout.removeAllViews();
        if (homeModuleIndex.getFloor_swiper() != null) {
            int size = homeModuleIndex.getFloor_swiper().size();
            if (size > 0) {
                HomeFragmentFloorBannerAdapter bannerAdapter = new HomeFragmentFloorBannerAdapter(getContext(), this);
                vp_banner.setAdapter(bannerAdapter);
                vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (dotsHome.size() > 0) {
                            // The pager position is wrapped by the dot count. For example, with 3
                            // dots, position 7 highlights dot 1.
                            int newPosition = position % dotsHome.size();
                            for (int i = 0; i < dotsHome.size(); i++) {
                                if (i == newPosition) {
                                    dotsHome.get(i).setBackgroundResource(R.drawable.doc_round_w);
                                } else {
                                    dotsHome.get(i).setBackgroundResource(R.drawable.doc_round);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                bannerAdapter.refreshDataNotify(homeModuleIndex.getFloor_swiper());
                // 描述为"宽|高"时按比例设置楼层轮播的高度
                FloorSwiper mHomeBannerIndex = homeModuleIndex.getFloor_swiper().get(0);
                // Only a description made entirely of digits, a bar and digits counts. For
                // example, "750|300" matches, while "750x300" or "750|" leave the frame at its
                // layout height.
                Pattern pattern = Pattern.compile("[0-9]+[|][0-9]+");
                Matcher isNum = pattern.matcher(mHomeBannerIndex.getAddesc());
                if (isNum.matches()) {
                    String addesc = mHomeBannerIndex.getAddesc();
                    String[] splitStr = addesc.split("\\|");
                    int width = Integer.parseInt(splitStr[0]);
                    int height = Integer.parseInt(splitStr[1]);
                    LinearLayout.LayoutParams ll_params = (LinearLayout.LayoutParams) home_picture_frame.getLayoutParams();
                    // Scales the frame to the screen width. For example, 300/750 = 0.4 on a 1080
                    // px wide screen gives a height of 432 px.
                    float heightDivideWidth = height / (float) width;
                    ll_params.height = (int) (heightDivideWidth * BitmapUtils.screenWidth);
                    home_picture_frame.setLayoutParams(ll_params);
                }
            }
            // Auto-scroll and dots are only used with two or more pages. A single page shows
            // alone, and zero pages or a null list hide the frame.
            if (size > 1) {
                vp_banner.setInterval(4000);
                vp_banner.startAutoScroll();
                for (int i = 0; i < size; i++) {
                    View view1 = new View(getContext());
                    view1.setBackgroundResource(R.drawable.doc_round);
                    LinearLayout.LayoutParams view_params = new LinearLayout.LayoutParams(20, 20);
                    view_params.setMargins(10, 0, 10, 0);
                    view1.setLayoutParams(view_params);
                    dot_layout.addView(view1);
                    dotsHome.add(view1);
                }
                dotsHome.get(0).setBackgroundResource(R.drawable.doc_round_w);
            } else if (size == 0) {
                home_picture_frame.setVisibility(View.GONE);
            }
        } else {
            home_picture_frame.setVisibility(View.GONE);
        }
        contentView.addView(view);
    }

    /**
     * The listener keeps the details it was given. Its route is also skipped when the fragment is
     * no longer attached to an activity.
     */
    private void addActionViewClickListeners(View view, final ModuleDetails moduleDetail) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (getActivity() != null) {
                    ActionRouter.getInstance().handleAction(getContext(), moduleDetail.getAction(), moduleDetail.getValue(), moduleDetail.getExtra(), "", "");
                    MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击商品");
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Highlights the dot for the selected top banner page, wrapping the position by the dot count
     * the same way as the floor banners.
     */
    @Override
    public void onPageSelected(int position) {
        if (dots.size() > 0) {
            int newPosition = position % dots.size();
            for (int i = 0; i < dots.size(); i++) {
                if (i == newPosition) {
                    dots.get(i).setBackgroundResource(R.drawable.doc_round_w);
                } else {
                    dots.get(i).setBackgroundResource(R.drawable.doc_round);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pull-to-refresh is allowed only while the main list is scrolled to its very top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_home_mall, header);
    }

    /**
     * Repeats the startup requests except the version check and the message count. Each field is
     * reassigned, so replies from the earlier requests no longer match.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        showLoading();
        homeBannerStatus = controlCenter.getNetwork().requestBanner(this);
        homeStatus = controlCenter.getNetwork().requestHome(this);
        articlesStatus = controlCenter.getNetwork().requestArticleListByCategory("0", 1, 0, this);
        timesShop = controlCenter.getNetwork().requestTimesShop(this);
        getDiyModel = controlCenter.getNetwork().getDiyModel(this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        if (parent.getAdapter() == menuDiyAdapter) {
            ModuleDetail menuDetail = menuDiyAdapter.getData().get(position);
            switch (menuDetail.getAction()) {
                case 5:
                    changeTab.change();
                    MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击自定义menu入口");
                    break;
                case 9:
                    if (menuDetail.getValue().equals("1")) {
                        HotproductsActivity.showAction(getContext());
                    } else if (menuDetail.getValue().equals("2")) {
                        if (value.equals("0")) {
                            // Scrolls the main list to position hotSize + 3 instead of leaving the
                            // screen.
                            rv_home_mall.scrollToPosition(hotSize + 3);
                        } else {
                            changeTab.change();
                        }
                    } else if (menuDetail.getValue().equals("3")) {
                        RecommendActivity.showAction(getContext());
                    }
                    MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击自定义menu入口");
                    break;
                default:
                    if (!TextUtils.isEmpty(menuDetail.getValue()) && menuDetail.getValue().endsWith("d=app_cnl")) {
                        checkCNL(menuDetail.getValue());
                    } else {
                        ActionRouter.getInstance().handleAction(getContext(), menuDetail.getAction(), menuDetail.getValue(), menuDetail.getExtra(), menuDetail.getSimg(), menuDetail.getScontent());
                    }
                    MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击自定义menu入口");
                    break;
            }
        }
    }

    // 已安装该应用则直接打开，否则用浏览器打开链接
    private void checkCNL(String url) {
        // Launches the installed package when present. Otherwise the menu value itself is opened
        // as a URL with ACTION_VIEW.
        if (BitmapUtils.isAppInstalled(getContext(), "com.galledex.hackbuteer")) {
            Intent localIntent = getContext().getPackageManager()
                    .getLaunchIntentForPackage("com.galledex.hackbuteer");
            startActivity(localIntent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @Override
    public void onHomeBannerClick(ModuleDetail homeBannerIndex) {
        ActionRouter.getInstance().handleAction(getContext(), homeBannerIndex.getAction(), homeBannerIndex.getValue(), homeBannerIndex.getExtra(), homeBannerIndex.getSimg(), homeBannerIndex.getScontent());
        MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击Banner");
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Asks for the page that the adapter's last addMoreNotify returned. The reply arrives in
        // the article branch with requestPage > 1.
        articlesStatus = controlCenter.getNetwork().requestArticleListByCategory("0", page, 0, this);
    }

    /**
     * Puts the configured hint in the footer when there is one; an empty hint leaves the layout's
     * own text.
     */
    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View footerView) {
        TextView tv_text = (TextView) footerView.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getFirstLoadHint();
        Log.e("", "mirel.....底部...text=" + text);
        if (!TextUtils.isEmpty(text)) {
            tv_text.setText(text);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View footerView) {
        TextView tv_text = (TextView) footerView.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(text)) {
            tv_text.setText(text);
        }
    }

    /**
     * List taps are dispatched by holder type: an article holder opens the article, and a product
     * holder opens the product whose id is the detail's value. The header and footer match
     * neither.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder holder, Object data, int position) {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (holder instanceof HomePageAdapter.GoddessGuideHolder) {
            Article article = (Article) data;
            ArticleDetailActivity.launchActivity(getContext(), article.getArtid(), article.getImg());
            MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击文章");
        } else if (holder instanceof HomePageAdapter.ViewHolder) {
            ModuleDetails mDetail = (ModuleDetails) data;
            ProductDetailActivity.launchActivity(getContext(), mDetail.getValue());
            MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击商品");
        }
    }

    // 已安装QQ浏览器则跳转，否则下载安装包，下载完成后安装
    @Override
    public void onDialogClick(BaseDialog dialog, boolean isConfirm, int requestCode) {
        // Confirm tries three things in order: open the installed browser's market page, start one
        // download, or install a package already downloaded to a stored path. Cancel swaps to the
        // second update icon.
        if (isConfirm) {
            if (BitmapUtils.isAppInstalled(getContext(), "com.tencent.mtt")) {
                updateDialog.refresh();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.tencent.mtt");
                intent.setData(Uri
                        .parse("mttbrowser://url=qb://market/softdetail?pkgname=" + "com.galledex.mall"
                                + "&b_f=060101&action=2"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isCanUpdate) {
                try {
                    // Cleared before the download starts so that taps made while it runs fall
                    // through to the later branches and do not start a second download.
                    isCanUpdate = false;
                    downLoadFileHelper = new DownLoadFileHelper(getContext(), "https://mdc.html5.qq.com/d/directdown.jsp?channel_id=23181", null, this);
                    downLoadFileHelper.startDownload();
                } catch (IOException E) {
                    isCanUpdate = true;
                    E.printStackTrace();
                }
            } else if (!ConfigPrefs.getInstance().getQqUpdatePath().equals("")) {
                DeviceIdHelper.installApk(getContext(), ConfigPrefs.getInstance().getQqUpdatePath());
                updateDialog.dismiss();
            }
        } else {
            qq_line.setVisibility(View.GONE);
            qq_line_ed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart(long fullSize) {
    }

    @Override
    public void onProgress(int size) {
        // Forwards the helper's progress value to the dialog unchanged.
        updateDialog.setProgress(size);
    }

    @Override
    public void onSuccess(long fullSize, String filePath, File file) {
        // The path is stored so that a later confirm can install this file without downloading it
        // again.
        ConfigPrefs.getInstance().setQqUpdatePath(file.getPath());
        updateDialog.refresh();
        updateDialog.dismiss();
        DeviceIdHelper.installApk(getContext(), file.getPath());
    }

    @Override
    public void onError() {
        updateDialog.dismiss();
    }

    @Override
    public void onCountdownProcess(int day, int hour, int minute, int second) {

        // Shows two hour digits. The extra % 10 keeps the tens digit to one character; for
        // example, 125 hours shows "2" and "5".
        tv_hour_10.setText(String.valueOf((hour / 10) % 10));
        tv_hour.setText(String.valueOf(hour % 10));

        // Minutes and seconds are split into tens and units. For example, 47 shows "4" and "7".
        tv_minute_10.setText(String.valueOf(minute / 10));
        tv_minute.setText(String.valueOf(minute % 10));

        tv_second_10.setText(String.valueOf(second / 10));
        tv_second.setText(String.valueOf(second % 10));
    }

    /**
     * Drives the session chain. A finished start countdown switches to the end countdown. After
     * the next session's countdown, the data is fetched again. When the current session ends, it
     * moves to the next session if that one has goods, and otherwise fetches again.
     */
    @Override
    public void onCountdownFinish() {
        if (isStart) {
            // Counts from the session's own start to its end, both scaled by 1000.
            countdown.startBetween(nowFlashSale.getStime() * 1000, nowFlashSale.getEtime() * 1000);
            isStart = false;
            time_shop_times.setText("距本场结束");
        } else {
            if (isNextStart) {
                timesShop = controlCenter.getNetwork().requestTimesShop(this);
                isNextStart = false;
            } else {
                if (flashSale.getNextflashsale() != null && flashSale.getNextflashsale().getGoodslist().size() > 0) {
                    nextFlashSale = flashSale.getNextflashsale();
                    nextSaleList = new ArrayList<SaleList>();
                    nextSaleList = nextFlashSale.getGoodslist();
                    secKillAdapter.refreshDataNotify(nextSaleList);
                    // If the next session starts after the current one ends, the countdown runs to
                    // its start; otherwise it runs to its end. Either way isNextStart is set, so
                    // the following finish fetches fresh data.
                    if (nextFlashSale.getStime() - nowFlashSale.getEtime() > 0) {
                        countdown.startBetween(nowFlashSale.getEtime() * 1000, nextFlashSale.getStime() * 1000);
                        isNextStart = true;
                        time_shop_times.setText("距本场开始");
                    } else {
                        countdown.startBetween(nowFlashSale.getEtime() * 1000, nextFlashSale.getEtime() * 1000);
                        isNextStart = true;
                        time_shop_times.setText("距本场结束");
                    }
                } else {
                    timesShop = controlCenter.getNetwork().requestTimesShop(this);
                }
            }
        }
    }

    /**
     * Every non-digit is stripped from the URL, so all of its digits are joined in order. For
     * example, "goods/123" gives "123". "goods" is checked before "category"; any other URL opens
     * in a web screen.
     */
    @Override
    public void onHomeFloorBannerClick(FloorSwiper mHomeBannerIndex) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(mHomeBannerIndex.getUrl());
        if (mHomeBannerIndex.getUrl().contains("goods")) {
            String num = matcher.replaceAll("").trim();
            ProductDetailActivity.launchActivity(getContext(), num);
        } else if (mHomeBannerIndex.getUrl().contains("category")) {
            String num = matcher.replaceAll("").trim();
            ProductListNewActivity.launchActivity(getContext(), num, null);
        } else {
            ActionWebActivity.launchActivity(getContext(), null, mHomeBannerIndex.getUrl(), null, null);
        }
        MobclickAgent.onEvent(getContext(), "HomePageFragment", "点击Banner");
    }

    /**
     * Implemented by the host activity, which onAttach requires. change() is called by menu
     * actions 5 and 9/"2".
     */
    public interface ChangeTab {
        void change();
    }

    // 滚动超过一屏时显示回到顶部的标题栏
    class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        private final int minAlpha;
        private final int maxAlpha;
        private float mAlphaY = 500f;

        MyRecyclerViewScrollListener() {
            minAlpha = 50;
            maxAlpha = 255;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * Adds each delta to mCurrentY. Above one screen height the back-to-top bar replaces the
         * title bar, below it the title bar returns, and exactly equal leaves the bars unchanged.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mCurrentY += dy;
            if (mCurrentY > mScreenHeight) {
                home_back_title2.setVisibility(View.VISIBLE);
                home_title.setVisibility(View.INVISIBLE);
            } else if (mCurrentY < mScreenHeight) {
                home_back_title2.setVisibility(View.INVISIBLE);
                home_title.setVisibility(View.VISIBLE);
            }
        }

    }
}
