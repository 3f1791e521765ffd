/*
 * Shows one "show" article: its author, HTML body, image list, vote counts, a recommended product
 * with an add-to-cart dialog, and a paged comment list with replies. launchActivity passes the
 * article id; onCreate builds the header view and dialog, then fires the user-info, detail and
 * first-comment-page requests. Replies come back through onHandlerResult and onHandlerError, which
 * tell them apart by comparing the action with the NetworkRequest stored in each field, so every
 * request must be kept in its field. onClick routes every click by view identity or id. The vote
 * choice is kept in ConfigPrefs under the article id (1 praise, 2 stamp, 0 cleared) and restored
 * on create.
 */
package com.galledex.mall.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.ArticleCommentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.volley.RequestQueue;
import com.galledex.mall.control.network.core.volley.toolbox.ImageLoader;
import com.galledex.mall.control.network.core.volley.toolbox.Volley;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ArticleComment;
import com.galledex.mall.entity.ArticleDetail;
import com.galledex.mall.entity.ArticleInfo;
import com.galledex.mall.entity.OptAtricle;
import com.galledex.mall.entity.Product;
import com.galledex.mall.entity.ShowPhoto;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.MarqueeText;
import com.galledex.mall.view.NoContentFrameLayout;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.util.TipDialog;
import com.common.util.collection.ListUtils;
import com.common.util.text.StringUtils;
import com.common.util.display.DensityUtils;
import com.common.view.dialog.WidthFillDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 说明：秀详情
 */
public class ExperienceShowDetailActivity extends StandardActivity implements View.OnTouchListener,
        ArticleCommentAdapter.OnCommentItemClickListener,
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener {

    /**
     * Intent extra key that launchActivity writes and onCreate reads back as articleId.
     */
    private static final String EXTRA_ARTICLE_ID = "article_id";
    /**
     * The values 0 and 1 are set as tags on the generated radio buttons, so color buttons can be
     * told apart from size buttons.
     */
    private static final int TAG_COLOR = 0;
    private static final int TAG_STANDARD = 1;
    private String url = "";
    @InjectView(R.id.show_noContentFrameLayout)
    NoContentFrameLayout noContentFrameLayout;
    @InjectView(R.id.show_rv_comment)
    RecyclerView rv_comment;
    private View HeadView;
    private TextView comment_head;
    private LinearLayout show_simpleview_layout;
    @InjectView(R.id.show_act_article_detail_bottom)
    RelativeLayout act_article_detail_bottom;
    @InjectView(R.id.show_act_article_product_bottom)
    RelativeLayout act_article_product_bottom;
    @InjectView(R.id.show_tv_look_it)
    TextView tv_look_it;
    @InjectView(R.id.show_tv_count_comment)
    TextView tv_count_comment;
    private Button btn_addCar;
    private ImageButton ib_add, ib_close, ib_reduce;

    private TextView comment;
    private NetworkRequest cartAddStatus;
    @InjectView(R.id.show_but_look_it)
    Button but_look_it;
    @InjectView(R.id.show_lin_pop)
    View lin_pop;
    @InjectView(R.id.show_iv_article_pic)
    SimpleDraweeView iv_article_pic;
    @InjectView(R.id.show_tv_article_name)
    TextView tv_article_name;
    @InjectView(R.id.show_tv_article_title)
    TextView tv_article_title;
    private TextView show_detail_timer;
    private MarqueeText marqueeText;
    private TextView avatar_name;
    private TextView lv;
    private SimpleDraweeView avatar_img;
    private LinearLayout xiangguanlaLayout;
    private WebView webView;
    private String shareContent;
    private String shareTitle;
    private String shareTargetUrl = "http://wap.mall.example";
    private UMImage shareLocalImage;
    private UMImage shareUrlImage;
    private String uid;
    private String articleId;
    /**
     * Set to "1" for praise or "0" for stamp just before the praise request. onHandlerResult reads
     * it back to decide which counter to raise.
     */
    private String isGood;
    CheckBox cb_check_praise;
    CheckBox cb_check_stamp;
    private LinearLayoutManager linearLayoutManager;

    private WidthFillDialog addToCarDialog;
    private View dialogAddCar_view;

    private SimpleDraweeView iv_pic;
    private TextView tv_dialogTitle;
    private TextView tv_productCount;
    private TextView tv_dialogPrice;
    private RadioGroup rg_color;
    private RadioGroup rg_standard;
    private TextView tv_dialogColor;
    private TextView tv_dialogStandard;
    /**
     * tempClickView and tempClickTime hold the last accepted click target and its time, for the
     * 800 ms repeat filter in onClick.
     */
    private View tempClickView = null;
    private long tempClickTime = 0;
    /**
     * Becomes true after a successful add to cart. From then on but_look_it opens the cart screen
     * instead of the selection dialog.
     */
    private boolean addCart = false;
    private String articleImgUrl;
    private EditText editText;
    private final int COMMENT_TYPE_REPLAY = 0;
    private final int COMMENT_TYPE_COMMENT = 1;
    private int mCommentType = COMMENT_TYPE_REPLAY;
    /**
     * Vote state for this article: 0 none, 1 praised, 2 stamped. It is loaded from ConfigPrefs in
     * onCreate and set again on a successful vote. onTouch uses it to warn about a repeat vote.
     */
    private int flag;
    private String replayerId = null;// 被回复人的id
    private String mCommentId = null;// 评论的id
    private NetworkRequest user_info;
    private NetworkRequest requestShowDetail;
    private NetworkRequest requestShowComment;
    private NetworkRequest requestShowCommentAdd;
    private NetworkRequest articlePraise;
    private Product starProduct;// 热荐的商品
    /**
     * Name shown after "@" in the input. Its length decides how much prefix onClick removes before
     * sending a reply.
     */
    private String mAtName = null;
    private ArticleInfo info;
    private Set<String> colorSet, standardSet;
    private List<RadioButton> colorList, standardList;
    /**
     * Quantity shown in the cart dialog. ib_add and ib_reduce keep it between 1 and 99.
     */
    private int dialogProductCount = 1;
    /**
     * Added to dialogProductCount in the 99-item limit check before an add-to-cart request.
     */
    private int carCount = 0;
    // 页码数目
    private int pageIndex = 1;

    /**
     * Formats the article date as year-month-day for show_detail_timer.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDraweeView starImg;
    private TextView starTextView;
    private LinearLayout mGallery;
    private ImageLoader mImageLoader;
    private RequestQueue mQueue;
    private ArticleCommentAdapter commentAdapter1;
    /**
     * Time of the last accepted comment-item click, for the one-second throttle in
     * onRecyclerViewClickListener.
     */
    private long lastClickTime;
    private LinearLayout starLayout;
    private LinearLayout avatar_liner;


    // 分享
    private UMShareAPI mShareAPI = null;
    /**
     * Runs on the main thread and hides the floating product bar (lin_pop) when the 3-second
     * sleeper thread started after the detail loads sends its message.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            lin_pop.setVisibility(View.GONE);
        }
    };
    /**
     * Entry point for other screens. The article id is required, because onCreate finishes at once
     * without it.
     */
    public static void launchActivity(Context context, String articleId) {
        Intent intent = new Intent(context, ExperienceShowDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        context.startActivity(intent);
    }

    private LayoutInflater mInflater;


    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does in its own
        // onCreate already has this content view in place.
        setContentView(R.layout.show_detail_layout);
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get( this );

        //为imageLoader设定图片缓存
        mQueue = Volley.newRequestQueue(getContext());

        // Volley loader for the article's carousel images, with decoded bitmaps kept in the
        // size-bounded BitmapMemoryCache below.
        mImageLoader = new ImageLoader(mQueue, new BitmapMemoryCache());

        /**
         * 初始化无网络图标
         */
        noContentFrameLayout.initIcon(R.drawable.ic_no_net, 10);
        noContentFrameLayout.initText(getString(R.string.network_error), Color.rgb(0xaa, 0xaa, 0xaa), 15, 10);
        // The add-to-cart dialog and its child views are inflated and looked up only once. Later
        // detail results refill these same views instead of building new ones.
        dialogAddCar_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_car, null);
        addToCarDialog = new WidthFillDialog(getContext(), dialogAddCar_view);
        addToCarDialog.setGravity(Gravity.BOTTOM);
        addToCarDialog.setDialogAnimation(R.style.base_dialog_ani);
        addToCarDialog.setCancelable(true);
        addToCarDialog.setCanceledOnTouchOutside(true);// 设置外边触摸屏幕响应按键

        iv_pic = (SimpleDraweeView) dialogAddCar_view.findViewById(R.id.iv_pic);
        tv_dialogTitle = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogTitle);
        ib_close = (ImageButton) dialogAddCar_view.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(this);
        tv_productCount = (TextView) dialogAddCar_view.findViewById(R.id.tv_productCount);
        tv_dialogPrice = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogPrice);
        rg_color = (RadioGroup) dialogAddCar_view.findViewById(R.id.rg_color);
        rg_standard = (RadioGroup) dialogAddCar_view.findViewById(R.id.rg_standard);
        btn_addCar = (Button) dialogAddCar_view.findViewById(R.id.btn_addCar);
        btn_addCar.setOnClickListener(this);
        ib_add = (ImageButton) dialogAddCar_view.findViewById(R.id.ib_add);
        ib_add.setOnClickListener(this);
        ib_reduce = (ImageButton) dialogAddCar_view.findViewById(R.id.ib_reduce);
        ib_reduce.setOnClickListener(this);
        tv_dialogColor = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogColor);
        tv_dialogStandard = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogStandard);
        // The sets remove duplicate color and size values taken from the product options. The
        // lists keep the created radio buttons so btn_addCar can find the checked ones.
        colorSet = new HashSet<>();
        standardSet = new HashSet<>();
        colorList = new ArrayList<>();
        standardList = new ArrayList<>();
        tvHeaderContent.setText("秀详情");
        /**
         * 控件初始化
         */
        linearLayoutManager = new LinearLayoutManager(getContext());

        // This view becomes the adapter's header, so all widgets found in it below scroll together
        // with the comments.
        View view = LayoutInflater.from(this).inflate(R.layout.experience_detail_head, null);
        shareLocalImage = new UMImage(ExperienceShowDetailActivity.this, R.drawable.icon);
        shareUrlImage = new UMImage(ExperienceShowDetailActivity.this, R.drawable.icon);
        tvHeaderRight.setBackgroundResource(R.drawable.ic_share);


        avatar_img = ((SimpleDraweeView) ButterKnife.findById(view, R.id.show_detail_avatar));
        avatar_name = ((TextView) ButterKnife.findById(view, R.id.show_detail_avatar_name));
        lv = ((TextView) ButterKnife.findById(view, R.id.show_detail_lv));
        show_detail_timer = (TextView) ButterKnife.findById(view, R.id.show_detail_timer);
        marqueeText = (MarqueeText) ButterKnife.findById(view, R.id.show_detail_title);
        starLayout = (LinearLayout) ButterKnife.findById(view, R.id.show_layout_star);
        starTextView = (TextView) ButterKnife.findById(view, R.id.show_tv_article_star);
        starImg = (SimpleDraweeView) ButterKnife.findById(view, R.id.show_iv_article_star_product);
        webView = (WebView) ButterKnife.findById(view, R.id.wv_article_content);
        WebSettings settings = webView.getSettings();
        // JavaScript and automatic window opening are enabled so the article's HTML can run its
        // scripts. File access is turned off.
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        /* 在webview中显示JavaScript的弹出窗口 */
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        // 设置默认编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        // 移除系统注入的JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // Returning true after loading the URL in the same view keeps link clicks inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });

        show_simpleview_layout = (LinearLayout) ButterKnife.findById(view, R.id.show_simpleview_layout);
        avatar_liner = (LinearLayout) ButterKnife.findById(view, R.id.show_detail_avatar_liner);
        avatar_liner.setOnClickListener(this);
        cb_check_praise = (CheckBox) ButterKnife.findById(view, R.id.show_cb_check_praise);
        cb_check_praise.setOnClickListener(this);
        cb_check_stamp = (CheckBox) ButterKnife.findById(view, R.id.show_cb_check_stamp);
        cb_check_stamp.setOnClickListener(this);

        cb_check_praise.setOnTouchListener(this);
        cb_check_stamp.setOnTouchListener(this);
        ButterKnife.findById(view, R.id.show_layout_article_star_product).setOnClickListener(this);
        comment_head = (TextView) ButterKnife.findById(view, R.id.show_comment_title);
        editText = (EditText) findViewById(R.id.show_et_include_comment_bottom);
        comment = (TextView) findViewById(R.id.show_btn_forum_artical_directory_speak);
        comment.setOnClickListener(this);
        // The keyboard toggle runs 200 ms later on a Timer thread, and the timer cancels itself
        // after one run. Returning false lets the EditText still handle the touch for focus and
        // cursor placement.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    public void run() {
                        timer.cancel();
                        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                        // 得到InputMethodManager的实例
                        im.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }
                }, 200);
                return false;
            }
        });


        // Without an article id nothing can be loaded, so the screen closes. The return stops the
        // rest of onCreate from using the null id.
        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        if (articleId != null) {
            /**
             * 获取秀用户信息
             */
            user_info = controlCenter.getNetwork().getUserInfo(articleId, this);
            /**
             * 获取秀详情的数据
             */

            requestShowDetail = controlCenter.getNetwork().getArticleDetail(articleId, this);

            showLoading();
        } else {
            finish();
            return;
        }
        // Restores the stored vote. Either stored value checks its box and locks both, so a second
        // vote cannot be sent from this screen.
        flag = ConfigPrefs.getInstance().getInt(articleId);
        if (flag == 1) {
            cb_check_praise.setChecked(true);
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
        } else if (flag == 2) {
            cb_check_stamp.setChecked(true);
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
        }

        // The comment adapter carries the header view, a loading footer, item and reply click
        // callbacks, and the load-more callback that drives paging.
        commentAdapter1 = new ArticleCommentAdapter(getContext());
        commentAdapter1.setCommentItemClickListener(this);
        commentAdapter1.setHeaderView(view);
        commentAdapter1.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        commentAdapter1.setItemClickListener(this);

        commentAdapter1.setLoadMoreListener(this);
        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.setAdapter(commentAdapter1);
        // The first comment page is requested with pageIndex, which is still 1 here.
        requestShowComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
        // The no-content view stays visible until the detail result hides it. A detail failure
        // keeps it visible.
        noContentFrameLayout.showNoContentView(true);

    }


    /**
     * 控件的点击事件
     */

    @OnClick(value = {R.id.show_lin_pop, R.id.show_but_look_it,
            R.id.show_tv_look_it, R.id.show_tv_count_comment,
            R.id.show_act_article_detail_bottom})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A second click on the same view within 800 ms is dropped, and the stored time is not
        // moved forward. For example, after an accepted tap at t=1000, a tap at t=1500 is ignored
        // and a tap at t=1900 passes. A click on a different view is always accepted and becomes
        // the new reference.
        if (tempClickTime != 0 && tempClickView != null && tempClickView == v) {
            if (System.currentTimeMillis() - tempClickTime < 800) {
                return;
            } else {
                tempClickTime = System.currentTimeMillis();
            }
        } else {
            tempClickView = v;
            tempClickTime = System.currentTimeMillis();
        }

        // 页面跳转到推荐商品界面
        if (v.getId() == R.id.show_lin_pop) {
            if (starProduct != null && starProduct.getGid() != null) {
                ProductDetailActivity.launchActivity(this, starProduct.getGid());
                MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击秀详情推荐商品");
            }
        }
        // 滚动到评论
        else if (v == tv_count_comment) {
            // With a comment count of "0", the list is scrolled by ten list heights to reach the
            // end. Otherwise it jumps to adapter position 1 and switches the bottom bar to the
            // comment bar.
            if (info != null && "0".equals(info.getCommentCount())) {
                rv_comment.getHeight();
                rv_comment.scrollBy(0, rv_comment.getHeight() * 10);
            } else {
                rv_comment.scrollToPosition(1);
                act_article_detail_bottom.setVisibility(View.VISIBLE);
                act_article_product_bottom.setVisibility(View.INVISIBLE);
            }
        }
        else if (v == tv_look_it || v.getId() == R.id.show_layout_article_star_product) {
            // 页面跳转到推荐商品界面
            if (starProduct != null && starProduct.getGid() != null) {
                ProductDetailActivity.launchActivity(this, starProduct.getGid());
                MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击秀详情去看看");
            }
        }
        // 购物车和购物车弹出框
        else if (v == but_look_it) {
            // Nothing happens until a recommended product has been bound. Users who are not logged
            // in are sent to login first.
            if (starProduct != null && starProduct.getGid() != null) {
                MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情加入购物车");
                if (ConfigPrefs.getInstance().isLoggedIn()) {
                    if (addCart) {

                        CartActivity.LaunchActivity(this);
                    } else {
                        //弹出商品选择
                        addToCarDialog.show();
                    }
                } else {
                    LoginActivity.LaunchActivity(this);
                }
            }
        }
        // 发表评论
        else if (v.getId() == R.id.show_btn_forum_artical_directory_speak) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                // Text that is empty or only whitespace is rejected with a toast before any
                // request is made.
                if (!TextUtils.isEmpty(editText.getText()) && !(editText.getText().toString().trim().isEmpty())) {
                    //发表评论（以及回复评论）之后需要重新获取评论数据
                    boolean bShowReply = false;
                    String content;
                    content = editText.getText().toString();
                    // Removes the "@name" reply prefix. With mAtName "Tom" and text "@Tom hi", the
                    // text is longer than 3, so substring(4) sends " hi" as a reply. Text of
                    // exactly "@Tom" leaves "", which triggers the empty toast. Text no longer
                    // than the name, such as "@To", is sent whole as a plain comment.
                    if (mCommentType == COMMENT_TYPE_COMMENT && editText.getText().toString().startsWith("@")) {
                        bShowReply = true;
                        if (content.length() > mAtName.length()) {
                            content = content.substring(mAtName.length() + 1, content.length());
                        } else {

                            bShowReply = false;
                        }
                        if ("".equals(content)) {
                            toastUtils.show("内容不能为空");
                            return;
                        }
                    }

                    /**
                     * 添加秀评论
                     */
                    requestShowCommentAdd = controlCenter.getNetwork().addArticleComment(articleId,
                            content, replayerId, mCommentId, bShowReply, this);
                    // Sending ends reply mode right away, before the response arrives.
                    mCommentType = COMMENT_TYPE_REPLAY;
                    MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情发表评论");
                } else {
                    toastUtils.show("内容不能为空");
                }
            } else {
                LoginActivity.LaunchActivity(this);
            }
        }
        // 关闭秀详情购物车功能
        else if (v == ib_close) {
            addToCarDialog.dismiss();
        }
        // 商品数量加
        else if (v == ib_add) {
            // Raises the count by one but never above 99. At 98 it shows 99, and at 99 it stays
            // 99.
            tv_productCount.setText(String.valueOf(dialogProductCount >= 99 ? dialogProductCount = 99 : ++dialogProductCount));

        }
        // 商品数量減
        else if (v == ib_reduce) {
            // Lowers the count by one but never below 1.
            tv_productCount.setText(String.valueOf(dialogProductCount == 1 ? dialogProductCount = 1 : --dialogProductCount));
        }
        // 点击购物车添加按钮
        else if (v == btn_addCar) {

            /**
             * 秀详情加入购物车
             */
            String color = "";
            // Takes the text of the first checked color button, or "" when no color buttons exist.
            // Sizes are read the same way below.
            for (RadioButton rb : colorList) {
                if (rb.isChecked()) {
                    color = rb.getText().toString();
                    break;
                }
            }
            String standard = "";
            for (RadioButton rb : standardList) {
                if (rb.isChecked()) {
                    standard = rb.getText().toString();
                    break;
                }
            }
            // The count already in the cart plus the new quantity may not exceed 99. For example,
            // 95 + 5 = 100 is refused with a toast and no request.
            if (carCount + dialogProductCount > 99) {
                toastUtils.show(getString(R.string.cart_num_error));
                return;
            }
            // On success, onHandlerResult changes the button into a cart link. The dialog closes
            // and the loading indicator shows until onHandlerFinish.
            cartAddStatus = controlCenter.getNetwork().addToCart(starProduct.getGid(), color, standard, dialogProductCount, false, "", "", this);
            addToCarDialog.dismiss();
            showLoading();
        }
        /**
         * 点击赞功能
         *
         * 点击赞成功界面数额改变
         */
        else if (v == cb_check_praise) {
            // Both boxes are locked and the choice is stored before the request returns.
            // onHandlerError clears the stored value and unlocks both boxes if the vote fails.
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
            isGood = "1";
            ConfigPrefs.getInstance().putInt(articleId, 1);
            articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
        }
        /**
         * 点击踩功能
         *
         * 点击踩成功界面数额改变
         */
        else if (v == cb_check_stamp) {
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
            isGood = "0";
            ConfigPrefs.getInstance().putInt(articleId, 2);
            articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
        }
        else if(v==avatar_liner){
            //点击详情个人头像进入个人中心

            if (!avatar_name.getText().toString().equals("匿名")) {
                MyCenterActivity.launchActivity(this, uid);
            }
        }
        else if(v==editText){
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 得到InputMethodManager的实例
                    im.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }, 200);
        }
    }


    /**
     * 设置单品
     */
    private void bindProduct(List<Product> products) {
        // Only the first product is used, whatever the list size. For a null or empty list the
        // star row is hidden and starProduct keeps its earlier value.
        if (products == null || products.size() == 0) {
            starLayout.setVisibility(View.GONE);
        } else if (products.size() == 1) {
            starProduct = products.get(0);
            starTextView.setText(products.get(0).getName());
            starProduct = products.get(0);
            starImg.setImageURI(Uri.parse(products.get(0).getThumb()));

        } else {
            starProduct = products.get(0);
            starTextView.setText(products.get(0).getName());
            starImg.setImageURI(Uri.parse(products.get(0).getThumb()));
            starProduct = products.get(0);
        }
    }


    /**
     * 秀详情数据加载完毕
     */


    @Override
    public void onHandlerResult(final Object[] objects, NetworkRequest action, Object result) {
        super.onHandlerResult(objects, action, result);
            // Only the user-info, detail, comment-add and comment-list branches need a non-null
            // result. The cart and vote branches below run even when the result is null.
            if (result != null) {
                if (action == user_info) {
                    //获取用户信息
                    UserInfo userInfo = (UserInfo) result;
                    avatar_img.setImageURI(Uri.parse(userInfo.getPhoto()));

                } else if (action == requestShowDetail) {
                    //获取articleDetail通过articleId
                    ArticleDetail articleDetail = (ArticleDetail) result;
                    info = articleDetail.getArtinfo();
                    avatar_name.setText(info.getAuthor() + "");
                    uid = info.getUid();
                    // The uid from the detail is used to fetch the author's avatar. This reply is
                    // matched through the user_info field.
                    user_info = controlCenter.getNetwork().getUserInfo(uid, this);
                    tv_count_comment.setText(info.getCommentCount());
                    show_detail_timer.setText(format.format(new Date(info.getAdata())));
                    marqueeText.setText(info.getName());
                    marqueeText.requestFocus();
                    cb_check_praise.setText("" + info.getGoodnum());
                    cb_check_stamp.setText("" + info.getBadnum());
                    String str = info.getDetail();
                    // loadData treats non-base64 data as URL-encoded, so the HTML is
                    // percent-encoded first. URLEncoder turns spaces into '+', and these are
                    // changed back to spaces so they don't show up as plus signs.
                    webView.loadData(URLEncoder.encode(str).replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
                    webView.clearFocus();
                    //获取多张轮播图
                    List<ShowPhoto> articleImgs = articleDetail.getArticle_imgs();
                    // Each image becomes a full-width ImageView appended to
                    // show_simpleview_layout. Volley shows a rotate icon while loading and a
                    // delete icon if loading fails.
                    if (articleDetail.getArticle_imgs() != null && articleDetail.getArticle_imgs().size() > 0) {
                        for (int i = 0; i < articleDetail.getArticle_imgs().size(); i++) {
                            //添加图片并显示
                            ImageView imageView = new ImageView(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp.setMargins(10, 0, 10, 5);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置sacleType属性
                            imageView.setAdjustViewBounds(true);
                            imageView.setLayoutParams(lp);
                            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, android.R.drawable.ic_menu_rotate,
                                    android.R.drawable.ic_delete);
                            mImageLoader.get(articleImgs.get(i).getImg(), listener);
                            show_simpleview_layout.addView(imageView);
                        }
                    }
                    //添加热荐单品
                    bindProduct(articleDetail.getGoods());
                    // A product with a thumbnail fills the floating bar and the cart dialog. A
                    // background thread then sleeps 3 seconds and messages the handler to hide the
                    // bar. Without a thumbnail the bar is hidden at once.
                    if (starProduct != null && starProduct.getThumb() != null
                            && !"".equals(starProduct.getThumb())) {
                        iv_article_pic.setImageURI(Uri.parse(starProduct.getThumb()));
                        tv_article_name.setText(starProduct.getName());
                        iv_pic.setImageURI(Uri.parse(starProduct.getThumb()));
                        tv_dialogTitle.setText(starProduct.getName());
                        // 3秒后自动隐藏

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(3000);
                                handler.sendEmptyMessage(0);

                            }
                        }).start();

                    } else {

                        lin_pop.setVisibility(View.GONE);
                    }
                    //设置添加购物车框中的商品信息
                    int margin = DensityUtils.dp2px(getContext(), 5);
                    RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.setMargins(margin, margin, margin, margin);
                    tv_productCount.setText(String.valueOf(dialogProductCount));
                    // Sets and radio groups are emptied before being rebuilt, so a repeated detail
                    // result does not duplicate options in the groups.
                    colorSet.clear();
                    standardSet.clear();
                    rg_color.removeAllViews();
                    rg_standard.removeAllViews();
                    final List<OptAtricle> opt = articleDetail.getOpt();

                    // The price comes from the first option. Each option adds its non-empty color
                    // and size to the sets, and having any options switches the bottom bar to the
                    // product bar.
                    if (opt != null && opt.size() > 0) {
                        OptAtricle optAtricle = opt.get(0);
                        tv_dialogPrice.setText(String.format(getString(R.string.price), optAtricle.getPrice()));
                        for (OptAtricle oa : opt) {
                            String color = oa.getColor();
                            String size = oa.getSize();
                            if (!StringUtils.isEmpty(color)) {
                                colorSet.add(color);
                            }
                            if (!StringUtils.isEmpty(size)) {
                                standardSet.add(size);
                            }
                        }
                        act_article_detail_bottom.setVisibility(View.INVISIBLE);
                        act_article_product_bottom.setVisibility(View.VISIBLE);
                    } else {

                        act_article_detail_bottom.setVisibility(View.VISIBLE);
                        act_article_product_bottom.setVisibility(View.INVISIBLE);
                    }

                    // Buttons are created by iterating a HashSet, so their order is not tied to
                    // the order of the options.
                    for (String s : colorSet) {
                        RadioButton rb = new RadioButton(getContext());
                        rb.setLayoutParams(params1);
                        rb.setTextSize(16);
                        rb.setText(s);
                        rb.setButtonDrawable(android.R.color.transparent);
                        rb.setGravity(Gravity.CENTER);
                        rb.setTextColor(getResources().getColorStateList(R.color.selector_add_car_font));
                        rb.setBackgroundResource(R.drawable.selector_add_car_radio);
                        rb.setTag(TAG_COLOR);
                        rb.setOnCheckedChangeListener(this);
                        rg_color.addView(rb);
                        colorList.add(rb);
                    }
                    for (String s : standardSet) {
                        RadioButton rb = new RadioButton(getContext());
                        rb.setLayoutParams(params1);
                        rb.setGravity(Gravity.CENTER);
                        rb.setButtonDrawable(android.R.color.transparent);
                        rb.setTextSize(16);
                        rb.setText(s);
                        rb.setTextColor(getResources().getColorStateList(R.color.selector_add_car_font));
                        rb.setBackgroundResource(R.drawable.selector_add_car_radio);
                        rb.setTag(TAG_STANDARD);
                        rb.setOnCheckedChangeListener(this);
                        rg_standard.addView(rb);
                        standardList.add(rb);
                    }
                    // The first button of each group is pre-checked so a color and a size are
                    // chosen by default. A group with no buttons has its label hidden.
                    if (!ListUtils.isEmpty(colorList))
                        colorList.get(0).setChecked(true);
                    else {
                        tv_dialogColor.setVisibility(View.GONE);
                    }
                    if (!ListUtils.isEmpty(standardList))
                        standardList.get(0).setChecked(true);
                    else tv_dialogStandard.setVisibility(View.GONE);

                    // 根据滚动事件进行分级显示.
                    rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            if (HeadView != null) {
                                recyclerView.getChildLayoutPosition(HeadView);
                            }
                            if (dy != 0) {
                                int firstVisibleItem = ((LinearLayoutManager) rv_comment.getLayoutManager()).findFirstVisibleItemPosition();
                                int totalItemCount = ((LinearLayoutManager) rv_comment.getLayoutManager()).findLastVisibleItemPosition();
                                if (opt != null && opt.size() > 0) {
                                    if (firstVisibleItem > 0) {
                                        tv_article_title.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_article_title.setVisibility(View.GONE);
                                    }
                                    if (totalItemCount > 0) {
                                        act_article_detail_bottom.setVisibility(View.VISIBLE);
                                        act_article_product_bottom.setVisibility(View.INVISIBLE);
                                    } else {
                                        act_article_detail_bottom.setVisibility(View.INVISIBLE);
                                        act_article_product_bottom.setVisibility(View.VISIBLE);
                                    }
                                    if (Build.VERSION.SDK_INT >= 14 && !recyclerView.canScrollVertically(0)) {
                                        act_article_detail_bottom.setVisibility(View.VISIBLE);
                                        act_article_product_bottom.setVisibility(View.INVISIBLE);
                                    }
                                } else {

                                    act_article_detail_bottom.setVisibility(View.VISIBLE);
                                    act_article_product_bottom.setVisibility(View.INVISIBLE);

                                }
                            }
                        }
                    });
                    noContentFrameLayout.showNoContentView(false);

                }
                // 发表评论加载完毕
                else if (action == requestShowCommentAdd) {
                    // After a comment is posted, the input is cleared, page 1 of the comments is
                    // fetched again, and the keyboard is closed.
                    editText.setText("");
                    // 加载秀评论的数据
                    requestShowComment = controlCenter.getNetwork().getArticleComments(articleId, 1, this);
                    hideKeyboard();
                }
                // 获取评论加载完毕
                else if (action == requestShowComment) {

                    // The page number is read from objects[1]. A first page with fewer than 10
                    // comments replaces the list. Otherwise, non-empty pages are appended with a
                    // page size of 10, and addMoreNotify returns the next pageIndex for load-more.
                    // For example, page 1 with 4 comments replaces the list, and page 1 with 10
                    // comments is appended.
                    int page = (int) objects[1];
                    List<ArticleComment> articleComments = ( List<ArticleComment>) result;
                    if (articleComments.size() > 0) {
                        comment_head.setVisibility(View.VISIBLE);
                    }
                    if (page == 1 && articleComments.size() < 10) {
                        commentAdapter1.refreshData(articleComments);
                        commentAdapter1.notifyDataSetChanged();
                    } else if (articleComments.size() != 0) {
                        if (page == 1) {
                            pageIndex = commentAdapter1.addMoreNotify(articleComments, 1, 10);
                        } else if (page > 1) {
                            pageIndex = commentAdapter1.addMoreNotify(articleComments, page, 10);
                        }
                    }
                }
            }
            // A successful add turns the button into a cart link by setting addCart.
            if (action == cartAddStatus) {
                MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情添加购物车成功");
                toastUtils.show("添加成功");
                but_look_it.setText("去购物车");
                addCart = true;
            } else if (action == articlePraise) {

                toastUtils.show("感谢您的参与~");
                if ("1".equals(isGood)) {
                    MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情赞");
                    cb_check_praise.setText("" + (info.getGoodnum() + 1));
                    flag = 1;
                } else {
                    MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情踩");
                    cb_check_stamp.setText("" + (info.getBadnum() + 1));
                    flag = 2;
                }
            }
    }


    /**
     * 隐藏键盘
     */

    private void hideKeyboard() {
        // Hides the keyboard opened for the comment input, but only when the input method manager
        // reports itself active.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // 如果开启

        }

    }

    /**
     * 关闭软键盘
     */
    private void closeKeyboard() {
        // Hides the keyboard for whichever view has focus. It does nothing when no view is
        // focused.
        if (getCurrentFocus() != null) {
            ((InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * 显示软键盘
     */
    private void showKeyboard(String atName) {
        // Enters reply mode. The input is filled with "@name", with a null name replaced by "匿名",
        // the caret goes to the end, and the keyboard is toggled 200 ms later on a timer thread.
        mCommentType = COMMENT_TYPE_COMMENT;
        atName = atName == null ? "匿名" : atName;
        mAtName = atName;
        SpannableString spanString = new SpannableString("@" + atName);
        // The blue span covers the '@' plus the name. For "Tom" that is characters 0 to 4.
        spanString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, atName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(spanString);
        editText.setSelection(spanString.toString().length());
        editText.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 得到InputMethodManager的实例
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);

    }

    /**
     * 数据加载失败
     */

    @Override
    public void onHandlerError(Object[] objects, NetworkRequest action, ApiError error) {
        super.onHandlerError(objects, action, error);
        // A failed vote clears the stored vote and unchecks and unlocks both boxes, so the user
        // can vote again.
        if (action == articlePraise) {
            ConfigPrefs.getInstance().putInt(articleId, 0);
            cb_check_praise.setChecked(false);
            cb_check_stamp.setChecked(false);
            cb_check_praise.setClickable(true);
            cb_check_stamp.setClickable(true);
        }
        if (action == requestShowCommentAdd) {
            // Error code 4 on posting a comment only shows the sensitive-word toast. The error
            // view and the error message are skipped.
            if (error.getCode() == 4) {
                toastUtils.show("输入的评论带有敏感词汇，请重新输入~");
            } else {
                // The no-content view is shown only when the failing request is the detail
                // request. Other failures hide it and show the error message as a toast.
                noContentFrameLayout.showNoContentView(action == requestShowDetail);
                error.showMessage(toastUtils);
            }

        } else {
            /**
             * 秀详情加载失败时显示网络错误界面
             */

            noContentFrameLayout.showNoContentView(action == requestShowDetail);
            error.showMessage(toastUtils);

        }
    }


    /**
     * 数据加载完成
     */

    @Override
    public void onHandlerFinish(Object[] objects, NetworkRequest action) {
        super.onHandlerFinish(objects, action);
        // Each finished request, whether it succeeded or failed, dismisses the loading indicator.
        dismissLoading();
    }


    /**
     * 分享
     */
    @Override
    protected void onHeaderRightClick() {
        super.onHeaderRightClick();
        // Sharing works only after the detail has loaded. Both the text and the target URL are set
        // to the article URL, and the keyboard is closed when the share panel opens.
        if(info!=null) {
            shareTitle = info.getName();
            shareContent=info.getUrl();
            shareTargetUrl = info.getUrl();
            new ShareAction(ExperienceShowDetailActivity.this).withMedia(shareUrlImage)
                    .withTargetUrl(shareTargetUrl)
                    .withText(shareContent)
                    .withTitle(shareTitle)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                    .setCallback(umShareListener)
                    .open();
            ((InputMethodManager) getSystemService(ExperienceShowDetailActivity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
    }

    // 分享的回调
    private UMShareListener umShareListener = new UMShareListener() {
        // The share callbacks only show toasts naming the platform, and log the platform or the
        // error.
        @Override
        public void onResult( SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(ExperienceShowDetailActivity.this,platform+" 分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(ExperienceShowDetailActivity.this,platform+" 分享失败",Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(ExperienceShowDetailActivity.this,platform+" 分享取消",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is passed on to the share API so a share started through another app
        // can report back to umShareListener.
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the Volley queue ends pending carousel image requests when the screen is
        // destroyed.
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    /**
     * 回复评论
     *
     * @param commentIndex   评论位置
     * @param replyIndex     回复位置
     * @param articleComment 被回复的评论
     */
    @Override
    public void onCommentItemClick(int commentIndex, int replyIndex, ArticleComment articleComment) {
        // A reply needs a login. Replying to a reply posted under the user's own name is refused
        // with a dialog. Otherwise the reply's author and the parent comment id are stored and the
        // input enters reply mode.
        if (!ConfigPrefs.getInstance().isLoggedIn()) {
            LoginActivity.LaunchActivity(ExperienceShowDetailActivity.this);
        } else {
            if (articleComment.getReply().get(replyIndex).getName() != null && articleComment.getReply().get(replyIndex).getName().equals(ConfigPrefs.getInstance().getUserInfoName())) {
                new TipDialog(ExperienceShowDetailActivity.this).show("亲！不能回复自己哦^_^");
            } else {
                replayerId = articleComment.getReply().get(replyIndex).getUid();
                mCommentId = articleComment.getCommid();
                showKeyboard(articleComment.getReply().get(replyIndex).getName());
            }
        }
    }

    /**
     * 主评论人点击头像
     * 进入个人中心
     */
    @Override
    public void onCommentItemPicClick(String uid) {
        // Opens the profile of the comment author whose avatar was tapped.
        MyCenterActivity.launchActivity(ExperienceShowDetailActivity.this, uid);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder viewHolder, Object data, int position) {
        // Clicks less than one second after the last accepted one are ignored. An accepted click
        // targets the tapped comment's author and id for the next reply.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        ArticleComment item = (ArticleComment) data;
        replayerId = item.getUid();
        mCommentId = item.getCommid();
        showKeyboard(item.getName());

    }

    /**
     * 加载更多：上滑加载评论界面
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Requests the next page using the pageIndex returned by addMoreNotify. onHandlerResult
        // appends the page.
        requestShowComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // Replaces the footer text with the shared first-load hint, unless that hint is empty.
        TextView textView = (TextView) loadView.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // Replaces the footer text with the shared last-page hint, unless that hint is empty.
        TextView textView = (TextView) loadView.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * 设置点击了不可点击的，给出提示框
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on a vote box after any vote (flag non-zero) shows a toast. Returning false lets
        // the box still handle the touch normally.
        if (v == cb_check_praise ||
                v == cb_check_stamp) {
            if (flag != 0) {
                toastUtils.show("您已经点击过了~");
            }
        }
        return false;
    }

    /**
     * Bounded in-memory bitmap cache for the Volley loader. Entries are weighed in bytes, and the
     * least recently used ones are evicted past 10 MiB.
     */
    public class BitmapMemoryCache implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> cache;

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public BitmapMemoryCache() {
            super();
            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. A 1000×800 bitmap with 4 bytes per
            // pixel weighs 4000 × 800 = 3,200,000 bytes, so three fit and a fourth evicts the
            // oldest.
            int maxSize = 1024*1024*10;
            cache = new LruCache<String, Bitmap>(maxSize){

                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return bitmapSize(key, value);
                }

                /**
                 * 计算已缓存的bitmap尺寸
                 */
                protected int bitmapSize(String key, Bitmap value){

                    return value.getRowBytes() * value.getHeight();
                }

            };
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public Bitmap getBitmap(String key) {
            return cache.get(key);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public void putBitmap(String key, Bitmap value) {
            cache.put(key, value);
        }
    }
}
