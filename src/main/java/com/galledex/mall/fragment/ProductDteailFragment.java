/*
 * Shows one product's detail page: a picture carousel with position dots, prices, discount and
 * promotion rows, an event countdown, two sample comments, a banner ad, and a tabbed pager of
 * detail, optional evaluation article and recommended products. onCreateView binds the layout
 * fields. onViewCreated builds the adapters and the views made in code, then fires the ad, coupon,
 * shop-discount and detail requests. Each reply arrives in onHandlerResult, which picks its branch
 * by comparing the request handle with the fields that stored them. The detail reply fills most of
 * the page and chains the article and related-product requests, while isSetView lets the tab pages
 * be added only once.
 */
package com.galledex.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.activity.ActionWebActivity;
import com.galledex.mall.activity.GIFImageShowActivity;
import com.galledex.mall.activity.LongArticleDetailActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.activity.WebWrapActivity;
import com.galledex.mall.adapter.HomeFragmentFloorBannerAdapter;
import com.galledex.mall.adapter.PictureAdapter;
import com.galledex.mall.adapter.ProductAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ArticleDetail;
import com.galledex.mall.entity.ArticleInfo;
import com.galledex.mall.entity.Comment;
import com.galledex.mall.entity.Product;
import com.galledex.mall.entity.ProductComment;
import com.galledex.mall.entity.ProductDetail;
import com.galledex.mall.entity.other.FloorSwiper;
import com.galledex.mall.entity.other.ProductDetailFloorSwiper;
import com.galledex.mall.utils.AspectRatioLoader;
import com.galledex.mall.utils.BitmapUtils;
import com.galledex.mall.utils.EventUtils;
import com.galledex.mall.utils.ImageLoader2;
import com.common.view.StickScrollView;
import com.galledex.mall.view.WordWrapView;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.util.text.StringUtils;
import com.common.util.text.TextViewUtils;
import com.common.util.time.Countdown;
import com.common.view.ManagerContentView;
import com.common.view.tab.PagerSlidingTabStrip;
import com.common.view.viewpager.OldViewPagerAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示名称 : 商品详情页面
 */
public class ProductDteailFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        HomeFragmentFloorBannerAdapter.OnHomeFloorBannerClickListener,
        PictureAdapter.PictureOnClickListener,StickScrollView.OnStickCheckListener,
        OnRecyclerItemClickListener<Product>,Countdown.CountDownByDayListener{
    /**
     * This view is switched to its content once the detail reply has been applied.
     */
    @InjectView(R.id.contentManagerView)
    ManagerContentView managerContentView;
    @InjectView(R.id.tv_product_serial)
    TextView tv_product_serial;
    /**
     * This view calls back into onCheckCanPutDownScroll to learn whether the current tab page sits
     * at its top.
     */
    @InjectView(R.id.stickScrollView)
    StickScrollView stickScrollView;
    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.sd_product_evaluation)
    SimpleDraweeView sd_product_evaluation;
    @InjectView(R.id.tv_price)
    TextView tv_price;
    @InjectView(R.id.tv_oldPrice)
    TextView tv_oldPrice;
    @InjectView(R.id.layCouponad)
    LinearLayout layCouponad;
    @InjectView(R.id.tvCoupPrice)
    TextView tvCoupPrice;
    @InjectView(R.id.tvCoupDetail)
    TextView tvCoupDetail;
    @InjectView(R.id.layDisPrice)
    LinearLayout layDisPrice;
    @InjectView(R.id.tvDisPrice)
    TextView tvDisPrice;
    @InjectView(R.id.tvDisDetail)
    TextView tvDisDetail;
    @InjectView(R.id.layDis)
    LinearLayout layDis;
    @InjectView(R.id.tv_dis)
    TextView tv_dis;
    @InjectView(R.id.tv_saleCount)
    TextView tv_saleCount;
    @InjectView(R.id.tv_discountprice)
    TextView tv_discountprice;
    @InjectView(R.id.lin_product_evaluation)
    LinearLayout lin_product_evaluation;
    @InjectView(R.id.line_evaluation)
    View line_evaluation;
    @InjectView(R.id.tv_eventTimer)
    TextView tv_eventTimer;

    /**
     * These are the tab pages for detail, evaluation and recommendations. They stay empty until a
     * reply fills them, exactly once.
     */
    @InjectView(R.id.vp_detail)
    ViewPager vp_detail;
    @InjectView(R.id.stl_detailNavigation)
    PagerSlidingTabStrip stl_detailNavigation;
    /**
     * Built in onViewCreated as the first tab's column: leading image, HTML content, tips image,
     * four trailing images and a spacer, all wrapped in sv_detail.
     */
    private LinearLayout detailLayout;
    private ScrollView sv_detail;
    private WebView webView;
    private ImageView imgVBegin;
    private ImageView imgVEnd,imgVEnd2,imgVEnd3,imgVEnd4;
    private ImageView imgVWarn;
    /**
     * This view shows the article body for the evaluation tab; it joins the pager only when the
     * article reply arrives.
     */
    private WebView mEvaluate;
    private LinearLayout mEvaluateLayout;
    @InjectView(R.id.tv_picture_lift)
    SimpleDraweeView tv_picture_lift;
    @InjectView(R.id.tv_picture_right)
    SimpleDraweeView tv_picture_right;

    /**
     * Starts empty; the detail or article reply supplies its titles and pages together, and the
     * title order has to match the page order.
     */
    private OldViewPagerAdapter detailAdapter;
    private ProductAdapter productAdapter;
    TextView tv_evaluate_message;
    RatingBar rb_product_count;
    @InjectView(R.id.product_detail_header_total_num)
    TextView tv_total;
    @InjectView(R.id.product_detail_header_more_commend)
    TextView tv_more;
    /**
     * This list lives inside views, the recommendations page, and uses the two-column staggered
     * manager declared below.
     */
    private RecyclerView rv_product_recommend;
    /**
     * These three banner ad views are found with findViewById rather than injection, and the frame
     * is hidden when the ad reply has no slides.
     */
    private FrameLayout hot_picture_frame;
    private ViewPager hot_vp_banner1;
    private LinearLayout hot_dot_layout;
    @InjectView(R.id.vp_picture)
    ViewPager vp_picture;
    @InjectView(R.id.dot_layout)
    LinearLayout dot_layout;
    @InjectView(R.id.sd_photo1)
    SimpleDraweeView sd_photo1;
    @InjectView(R.id.sd_photo2)
    SimpleDraweeView sd_photo2;
    @InjectView(R.id.sd_photo3)
    SimpleDraweeView sd_photo3;
    @InjectView(R.id.sd_photo4)
    SimpleDraweeView sd_photo4;
    @InjectView(R.id.sd_photo11)
    SimpleDraweeView sd_photo11;
    @InjectView(R.id.sd_photo22)
    SimpleDraweeView sd_photo22;
    @InjectView(R.id.sd_photo33)
    SimpleDraweeView sd_photo33;
    @InjectView(R.id.sd_photo44)
    SimpleDraweeView sd_photo44;
    @InjectView(R.id.lin_product_photo1)
    LinearLayout lin_product_photo;
    @InjectView(R.id.lin_product_photo2)
    LinearLayout lin_product_photo2;
    @InjectView(R.id.iv_icon1)
    SimpleDraweeView commend_image;
    @InjectView(R.id.item_product_appraise_)
    LinearLayout commend_layout;
    @InjectView(R.id.rb_product_simple1)
    RatingBar rb_product_simple1;
    @InjectView(R.id.iv_level1)
    SimpleDraweeView iv_level1;
    @InjectView(R.id.tv_name1 )
    TextView tv_name;
    @InjectView(R.id.tv_content1)
    TextView tv_content;
    @InjectView(R.id.iv_icon2)
    SimpleDraweeView commend_image2;
    @InjectView(R.id.rb_product_simple2)
    RatingBar rb_product_simple2;
    @InjectView(R.id.iv_level2)
    SimpleDraweeView iv_level2;
    @InjectView(R.id.tv_name2)
    TextView tv_name2;
    @InjectView(R.id.tv_content2)
    TextView tv_content2;
    @InjectView(R.id.tv_comment_tag1)
    WordWrapView tv_comment_tag;//商品评论标签
    @InjectView(R.id.tv_comment_tag2)
    WordWrapView tv_comment_tag2;//商品评论标签2
    @InjectView(R.id.product_detail_header_total_layout)
    RelativeLayout product_detail_header_total_layout;
    @InjectView(R.id.product_good_percent)
    TextView product_good_percent;

    /**
     * Two vertical columns. Each fragment has its own instance, because a layout manager can be
     * attached to only one RecyclerView.
     */
    private StaggeredGridLayoutManager layoutStaggeredManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    private int carCount = 0;
    /**
     * Guards the one-time filling of vp_detail. Whichever reply builds the tabs first sets it, so
     * a later detail refetch from the countdown does not add the pages a second time.
     */
    private boolean isSetView = false;
    /**
     * onCountdownFinish replaces this handle, after which a late reply to the older request no
     * longer matches and is ignored.
     */
    private NetworkRequest productDetailStatus;//获取详情接口
    private NetworkRequest requestArticleDetail;//获取文章详情，用于显示评论详情
    private NetworkRequest relatedStatus;//获取关联商品接口

    /**
     * Holds one dot per carousel image, in image order; it is rebuilt on each detail reply and
     * indexed by page position in onPageScrolled.
     */
    private List<View> dots = new ArrayList<>();
    private PictureAdapter pictureAdapter;
    private  String mGoddnessuid = "";
    private  String mArtcid = "";
    private  String mDaily_id = "";
    private int currentPosition = 0;
    /**
     * Index of the dot currently lit. It is reset to 0 whenever the dots are rebuilt, so
     * onPageScrolled never looks up a dot from an earlier list.
     */
    private int oldPosition = 0;

    /**
     * Product id read back in setArguments. A null or empty id skips the coupon, discount and
     * detail requests.
     */
    private String mGid;
    /**
     * strCoupURL and strDisURL are filled from the wap_url of the coupon and shop-discount
     * replies; onClick opens them only when non-empty.
     */
    private String strCoupURL;
    private String strDisURL;
    private int goodsCount;
    private float goodsPrice;
    private boolean isBuyNow;
    /**
     * Time in milliseconds of the last accepted tap on a recommended product, used for the
     * one-second throttle.
     */
    private long lastClickTime;
    /**
     * Set from the host activity in onAttach, or through the setter. onCountdownProcess takes a
     * non-null value as a sign the fragment is still wired up.
     */
    private ProductDeailOutActivityListener listener;
    /**
     * Event name that prefixes the countdown text, stored when a detail reply starts the
     * countdown.
     */
    private String  aName;
    private Countdown countdown;
    @InjectView(R.id.tv_discountprice_liner)
    LinearLayout tv_discountprice_liner;
    @InjectView(R.id.tv_eventTimer_liner)
    LinearLayout tv_eventTimer_liner;
    @InjectView(R.id.item_activity_liner)
    LinearLayout item_activity_liner;
    @InjectView(R.id.activity_gift_liner)
    LinearLayout activity_gift_liner;
    @InjectView(R.id.activity_jian_liner)
    LinearLayout activity_jian_liner;
    @InjectView(R.id.activity_dicount_liner)
    LinearLayout activity_dicount_liner;
    @InjectView(R.id.activty_gift_tv)
    LinearLayout activty_gift_tv;
    @InjectView(R.id.activty_jian_tv)
    LinearLayout activty_jian_tv;
    @InjectView(R.id.activty_dicount_tv)
    LinearLayout activty_dicount_tv;
    @InjectView(R.id.product_detail_comment_item2)
    LinearLayout product_detail_comment_item2;

    /**
     * Sends a banner tap by its URL. A URL containing goods opens a product, one containing
     * category opens a product list, and anything else opens in the web activity. goods is tested
     * first. The id is every digit of the URL in order, so goods/123.html gives 123, but
     * v2/goods/123 gives 2123.
     */
    @Override
    public void onHomeFloorBannerClick(FloorSwiper swiper) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(swiper.getUrl());
        if (swiper.getUrl().contains("goods")) {
            String key = m.replaceAll("").trim();
            ProductDetailActivity.launchActivity(getContext(), key);
        } else if (swiper.getUrl().contains("category")) {
            String key = m.replaceAll("").trim();
            ProductListNewActivity.launchActivity(getContext(), key, null);
        } else {
            ActionWebActivity.launchActivity(getContext(), null, swiper.getUrl(), null, null);
        }
    }

    /**
     * 商品详情向外界暴露的listener
     */
    public interface ProductDeailOutActivityListener {
        void onSelectProductComment(boolean isShowCommentList);
    }

    /**
     * The caller can swap in another listener here, but onAttach overwrites this value with the
     * host activity whenever the fragment attaches.
     */
    public void setProductDeailOutActivityListener(ProductDeailOutActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the id under the key mGid; the overridden setArguments reads it back at once, so mGid
     * is ready before onViewCreated runs.
     */
    public static ProductDteailFragment newInstance(String gid) {
        ProductDteailFragment detailFragment = new ProductDteailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mGid", gid);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    /**
     * Caches the id as soon as arguments are set. The bundle must not be null, since getString is
     * called on it directly.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        mGid = bundle.getString("mGid");
    }

    /**
     * The host activity must implement ProductDeailOutActivityListener, or this cast throws
     * ClassCastException when the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ProductDeailOutActivityListener) activity;
    }

    /**
     * Injecting here means the bound fields exist before onViewCreated touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_detail_fragment, container,false);
        ButterKnife.inject(this, view);
        return view;
    }
    /**
     * Holds the dots for the banner ad; the banner's page listener lights the dot at page index
     * modulo their count.
     */
    private List<View> dotsHome = new ArrayList<>();
    /**
     * Sets up the pagers, adapters and code-built views, then fires the requests. The ad request
     * runs even without a product id; the coupon, discount and detail requests run only with one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering early lets the sticky scroll view ask which tab page is at its top.
        stickScrollView.setCheckListener(this);

        pictureAdapter = new PictureAdapter(getContext());
        vp_picture.setAdapter(pictureAdapter);
        // The fragment itself listens to the carousel so it can move the lit dot.
        vp_picture.setOnPageChangeListener(this);
        pictureAdapter.setPictureOnClickListener(this);
        detailAdapter = new OldViewPagerAdapter(getContext());
        vp_detail.setAdapter(detailAdapter);
        //是否拉伸tab布局占满容器
        stl_detailNavigation.setShouldExpand(true);
        stl_detailNavigation.setViewPager(vp_detail);
        // Each tab switch, whatever the target tab, logs the same analytics event.
        stl_detailNavigation.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                MobclickAgent.onEvent(getContext(), "ProductDetailActivity", "查看评论");
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewPager.LayoutParams  pagerParams=new ViewPager.LayoutParams();
        LinearLayout.LayoutParams mParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The HTML content view: wide viewport plus overview mode fit the page to the screen
        // width, JavaScript is on, and the text size is the largest.
        webView = new WebView(getContext());
        webView.setLayoutParams(mParams);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        sv_detail = new ScrollView(getContext());
        sv_detail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        sv_detail.setVerticalScrollBarEnabled(false);
        //图片适应屏幕
        detailLayout = new LinearLayout(getContext());
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        detailLayout.setLayoutParams(mParams);
        // The 200 px bottom padding, together with the 100 px spacer added last, leaves empty
        // space below the last image.
        detailLayout.setPadding(0,0,0,200);
        LinearLayout.LayoutParams params_image =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // adjustViewBounds with full width and wrap_content height lets each image keep its aspect
        // ratio at screen width.
        imgVBegin  = new  ImageView(getActivity());
        imgVBegin.setLayoutParams(params_image);
        imgVBegin.setAdjustViewBounds(true);
        imgVEnd  = new  ImageView(getActivity());
        imgVEnd.setLayoutParams(params_image);
        imgVEnd.setAdjustViewBounds(true);
        imgVEnd2  = new  ImageView(getActivity());
        imgVEnd2.setLayoutParams(params_image);
        imgVEnd2.setAdjustViewBounds(true);
        imgVEnd3  = new  ImageView(getActivity());
        imgVEnd3.setLayoutParams(params_image);
        imgVEnd3.setAdjustViewBounds(true);
        imgVEnd4  = new  ImageView(getActivity());
        imgVEnd4.setLayoutParams(params_image);
        imgVEnd4.setAdjustViewBounds(true);
        imgVWarn  = new  ImageView(getActivity());
        imgVWarn.setLayoutParams(params_image);
        imgVWarn.setAdjustViewBounds(true);
        LinearLayout.LayoutParams mParams2 =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                100);
        View view_button =new View(getActivity());
        view_button.setLayoutParams(mParams2);
        // The order of addView fixes the on-screen order of the column, so inserting a view means
        // choosing its index here.
        detailLayout.addView(imgVBegin);
        detailLayout.addView(webView);
        detailLayout.addView(imgVWarn);
        detailLayout.addView(imgVEnd);
        detailLayout.addView(imgVEnd2);
        detailLayout.addView(imgVEnd3);
        detailLayout.addView(imgVEnd4);
        detailLayout.addView(view_button);
        sv_detail.addView(detailLayout);
        // The evaluation view gets JavaScript and UTF-8 like the content view, but not the wide
        // viewport or the largest text size.
        mEvaluate = new WebView(getContext());
        mEvaluate.setLayoutParams(mParams);
        mEvaluate.getSettings().setJavaScriptEnabled(true);
        mEvaluate.getSettings().setBuiltInZoomControls(false);
        mEvaluate.getSettings().setDefaultTextEncodingName("UTF-8");
        mEvaluateLayout = new LinearLayout(getContext());
        mEvaluateLayout.setOrientation(LinearLayout.VERTICAL);
        mEvaluateLayout.setLayoutParams(mParams);
        mEvaluateLayout.setPadding(0,0,0,80);
        mEvaluateLayout.addView(mEvaluate);
        hot_picture_frame = (FrameLayout)view.findViewById(R.id.hot_picture_frame);
        hot_vp_banner1 =(ViewPager)view.findViewById(R.id.hot_vp_banner);
        hot_dot_layout = (LinearLayout)view.findViewById(R.id.hot_dot_layout);

        // Inflated without a parent; it becomes the last tab page once a reply decides the tab
        // set.
        views = LayoutInflater.from(getContext()).inflate(R.layout.product_detail_recommend, null, false);
        rv_product_recommend = (RecyclerView) views.findViewById(R.id.rv_recommend);
        views.setVerticalScrollBarEnabled(false);
        productAdapter = new ProductAdapter(getActivity());
        productAdapter.setType(2);
        productAdapter.setAction("recommend");
        productAdapter.setItemClickListener(this);
        rv_product_recommend.setAdapter(productAdapter);
        rv_product_recommend.setLayoutManager( layoutStaggeredManager);
        // The fragment is the countdown's listener, and onDestroy stops the countdown so callbacks
        // cease.
        countdown = new Countdown();
        countdown.setCountDownByDayListener(this);
        hotAdStatus = controlCenter.getNetwork().requestProductDetailAd(this);
        if (!TextUtils.isEmpty(mGid)) {
            coupStatus = controlCenter.getNetwork().requestCoupon(mGid, this);
            disStatus = controlCenter.getNetwork().requestShopDiscount(mGid,this);
            // A non-empty daily id picks the daily-offer detail request instead of the normal one.
            if (!TextUtils.isEmpty(mDaily_id)) {
                productDetailStatus = controlCenter.getNetwork().getDailyProductDetail(mGid,mDaily_id ,this);
            } else {
                productDetailStatus = controlCenter.getNetwork().getProductDetail(mGid, this);
            }
            // onHandlerFinish hides this indicator when any request finishes, so it can disappear
            // before the detail reply arrives.
            showLoading();//显示加载的菊花
            //先获取详情，再获取文章详情
        }
    }
    /**
     * Handles for the coupon, shop-discount and banner ad requests, matched by identity in
     * onHandlerResult.
     */
    private NetworkRequest coupStatus;
    private NetworkRequest disStatus;
    private NetworkRequest hotAdStatus;
    /**
     * countdown is created in onViewCreated, so this relies on the view having been created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countdown.stop();
    }
    /**
     * One handler for the four views that have click listeners; it tells them apart by identity
     * against the bound fields.
     */
    @OnClick({R.id.lin_product_evaluation, R.id.product_detail_header_more_commend, R.id.tvCoupDetail, R.id.tvDisDetail})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == lin_product_evaluation) {//查看评论跳转
            EventUtils.onEventWithLabel(getContext(), EventUtils.Event.ProductDetail, "seeOthers");
            // The detail reply stores the article id as the tag, and hides this row when there is
            // no id, so a visible row always carries one.
            String artid = (String) lin_product_evaluation.getTag();
            LongArticleDetailActivity.launchActivity(getActivity(), artid,"");
        }else if (v == tv_more) {//更多评论跳转
            MobclickAgent.onEvent(getContext(), "ProductDetailActivity", "查看评论");
            // Leaves it to the host activity to show the comments, passing false for
            // isShowCommentList.
            listener.onSelectProductComment(false);
        } else if (v == tvCoupDetail) {
            // Nothing happens until the coupon reply has supplied a URL.
            if(!TextUtils.isEmpty(strCoupURL)){
                Intent intent=new Intent(getActivity(),WebWrapActivity.class);
                intent.putExtra("oid",strCoupURL);
                intent.putExtra("action", WebWrapActivity.ACTION_COUPONAD_DETAIL);
                startActivity(intent);
            }
        }else if (v == tvDisDetail) {
            if(!TextUtils.isEmpty(strDisURL)){
                Intent intent=new Intent(getActivity(),WebWrapActivity.class);
                intent.putExtra("oid",strDisURL);
                intent.putExtra("action", WebWrapActivity.ACTION_COUPONAD_DETAIL);
                startActivity(intent);
            }
        }
    }
    /**
     * @param objs     The instance handle up object for this type.
     * @param type     The type for handler up the result.
     * @param response The response when call the action in webservice.
     */
    @Override
    public void onHandlerResult(Object[] objs, NetworkRequest type, Object response) {
        // A reply whose handle was replaced or never stored matches no branch below and is
        // dropped.
        super.onHandlerResult(objs, type, response);
        if (type == productDetailStatus) {
            final ProductDetail productDetail = (ProductDetail) response;
            // A detail reply for a different product id is ignored entirely.
            if (productDetail.getGid().equals(mGid)) {
                // Records the product code, name, brand and position as page variables for
                // analytics.
                GrowingIO growingio = GrowingIO.getInstance();
                growingio.setPageGroup(this, "ProductDteailFragment");
                growingio.setPS1(this, productDetail.getGsn());
                growingio.setPS2(this, productDetail.getName());
                growingio.setPS3(this, productDetail.getBrand());
                growingio.setPS4(this, productDetail.getGrposition());
                List<String> datas = productDetail.getImg();

                // The discount label row is shown only when the reply carries discount text.
                if (!TextUtils.isEmpty(productDetail.getZhekou())) {
                    layDis.setVisibility(View.VISIBLE);
                    tv_dis.setText(productDetail.getZhekou());
                } else {
                    layDis.setVisibility(View.GONE);
                }
                // Pages and dots come from the same list, so dot i belongs to page i.
                pictureAdapter.addAllDataNotify(datas);
                dot_layout.removeAllViews();
                // Clearing the dots and resetting oldPosition keeps onPageScrolled away from the
                // previous reply's dots.
                dots.clear();
                oldPosition = 0;
                for(int i = 0;i< datas.size(); i++){
                    View view = new View(getActivity());
                    view.setBackgroundResource(R.drawable.point);
                    // Each dot is 20 by 20 px with 10 px on each side.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                    params.setMargins(10, 0, 10, 0);
                    view.setLayoutParams(params);
                    dot_layout.addView(view);
                    dots.add(view);
                }
                if (dots.size() > 0) {
                    dots.get(0).setBackgroundResource(R.drawable.pointed);
                }

                // A single image needs no indicator, so the dot row is hidden.
                if(datas.size()==1){
                    dot_layout.setVisibility(View.GONE);
                }
                AspectRatioLoader.getInstance().showProductDetailTipImage(getContext(), tv_picture_lift, Uri.parse(productDetail.getLefttip()));
                AspectRatioLoader.getInstance().showProductDetailTipImage(getContext(), tv_picture_right, Uri.parse(productDetail.getRighttip()));

                sd_product_evaluation.setImageURI(Uri.parse(productDetail.getAvatar()));
                tv_title.setText(productDetail.getName());

                // Both prices go through the price format string, and the old price is drawn
                // struck through.
                tv_price.setText(String.format(getString(R.string.price), productDetail.getPrice()));
                tv_oldPrice.setText(String.format(getString(R.string.price), productDetail.getMprice()));
                TextViewUtils.setStrikeThrough(tv_oldPrice, true);//设置删除线
                tv_saleCount.setText(String.format(getString(R.string.sale_count), productDetail.getSales()) );
                // A discount price of exactly 0 means there is none and hides the row; otherwise
                // the value gets the 元 suffix, so 59 shows 59元.
                if(productDetail.getDiscountprice() == 0){
                    tv_discountprice_liner.setVisibility(View.GONE);
                }else{
                    tv_discountprice_liner.setVisibility(View.VISIBLE);

                    tv_discountprice.setText(productDetail.getDiscountprice()+"元");
                }

                // The countdown starts only with an event name and an rmtime of 0 or more, running
                // from the stored server time to rmtime.
                if(!StringUtils.isEmpty(productDetail.getAname()) && productDetail.getRmtime() > -1){
                    //活动开始
                    countdown.startBetween(ConfigPrefs.getInstance().getServerTime(), productDetail.getRmtime());
                    aName = productDetail.getAname();
                    tv_eventTimer_liner.setVisibility(View.VISIBLE);
                }else{
                    tv_eventTimer_liner.setVisibility(View.GONE);
                }
                //处理添加套餐
                if(productDetail.getActname() != null && productDetail.getActname().length > 0){
                    // Promotion names and types are parallel: actype is split on commas, and type
                    // i belongs to name i. Type 0 is a gift, 1 a reduction, 2 a discount, and any
                    // other value is dropped. Names beyond the end of the type list count as
                    // gifts, so names A, B, C with actype 1,2 put C under gifts.
                    String[] strings = productDetail.getActname();
                    String actype = productDetail.getActype();
                    String  []strtype=actype.split(",");
                    // The three rows are cleared first so a repeated detail reply does not stack
                    // duplicate items.
                    activty_gift_tv.removeAllViews();
                    activty_jian_tv.removeAllViews();
                    activty_dicount_tv.removeAllViews();
                    for(int i=0;i<strings.length;i++){
                        View gift_item_view=LayoutInflater.from(getContext()).inflate(R.layout.product_detail_gift_item,null,false);
                        TextView tv_car_tv = (TextView)gift_item_view.findViewById(R.id.gift_item_tv);
                        TextView gift_item_name= (TextView)gift_item_view.findViewById(R.id.gift_item_name);
                        if(strtype.length>i){
                            if(strtype[i].equals("0")){
                                activity_gift_liner.setVisibility(View.VISIBLE);
                                tv_car_tv.setText("赠品");
                                gift_item_name.setText(strings[i]);
                                activty_gift_tv.addView(gift_item_view);
                            }else if(strtype[i].equals("1")){
                                activity_jian_liner.setVisibility(View.VISIBLE);
                                tv_car_tv.setText("满减");
                                gift_item_name.setText(strings[i]);
                                activty_jian_tv.addView(gift_item_view);
                            }else if(strtype[i].equals("2")){
                                activity_dicount_liner.setVisibility(View.VISIBLE);
                                tv_car_tv.setText("折扣");
                                gift_item_name.setText(strings[i]);
                                activty_dicount_tv.addView(gift_item_view);
                            }
                        }else{
                            activity_gift_liner.setVisibility(View.VISIBLE);
                            tv_car_tv.setText("赠品");
                            gift_item_name.setText(strings[i]);
                            activty_gift_tv.addView(gift_item_view);
                        }
                    }
                }else{
                    // With no promotion names the whole promotion block is hidden.
                    item_activity_liner.setVisibility(View.GONE);
                }

              String artid = productDetail.getArtid();
                // With no article id the evaluation row and its divider are hidden; otherwise the
                // id travels in the row's tag for onClick.
                if (StringUtils.isEmpty(artid)) {
                    lin_product_evaluation.setVisibility(View.GONE);
                    line_evaluation.setVisibility(View.GONE);
                } else {
                    lin_product_evaluation.setTag(artid);
                }
                String content = productDetail.getContent();
                if (!StringUtils.isEmpty(content)) {
                    // loadData takes percent-encoded HTML. URLEncoder writes spaces as +, which a
                    // data URL would not read back as spaces, so + is turned back into a space; a
                    // literal + was already encoded as %2B.
                    webView.loadData( URLEncoder.encode(content).replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
                }
                // Each extra image loads only when its URL is present; absent ones leave an empty
                // ImageView in place.
                String detailPicBegin = productDetail.getDetailPicBegin();
                if (!StringUtils.isEmpty(detailPicBegin)) {
                    ImageLoader2.loadImage(getContext(), detailPicBegin, imgVBegin);
                }
                String detailPicEnd1 = productDetail.getDetailPicEnd1();
                if (!StringUtils.isEmpty(detailPicEnd1)) {
                    ImageLoader2.loadImage(getContext(), detailPicEnd1, imgVEnd);
                }
                String detailPicEnd2 = productDetail.getDetailPicEnd2();
                if (!StringUtils.isEmpty(detailPicEnd2)) {
                    ImageLoader2.loadImage(getContext(), detailPicEnd2, imgVEnd2);
                }
                String detailPicEnd3 =  productDetail.getDetailPicEnd3();
                if (!StringUtils.isEmpty(detailPicEnd3)) {
                    ImageLoader2.loadImage(getContext(), detailPicEnd3, imgVEnd3);
                }
                String detailPicEnd4 = productDetail.getDetailPicEnd4();
                if (!StringUtils.isEmpty(detailPicEnd4)) {
                    ImageLoader2.loadImage(getContext(), detailPicEnd4, imgVEnd4);
                }
                String detailPicWarn = productDetail.getWarm_tips();
                if (!StringUtils.isEmpty(detailPicWarn)) {
                    ImageLoader2.loadImage(getContext(), detailPicWarn, imgVWarn);
                }

                // An article id chains the article request, whose reply builds three tabs. Without
                // one, the two tabs (detail and quality goods) are built here at once.
                if (productDetail.getArtid()!=null&&!"".equals(productDetail.getArtid())) {
                    requestArticleDetail = controlCenter.getNetwork().getArticleDetail(productDetail.getArtid(), this);
                }else{
                    if(!isSetView){
                        isSetView = true;
                        List<String> stringList1 = new ArrayList<>();
                        stringList1.add(getString(R.string.pic_text));
                        stringList1.add(getString(R.string.quality_goods));
                        // Titles go in before the pages, and their order must match the adds:
                        // detail scroll view, then recommendations.
                        detailAdapter.refreshTitle(stringList1);
                        detailAdapter.addOneData(sv_detail);
                        detailAdapter.addOneDataNotify(views);
                        stl_detailNavigation.notifyDataSetChanged();
                    }
                }

                    // Related products are requested only after a detail reply, using the same
                    // product id.
                    relatedStatus =  controlCenter.getNetwork().requestRelatedProducts(mGid, this);
                    tv_product_serial.setText(String.format(getString(R.string.product_number), productDetail.getGsn()));
                    // The content view is shown here, before the comment section below is filled.
                    managerContentView.showContentView();
                Comment comment = productDetail.getComment();

                // The total is good + medium + bad, for example 8 + 1 + 1 = 10. The good share is
                // rounded to a whole percent, so 8 / 10 gives 80%. With no comments the float
                // division yields NaN, Math.round turns that into 0, and the label reads 0%.
                tv_total.setText(String.format(getString(R.string.product_commend_num), (comment.getGood() + comment.getMedium() + comment.getBad())));

                int total =comment.getGood() + comment.getMedium() + comment.getBad();
                product_good_percent.setText(Math.round(((float)comment.getGood()/total)*100)+"%");
                List<ProductComment> productComments = productDetail.getCommentshow();
                // Up to two sample comments fill the two fixed cards. With none, the card, the
                // more link and the header are all hidden.
                if (productComments.size() > 0) {
                    tv_name.setText(productComments.get(0).getName());
                    tv_content.setText(productComments.get(0).getContent());
                    iv_level1.setImageURI(Uri.parse(productComments.get(0).getRankimg()));
                    rb_product_simple1.setRating(productComments.get(0).getStar());
                    // There are four fixed slots, so pictures past the fourth are not shown,
                    // though the full list still goes to the viewer on a tap.
                    SimpleDraweeView[] photo_sddrawee = {
                            sd_photo1, sd_photo2, sd_photo3, sd_photo4
                    };
                    final ArrayList<String> datast1 = new ArrayList<>();
                    // A null picture list would throw here, since addAll rejects null.
                    datast1.addAll(productComments.get(0).getPicture());

                    // Tags are rebuilt on each reply. Each one is an unchecked CheckBox whose box
                    // is replaced by a transparent ColorDrawable, so only the text on the tag
                    // background shows.
                    tv_comment_tag.removeAllViews();
                    if(productComments.get(0).getComtag()!=null && productComments.get(0).getComtag().size()>0){
                        for (int j = 0; j < productComments.get(0).getComtag().size(); j++) {
                            CheckBox checkBox = new CheckBox(getContext());
                            checkBox.setText(productComments.get(0).getComtag().get(j).getTagname());
                            checkBox.setButtonDrawable(new ColorDrawable(0));
                            checkBox.setTextSize(10);
                            checkBox.setChecked(false);
                            checkBox.setBackgroundResource(R.drawable.product_tag_bg);
                            checkBox.setTextColor(getResources().getColor(R.color.white));
                            tv_comment_tag.addView(checkBox);
                        }
                    }
                    // The photo row appears only when the comment has pictures; slots are revealed
                    // one by one, and null URLs are skipped.
                    if (datast1 != null && datast1.size()>0) {
                        lin_product_photo.setVisibility(View.VISIBLE);
                        for (int i = 0; i < datast1.size() && i < photo_sddrawee.length; i++) {

                            if (datast1.get(i) != null) {
                                photo_sddrawee[i].setVisibility(View.VISIBLE);
                                Uri uri = Uri.parse(datast1.get(i));
                                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
                                // An autoplay controller is used instead of setImageURI so that
                                // animated images play.
                                AbstractDraweeController connector = Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(imageRequest).setAutoPlayAnimations(true)
                                        .build();
                                photo_sddrawee[i].setController(connector);
                                // k copies the loop index so each listener opens the viewer at its
                                // own slot's picture.
                                final  int  k = i ;
                                photo_sddrawee[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        GIFImageShowActivity.launchActivity(getContext(),datast1,k);
                                    }
                                });
                            }
                        }
                    }
                    AspectRatioLoader.getInstance().showCategoryLeftSquareImage(
                            getActivity(),
                            commend_image,
                            Uri.parse(productComments.get(0).getImg())
                    );
                    // The second card is filled only when at least two sample comments arrive;
                    // otherwise it is hidden.
                    if(productComments.size()>=2){
                        tv_name2.setText(productComments.get(1).getName());
                        tv_content2.setText(productComments.get(1).getContent());
                        iv_level2.setImageURI(Uri.parse(productComments.get(1).getRankimg()));
                        rb_product_simple2.setRating(productComments.get(1).getStar());
                        SimpleDraweeView[] photo_sddrawee2 = {
                                sd_photo11, sd_photo22, sd_photo33, sd_photo44
                        };
                        final ArrayList<String> datast2 = new ArrayList<>();
                        datast2.addAll(productComments.get(1).getPicture());

                        tv_comment_tag2.removeAllViews();
                        if(productComments.get(1).getComtag()!=null && productComments.get(1).getComtag().size()>0){
                            for (int j = 0; j < productComments.get(1).getComtag().size(); j++) {
                                CheckBox checkBox = new CheckBox(getContext());
                                checkBox.setText(productComments.get(1).getComtag().get(j).getTagname());
                                checkBox.setButtonDrawable(new ColorDrawable(0));
                                checkBox.setTextSize(10);
                                checkBox.setChecked(false);
                                checkBox.setBackgroundResource(R.drawable.product_tag_bg);
                                checkBox.setTextColor(getResources().getColor(R.color.white));
                                tv_comment_tag2.addView(checkBox);
                            }
                        }
                        if (datast2 != null && datast2.size()>0) {
                            lin_product_photo2.setVisibility(View.VISIBLE);
                            for (int i = 0; i < datast2.size() && i < photo_sddrawee2.length; i++) {

                                if (datast2.get(i) != null) {
                                    photo_sddrawee2[i].setVisibility(View.VISIBLE);
                                    Uri uri = Uri.parse(datast2.get(i));
                                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
                                    AbstractDraweeController connector = Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(imageRequest).setAutoPlayAnimations(true)
                                            .build();
                                    photo_sddrawee2[i].setController(connector);
                                    final  int  k = i ;
                                    photo_sddrawee2[i].setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            GIFImageShowActivity.launchActivity(getContext(),datast2,k);
                                        }
                                    });
                                }
                            }
                        }
                        AspectRatioLoader.getInstance().showCategoryLeftSquareImage(
                                getActivity(),
                                commend_image2,
                                Uri.parse(productComments.get(1).getImg())
                        );
                    }else{
                        product_detail_comment_item2.setVisibility(View.GONE);
                    }
                    product_detail_header_total_layout.setVisibility(View.VISIBLE);

                } else {

                    commend_layout.setVisibility(View.GONE);
                    tv_more.setVisibility(View.GONE);
                    product_detail_header_total_layout.setVisibility(View.GONE);
                }
            }

        } else if (type == relatedStatus) {
            List<Product> list = (List<Product>) response;
            productAdapter.addAllNotify(list);
        } else if (type == requestArticleDetail) {
            // Loads the article body with the same encoding as the detail HTML. If this reply is
            // the first to build the tabs, they are detail, evaluation and quality goods, in that
            // order.
            ArticleInfo articleInfo = ((ArticleDetail) response).getArtinfo();
            mEvaluate.loadData(URLEncoder.encode(articleInfo.getDetail()).replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
            mEvaluate.clearFocus();
            if(!isSetView){
                isSetView = true;
                List<String> stringList = new ArrayList<>();
                stringList.add(getString(R.string.pic_text));
                stringList.add(getString(R.string.user_evaluate));
                stringList.add(getString(R.string.quality_goods));
                detailAdapter.refreshTitle(stringList);
                detailAdapter.addOneData(sv_detail);
                detailAdapter.addOneDataNotify(mEvaluateLayout);
                detailAdapter.addOneDataNotify(views);
                stl_detailNavigation.notifyDataSetChanged();
            }
        }else if(type == coupStatus){//优惠券
            // The coupon reply is a JSON string, and only status 1 is used. The URL is stored even
            // when price_text is empty, but the row appears only with price text. A missing key or
            // malformed JSON lands in the catch and leaves the row as it was.
            String result = (String) response;
             try {
                 JSONObject object = new JSONObject(result);
                 int status = object.getInt("status");
                 if (status == 1) {
                     String title = object.getString("title");
                     strCoupURL = object.getString("wap_url");
                     String strCoupPrice = object.getString("price_text");
                     if(!TextUtils.isEmpty(strCoupPrice) ){
                         layCouponad.setVisibility(View.VISIBLE);
                         tvCoupPrice.setText(strCoupPrice);
                         tvCoupDetail.setText(title);
                     }
                 }
             } catch (JSONException e) {
                 e.printStackTrace();
             }
        }else if(type == disStatus){//店铺折扣
            // Same handling as the coupon reply, filling the shop-discount row and strDisURL
            // instead.
            String result = (String) response;
            try {
                JSONObject object = new JSONObject(result);
                int status = object.getInt("status");
                if (status == 1) {
                    String title = object.getString("title");
                    strDisURL = object.getString("wap_url");
                    String strDisPrice = object.getString("price_text");
                    if(!TextUtils.isEmpty(strDisPrice) ){
                        layDisPrice.setVisibility(View.VISIBLE);
                        tvDisPrice.setText(strDisPrice);
                        tvDisDetail.setText(title);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(type == hotAdStatus){
            // Builds the banner ad carousel; a missing or empty slide list hides the frame
            // instead.
            ProductDetailFloorSwiper swiper = (ProductDetailFloorSwiper)response;
            hot_dot_layout.removeAllViews();
            if(swiper.getData()!=null){
             int length = swiper.getData().size();
                if(length>0){
                    HomeFragmentFloorBannerAdapter bannerAdapter = new HomeFragmentFloorBannerAdapter(getContext(), this);
                    hot_vp_banner1.setAdapter(bannerAdapter);
                    hot_vp_banner1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int arg0) {
                            // The page index is taken modulo the dot count, so page 7 with 3 dots
                            // lights dot 1.
                            if (dotsHome.size() > 0) {
                                int currentOne = arg0 % dotsHome.size();
                                for (int i = 0; i < dotsHome.size(); i++) {
                                    if (i == currentOne) {
                                        dotsHome.get(i).setBackgroundResource(R.drawable.doc_round_w);
                                    } else {
                                        dotsHome.get(i).setBackgroundResource(R.drawable.doc_round);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }
                    });
                    bannerAdapter.refreshDataNotify(swiper.getData());
                    // The first slide's addesc must consist entirely of width|height digits for
                    // the resize. The frame height becomes the screen width times height over
                    // width, so 750|300 on a 1080 px screen gives 300 / 750 × 1080 = 432 px.
                    FloorSwiper floorSwiper = swiper.getData().get(0);
                    Pattern pattern = Pattern.compile("[0-9]+[|][0-9]+");
                    Matcher match = pattern.matcher(floorSwiper.getAddesc());
                    if(match.matches()) {
                        String address[] = floorSwiper.getAddesc().split("\\|");
                        int iWidth = Integer.parseInt(address[0]);
                        int iHeight = Integer.parseInt(address[1]);
                        // This cast holds only while the frame's parent is a LinearLayout.
                        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) hot_picture_frame.getLayoutParams();
                        float y = (iHeight /(iWidth*1.0f ))* BitmapUtils.screenWidth;
                        layoutParams.height = (int)y;
                        hot_picture_frame.setLayoutParams(layoutParams);
                    }
                    // Dots appear only for two or more slides, with the first one lit.
                    if(length > 1){
                        for(int i = 0;i<length; i++){
                            View view = new View(getContext());
                            view.setBackgroundResource(R.drawable.doc_round);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                            params.setMargins(10, 0, 10, 0);
                            view.setLayoutParams(params);
                            hot_dot_layout.addView(view);
                            dotsHome.add(view);
                        }
                        dotsHome.get(0).setBackgroundResource(R.drawable.doc_round_w);
                    }

                }else{
                    hot_picture_frame.setVisibility(View.GONE);
                }

            }else{
                hot_picture_frame.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The recommendations page, inflated in onViewCreated; onCheckCanPutDownScroll reads its
     * scroll position for the third tab.
     */
    private View views;
    /**
     * Hides the loading indicator after each request finishes, whatever its outcome.
     */
    @Override
    public void onHandlerFinish(Object[] objs, NetworkRequest type) {
        super.onHandlerFinish(objs, type);
        dismissLoading();
    }

    /**
     * Any failed request shows its error as a toast, and nothing on the page is reset.
     */
    @Override
    public void onHandlerError(Object[] objs, NetworkRequest type, ApiError error) {
        super.onHandlerError(objs, type, error);
        error.showMessage(toastUtils);
    }

    /**
     * Rewrites the event timer on each tick, prefixed by aName. The isAdded check keeps getString
     * from running on a detached fragment, where it would throw.
     */
    @Override
    public void onCountdownProcess(int day, int hour, int minute, int second) {
        if (listener != null && isAdded()) {
            tv_eventTimer.setText(aName+String.format(getString(R.string.event_count_down), day, hour, minute, second));
         }
    }
    /**
     * When the event ends the detail is requested again, and the new handle replaces
     * productDetailStatus, so only its reply is applied.
     */
    @Override
    public void onCountdownFinish() {
        if ( !TextUtils.isEmpty(mGid)) {
            productDetailStatus =  controlCenter.getNetwork().getProductDetail(mGid, this);
        }
    }

    /**
     * Any tab index outside 0 to 2 leaves canScroll false.
     */
    @Override
    public boolean onCheckCanPutDownScroll(StickScrollView scrollView, View target) {
        boolean canScroll = false;
        // Returns true only when the page of the current tab is at scroll position 0. Positions
        // follow the three-tab order: 0 the detail scroll view, 1 the evaluation WebView, 2 the
        // recommendation view. With two tabs, 1 is the recommendation view, whose list is checked.
        switch (vp_detail.getCurrentItem()) {
            case 0:
                if (sv_detail.getScrollY() == 0)
                    canScroll = true;
                break;
            case 1:
                if (detailAdapter.getCount() == 2 ? !rv_product_recommend.canScrollVertically(-1) : mEvaluate.getScrollY() == 0)
                    canScroll = true;
                break;
            case 2:
                if (views.getScrollY() ==0)
                    canScroll = true;
                break;
        }
        return canScroll;
    }
    /**
     * Opens a recommended product at most once per second, so a second tap 400 ms after the first
     * is ignored. A null item is skipped but still resets the timer.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Product> holder, Product data, int position) {
        if(System.currentTimeMillis()-lastClickTime >= 1000){
            lastClickTime = System.currentTimeMillis();
            if (data != null) {
                ProductDetailActivity.launchActivity(getActivity(), data.getGid());
                MobclickAgent.onEvent(getContext(), "ProductDetailActivity", "点击推荐商品");
            }
        }
    }
    /**
     * The highlight moves on every scroll callback, not only when a page is selected. The old dot
     * is reset and the dot at position, the leftmost page in view, is lit.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(dots.size()>0) {//轮播图切换小点
            dots.get(oldPosition).setBackgroundResource(R.drawable.point);
            dots.get(position).setBackgroundResource(R.drawable.pointed);
            oldPosition = position;
            currentPosition = position;
        }
    }
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Taps on carousel pictures open the same viewer used for comment photos, starting at the
     * tapped index.
     */
    @Override
    public void onClickPicture(ArrayList<String> images, int clickPosition) {
        GIFImageShowActivity.launchActivity(getContext(),images,clickPosition);

    }
}
