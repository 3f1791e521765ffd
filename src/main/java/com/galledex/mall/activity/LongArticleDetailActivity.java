/*
 * Shows one long article with its comments and lets the user vote on it, reply to comments, report
 * it, share it and add its featured product to the cart. onCreate builds a product dialog and a
 * header view (web content, author, votes, related products) that sits above the comments in
 * commentAdapter1, then starts the detail request and the first comment page request. Each network
 * reply returns through onHandlerResult or onHandlerError, and the stored request objects tell
 * which call finished. The detail reply fills info, starProduct and the dialog's option buttons,
 * which later clicks read. All buttons share onClick, which drops a repeat tap on the same view
 * within 800 ms.
 */
package com.galledex.mall.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.LongArticleCommentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ArticleComment;
import com.galledex.mall.entity.LongArticleDetail;
import com.galledex.mall.entity.LongArticleInfo;
import com.galledex.mall.entity.OptAtricle;
import com.galledex.mall.entity.Product;
import com.galledex.mall.entity.other.ArticleCommentDetail;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.AppDialog;
import com.galledex.mall.view.NoContentFrameLayout;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.util.TipDialog;
import com.common.util.collection.ListUtils;
import com.common.util.text.StringUtils;
import com.common.util.display.DensityUtils;
import com.common.util.device.DeviceIdHelper;
import com.common.view.dialog.WidthFillDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 长文章详情页面
 */

public class LongArticleDetailActivity extends StandardActivity implements
        View.OnTouchListener, LongArticleCommentAdapter.OnCommentItemClickListener,
        AppDialog.AppDialogItemClickListener,
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener {
    private final int COMMENT_TYPE_REPLAY = 0;
    private final int COMMENT_TYPE_COMMENT = 1;
    /**
     * Page size for comments: a first page shorter than this is treated as the whole list and
     * refreshed rather than paged.
     */
    private static final int REQUEST_COMMENT_DEFAULT_SIZE = 10;
    private SimpleDraweeView iv_article_authorphoto;// 作者头像
    private TextView tvArticleAuthor;// 文章作者
    private TextView tvArticleDate;// 发表日期
    private RadioGroup rg_color, rg_standard;
    private LinearLayout starLayout, xiangguanlaLayout;
    private TextView starTextView, comment;
    private SimpleDraweeView starImg;

    @InjectView(R.id.tv_look_it)
    TextView tv_look_it;
    TextView tv_add_attention;
    @InjectView(R.id.but_look_it)
    Button but_look_it;
    private View dialogAddCar_view;

    private static final int TAG_COLOR = 0, TAG_STANDARD = 1;

    private ImageButton ib_add, ib_reduce, ib_close; // +、-
    private TextView tv_dialogTitle; // 标题
    private TextView tv_dialogPrice; // 价格
    private TextView tv_dialogStandard, tv_dialogColor, tv_productCount; // 去标准，颜色，数量
    private EditText editText; //评论编辑框
    private Button btn_addCar; // 去加入购物车按钮
    private SimpleDraweeView iv_pic; // 标准、颜色左边显示的图片

    private WidthFillDialog addToCarDialog; //加入购物车对话框

    private List<RadioButton> colorList, standardList; // 用于存放颜色单选框、标准单选框

    /**
     * A HashSet does not keep server order, so the option buttons built from these sets can appear
     * in any order.
     */
    private Set<String> colorSet, standardSet; //用来存放颜色、标准名称的集合，用来添加的时候排除掉相同颜色的
    private Product starProduct;
    @InjectView(R.id.iv_article_pic)
    SimpleDraweeView iv_article_pic;
    @InjectView(R.id.tv_article_name)
    TextView tv_article_name;
    @InjectView(R.id.tv_article_title)
    TextView tv_article_title;
    /**
     * comments holds only the last page received; mycomments collects every page plus the comments
     * posted from this screen, with local ones inserted first.
     */
    private List<ArticleComment> comments;
    private List<ArticleComment> mycomments;
    TextView tv_comment_title;
    @InjectView(R.id.tv_count_comment)
    TextView tv_count_comment;
    @InjectView(R.id.lin_pop)
    View lin_pop;
    @InjectView(R.id.rv_comment)
    RecyclerView rv_comment;
    @InjectView(R.id.act_article_detail_bottom)
    RelativeLayout act_article_detail_bottom;
    @InjectView(R.id.act_article_product_bottom)
    RelativeLayout act_article_product_bottom;
    private View HeadView;
    private LinearLayoutManager linearLayoutManager;
    private LongArticleCommentAdapter commentAdapter1;
    private Handler mHandler;
    @InjectView(R.id.head)
    View head;
    private boolean isLoaded = false;
    private boolean iscomment = false;
    private LayoutInflater mInflater;
    private LinearLayout mGallery;
    @InjectView(R.id.noContentFrameLayout)
    NoContentFrameLayout noContentFrameLayout;
    CheckBox cb_check_praise, cb_check_stamp; // 赞和踩
    private static final String EXTRA_ARTICLE_ID = "article_id";
    private static final String EXTRA_ARTICLE_IMG = "article_img";
    private static final String EXTRA_ARTICLE_ISCOMMENT = "article_iscomment";
    private LongArticleInfo info;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private UMImage shareLocalImage, shareUrlImage;
    private WebView webView;
    /**
     * shareContent keeps its empty default when the article has no share text, while shareTitle
     * and shareTargetUrl are overwritten from info on each share.
     */
    private String shareTitle, shareContent = "",
            shareTargetUrl = "http://wap.mall.example";
    /**
     * pageIndex is the next comment page to request and is replaced by what addMoreNotify returns;
     * page is the page number of the last comment reply.
     */
    private int pageIndex = 1;
    private String articleId, articleImgUrl;
    private NetworkRequest requestArticleDetail, requestArticleComment,
            requestArticleCommentAdd, requestInform;
    private boolean isShowKeyboard = false;
    /**
     * The plus and minus buttons keep dialogProductCount within 1..99, and carCount is added to it
     * for the 99-item check.
     */
    private int dialogProductCount = 1, carCount = 0, mCommentType = 0;
    private NetworkRequest cartAddStatus;

    private String replayerId = null; // 被回复人的id
    private String mCommentId = null; // 被回复的评论id
    private String mAtName = null;
    private View tempClickView = null;
    /**
     * tempClickView and tempClickTime hold the last accepted tap for the repeat check in onClick.
     */
    private long tempClickTime = 0;
    private String url = "", isGood;
    /**
     * Once a cart add succeeds, addCart makes but_look_it open the cart instead of reopening the
     * dialog.
     */
    private boolean addCart = false;
    private String isuser = "";
    private NetworkRequest articlePraise;
    private boolean isfollow = true;
    /**
     * is_btn_send blocks a second send while one is pending; the add reply resets it, and so does
     * a 5-second timer.
     */
    private boolean is_btn_send = true;
    private boolean isReplay = false;
    /**
     * Stays -1 until the detail reply carries a comment count; each local comment post adds one.
     */
    private int commcount = -1;
    private AppDialog chooseDalog;
    private int page = 0;

    /**
     * Opens without the comment flag, so onCreate reads iscomment as false.
     */
    public static void launchActivity(Context context, String articleId, String articleImgUrl) {
        Intent intent = new Intent(context, LongArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_ARTICLE_IMG, articleImgUrl);
        context.startActivity(intent);
    }

    /**
     * With iscommet true, the screen scrolls to the comments and raises the keyboard about one
     * second after the detail has loaded.
     */
    public static void launchActivity(Context context, String articleId, String articleImgUrl, boolean iscommet) {
        Intent intent = new Intent(context, LongArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_ARTICLE_IMG, articleImgUrl);
        intent.putExtra(EXTRA_ARTICLE_ISCOMMENT, iscommet);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and injected views such as noContentFrameLayout
        // are used right after that call.
        setContentView(R.layout.act_article_detail);
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
        mHandler = new Handler();
        noContentFrameLayout.initIcon(R.drawable.ic_no_net, 10);
        noContentFrameLayout.initText(getString(R.string.network_error), Color.rgb(170, 170, 170),
                15, 10);
        mycomments = new ArrayList<>();

        // The dialog view is inflated without a parent for WidthFillDialog to host. Its child
        // views are looked up once here and reused whenever the dialog opens.
        dialogAddCar_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_car, null);
        addToCarDialog = new WidthFillDialog(getContext(), dialogAddCar_view);
        addToCarDialog.setGravity(Gravity.BOTTOM); // 设置布局从底部出现
        addToCarDialog.setDialogAnimation(R.style.base_dialog_ani);
        addToCarDialog.setCancelable(true); // 设置是可以返回键关闭
        addToCarDialog.setCanceledOnTouchOutside(true); // 设置点击外围关闭
        iv_pic = (SimpleDraweeView) dialogAddCar_view.findViewById(R.id.iv_pic);
        tv_dialogTitle = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogTitle);
        ib_close = (ImageButton) dialogAddCar_view.findViewById(R.id.ib_close); // 关闭按钮
        ib_close.setOnClickListener(this);
        tv_productCount = (TextView) dialogAddCar_view.findViewById(R.id.tv_productCount); // 数量
        tv_dialogPrice = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogPrice); // 价格
        rg_color = (RadioGroup) dialogAddCar_view.findViewById(R.id.rg_color); // 颜色的组
        rg_standard = (RadioGroup) dialogAddCar_view.findViewById(R.id.rg_standard); // 标准的组
        btn_addCar = (Button) dialogAddCar_view.findViewById(R.id.btn_addCar); // 去加入购物车按钮
        btn_addCar.setOnClickListener(this);
        ib_add = (ImageButton) dialogAddCar_view.findViewById(R.id.ib_add); // 加号
        ib_add.setOnClickListener(this);
        ib_reduce = (ImageButton) dialogAddCar_view.findViewById(R.id.ib_reduce); // 减号
        ib_reduce.setOnClickListener(this);
        tv_dialogColor = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogColor); // 颜色
        tv_dialogStandard = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogStandard); // 标准

        colorSet = new HashSet<String>();
        standardSet = new HashSet<String>();
        colorList = new ArrayList<RadioButton>();
        standardList = new ArrayList<RadioButton>();
        articleImgUrl = getIntent().getStringExtra(EXTRA_ARTICLE_IMG);
        mInflater = getLayoutInflater();

        tvHeaderContent.setText(R.string.article);

        linearLayoutManager = new LinearLayoutManager(getContext());
        final View view = LayoutInflater.from(this).inflate(
                R.layout.layout_longarticle_head, null);
        // shareUrlImage uses the passed article image when one is given, and otherwise falls back
        // to the app icon, as shareLocalImage does.
        shareLocalImage = new UMImage(this, R.drawable.icon);

        if (TextUtils.isEmpty(articleImgUrl)) {

            shareUrlImage = new UMImage(this, R.drawable.icon);
        } else {

            shareUrlImage = new UMImage(this, articleImgUrl);
        }

        tvHeaderRight.setBackgroundResource(R.drawable.ic_share);
        webView = (WebView) ButterKnife.findById(view,
                R.id.wv_article_content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setLoadWithOverviewMode(true);
        // Removes this named bridge object from the page's reach while JavaScript itself stays
        // enabled for the article markup.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links load, and they load inside this same WebView.
                // Returning true for every URL means any other scheme, or a null URL, is ignored.
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }

        });
        webView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        cb_check_praise = (CheckBox) ButterKnife.findById(view,
                R.id.cb_check_praise);
        cb_check_praise.setOnClickListener(this);
        cb_check_stamp = (CheckBox) ButterKnife
                .findById(view, R.id.cb_check_stamp);
        cb_check_stamp.setOnClickListener(this);
        tvArticleAuthor = (TextView) ButterKnife.findById(view,
                R.id.tv_article_author);
        tvArticleDate = (TextView) ButterKnife.findById(view,
                R.id.tv_article_date);
        iv_article_authorphoto = (SimpleDraweeView) ButterKnife.findById(view,
                R.id.iv_article_authorphoto);
        tv_comment_title = (TextView) ButterKnife.findById(view, R.id.tv_comment_title);
        tv_add_attention = (TextView) ButterKnife.findById(view, R.id.tv_add_attention);
        tv_add_attention.setOnClickListener(this);
        rela_author_detail = (RelativeLayout) ButterKnife.findById(view, R.id.rela_author_detail);
        rela_author_detail.setOnClickListener(this);

        mGallery = (LinearLayout) ButterKnife.findById(view, R.id.gallery_detail_article);
        xiangguanlaLayout = (LinearLayout) ButterKnife.findById(view, R.id.layout_xiangguan);
        starLayout = (LinearLayout) ButterKnife.findById(view, R.id.layout_star);
        starTextView = (TextView) ButterKnife.findById(view, R.id.tv_article_star);
        starImg = (SimpleDraweeView) ButterKnife.findById(view, R.id.iv_article_star_product);
        editText = (EditText) findViewById(R.id.et_include_comment_bottom);
        comment = (TextView) findViewById(R.id.btn_forum_artical_directory_speak);
        comment.setOnClickListener(this);

        // The star product row and tv_look_it both lead to the same product page in onClick.
        ButterKnife.findById(view, R.id.layout_article_star_product).setOnClickListener(this);
        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);

        // Without an article id the screen closes before any request or adapter is set up.
        if (!TextUtils.isEmpty(articleId)) {
            showLoading();
            requestArticleDetail = controlCenter.getNetwork().requestLongArticleDetail(articleId, this);
        } else {
            finish();
            return;
        }
        iscomment = getIntent().getBooleanExtra(EXTRA_ARTICLE_ISCOMMENT, false);

        // The vote is remembered per user and article when logged in, and per article otherwise. A
        // stored 1 (praise) or 2 (stamp) checks that box and locks both boxes; any other value
        // leaves them free.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            flag = ConfigPrefs.getInstance().getInt(ConfigPrefs.getInstance().getUid() + articleId);
        } else {
            flag = ConfigPrefs.getInstance().getInt(articleId);
        }
        if (flag == 1) {
            cb_check_praise.setChecked(true);
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
        } else if (flag == 2) {
            cb_check_stamp.setChecked(true);
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
        }
        commentAdapter1 = new LongArticleCommentAdapter(getContext());

        commentAdapter1.setCommentItemClickListener(this);
        // The article header is the adapter's header, so comment rows follow it; the
        // scrollToPosition(1) calls elsewhere rely on this.
        commentAdapter1.setHeaderView(view);
        commentAdapter1.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        commentAdapter1.setItemClickListener(this);
        commentAdapter1.setLoadMoreListener(this);

        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.setAdapter(commentAdapter1);

        cb_check_praise.setOnTouchListener(this);
        cb_check_stamp.setOnTouchListener(this);

        // The first comment page is requested alongside the detail, so its reply may arrive before
        // the detail reply.
        requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);

        // The network error view stays shown until a successful detail reply hides it, and it
        // remains if that request fails.
        noContentFrameLayout.showNoContentView(true);
        chooseDalog = new AppDialog(this, R.layout.dialog_list, 2);
        chooseDalog.setAppDialogItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chooseDalog.dismiss();
    }

    @Override
    public void onDialogItemClick(int position, String content) {
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            requestInform = controlCenter.getNetwork().informArticle(articleId, content, DeviceIdHelper.getDeviceId(this), this);
            chooseDalog.dismiss();
            showLoading();
        } else {
            LoginActivity.LaunchActivity(this);
        }
    }

    @Override
    protected void onHeaderRightClick() {
        super.onHeaderRightClick();
        // Sharing waits for the detail reply, because the title and the target URL come from info.
        if (info != null) {

            shareTitle = info.getTitle();
            if (!TextUtils.isEmpty(info.getSharecontent())) {
                shareContent = info.getSharecontent();
            }

            shareTargetUrl = info.getShare();
            new ShareAction(this).withMedia(shareUrlImage).withTargetUrl(shareTargetUrl)
                    .withText(shareContent).withTitle(shareTitle).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Only a completed share is reported to the server; errors and cancels
                            // do nothing.
                            controlCenter.getNetwork().reportShare(info.getArtid(), LongArticleDetailActivity.this);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    }).open();
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private UMShareAPI mShareAPI = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to mShareAPI so the share library can finish its own flows.
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }

        // 999 is the request code btn_addCar uses to send a logged-out user to login. On success
        // the add is repeated with the options still checked in the dialog.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                String color = "", standard = "";
                for (RadioButton radioButton : colorList) {
                    if (radioButton.isChecked()) {
                        color = radioButton.getText().toString();
                        break;
                    }
                }
                for (RadioButton radioButton : standardList) {
                    if (radioButton.isChecked()) {
                        standard = radioButton.getText().toString();
                        break;
                    }
                }
                /*最多只能添加99件*/
                if (carCount + dialogProductCount > 99) {
                    toastUtils.show(getString(R.string.cart_num_error));
                    return;
                }
                cartAddStatus = controlCenter.getNetwork().addToCart(starProduct.getGid(), color, standard,
                        dialogProductCount, false, info.getUid(), articleId, this);
                showLoading();

            }
        }
    }

    /**
     * 全角转半角
     */
    public String ToDBC(String input) {
        // Maps the ideographic space 12288 to 32 and shifts 65281..65374 down by 65248 onto
        // 33..126; for example 65313 becomes 65, 'A'. All other characters are kept as they are.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Rebuilds the related product strip from scratch on each call; a null or empty list hides the
     * whole section instead.
     */
    private void bindProduct(final List<Product> products) {
        // 加载相关商品
        if (products == null || products.size() == 0) {
            xiangguanlaLayout.setVisibility(View.GONE);
            return;
        }
        mGallery.removeAllViews();
        for (int i = 0; i < products.size(); i++) {
            View view = mInflater.inflate(R.layout.item_gallery_article_detail, mGallery, false);
            ((TextView) view.findViewById(R.id.item_article_gallery_name)).setText(ToDBC(products.get(i).getName()));
            SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(R.id.item_article_gallery_img);
            if (!TextUtils.isEmpty(products.get(i).getThumb())) {
                iv_pic.setImageURI(Uri.parse(products.get(i).getThumb()));
            } else {
                // Without a thumb an empty Uri is set, so the image is left blank.
                iv_pic.setImageURI(Uri.parse(""));
            }
            mGallery.addView(view);
            // index is copied into a final local so that each item's listener opens its own
            // product.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProductDetailActivity.launchActivity(LongArticleDetailActivity.this, products.get(index).getGid());
                }
            });
        }
    }

    @OnClick({R.id.tv_look_it, R.id.tv_count_comment, R.id.but_look_it, R.id.lin_pop, R.id.head,
            R.id.et_include_comment_bottom
    })
    @Override
    public void onClick(View v) {
        // super.onClick runs before the repeat check, so base-class handling is not throttled.
        super.onClick(v);
        // A tap on the same view within 800 ms of the last accepted tap is dropped and does not
        // extend the window; a tap on a different view is always accepted. For example, taps at t,
        // t+500 and t+900 on one view: t+500 is dropped, and t+900 is accepted because 900 >= 800.
        if (tempClickTime != 0 && tempClickView != null) {
            if (tempClickView == v) {
                if (System.currentTimeMillis() - tempClickTime < 800) {
                    return;
                } else {
                    tempClickTime = System.currentTimeMillis();
                }
            } else {
                tempClickView = v;
                tempClickTime = System.currentTimeMillis();
            }
        } else {
            tempClickView = v;
            tempClickTime = System.currentTimeMillis();
        }
        if (v.getId() == R.id.lin_pop) { // 弹出来的文章，跳转到该商品的详情页面
            if (starProduct != null && starProduct.getGid() != null) {
                ProductDetailActivity.launchActivity(LongArticleDetailActivity.this,
                        starProduct.getGid(), info.getUid(), articleId);
            }
        } else if (v == tv_count_comment) {
            // 隐藏底部局部，跳转到评论
            if (info != null && "0".equals(info.getCommnum())) { // 如果评论数为0的时候，直接跳，数据不足，加上足够的高度
                // 评论
                int height = rv_comment.getHeight();
                // With no comments the list is short, so scrolling by ten list heights is enough
                // to reach the bottom.
                rv_comment.scrollBy(0, rv_comment.getHeight() * 10);
            } else {
                // Position 1 is the first row after the article header, and the comment bar
                // replaces the product bar.
                rv_comment.scrollToPosition(1);
                act_article_detail_bottom.setVisibility(View.VISIBLE);
                act_article_product_bottom.setVisibility(View.INVISIBLE);
                isShowKeyboard = true;
            }

        } else if (v == rela_author_detail) { // 跳转到作者详情
            // The author page opens only when isuser ends with "0". Anonymous articles have "1".
            if (isuser.endsWith("0")) {
                MyCenterActivity.launchActivity(LongArticleDetailActivity.this, info.getUid());
            }
        } else if (v == tv_look_it || v.getId() == R.id.layout_article_star_product) { // 去了解下：跳转
            if (starProduct != null && starProduct.getGid() != null) {
                ProductDetailActivity.launchActivity(LongArticleDetailActivity.this,
                        starProduct.getGid(), info.getUid(), articleId);
            }
        } else if (v == but_look_it) {
            if (starProduct != null && starProduct.getGid() != null) {
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticleDetailActivity", "加入购物车");
                // After a successful add, the same button opens the cart.
                if (addCart) {
                    CartActivity.LaunchActivity(LongArticleDetailActivity.this);
                } else {
                    addToCarDialog.show();
                }

            }

        } else if (v.getId() == R.id.btn_forum_artical_directory_speak) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                if (TextUtils.isEmpty(editText.getText())
                        || editText.getText().toString().trim().isEmpty()) {
                    toastUtils.show("内容不能为空");
                } else {
                    if (is_btn_send) {
                        is_btn_send = false;
                        isReplay = false;
                        String content = editText.getText().toString();
                        // A reply started by showKeyboard begins with "@" plus mAtName, and the
                        // substring drops those mAtName.length() + 1 characters. With mAtName
                        // "abc" and the text "@abc hi" (length 7 > 3), content becomes " hi" and
                        // isReplay stays true. If the text is no longer than the name, the whole
                        // text is sent as a plain comment.
                        if (mCommentType == COMMENT_TYPE_COMMENT && editText.getText().toString().startsWith("@")) {
                            isReplay = true;
                            if (content.length() > mAtName.length()) {
                                content = content.substring(mAtName.length() + 1, content.length());
                            } else {
                                isReplay = false;
                            }
                            // Only a fully empty result is refused after stripping; a leftover
                            // space still passes.
                            if ("".equals(content)) {
                                toastUtils.show("内容不能为空");
                                is_btn_send = true;
                                return;
                            }
                        }

                        showLoading();
                        // replayerId and mCommentId keep the last reply target and are passed even
                        // for a plain comment.
                        requestArticleCommentAdd = controlCenter.getNetwork().addArticleComment(articleId, content, replayerId, mCommentId, isReplay, this);
                        // Resets to COMMENT_TYPE_REPLAY, so the next send is not stripped unless
                        // showKeyboard runs again.
                        mCommentType = 0;
                        // Re-enables sending after 5 s even if no reply arrives; onHandlerError
                        // does not reset the flag.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (!is_btn_send)
                                    is_btn_send = true;
                            }
                        }, 5000);
                    }
                }

            } else {
                LoginActivity.LaunchActivity(this);
            }

        } else if (v == cb_check_praise) {
            // Both boxes lock at once, and the vote is stored under the key that onCreate reads
            // before the request is sent.
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
            isGood = "1";
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + articleId, 1);
            } else {
                ConfigPrefs.getInstance().putInt(articleId, 1);
            }
            articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
        } else if (v == cb_check_stamp) {
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
            isGood = "2";
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + articleId, 2);
            } else {
                ConfigPrefs.getInstance().putInt(articleId, 2);
            }
            articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
        } else if (v == ib_close) {
            addToCarDialog.dismiss();
        } else if (v == ib_add) {
            // At 99 the count stays 99; below that it is incremented before display, so 5 shows 6.
            tv_productCount.setText(String.valueOf(dialogProductCount >= 99 ? (dialogProductCount = 99) : ++dialogProductCount));
        } else if (v == ib_reduce) {
            // The count never goes below 1.
            tv_productCount.setText(String.valueOf(dialogProductCount == 1 ? (dialogProductCount = 1) : --dialogProductCount));
        } else if (v == btn_addCar) {
            String color = "", standard = "";
            for (RadioButton radioButton : colorList) {
                if (radioButton.isChecked()) {
                    color = radioButton.getText().toString();
                    break;
                }
            }
            for (RadioButton radioButton : standardList) {
                if (radioButton.isChecked()) {
                    standard = radioButton.getText().toString();
                    break;
                }
            }
            /*最多只能添加99件*/
            if (carCount + dialogProductCount > 99) {
                toastUtils.show(getString(R.string.cart_num_error));
                return;
            }
            // A logged-out user is sent to login with code 999, and onActivityResult repeats this
            // add on success.
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                cartAddStatus = controlCenter.getNetwork().addToCart(starProduct.getGid(), color, standard, dialogProductCount, false, info.getUid(), articleId, this);
                addToCarDialog.dismiss();
                showLoading();
            } else {
                addToCarDialog.dismiss();
                startActivityForResult(new Intent(this, LoginActivity.class), 999);
            }
        } else if (v == editText) {
            /*点击编辑框弹出键盘*/
            final Timer keyboardTimer = new Timer();
            // The keyboard toggle runs 200 ms later on the Timer's own thread, and the timer
            // cancels itself after that single run.
            keyboardTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    keyboardTimer.cancel();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            },
                    200L);
        } else if (v == head) {
            //如果键盘弹出了就隐藏
            if (isShowKeyboard) {
                // The keyboard is hidden only while the comment bar is marked as shown.
                InputMethodManager imm1 = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(editText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (v == tv_add_attention) {
            // tv_add_attention opens the report list, and the choice comes back through
            // onDialogItemClick.
            chooseDalog.show(2);
            chooseDalog.show();

        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) { // 点赞判断
        // Returning false lets the touch continue. Once flag is nonzero the boxes are also
        // unclickable, so the toast is the only visible effect.
        if (v == cb_check_praise || v == cb_check_stamp) {
            if (flag != 0) {
                toastUtils.show("您已经点击过了~");
                return false;
            }
        }
        return false;
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object result) {
        // The stored request fields identify each reply. The vote, cart and report branches
        // further down are checked even when result is null.
        super.onHandlerResult(params, request, result);
        if (result != null) {
            if (request == requestArticleDetail) {
                LongArticleDetail data = (LongArticleDetail) result;
                info = data.getArtinfo();
                if (!TextUtils.isEmpty(info.getCommcount())) {
                    // A present count must be a plain integer, or parseInt throws.
                    commcount = Integer.parseInt(info.getCommcount());
                    commentAdapter1.setCommnum(commcount);
                }

                tv_count_comment.setText(info.getCommnum());
                // 用户头像和发布时间
                iv_article_authorphoto.setImageURI(Uri.parse(info.getProfile()));
                tvArticleAuthor.setText(info.getNickname());
                // 1是匿名
                if (!TextUtils.isEmpty(info.getIsuser())) {
                    isuser = info.getIsuser();
                    if ("1".endsWith(info.getIsuser())) {
                        tvArticleAuthor.setText("匿名");
                        iv_article_authorphoto.setImageResource(R.drawable.moren);
                    }
                }
                // Age in seconds, because getUptime is in seconds (it is multiplied by 1000 for
                // Date). The yesterday check runs first because it uses the calendar date rather
                // than the age. For example, 150 s shows "2分钟前".
                long date = System.currentTimeMillis() / 1000 - info.getUptime();
                SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日 HH:mm");
                SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd");
              /*获得昨天的日期*/
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                String yesterdayString = format3.format(calendar.getTime());
                Date date1 = new Date(info.getUptime() * 1000L);

                // An uptime 200000 s ago is never yesterday's date and is past 86399, so format1
                // shows the month, day and time; a negative age (a future uptime) also falls
                // through to format1.
                if (yesterdayString.equals(format3.format(date1))) { //昨天
                    String tomorrow = format2.format(date1);
                    tvArticleDate.setText("昨天" + " " + tomorrow);
                } else if (date >= 0 && date < 3600) {  //3600s = 1h
                    tvArticleDate.setText(date / 60 + "分钟前");
                } else if (date >= 3600 && date < 86400) {
                    String today = format2.format(date1);
                    tvArticleDate.setText("今天" + " " + today);
                } else { //更久
                    String any = format1.format(date1);
                    tvArticleDate.setText(any);
                }

                // For a live video article the live screen opens and this one finishes, but the
                // rest of this branch still runs.
                if (1 == info.getVideoIsLive()) {
                    TestYizhiboActivity.launchActivity(getContext(), articleId, "");
                    finish();
                }
                // URLEncoder turns spaces into '+' and a real '+' into %2B, so replacing '+' with
                // a space restores only the spaces. For example, "a b+c" becomes "a+b%2Bc" and
                // then "a b%2Bc", which loadData decodes.
                webView.loadData(URLEncoder.encode(info.getContent())
                                .replaceAll("\\+", " "), "text/html; charset=UTF-8",
                        null);
                webView.clearFocus();
                isLoaded = true;

                cb_check_praise.setText(info.getGoodnum() + "");
                cb_check_stamp.setText(info.getBadnum() + "");
                url = info.getProfile();
                bindProduct(data.getGoods());

                starProduct = data.getGoodsinfo();
                if (starProduct != null) {
                    starTextView.setText(starProduct.getName());
                    if (!TextUtils.isEmpty(starProduct.getThumb())) starImg.setImageURI(Uri.parse(starProduct.getThumb()));
                } else {
                    starLayout.setVisibility(View.GONE);
                }
                // When the product has a thumb, the lin_pop popup shows it and a background thread
                // hides it after 5 s.
                if (starProduct != null && starProduct.getThumb() != null && !"".equals(starProduct.getThumb())) {
                    iv_article_pic.setImageURI(Uri.parse(starProduct.getThumb()));
                    tv_article_name.setText(starProduct.getName());
                    iv_pic.setImageURI(Uri.parse(starProduct.getThumb()));
                    tv_dialogTitle.setText(starProduct.getName());
                    // The handler used inside this thread is the field, not the local declared
                    // further down, which is not yet in scope here.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(5000);
                            handler.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    lin_pop.setVisibility(View.GONE);

                }


                // Every option button gets a 5 dp margin, converted to pixels.
                int px2dp = DensityUtils.dp2px(getContext(), 5);
                // 动态设置RadioButton间距
                RadioGroup.LayoutParams plp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                plp.setMargins(px2dp, px2dp, px2dp, px2dp);

                tv_productCount.setText(String.valueOf(dialogProductCount));

                colorSet.clear();
                standardSet.clear();

                rg_color.removeAllViews();
                rg_standard.removeAllViews();
                final List<OptAtricle> opt = data.getOpt();

                // The first option's price is shown. With options the product bar is the visible
                // bottom bar; without them the comment bar is.
                if ((opt != null) && (opt.size() > 0)) {
                    /* 获取文章价格 */
                    OptAtricle atricle = opt.get(0);
                    tv_dialogPrice.setText(String.format(getString(R.string.price), atricle.getPrice()));

                    for (OptAtricle entry : opt) {

                        // 组织颜色、标准数据
                        String color = entry.getColor();
                        String standard = entry.getSize();

                        // Empty names are skipped and the sets drop repeats, so five options in
                        // two colors give two color buttons.
                        if (!StringUtils.isEmpty(color))
                            colorSet.add(color);
                        if (!StringUtils.isEmpty(standard))
                            standardSet.add(standard);
                    }
                    isShowKeyboard = true;
                    act_article_detail_bottom.setVisibility(View.INVISIBLE);
                    act_article_product_bottom.setVisibility(View.VISIBLE);
                } else {
                    isShowKeyboard = false;
                    act_article_detail_bottom.setVisibility(View.VISIBLE);
                    act_article_product_bottom.setVisibility(View.INVISIBLE);
                }
                for (String entry : colorSet) {
                    RadioButton colorButton = new RadioButton(getContext());
                    colorButton.setLayoutParams(plp);
                    colorButton.setTextSize(16);
                    colorButton.setText(entry);
                    colorButton.setButtonDrawable(android.R.color.transparent);
                    colorButton.setGravity(Gravity.CENTER);
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.selector_add_car_font);
                    colorButton.setTextColor(colorStateList);
                    colorButton.setBackgroundResource(R.drawable.selector_add_car_radio);
                    colorButton.setTag(TAG_COLOR);
                    colorButton.setOnCheckedChangeListener(this);
                    rg_color.addView(colorButton);
                    colorList.add(colorButton);
                }
                for (String entry : standardSet) {
                    RadioButton standardButton = new RadioButton(getContext());
                    standardButton.setLayoutParams(plp);
                    standardButton.setGravity(Gravity.CENTER);
                    standardButton.setButtonDrawable(android.R.color.transparent);
                    standardButton.setTextSize(16);
                    standardButton.setText(entry);
                    ColorStateList csl = (ColorStateList) getResources().getColorStateList(R.color.selector_add_car_font);
                    standardButton.setTextColor(csl);
                    standardButton.setBackgroundResource(R.drawable.selector_add_car_radio);
                    standardButton.setTag(TAG_STANDARD);
                    standardButton.setOnCheckedChangeListener(this);
                    rg_standard.addView(standardButton);
                    standardList.add(standardButton);
                }
                // The first button of each group is checked by default; a group with no buttons
                // hides its label.
                if (!ListUtils.isEmpty(colorList)) {
                    colorList.get(0).setChecked(true);
                } else {
                    tv_dialogColor.setVisibility(View.GONE);
                }
                if (!ListUtils.isEmpty(standardList)) {
                    standardList.get(0).setChecked(true);
                } else {
                    tv_dialogStandard.setVisibility(View.GONE);
                }
                // Scrolling switches bars only when options exist. The title appears once the
                // first visible row is past the header, and the comment bar shows once any row
                // after the header is visible. Without options, every scroll shows the comment
                // bar.
                rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (HeadView != null) {
                            recyclerView.getChildLayoutPosition(HeadView);
                        }
                        // Scroll events with no vertical movement change nothing.
                        if (dy == 0) return;
                        int firstVisibleItemPosition = ((LinearLayoutManager) LongArticleDetailActivity.this.rv_comment.getLayoutManager()).findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = ((LinearLayoutManager) LongArticleDetailActivity.this.rv_comment.getLayoutManager()).findLastVisibleItemPosition();
                        if ((opt != null) && (opt.size() > 0)) {
                            if (firstVisibleItemPosition > 0) {
                                tv_article_title.setVisibility(View.VISIBLE);
                            } else {
                                tv_article_title.setVisibility(View.GONE);
                            }
                            if (lastVisibleItemPosition > 0) {
                                isShowKeyboard = true;
                                act_article_detail_bottom.setVisibility(View.VISIBLE);
                                act_article_product_bottom.setVisibility(View.INVISIBLE);
                            } else {
                                isShowKeyboard = false;
                                act_article_detail_bottom.setVisibility(View.INVISIBLE);
                                act_article_product_bottom.setVisibility(View.VISIBLE);
                            }
                          /*不能再往下滑时显示评论栏*/
                            if (Build.VERSION.SDK_INT >= 14) {
                                if (!recyclerView.canScrollVertically(0)) {
                                    isShowKeyboard = true;
                                    act_article_detail_bottom.setVisibility(View.VISIBLE);
                                    act_article_product_bottom.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        else {
                            isShowKeyboard = true;
                            act_article_detail_bottom.setVisibility(View.VISIBLE);
                            act_article_product_bottom.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                noContentFrameLayout.showNoContentView(false);

                // This local Handler runs once, 1 s after the detail is bound, and acts only when
                // the iscomment extra was true.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (iscomment) { // 需要进行评论
                            if (info != null && "0".equals(info.getCommnum())) { // 如果评论数为0的时候，直接跳，数据不足，加上足够的高度
                                // 评论
                                int height = rv_comment.getHeight();
                                rv_comment.scrollBy(0, rv_comment.getHeight() * 10);
                            } else {
                                rv_comment.scrollToPosition(1);
                                act_article_detail_bottom.setVisibility(View.VISIBLE);
                                act_article_product_bottom.setVisibility(View.INVISIBLE);
                                isShowKeyboard = true;

                            }
                            final Timer keyboardTimer = new Timer();
                            keyboardTimer.schedule(new TimerTask() {

                                public void run() {
                                    keyboardTimer.cancel();

                                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                                }
                            },
                                    200L);
                        }
                        return false;
                    }
                });
                handler.sendEmptyMessageDelayed(0, 1000L);
            } else if (request == requestArticleCommentAdd) {
                // Sending is re-enabled as soon as the comment add reply arrives.
                is_btn_send = true;
                // A plain comment is shown at once from the stored user data, without reloading.
                // Its text is read from editText before the field is cleared below.
                if (!isReplay) {
                    List<ArticleComment> tempComments = new ArrayList<ArticleComment>();
                    ArticleComment articleComment = new ArticleComment();
                    articleComment.setContent(editText.getText().toString());
                    articleComment.setNickname(ConfigPrefs.getInstance().getUserInfoName());
                    articleComment.setUid(ConfigPrefs.getInstance().getUid());
                    articleComment.setProfile(ConfigPrefs.getInstance().getImUserImg());
                    articleComment.setAtime(System.currentTimeMillis() / 1000);
                    tempComments.add(articleComment);
                    tv_comment_title.setVisibility(View.VISIBLE);
                    commcount += 1;
                    commentAdapter1.setCommnum(commcount);
                    mycomments.add(0, articleComment);
                    // If the last loaded page was a short page 1, the full mycomments list, with
                    // the new comment first, replaces the adapter data; otherwise the comment is
                    // appended after the loaded pages.
                    if (page == 1 && comments.size() < REQUEST_COMMENT_DEFAULT_SIZE) {
                        commentAdapter1.refreshDataNotify(mycomments);
                    } else {
                        commentAdapter1.addMoreNotify(tempComments);
                    }
                } else {
                    // For a reply, page 1 is fetched again, and that reply clears mycomments
                    // before refilling it.
                    requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, 1, this);
                }
                editText.setText("");
                toastUtils.show(getString(R.string.commit_success));
            } else if (request == requestArticleComment) {
                // 得到所有评论
                commentAdapter1.setCommnum(commcount);
                // params[1] is the page argument that was given to getArticleComments.
                page = (int) params[1];
                comments = (List<ArticleComment>) result;
                if (page == 1) mycomments.clear();
                mycomments.addAll(comments);
                if (comments.size() > 0) {
                    tv_comment_title.setVisibility(View.VISIBLE);
                }
                // A first page shorter than 10 is shown as the complete list. A full first page or
                // any later page goes through addMoreNotify, whose return value becomes the next
                // pageIndex; an empty later page leaves pageIndex unchanged.
                if (page == 1 && comments.size() < REQUEST_COMMENT_DEFAULT_SIZE) {
                    commentAdapter1.refreshData(comments);

                } else if (comments.size() != 0) {
                    if (page == 1) {
                        pageIndex = commentAdapter1.addMoreNotify(comments, 1, REQUEST_COMMENT_DEFAULT_SIZE);
                    } else if (page > 1) {
                        pageIndex = commentAdapter1.addMoreNotify(comments, page, REQUEST_COMMENT_DEFAULT_SIZE);

                    }

                }

            }

        }


        // 文章的点赞
        if (request == articlePraise) {
            // The shown counts are the numbers from info plus one, without re-reading them, and
            // flag is set so onTouch starts warning.
            toastUtils.show("么么哒");
            if ("1".equals(isGood)) {
                cb_check_praise.setText(info.getGoodnum() + 1 + "");
                flag = 1;
            } else {
                cb_check_stamp.setText(info.getBadnum() + 1 + "");
                flag = 2;
            }

        } else if (request == cartAddStatus) {
            int cartItems = ConfigPrefs.getInstance().getCartItems();
            // The stored cart item count rises by one per add, whatever quantity was chosen.
            ConfigPrefs.getInstance().setCartItems(cartItems + 1); //对应加上一个的购物车数量
            toastUtils.show("添加成功");
            but_look_it.setText("去购物车");
            addCart = true;
        } else if (request == requestInform) {
            toastUtils.show("举报成功");
        }
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError error) {
        super.onHandlerError(params, request, error);

        if (request == requestArticleCommentAdd) {

            // Code 4 means sensitive words, 601 means posting too often and 402 means the user is
            // muted. Every other failure falls through to the generic message.
            if (error.getCode() == 4) {
                toastUtils.show("输入的评论带有敏感词汇，请重新输入~");
            } else if (error.getCode() == 601) {
                toastUtils.show("评论发表太频繁了,休息一下吧~");
            } else if (error.getCode() == 402) {
                toastUtils.show("您已被禁言!");
            } else {

                // The request here is the comment add, so this call hides the error view.
                noContentFrameLayout.showNoContentView(request == requestArticleDetail);
                error.showMessage(toastUtils);

            }
        } else {
            // Only a failed detail request leaves the error view shown.
            noContentFrameLayout.showNoContentView(request == requestArticleDetail);
            error.showMessage(toastUtils);
        }
    }


    /**
     * 1 means praised and 2 means stamped; it is read in onCreate and set by the vote reply.
     */
    private int flag;
    RelativeLayout rela_author_detail;
    /**
     * Created with the activity, so its messages run on the thread that created it; the 5-second
     * popup thread uses it to hide lin_pop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lin_pop.setVisibility(View.GONE);
        }
    };


    private long lastClickTime;

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder holder, Object object, int position) {
        // Taps within 1 s of the last reply start are ignored, and the own-comment warning does
        // not reset that timer. An own comment is recognized by its nickname matching the stored
        // user name.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            ArticleComment articleComment1 = (ArticleComment) object;
            if (articleComment1.getNickname() != null && articleComment1.getNickname().equals(ConfigPrefs.getInstance().getUserInfoName())) { //如果是自己就不用回复了
                new TipDialog(this).show("亲！不能回复自己哦^_^");
            } else {
                lastClickTime = System.currentTimeMillis();
                replayerId = articleComment1.getUid();
                mCommentId = articleComment1.getCommid();
                showKeyboard(((ArticleComment) object).getNickname()); //显示出键盘
            }

        }
    }


    @Override
    public void onCommentItemClick(int groupPosition, int replyPosition, ArticleComment comment) {
        // 点击回复
        if (!ConfigPrefs.getInstance().isLoggedIn()) {
            LoginActivity.LaunchActivity(this);
        } else {
            // 进行回复其他人
            ArticleCommentDetail detail = comment.getReply().get(replyPosition);
            // The tapped reply's author is checked, but the reply goes into the parent comment's
            // thread through mCommentId.
            if (detail.getNickname() != null && detail.getNickname().equals(ConfigPrefs.getInstance().getUserInfoName())) {
                new TipDialog(this).show("亲！不能回复自己哦^_^");
            } else {
                replayerId = comment.getReply().get(replyPosition).getUid();
                mCommentId = comment.getCommid();
                showKeyboard(comment.getReply().get(replyPosition).getNickname());
            }
        }

    }

    @Override
    public void onCommentItemPicClick(String uid) {
        // 跳转到指定头像页面
        MyCenterActivity.launchActivity(this, uid);
    }


    private void showKeyboard(String name) {
        mCommentType = COMMENT_TYPE_COMMENT;
        if (name == null) {
            name = "匿名";
        }
        mAtName = name;
        SpannableString spannableString = new SpannableString("@" + name);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.BLUE);
        spannableString.setSpan(foregroundColorSpan, 0, name.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editText.setText(spannableString);
        editText.setSelection(spannableString.toString().length());
        editText.requestFocus();
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {

            public void run() {
                keyboardTimer.cancel();

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        },
                200L);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles only while the input method is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // pageIndex was set by the last addMoreNotify, so this requests the page after those
        // already loaded.
        requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter recyclerViewAdapter, View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getFirstLoadHint();
        // The footer text is replaced only when the hint manager returns non-empty text; otherwise
        // the footer keeps its own text.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter recyclerViewAdapter, View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getLastPageHint();
        // The same rule applies to the last-page hint.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
