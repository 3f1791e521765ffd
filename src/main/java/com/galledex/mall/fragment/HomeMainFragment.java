/*
 * Builds the mall home screen: a pull-to-refresh two-column list whose header holds an
 * auto-scrolling banner, a fixed four-entry menu, module blocks and a promo image, followed by hot
 * products and articles. onViewCreated wires the views and fires three requests for banner, home
 * and articles. onSuccess tells the replies apart by comparing the request object with the stored
 * fields, and merges hot products and articles into displayItems in either arrival order.
 * Pull-to-refresh repeats the three requests from page one, and the adapter footer asks for later
 * article pages through onLoadMore. onClick and onRecyclerItemClick share a one-second click
 * guard.
 */
package com.galledex.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.AppRuntime;
import com.galledex.mall.R;
import com.galledex.mall.activity.ArticleDetailActivity;
import com.galledex.mall.activity.FreeActivity;
import com.galledex.mall.activity.HotproductsActivity;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.RecommendActivity;
import com.galledex.mall.activity.SearchActivity;
import com.galledex.mall.activity.StrollActivity;
import com.galledex.mall.activity.TimeShopActivity;
import com.galledex.mall.adapter.HomeFragmentMenuAdapter;
import com.galledex.mall.adapter.HomeMainAdapter;
import com.galledex.mall.adapter.BannerAdapter;
import com.galledex.mall.control.user.UserSession;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.NetworkException;
import com.galledex.mall.entity.ActionEntity;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ArticleList;
import com.galledex.mall.entity.Home;
import com.galledex.mall.entity.HomeModule;
import com.galledex.mall.entity.HotProduct;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.entity.other.HomeMainDivision;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.TextProvider;
import com.galledex.mall.view.PtrRefresh;
import com.common.abslistview.UnScrollGridView;
import com.common.recycler.BaseViewHolder;
import com.common.recycler.FooterItem;
import com.common.recycler.ItemClickListener;
import com.common.view.viewpager.AutoScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for banner, footer, item and pull-to-refresh callbacks, so
 * these callbacks all read and write the shared fields below.
 */
public class HomeMainFragment extends BaseFragment implements BannerAdapter.BannerClickListener,
        FooterItem.FooterListener, ItemClickListener, PtrHandler {

    @InjectView(R.id.home_title)
    RelativeLayout home_title;
    @InjectView(R.id.rv_home_mall)
    RecyclerView rv_home_mall;
    @InjectView(R.id.tv_header_right)
    ImageView tv_header_right;
    /**
     * The adapter carries the inflated header view; loadPage receives the merged item list, and
     * its return value is kept in pageNumber.
     */
    private HomeMainAdapter homeAdapter;

    private GridLayoutManager gridLayoutManager;
    /**
     * The next article page to request: onLoadMore sends it, loadPage's return value replaces it,
     * and refresh resets it to 1.
     */
    private int pageNumber = 1;

    private static final int MENU_COLUMNS = 4;

    private AutoScrollViewPager bannerPager;
    private BannerAdapter bannerAdapter;

    private UnScrollGridView menuGrid;
    private HomeFragmentMenuAdapter menuAdapter;

    private LinearLayout contentLayout;

    /**
     * This is the host activity, cast in onAttach; the menu's logistics entry calls it.
     */
    private LogisticsListener logisticsListener;

    /**
     * These fields are kept so onSuccess can match a reply to its request by identity; each new
     * request overwrites its field, so only the latest request of each kind is recognised.
     */
    private NetworkRequest bannerRequest;
    private NetworkRequest homeRequest;
    private NetworkRequest articleRequest;

    /**
     * The list handed to the adapter: hotProductCount products first, then guideItems. Example: 8
     * products, plus a divider and 10 articles, give 19 entries, with indices 0-7 being the
     * products.
     */
    private List displayItems = new ArrayList();

    /**
     * The article section is a divider row followed by page one of the articles; it is kept apart
     * so it can be appended again after a home reply rebuilds displayItems.
     */
    private List guideItems = new ArrayList();

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;

    private SimpleDraweeView actionImage;
    private SimpleDraweeView timeQuickImage;

    /**
     * Set from the home reply; null hides the header image and its title, and makes a tap on the
     * image do nothing.
     */
    private ModuleDetail topAction;

    private TextView actionTitle;
    /**
     * Marks the index in displayItems where the guide items start; the article branch cuts from
     * here before appending fresh ones.
     */
    private int hotProductCount = 0;

    /**
     * renderModules fills this from every module's hot data and clears it before each render.
     */
    private List<HotProduct> hotProducts = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host activity that does not implement LogisticsListener fails here with
        // ClassCastException.
        logisticsListener = (LogisticsListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化下拉刷新控件回调
        ptr_refresh.setPtrHandler(this);
        // Keeps a sideways swipe, such as on the banner, from starting the pull-to-refresh
        // gesture.
        ptr_refresh.disableWhenHorizontalMove(true);

        // The header holds the banner, menu, module container and promo views, so the lookups
        // below search it rather than the fragment layout.
        View headerView = LayoutInflater.from(getHostContext()).inflate(R.layout.item_home_main_head, null);

        homeAdapter = new HomeMainAdapter(getHostContext());
        homeAdapter.addHeaderView(headerView);
        homeAdapter.setUser(AppRuntime.getInstance().getUser(getHostContext()));
        homeAdapter.setOnItemClickListener(this);
        homeAdapter.setFooterListener(this);
        gridLayoutManager = new GridLayoutManager(getHostContext(), 2);
        rv_home_mall.setLayoutManager(gridLayoutManager);
        rv_home_mall.setAdapter(homeAdapter);

        bannerPager = ButterKnife.findById(headerView, R.id.vp_banner);
        menuGrid = ButterKnife.findById(headerView, R.id.gv_menuView);
        timeQuickImage = ButterKnife.findById(headerView, R.id.sd_time_quick);
        contentLayout = ButterKnife.findById(headerView, R.id.layout_contentView);
        actionImage = ButterKnife.findById(headerView, R.id.sd_action_home);
        // actionImage and the lin_time_shop row both route into onClick, which tells them apart by
        // view id.
        actionImage.setOnClickListener(this);
        actionTitle = ButterKnife.findById(headerView, R.id.tv_action_title);

        ButterKnife.findById(headerView, R.id.lin_time_shop).setOnClickListener(this);
        // The banner pages every 4000 ms, and taps on a page come back through onBannerClick.
        bannerPager.setInterval(4000);
        bannerAdapter = new BannerAdapter(getHostContext(), this);
        bannerPager.setAdapter(bannerAdapter);

        // Menu taps arrive in onItemClick, which compares the adapter to identify the source.
        menuGrid.setOnItemClickListener(this);
        menuAdapter = new HomeFragmentMenuAdapter(getHostContext());
        menuGrid.setAdapter(menuAdapter);

        // This must run after menuAdapter and menuGrid are set, since it fills the one and resizes
        // the other.
        setupMenu();

        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parmas.setMargins(0, 0, 0, 40);

        // A free state of 0 shows the shaking iv_free image; any other value shows iv_free_ed
        // instead.
        if (UserSession.getInstance().getFreeState() == 0) {
            iv_free.setVisibility(View.VISIBLE);
            iv_free_ed.setVisibility(View.GONE);
            // reset and setFillAfter start the animation from its first frame and keep its end
            // state after it stops.
            Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.imageview_shake);
            shake.reset();
            shake.setFillAfter(true);
            iv_free.startAnimation(shake);
        } else {
            iv_free.clearAnimation();
            iv_free.setVisibility(View.GONE);
            iv_free_ed.setVisibility(View.VISIBLE);
        }
        // All three requests are sent at once and may return in any order; onSuccess reads the
        // requested page from params[1] to tell page one from later pages.
        bannerRequest = controller.getRequestManager().requestBanner(this);
        homeRequest = controller.getRequestManager().requestHome(this);
        articleRequest = controller.getRequestManager().requestArticles("15", 1, 0, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The free state is checked again on return, because a logged-in tap that opened
        // FreeActivity set it to 1; the shake animation is not restarted here.
        if (UserSession.getInstance().getFreeState() == 0) {
            iv_free.setVisibility(View.VISIBLE);
            iv_free_ed.setVisibility(View.GONE);
        } else {
            iv_free.clearAnimation();
            iv_free.setVisibility(View.GONE);
            iv_free_ed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both onClick and onRecyclerItemClick drop a click that comes within 1000 ms of the last
     * accepted one from either path.
     */
    long lastClickTime;
    @InjectView(R.id.iv_free)
    ImageView iv_free;
    @InjectView(R.id.iv_free_ed)
    ImageView iv_free_ed;

    /**
     * The three listed ids are bound through the injector; lin_time_shop and sd_action_home reach
     * this method through setOnClickListener in onViewCreated.
     */
    @OnClick({R.id.tv_header_right, R.id.iv_free, R.id.iv_free_ed})
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Example: if a click was accepted at t=5000 ms, a tap at 5800 is ignored, while one at
        // 6000 passes and becomes the new mark.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            //立即抢购
            if (view.getId() == R.id.lin_time_shop) {
                TimeShopActivity.start(getHostContext());
            }
            //搜索
            else if (view == tv_header_right) {
                com.umeng.analytics.MobclickAgent.onEvent(getHostContext(), "HomeMainFragment", "搜索");
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
            //，头图，跳转
            else if (view.getId() == R.id.sd_action_home) {
                // topAction stays null until a home reply supplies one, so earlier taps do
                // nothing.
                if (topAction != null) {
                    ActionRouter.getInstance().dispatch(getHostContext(), topAction.getAction(), topAction.getValue(), topAction.getExtra());
                }
            }
            //免费参加
            else if (view == iv_free) {
                // A logged-in user opens FreeActivity, and the state becomes 1, so onResume shows
                // iv_free_ed; anyone else goes to login and the state stays 0.
                if (UserSession.getInstance().isLogin()) {
                    FreeActivity.start(getActivity());
                    UserSession.getInstance().setFreeState(1);
                } else {
                    LoginActivity.start(getActivity());
                }
            } else if (view == iv_free_ed) {
                if (UserSession.getInstance().isLogin()) {
                    FreeActivity.start(getActivity());
                    UserSession.getInstance().setFreeState(1);
                } else {
                    LoginActivity.start(getActivity());
                }
            }
        }
    }


    /**
     * Builds the fixed menu locally: each entry's extra is the key onItemClick branches on, and
     * its value is the label sent with the analytics event.
     */
    private void setupMenu() {
        List<ModuleDetail> menus = new ArrayList<>();
        ModuleDetail detail = new ModuleDetail();
        detail.setImg("http://image.mall.example/app/ic_fav.png");
        detail.setDrawable(R.drawable.ico_hot);
        detail.setExtra("fav");
        detail.setValue("热卖单品");
        menus.add(detail);

        detail = new ModuleDetail();
        detail.setImg("http://image.mall.example/app/ic_logistics.png");
        detail.setDrawable(R.drawable.ic_goddess_shop);
        detail.setValue("女神导购");
        detail.setExtra("logistics");
        menus.add(detail);

        detail = new ModuleDetail();
        detail.setImg("http://image.mall.example/app/ic_random.png");
        detail.setDrawable(R.drawable.ico_recommend);
        detail.setValue("入门推荐");
        detail.setExtra("recommend");
        menus.add(detail);

        detail = new ModuleDetail();
        detail.setImg("http://image.mall.example/app/ic_fast.png");
        detail.setDrawable(R.drawable.ic_help_choice);
        detail.setValue("帮你选");
        detail.setExtra("fast");
        menus.add(detail);

        // Entries appear in the order added here, which is also the position order onItemClick
        // receives.
        menuAdapter.setItems(menus);
        menuGrid.adjustColumns(MENU_COLUMNS);
    }

    /**
     * A reply whose request field has since been overwritten matches none of the three branches
     * and is ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object[] params, NetworkRequest request, Object result) {
        super.onSuccess(params, request, result);

        if (request == bannerRequest) {
            // The banner reply is cast unchecked to a list of ModuleDetail, which bannerAdapter
            // then pages through.
            List<ModuleDetail> banners = (List<ModuleDetail>) result;
            bannerAdapter.setItems(banners);
            bannerPager.a();
        } else if (request == homeRequest) {
            Home home = (Home) result;
            // renderModules refills hotProducts, so the lines below work on this reply's products.
            renderModules(home.getList());
            HotProduct.setAllTag(hotProducts, 1);
            // displayItems is rebuilt from scratch with the products first, and their count is
            // recorded as the cut point.
            displayItems.clear();
            displayItems.addAll(hotProducts);
            hotProductCount = hotProducts.size();
            // If the article reply came first, guideItems is already filled and is appended now;
            // otherwise the adapter is not loaded here, and the article branch loads it later.
            if (guideItems.size() > 0) {
                displayItems.addAll(guideItems);
                // The list is loaded as page 1 with 6 as the last argument, and the return value
                // becomes the next page for onLoadMore.
                pageNumber = homeAdapter.loadPage(displayItems, 1, 6);
            }
            topAction = home.getZtimgs();
            if (topAction != null) {
                actionTitle.setVisibility(View.VISIBLE);
                actionImage.setVisibility(View.VISIBLE);
                actionTitle.setText(topAction.getExtra());
                actionImage.setImageURI(Uri.parse(topAction.getImg()));
            } else {
                actionTitle.setVisibility(View.GONE);
                actionImage.setVisibility(View.GONE);
            }
            // When the reply has no image the view is left unchanged, so an earlier image stays on
            // refresh.
            if (home.getXsimg() != null) {
                timeQuickImage.setImageURI(Uri.parse(home.getXsimg()));
            }
        } else if (request == articleRequest) {
            ArticleList articleList = (ArticleList) result;
            // params[1] is the page that was requested; page 1 rebuilds the guide section, while
            // later pages go straight to the adapter.
            int pageNum = (int) params[1];

            if (pageNum == 1) {
                guideItems.clear();
                // The divider row heads the article section, so guideItems is one longer than the
                // article list.
                guideItems.add(new HomeMainDivision(2, "女神导购", "真人专业体验 还原真实效果", R.drawable.ic_fm_goddess_guide));
                guideItems.addAll(articleList.getList());
                // This runs only once a home reply has filled displayItems: everything from
                // hotProductCount on is cut and replaced. Example: 8 products plus 11 old guide
                // items (19 entries) keep entries 0-7 and gain the new guide items.
                if (displayItems.size() > 0) {
                    displayItems.subList(hotProductCount, displayItems.size()).clear();
                    displayItems.addAll(guideItems);
                    pageNumber = homeAdapter.loadPage(displayItems, 1, 6);
                }
            } else if (pageNum > 1) {
                // Later pages pass only the new articles together with their page number, and the
                // return value becomes the next page to request.
                pageNumber = homeAdapter.loadPage(articleList.getList(), pageNum, 6);
            }
        }
    }

    @Override
    public void onFinish(Object[] params, NetworkRequest request) {
        super.onFinish(params, request);

        // Stops the pull animation and hides the loading view whenever any of the three requests
        // finishes.
        ptr_refresh.refreshComplete();
        hideLoading();
    }

    @Override
    public void onFailure(Object[] params, NetworkRequest request, NetworkException error) {
        super.onFailure(params, request, error);
    }

    /**
     * Rebuilds contentLayout from scratch, collecting every module's hot data into hotProducts,
     * then appends a closing title row after the module blocks.
     */
    private void renderModules(List<HomeModule> modules) {
        contentLayout.removeAllViews();
        hotProducts.clear();
        for (int i = 0; i < modules.size(); i++) {
            HomeModule module = modules.get(i);
            if (module.getHotdata() != null) {
                hotProducts.addAll(module.getHotdata());
            }
            // The module type picks the layout; a type outside 1-5 adds no view, but its hot data
            // has still been collected.
            switch (module.getType()) {
                case 1:
                    addModuleView(R.layout.include_home_woman_one, module);
                    break;
                case 2:
                    addModuleView(R.layout.include_home_man_one_two, module);
                    break;
                case 3:
                    addModuleView(R.layout.include_home_man_four, module);
                    break;
                case 4:
                    addModuleView(R.layout.include_home_hot_one_four, module);
                    break;
                case 5:
                    addModuleView(R.layout.include_home_woman_six, module);
                    break;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(getHostContext());
        // The row is inflated with contentLayout as parent but not attached, so its layout params
        // come from that parent before addView.
        View divisionView = inflater.inflate(R.layout.include_home_only_title, contentLayout, false);
        TextView tv_module_title = (TextView) divisionView.findViewById(R.id.tv_module_title);
        tv_module_title.setText("大家都在买");
        contentLayout.addView(divisionView);
    }


    /**
     * These are the image slot ids of each layout, in order. addModuleView fills slot i from
     * twodata item i, so a module needs at least 5, 3, 6 or 4 items for these layouts.
     */
    private int[] oneFourPicIds = {R.id.iv_home_one_four_pic1, R.id.iv_home_one_four_pic2, R.id.iv_home_one_four_pic3,
            R.id.iv_home_one_four_pic4, R.id.iv_home_one_four_pic5};

    private int[] oneTwoPicIds = {R.id.iv_home_one_two_pic1, R.id.iv_home_one_two_pic2, R.id.iv_home_one_two_pic3};

    private int[] sixPicIds = {R.id.iv_home_six_pic1, R.id.iv_home_six_pic2, R.id.iv_home_six_pic3, R.id.iv_home_six_pic4,
            R.id.iv_home_six_pic5, R.id.iv_home_six_pic6};

    private int[] fourPicIds = {R.id.iv_home_four_pic1, R.id.iv_home_four_pic2, R.id.iv_home_four_pic3, R.id.iv_home_four_pic4};

    /**
     * Inflates one module block, sets its title and its optional more link, and binds each image
     * slot to its twodata item's image and action.
     */
    private void addModuleView(int layoutId, HomeModule module) {
        View itemView = LayoutInflater.from(getHostContext()).inflate(layoutId, contentLayout, false);

        TextView title = (TextView) itemView.findViewById(R.id.tv_module_title);
        TextView more = (TextView) itemView.findViewById(R.id.tv_more);

        //extra为空时不显示更多按钮
        if (TextUtils.isEmpty(module.getExtra())) {
            more.setVisibility(View.GONE);
        } else {
            // The module travels in the view's tag, and the listener reads it back from the
            // clicked view.
            more.setTag(module);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeModule module = (HomeModule) v.getTag();

                    // Opens the module by its id through ActionRouter, then logs an analytics
                    // event.
                    ActionRouter.getInstance().dispatchById(getHostContext(), 1, module.getId());
                    com.umeng.analytics.MobclickAgent.onEvent(getHostContext(), "HomeMainFragment", "首页更多点击");
                }
            });
        }

        //---------模块头部加载-----------
        title.setText(module.getName());

        //---------商品图片加载-----------
        String imageUrl = null;
        // The switch is on the layout id rather than the module type, and each case walks its own
        // slot array.
        switch (layoutId) {
            case R.layout.include_home_woman_one:
                SimpleDraweeView onewomanOne = (SimpleDraweeView) itemView.findViewById(R.id.iv_home_woman_pic1);
                // twodata items are cast to ModuleDetail for the image and to ActionEntity for the
                // click, so each item has to be both.
                imageUrl = ((ModuleDetail) module.getTwodata().get(0)).getImg();
                onewomanOne.setImageURI(Uri.parse(imageUrl));
                bindActionClick(onewomanOne, (ActionEntity) module.getTwodata().get(0));
                break;
            case R.layout.include_home_woman_six:
                SimpleDraweeView pic;
                for (int i = 0; i < sixPicIds.length; i++) {
                    pic = (SimpleDraweeView) itemView.findViewById(sixPicIds[i]);
                    imageUrl = ((ModuleDetail) module.getTwodata().get(i)).getImg();
                    pic.setImageURI(Uri.parse(imageUrl));
                    bindActionClick(pic, (ActionEntity) module.getTwodata().get(i));
                }
                break;
            case R.layout.include_home_man_four:
                SimpleDraweeView pictwo;
                for (int i = 0; i < fourPicIds.length; i++) {
                    pictwo = (SimpleDraweeView) itemView.findViewById(fourPicIds[i]);
                    imageUrl = ((ModuleDetail) module.getTwodata().get(i)).getImg();
                    pictwo.setImageURI(Uri.parse(imageUrl));
                    bindActionClick(pictwo, (ActionEntity) module.getTwodata().get(i));
                }
                break;
            case R.layout.include_home_man_one_two:
                SimpleDraweeView oneTwoPic;
                for (int i = 0; i < oneTwoPicIds.length; i++) {
                    oneTwoPic = (SimpleDraweeView) itemView.findViewById(oneTwoPicIds[i]);
                    imageUrl = ((ModuleDetail) module.getTwodata().get(i)).getImg();
                    oneTwoPic.setImageURI(Uri.parse(imageUrl));
                    oneTwoPic.setTag(i);
                    bindActionClick(oneTwoPic, (ActionEntity) module.getTwodata().get(i));
                }
                break;
            case R.layout.include_home_hot_one_four:
                SimpleDraweeView oneFourPic;
                for (int i = 0; i < oneFourPicIds.length; i++) {
                    oneFourPic = (SimpleDraweeView) itemView.findViewById(oneFourPicIds[i]);
                    imageUrl = ((ModuleDetail) module.getTwodata().get(i)).getImg();
                    oneFourPic.setImageURI(Uri.parse(imageUrl));
                    bindActionClick(oneFourPic, (ActionEntity) module.getTwodata().get(i));
                }
                break;
        }

        // Blocks are added in module order, before the closing title row that renderModules
        // appends.
        contentLayout.addView(itemView);
    }


    /**
     * The listener captures the action, so a tap dispatches its action, value and extra; the
     * one-second guard is not applied here.
     */
    private void bindActionClick(View view, final ActionEntity action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionRouter.getInstance().dispatch(getHostContext(), action.getAction(), action.getValue(), action.getExtra());
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the list is empty or its first attached child sits at the
        // top edge. Example: with that child's top at -120, the pull is refused.
        return rv_home_mall.getChildCount() == 0 || rv_home_mall.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // All three requests are sent again from page one; overwriting the fields makes onSuccess
        // ignore replies to older requests still in flight.
        bannerRequest = controller.getRequestManager().requestBanner(this);
        homeRequest = controller.getRequestManager().requestHome(this);
        pageNumber = 1;
        articleRequest = controller.getRequestManager().requestArticles("15", pageNumber, 0, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only menu taps are handled: the entry's extra picks the target, and every tap is logged
        // with the entry's label.
        if (parent.getAdapter() == menuAdapter) {
            ModuleDetail detail = (ModuleDetail) menuAdapter.getItems().get(position);
            String extra = detail.getExtra();
            if ("fav".equals(extra)) {
                if (UserSession.getInstance().isLogin()) {
                    HotproductsActivity.start(getActivity());
                } else {
                    HotproductsActivity.start(getActivity());
                }
            } else if ("logistics".equals(extra)) {
                // Hands the tap to the host activity captured in onAttach.
                logisticsListener.onLogisticsClick();
            } else if ("random".equals(extra)) {
                StrollActivity.start(getActivity());
            } else if ("recommend".equals(extra)) {
                RecommendActivity.start(getActivity());
            } else if ("fast".equals(extra)) {
                // Routes a fixed page through ActionRouter, with the entry's label as extra.
                ActionRouter.getInstance().dispatch(getHostContext(), 2, "http://wap.mall.example/qqyjy/love/?from=app", "帮你选");
            }
            com.umeng.analytics.MobclickAgent.onEvent(getHostContext(), "HomeMainFragment", "点击菜单" + detail.getValue());
        }
    }

    @Override
    public void onBannerClick(ModuleDetail detail) {
        // Routes the banner item's action, value and extra, then logs the tap.
        ActionRouter.getInstance().dispatch(getHostContext(), detail.getAction(), detail.getValue(), detail.getExtra());
        com.umeng.analytics.MobclickAgent.onEvent(getHostContext(), "HomeMainFragment", "点击Banner");
    }

    @Override
    public void onLoadMore(FooterItem footerItem) {
        // Requests the page held in pageNumber; the reply goes through the later-page branch of
        // onSuccess when that page is above 1.
        articleRequest = controller.getRequestManager().requestArticles("15", pageNumber, 0, this);
    }

    @Override
    public void onBindLoadingView(FooterItem footerItem, View divider) {
        // The shared loading text is used when one is set; a null or empty text keeps the layout's
        // own text.
        TextView tv_text = (TextView) divider.findViewById(R.id.tv_text);
        String text = TextProvider.getInstance().getLoadingText();

        if (!TextUtils.isEmpty(text)) {
            tv_text.setText(text);
        }
    }

    @Override
    public void onBindNoMoreView(FooterItem footerItem, View divider) {
        // Same rule for the no-more footer: only a non-empty shared text replaces the layout's
        // text.
        TextView tv_text = (TextView) divider.findViewById(R.id.tv_text);
        String text = TextProvider.getInstance().getNoMoreText();
        if (!TextUtils.isEmpty(text)) {
            tv_text.setText(text);
        }
    }

    @Override
    public void onRecyclerItemClick(RecyclerView recyclerView, BaseViewHolder holder, Object item, int position) {
        // The holder type picks the target: article rows open the article detail and product rows
        // the product page, while any other holder does nothing.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            if (holder instanceof HomeMainAdapter.GoddessGuideHolder) {
                Article article = (Article) item;
                ArticleDetailActivity.start(getHostContext(), article.getArtid(), article.getImg());
                com.umeng.analytics.MobclickAgent.onEvent(getHostContext(), "HomeMainFragment", "点击文章");
            } else if (holder instanceof HomeMainAdapter.ViewHolder) {
                HotProduct hotProduct = (HotProduct) item;
                ProductDetailActivity.start(getHostContext(), hotProduct.getGid());
                com.umeng.analytics.MobclickAgent.onEvent(getHostContext(), "HomeMainFragment", "点击商品");
            }
        }
    }

    /**
     * Fades the title bar background as the list scrolls: alpha goes from 255 at offset 0 to 50 at
     * offset 500, clamped beyond that range.
     */
    class HeaderScrollListener extends RecyclerView.OnScrollListener {
        private int scrollOffset = 0;
        private float maxScrollOffset = 500;
        private final int minAlpha = 50;
        private final int maxAlpha = 255;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The total scroll is built up from dy deltas, and the branches below clamp it back
            // into 0..500.
            scrollOffset = scrollOffset + dy;
            if (scrollOffset >= 0 && scrollOffset <= maxScrollOffset) {
                gridLayoutManager.findLastVisibleItemPosition();
                gridLayoutManager.getItemCount();

                // The fade is linear: at offset 250, alpha = 255 - 205/500*250 = 152.5, which is
                // truncated to 152.
                int alpha = (int) (255f - (255f - 50f) / maxScrollOffset * scrollOffset);

                home_title.getBackground().setAlpha(alpha);
            } else if (scrollOffset < 0) {
                home_title.getBackground().setAlpha(maxAlpha);
                scrollOffset = 0;
            } else if (scrollOffset > maxScrollOffset) {
                home_title.getBackground().setAlpha(minAlpha);
                scrollOffset = (int) maxScrollOffset;
            }
        }
    }

    /**
     * Host activities must implement this interface, since onAttach casts to it and the menu's
     * logistics entry calls onLogisticsClick.
     */
    public interface LogisticsListener {
        void onLogisticsClick();
    }
}
