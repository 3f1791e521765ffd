/*
 * Shows one "show" post: the author, date, text, photos and a featured product, then a paged
 * comment list beneath them, plus an add-to-cart dialog and buttons for like, dislike and share.
 * onCreate builds the views and starts the detail request and the first comment-page request.
 * Every response comes back through onHandlerResult or onHandlerError, which tell requests apart
 * by comparing the returned NetworkRequest with the handle kept in a field. All clicks go through
 * onClick, which first drops repeat taps on the same view. Comment replies share state across
 * onClick, showKeyboard and the adapter callbacks: mCommentType, replayerId, mCommentId and
 * mAtName.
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
import android.view.inputmethod.InputMethodManager;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: 晒详情
 */
public class ShowDetailActivity extends StandardActivity implements View.OnTouchListener, ArticleCommentAdapter.OnCommentItemClickListener,BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,OnRecyclerItemClickListener {

    @InjectView(R.id.show_noContentFrameLayout)
    NoContentFrameLayout noContentFrameLayout;
    @InjectView(R.id.show_rv_comment)
    RecyclerView rv_comment;
    /**
     * Handles of in-flight requests. The result and error callbacks compare against them by
     * identity, so each one must be reassigned whenever its request is reissued.
     */
    private NetworkRequest requestShowDetail, requestShowComment, requestShowCommentAdd, articlePraise, user_info;// 网络请求
    /**
     * uid is taken from the detail response and used for the avatar lookup and the profile link.
     * isGood is "1" for a like and "0" for a dislike, and the result handler reads it to pick
     * which count to update.
     */
    private String articleId, uid, isGood;// 文章id，用户id（文章是谁写的），是否点赞
    private ImageLoader mImageLoader;
    private RequestQueue mQueue;
    private SimpleDraweeView iv_pic;//加入购物车窗口的商品图片
    private TextView tv_dialogTitle, tv_productCount, tv_dialogPrice, tv_dialogColor, tv_dialogStandard;
    private ImageButton ib_add, ib_reduce, ib_close;
    private WidthFillDialog addToCarDialog;
    private RadioGroup rg_color, rg_standard;
    private Set<String> colorSet;
    private Set<String> standardSet;
    private List<RadioButton> colorList;
    private List<RadioButton> standardList;
    private View dialogAddCar_view;
    CheckBox cb_check_praise, cb_check_stamp;
    private Button btn_addCar;
    private String articleImgUrl;// 文章图片
    private ArticleInfo info;
    private TextView avatar_name, lv, show_detail_timer, comment_head;// 用户姓名，用户等级，时间，评论头部
    private SimpleDraweeView avatar_img;// 用户头像
    private LinearLayout avatar_liner;
    private LayoutInflater mInflater;
    private LinearLayout mGallery;// 文章图片布局
    private LinearLayout starLayout;// 推荐商品布局
    private LinearLayout xiangguanlaLayout;// 相关阅读布局
    private LinearLayout show_simpleview_layout;
    private TextView content, starTextView;//发布的内容，星级商品信息
    private SimpleDraweeView starImg;
    private String shareTitle;// 分享内容的标题
    private String shareContent;// 分享内容
    private UMImage shareLocalImage;// 本地图片
    private UMImage shareUrlImage;// 网络图片
    private Product starProduct;
    private String shareTargetUrl = "http://wap.mall.example";// 分享链接
    private View HeadView;
    @InjectView(R.id.show_tv_count_comment)
    TextView tv_count_comment;
    @InjectView(R.id.show_et_include_comment_bottom)
    EditText editText;//底部评论栏
    private MarqueeText marqueeText;// 跑马灯
    private static final int TAG_COLOR = 0;
    private static final int TAG_STANDARD = 1;
    @InjectView(R.id.show_but_look_it)
    Button but_look_it;
    @InjectView(R.id.show_lin_pop)
    View lin_pop;
    @InjectView(R.id.show_iv_article_pic)
    SimpleDraweeView iv_article_pic;// 顶部pop图片
    @InjectView(R.id.show_act_article_detail_bottom)
    RelativeLayout act_article_detail_bottom;
    @InjectView(R.id.show_tv_look_it)
    TextView tv_look_it;
    @InjectView(R.id.show_act_article_product_bottom)
    RelativeLayout act_article_product_bottom;
    @InjectView(R.id.show_tv_article_name)
    TextView tv_article_name;
    @InjectView(R.id.show_tv_article_title)
    TextView tv_article_title;
    private NetworkRequest cartAddStatus;
    /**
     * Set after a successful add-to-cart, so that the same button then opens the cart instead of
     * the dialog.
     */
    private boolean addCart = false;// 是否有添加购物车的状态
    private final int COMMENT_TYPE_REPLAY = 0;
    private final int COMMENT_TYPE_COMMENT = 1;
    private int mCommentType = COMMENT_TYPE_REPLAY;
    /**
     * Target user and comment of the pending reply, set by the comment click callbacks and sent
     * with the next comment.
     */
    private String replayerId = null;
    private String mCommentId = null;
    private String mAtName = null;
    /**
     * Time of the last accepted comment-row tap, used for the one-second throttle in
     * onRecyclerViewClickListener.
     */
    private long lastClickTime;
    private LinearLayoutManager linearLayoutManager;
    private ArticleCommentAdapter commentAdapter1;
    /**
     * Quantity in the add-to-cart dialog, kept between 1 and 99 by the plus and minus buttons.
     */
    private int dialogProductCount = 1;//加入购物车对话框商品数量
    /**
     * Counted against the 99-item limit before an add-to-cart request is sent.
     */
    private int carCount = 0;//购物车中的商品数量
    /**
     * Next comment page to request. It starts at 1 and is replaced by what addMoreNotify returns
     * after each appended page.
     */
    private int pageIndex = 1;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Becomes true once the comment box is touched or clicked. After that, a touch on the header
     * hides the keyboard.
     */
    private boolean isHidden = false;
    /**
     * Features only the first product of the list. A null or empty list hides the star section and
     * leaves starProduct as it was. Both non-empty branches bind goods.get(0) the same way.
     */
    private void bindProduct(List<Product> goods) {
        if(goods==null||goods.size()==0){
            starLayout.setVisibility(View.GONE);
        }else if(goods.size()==1){
            starProduct = goods.get(0);
            starTextView.setText(goods.get(0).getName());
            starProduct = goods.get(0);
            starImg.setImageURI(Uri.parse(goods.get(0).getThumb()));
        }else{
            starProduct = goods.get(0);
            starTextView.setText(goods.get(0).getName());
            starImg.setImageURI(Uri.parse(goods.get(0).getThumb()));
            starProduct = goods.get(0);
        }
    }

    private UMShareAPI mShareAPI = null;

    /**
     * Builds every view and the add-to-cart dialog, then fires the detail request and the page-1
     * comment request. A missing article id finishes the activity before any request or adapter is
     * set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before calling the superclass, so its views already exist when the
        // superclass's onCreate runs.
        setContentView(R.layout.show_detail_layout);
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
        mQueue = Volley.newRequestQueue(getContext());
        // Post photos are loaded through Volley with the in-memory BitmapLruCache defined below.
        // The queue is stopped in onDestroy.
        mImageLoader = new ImageLoader(mQueue, new BitmapLruCache());
        noContentFrameLayout.initIcon(R.drawable.ic_no_net, 10);
        noContentFrameLayout.initText(getString(R.string.network_error), Color.rgb(170, 170, 170), 15, 10);
        ////////加入购物车对话框初始化//////
        dialogAddCar_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_car, null);
        // The dialog is built once here and reused: the detail response fills in its image, title,
        // price and option buttons, and onClick shows and dismisses it.
        addToCarDialog = new WidthFillDialog(getContext(), dialogAddCar_view);
        addToCarDialog.setGravity(Gravity.BOTTOM);
        addToCarDialog.setDialogAnimation(R.style.base_dialog_ani);
        addToCarDialog.setCancelable(true);
        addToCarDialog.setCanceledOnTouchOutside(true);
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
        colorSet = new HashSet<>();
        standardSet = new HashSet<>();
        colorList = new ArrayList<>();
        standardList = new ArrayList<>();
        tvHeaderContent.setText("秀详情");
        linearLayoutManager = new LinearLayoutManager(getContext());

        LinearLayout relativeLayout = null;
        View view = LayoutInflater.from(this).inflate(R.layout.show_detail_head, null);
        relativeLayout = (LinearLayout) view.findViewById(R.id.show_detail_head);
        // Returning false lets the header still handle the touch normally; the listener only hides
        // the keyboard on the way through.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isHidden) {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //隐藏键盘
                }
                return false;
            }
        });
        shareLocalImage = new UMImage(ShowDetailActivity.this, R.drawable.icon);
        shareUrlImage = new UMImage(ShowDetailActivity.this, R.drawable.icon);
        tvHeaderRight.setBackgroundResource(R.drawable.ic_share);
        avatar_img = ButterKnife.findById(view, R.id.show_detail_avatar);
        avatar_name = ButterKnife.findById(view, R.id.show_detail_avatar_name);
        lv = ButterKnife.findById(view, R.id.show_detail_lv);
        show_detail_timer = ButterKnife.findById(view, R.id.show_detail_timer);
        marqueeText = ButterKnife.findById(view, R.id.show_detail_title);
        starLayout = ButterKnife.findById(view, R.id.show_layout_star);
        starTextView = ButterKnife.findById(view, R.id.show_tv_article_star);
        starImg = ButterKnife.findById(view, R.id.show_iv_article_star_product);
        content = ButterKnife.findById(view, R.id.show_detail_content);
        show_simpleview_layout = ButterKnife.findById(view, R.id.show_simpleview_layout);
        avatar_liner = (LinearLayout) ButterKnife.findById(view, R.id.show_detail_avatar_liner);
        avatar_liner.setOnClickListener(this);
        cb_check_praise = (CheckBox) ButterKnife.findById(view, R.id.show_cb_check_praise);
        cb_check_praise.setOnClickListener(this);
        cb_check_stamp = (CheckBox) ButterKnife.findById(view, R.id.show_cb_check_stamp);
        cb_check_stamp.setOnClickListener(this);
        cb_check_praise.setOnTouchListener(this);
        cb_check_stamp.setOnTouchListener(this);
        ButterKnife.findById(view, R.id.show_layout_article_star_product).setOnClickListener(this);
        comment_head = ButterKnife.findById(view, R.id.show_comment_title);
        comment = (TextView) findViewById(R.id.show_btn_forum_artical_directory_speak);
        comment.setOnClickListener(this);
        // 访问服务器获取当前的内容
        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);

        // The detail request runs under the loading indicator, and onHandlerFinish dismisses it.
        // Without an id there is nothing to load, so the activity closes and returns early.
        if (articleId != null) {
            requestShowDetail = controlCenter.getNetwork().getArticleDetail(articleId, this);
            showLoading();
        } else {
            finish();
            return;
        }
        // The vote is stored per article id: 1 for a like, 2 for a dislike, and 0 or unset for no
        // vote. With a stored vote, its box is checked and both boxes are locked, so only one vote
        // is allowed per article on this device.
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

        // The header view built above becomes the adapter's header, so the post and its comments
        // scroll together as one list. The footer view is what the first-load and last-page
        // callbacks relabel.
        commentAdapter1 = new ArticleCommentAdapter(getContext());
        commentAdapter1.setCommentItemClickListener(this);
        commentAdapter1.setHeaderView(view);
        commentAdapter1.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        commentAdapter1.setItemClickListener(this);
        commentAdapter1.setLoadMoreListener(this);
        rv_comment.setLayoutManager(linearLayoutManager);
        rv_comment.setAdapter(commentAdapter1);
        // pageIndex is still 1 here, so this fetches the first page of comments.
        requestShowComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
        // The no-content view stays up until the detail response arrives and hides it; if the
        // detail request fails, onHandlerError shows it.
        noContentFrameLayout.showNoContentView(true);

        // Returns false so the edit text still receives focus and the cursor as usual.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                isHidden = true;
                return false;
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("onClick", "=========");
                isHidden = true;
                // The one-shot timer toggles the soft keyboard 200 ms after the tap, then cancels
                // itself so its thread ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        timer.cancel();
                    }
                }, 200);
            }
        });
    }

    private static final String EXTRA_ARTICLE_ID = "article_id";

    /**
     * Entry point for this screen. The id passed here is read back in onCreate, and a null id
     * makes the screen close at once.
     */
    public static void launchActivity(Context context, String article_id) {
        Intent intent = new Intent(context, ShowDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, article_id);
        context.startActivity(intent);
    }

    private TextView comment;
    /**
     * Last view clicked and when it was clicked, used to drop quick repeat taps on that same view.
     */
    private long tempClickTime = 0;
    private View tempClickView = null;

    /**
     * The single click dispatcher for the bound views, the header and dialog controls, and the
     * comment send button. Each branch matches one view by id or by reference.
     */
    @Override
    @OnClick({R.id.show_lin_pop, R.id.show_tv_count_comment, R.id.show_tv_look_it, R.id.show_act_article_detail_bottom, R.id.show_but_look_it})
    public void onClick(View v) {
        super.onClick(v);

        // Repeat taps on the same view are ignored for 800 ms after the last accepted tap. For
        // example, accepted at 1000 ms: a tap at 1500 is dropped (500 < 800), and a tap at 1900
        // passes and restarts the window at 1900. A different view always passes and becomes the
        // new reference.
        if (tempClickTime != 0 && tempClickView != null && tempClickView == v) {// 判断两次点击的间隔(再次点击的是同一个view),如果小于一定时间则return
            if ((System.currentTimeMillis() - tempClickTime) < 800) {
                return;
            }
            tempClickTime = System.currentTimeMillis(); // 超过间隔重新计时
        } else {
            tempClickView = v; // 不相等需要重新赋值
            tempClickTime = System.currentTimeMillis();
        }

        if (v.getId() == R.id.show_lin_pop) {
            if (starProduct == null || starProduct.getGid() == null) {
                return;
            }
            ProductDetailActivity.launchActivity(this, starProduct.getGid());
            MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击秀详情推荐商品");
        } else if (v == tv_count_comment) {
            // With no comments, the list is scrolled by ten times its own height, which moves it
            // down as far as it will go. Otherwise it jumps to adapter position 1 and brings up
            // the comment bar.
            if (info != null && "0".equals(info.getCommentCount())) {
                int height = rv_comment.getHeight();
                rv_comment.scrollBy(0, height*10);
            } else {
                rv_comment.scrollToPosition(1);
                act_article_detail_bottom.setVisibility(View.VISIBLE);
                act_article_product_bottom.setVisibility(View.INVISIBLE);
            }
        } else if (v == tv_look_it || v.getId() == R.id.show_layout_article_star_product) {
            if (starProduct == null || starProduct.getGid() == null) {
                return;
            }
            ProductDetailActivity.launchActivity(this, starProduct.getGid());
            MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击秀详情去看看");
        } else if (v == but_look_it) {
            if (starProduct == null || starProduct.getGid() == null) {
                return;
            }
            MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情加入购物车");
            // Logged-out users are sent to login. After one successful add, the button opens the
            // cart instead of the dialog.
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                if (addCart) {
                    CartActivity.LaunchActivity(this);
                } else {
                    addToCarDialog.show();
                }
            } else {
                LoginActivity.LaunchActivity(this);
            }
        } else if (v.getId() == R.id.show_btn_forum_artical_directory_speak) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                // Text that is empty or only whitespace is refused before any request is made.
                if (TextUtils.isEmpty(editText.getText()) ||
                        editText.getText().toString().trim().isEmpty()) {
                    toastUtils.show("内容不能为空");
                    return;
                } else {
                    String comment = editText.getText().toString();
                    boolean comType = true;
                    // In reply mode the text starts as "@" + mAtName, which showKeyboard put
                    // there. The prefix is cut off by skipping mAtName.length()+1 characters. With
                    // mAtName "Li", the text "@Li hi" becomes " hi" and is sent as a reply
                    // (comType true). "@Li" alone becomes "" and is refused. A text shorter than
                    // the prefix, such as "@L", is sent unchanged as a plain comment.
                    if (mCommentType == COMMENT_TYPE_COMMENT && editText.getText().toString().startsWith("@")) {
                        if (comment.length() > mAtName.length()) {
                            comment = comment.substring(mAtName.length() + 1, comment.length());
                        } else {
                            comType = false;
                        }
                        if ("".equals(comment)) {
                            toastUtils.show("内容不能为空");
                            return;
                        }
                    } else {
                        comType = false;
                    }
                    // replayerId and mCommentId are sent as they stand; comType decides whether
                    // the server treats them as a reply target. The mode resets at once, before
                    // the response arrives.
                    requestShowCommentAdd = controlCenter.getNetwork().addArticleComment(articleId, comment, replayerId, mCommentId, comType, this);
                    mCommentType = COMMENT_TYPE_REPLAY;
                    MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情发表评论");
                }
            } else {
                LoginActivity.LaunchActivity(this);
            }
        } else if (v == ib_close) {
            addToCarDialog.dismiss();
        } else if (v == ib_add) {
            // Plus raises the quantity, capped at 99: 98 becomes 99, and 99 stays at 99.
            tv_productCount.setText(String.valueOf((dialogProductCount >= 99) ? (dialogProductCount = 99) : ++dialogProductCount));
        } else if (v == ib_reduce) {
            // Minus lowers the quantity, with a floor of 1: 2 becomes 1, and 1 stays at 1.
            tv_productCount.setText(String.valueOf((dialogProductCount == 1) ? (dialogProductCount = 1) : --dialogProductCount));
        } else if (v == btn_addCar) {
            // 将选择的型号和颜色传到网络
            String color = "", size = "";
            // The first checked button of each group is sent. If the product has no colors or
            // sizes, the empty string is sent.
            for (RadioButton colorB : colorList) {
                if (colorB.isChecked()) {
                    color = colorB.getText().toString();
                    break;
                }
            }
            for (RadioButton sizeB : standardList) {
                if (sizeB.isChecked()) {
                    size = sizeB.getText().toString();
                    break;
                }
            }
            // The cart may not hold more than 99 items: with carCount 0, a quantity of 99 passes,
            // while carCount 1 plus 99 is refused.
            if (carCount + dialogProductCount > 99) {
                toastUtils.show(getString(R.string.cart_num_error));
                return;
            }
            // The dialog closes and the loading indicator shows until this request finishes. The
            // return skips nothing further, since this is the last matching branch.
            cartAddStatus = controlCenter.getNetwork().addToCart(starProduct.getGid(), color, size, dialogProductCount, false, "", "", this);
            addToCarDialog.dismiss();
            showLoading();
            return;
        } else if (v == cb_check_praise) {
            // Both boxes are locked and the vote is saved before the request, so a second tap is
            // blocked at once. onHandlerError unlocks them and resets the stored value to 0 if the
            // request fails.
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
            isGood = "1";
            ConfigPrefs.getInstance().putInt(articleId, 1);
            articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
        } else if (v == cb_check_stamp) {
            cb_check_praise.setClickable(false);
            cb_check_stamp.setClickable(false);
            isGood = "0";
            ConfigPrefs.getInstance().putInt(articleId, 2);
            articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
        } else if (v == avatar_liner) {
            // Anonymous authors have no profile to open, so a tap on the avatar does nothing for
            // them.
            if (!avatar_name.getText().toString().equals("匿名")) {
                MyCenterActivity.launchActivity(ShowDetailActivity.this, uid);
            }
        } else if (v == editText) {

        }
    }

    /**
     * Routes each response by comparing the request with the stored handles. The first group only
     * runs when a body came back. The cart and vote branches sit outside that check, so they run
     * even when the body is null.
     */
    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object object) {
        super.onHandlerResult(args, request, object);
        if (object != null) {
            if (request == user_info) {
                UserInfo m = (UserInfo) object;
                avatar_img.setImageURI(Uri.parse(m.getPhoto()));
            } else if (request == requestShowDetail) {

                // info is kept for sharing, the comment count check and the vote counts. It stays
                // null until this response arrives.
                final ArticleDetail m = (ArticleDetail) object;
                info = m.getArtinfo();
                avatar_name.setText(info.getAuthor() + "");
                uid = info.getUid();

                // The author's avatar comes from a second request keyed by the author's uid,
                // handled in the user_info branch above.
                user_info = controlCenter.getNetwork().getUserInfo(uid, this);
                tv_count_comment.setText(info.getCommentCount());//评论数量

                show_detail_timer.setText(format.format(new Date(info.getAdata())));
                marqueeText.setText(info.getName());
                marqueeText.requestFocus();
                cb_check_praise.setText(info.getGoodnum() + "");
                cb_check_stamp.setText(info.getBadnum() + "");
                content.setText(info.getDetail());
                List<ShowPhoto> article_imgs = m.getArticle_imgs();
                // Each post photo gets its own full-width ImageView with small side margins, added
                // to the header in list order. Volley shows a rotate icon while loading and a
                // delete icon if the load fails.
                if (m.getArticle_imgs() != null && m.getArticle_imgs().size() > 0) {
                    for (int i = 0; i < m.getArticle_imgs().size(); i++) {
                        ImageView imgLayout = new ImageView(this);
                        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                        imgParams.setMargins(10, 0, 10, 5);
                        imgLayout.setScaleType(ImageView.ScaleType.FIT_XY);
                        imgLayout.setAdjustViewBounds(true);
                        imgLayout.setLayoutParams(imgParams);
                        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imgLayout,
                                android.R.drawable.ic_menu_rotate, android.R.drawable.ic_delete);
                        mImageLoader.get(article_imgs.get(i).getImg(), listener);
                        show_simpleview_layout.addView(imgLayout);
                    }
                }
                bindProduct(m.getGoods());
                // The pop banner needs the featured product's thumbnail: with no product or an
                // empty thumb it is hidden. Otherwise it and the dialog are filled in.
                if (starProduct == null || null == starProduct.getThumb() || "".equals(starProduct.getThumb())) {// 没有推荐商品图片时，将pop隐藏
                    lin_pop.setVisibility(View.GONE);
                } else {
                    iv_article_pic.setImageURI(Uri.parse(starProduct.getThumb()));//pop商品图片
                    tv_article_name.setText(starProduct.getName());//pop商品名称
                    iv_pic.setImageURI(Uri.parse(starProduct.getThumb()));//弹出框对应的商品图片
                    tv_dialogTitle.setText(starProduct.getName());//弹出框对应的商品名称
                    // A background thread waits 3 seconds and then messages the main-thread
                    // handler, which hides the pop. So the banner stays up for about 3 seconds
                    // after the detail loads.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(3000);
                            handler.sendEmptyMessage(0);
                        }
                    }).start();
                }
                int margin = DensityUtils.dp2px(getContext(), 5);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
                tv_productCount.setText(String.valueOf(dialogProductCount));

                // The option groups are cleared before being rebuilt, so a repeated detail
                // response does not add a second set of buttons to the dialog.
                colorSet.clear();
                standardSet.clear();
                rg_color.removeAllViews();
                rg_standard.removeAllViews();
                // The price shown is the first option's price. Colors and sizes are gathered into
                // sets, so duplicates and empty values yield no button, and the button order
                // follows the set rather than the option list.
                final List<OptAtricle> opt = m.getOpt();
                if (opt != null && opt.size() > 0) {
                    OptAtricle optAtricle = opt.get(0);
                    tv_dialogPrice.setText(String.format(getString(R.string.price), optAtricle.getPrice()));
                    for (OptAtricle optAtricle1 : opt) {
                        String color = optAtricle1.getColor();
                        String size = optAtricle1.getSize();
                        if (!StringUtils.isEmpty(color)) {
                            colorSet.add(color);
                        }
                        if (!StringUtils.isEmpty(size)) {
                            standardSet.add(size);
                        }
                    }

                    // A product with options starts with the product bar on show; one without
                    // options shows the comment bar.
                    act_article_detail_bottom.setVisibility(View.INVISIBLE);
                    act_article_product_bottom.setVisibility(View.VISIBLE);

                } else {

                    act_article_detail_bottom.setVisibility(View.VISIBLE);
                    act_article_product_bottom.setVisibility(View.INVISIBLE);
                }
                // Each button is tagged TAG_COLOR or TAG_STANDARD so the shared checked-change
                // listener can tell the two groups apart.
                for (String color : colorSet) {
                    RadioButton radio = new RadioButton(getContext());
                    radio.setLayoutParams(params);
                    radio.setTextSize(16);
                    radio.setText(color);
                    radio.setButtonDrawable(android.R.color.transparent);
                    radio.setGravity(Gravity.CENTER);
                    radio.setTextColor(getResources().getColorStateList(R.color.selector_add_car_font));
                    radio.setBackgroundResource(R.drawable.selector_add_car_radio);
                    radio.setTag(TAG_COLOR);
                    radio.setOnCheckedChangeListener(this);
                    rg_color.addView(radio);
                    colorList.add(radio);
                }
                for (String standard : standardSet) {
                    RadioButton radio = new RadioButton(getContext());
                    radio.setLayoutParams(params);
                    radio.setGravity(Gravity.CENTER);
                    radio.setButtonDrawable(android.R.color.transparent);
                    radio.setTextSize(16);
                    radio.setText(standard);
                    radio.setTextColor(getResources().getColorStateList(R.color.selector_add_car_font));
                    radio.setBackgroundResource(R.drawable.selector_add_car_radio);
                    radio.setTag(TAG_STANDARD);
                    radio.setOnCheckedChangeListener(this);
                    rg_standard.addView(radio);
                    standardList.add(radio);
                }

                // The first button of each group starts out checked, so a purchase always has a
                // choice. A group with no buttons has its label hidden.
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
                // While the list scrolls, this switches between the product bar and the comment
                // bar, and shows the sticky title once the header has left the top.
                rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (HeadView != null) {
                            int headViewPosition = recyclerView.getChildLayoutPosition(HeadView);
                        }
                        // Only vertical movement is acted on; a horizontal scroll event is
                        // ignored.
                        if (dy != 0) {
                            int firstVisiblePostion = ((LinearLayoutManager) rv_comment.getLayoutManager()).findFirstVisibleItemPosition();
                            int lastVisiblePostion = ((LinearLayoutManager) rv_comment.getLayoutManager()).findLastVisibleItemPosition();
                            // For products with options: any visible item past position 0 shows
                            // the comment bar. Once the list can no longer scroll down, the
                            // comment bar is forced on. Without options, the comment bar is always
                            // shown.
                            if (opt != null && opt.size() > 0) {
                                if (firstVisiblePostion > 0) {
                                    tv_article_title.setVisibility(View.VISIBLE);
                                } else {
                                    tv_article_title.setVisibility(View.GONE);
                                }
                                if (lastVisiblePostion > 0) {

                                    act_article_detail_bottom.setVisibility(View.VISIBLE);
                                    act_article_product_bottom.setVisibility(View.INVISIBLE);

                                } else {
                                    act_article_detail_bottom.setVisibility(View.INVISIBLE);
                                    act_article_product_bottom.setVisibility(View.VISIBLE);
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                    // Direction 0 is checked the same way as a downward scroll in
                                    // View's implementation, so this is true when the list sits at
                                    // its bottom.
                                    if (!recyclerView.canScrollVertically(0)) {
                                        act_article_detail_bottom.setVisibility(View.VISIBLE);
                                        act_article_product_bottom.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                act_article_detail_bottom.setVisibility(View.VISIBLE);
                                act_article_product_bottom.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                // The detail is now on screen, so the network-error placeholder is removed.
                noContentFrameLayout.showNoContentView(false);

            } else if (request == requestShowCommentAdd) {// 添加评论成功
                // After a comment posts, the input is cleared and page 1 is fetched again, so the
                // new comment appears.
                editText.setText("");
                requestShowComment = controlCenter.getNetwork().getArticleComments(articleId, 1, this);
                // 软键盘隐藏
                hideKeyboard();
            } else if (request == requestShowComment) {
                // The page number the request was made with is read back from args[1].
                int pageIndex = (int) args[1];
                List<ArticleComment> list = (List<ArticleComment>) object;
                if (list.size() > 0) {
                    comment_head.setVisibility(View.VISIBLE);
                }
                // A first page with fewer than 10 items replaces the list; that includes an empty
                // page, which clears it. Any other non-empty page is appended by addMoreNotify,
                // and its return value becomes the next page to load. For example, page 1 with 10
                // items is appended, and the returned index drives the next load-more. An empty
                // page after the first changes nothing.
                if (pageIndex == 1 && list.size() < 10) {
                    commentAdapter1.refreshData(list);
                    commentAdapter1.notifyDataSetChanged();
                } else if (list.size() != 0) {
                    if (pageIndex == 1) {
                        this.pageIndex = commentAdapter1.addMoreNotify(list, 1, 10);
                    } else if (pageIndex > 1) {
                        this.pageIndex = commentAdapter1.addMoreNotify(list, pageIndex, 10);
                    }
                }
            }
        }
        // A successful add relabels the button as a link to the cart and sets addCart so the next
        // tap opens the cart.
        if (request == cartAddStatus) {// 添加购物车成功
            MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情添加购物车成功");
            toastUtils.show("添加成功");
            but_look_it.setText("去购物车");
            addCart = true;
        } else if (request == articlePraise) {
            toastUtils.show("感谢您的参与~");
            // isGood, set when the box was tapped, picks which count label to change. flag then
            // records the vote for onTouch.
            if ("1".equals(isGood)) {
                MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情赞");
                cb_check_praise.setText(info.getGoodnum() + 1 + "");
                flag = 1;
            } else {
                MobclickAgent.onEvent(getContext(), "ArticlesFragment", "秀详情踩");
                cb_check_stamp.setText(info.getBadnum() + 1 + "");
                flag = 2;
            }
        }
    }

    /**
     * Hides the keyboard opened for the comment box, using the box's window token.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // isActive only checks that some view is served by the input method.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showKeyboard(String name) {
        mCommentType = COMMENT_TYPE_COMMENT;
        if (name == null) {
            name = "匿名";
        }
        mAtName = name;
        SpannableString spanString = new SpannableString("@" + name);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.BLUE);
        // The span covers the "@" plus the name. For name "Li" that is characters 0 to 3 of "@Li".
        spanString.setSpan(span, 0, (name.length() + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(spanString);
        editText.setSelection(spanString.toString().length());
        editText.requestFocus();

        // The keyboard is toggled 200 ms later from a one-shot timer, which cancels itself
        // afterwards.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * Undoes the optimistic vote state when a vote fails, then reports the error. The full-screen
     * error view is shown only when the failed request is the detail request.
     */
    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
        super.onHandlerError(args, request, error);
        if (request == articlePraise) {
            ConfigPrefs.getInstance().putInt(articleId, 0);
            cb_check_praise.setChecked(false);
            cb_check_stamp.setChecked(false);
            cb_check_praise.setClickable(true);
            cb_check_stamp.setClickable(true);
        }
        if (request == requestShowCommentAdd) {//添加评论异常
            // Error code 4 from a comment post gets its own message about sensitive words, and the
            // screen stays as it is.
            if (error.getCode() == 4) {
                toastUtils.show("输入的评论带有敏感词汇，请重新输入~");
            } else {
                noContentFrameLayout.showNoContentView(request == requestShowDetail);
                error.showMessage(toastUtils);
            }
        } else {
            noContentFrameLayout.showNoContentView(request == requestShowDetail);
            error.showMessage(toastUtils);
        }
    }

    /**
     * Runs after each request, whether it succeeded or failed, so the loading indicator started
     * for the detail or the cart request is always dismissed.
     */
    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        super.onHandlerFinish(args, request);
        dismissLoading();
    }

    // 响应点击事件
    @Override
    protected void onHeaderRightClick() {
        super.onHeaderRightClick();
        if (info != null) {
            shareTitle = info.getName();
            shareContent = info.getUrl();
            // The article URL is used as both the share link and the share text.
            shareTargetUrl = info.getUrl();
            new ShareAction(ShowDetailActivity.this).withMedia(shareUrlImage)
                    .withTargetUrl(shareTargetUrl).withText(shareTargetUrl).withTitle(shareTitle)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                    .setCallback(umShareListener)
                    .open();
            // The keyboard is hidden so it does not cover the share panel.
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Vote state for this article: 0 for none, 1 for a like, 2 for a dislike. It is loaded from
     * prefs in onCreate and updated on a successful vote.
     */
    private int flag;

    /**
     * A tap on a vote box after a vote has been cast shows an "already voted" toast. Returning
     * false leaves the event to the box itself, which was made unclickable when the vote was cast.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == cb_check_praise || v == cb_check_stamp) {
            if (flag != 0) {
                toastUtils.show("您已经点击过了~");
            }

        }
        return false;
    }

    /**
     * Memory cache for the Volley ImageLoader, keyed by image URL.
     */
    public class BitmapLruCache implements com.galledex.mall.control.network.core.volley.toolbox.ImageLoader.ImageCache {
        /**
         * The budget is counted in bytes, not entries: 1024 * 1024 * 10 = 10,485,760. Each bitmap
         * costs row bytes times height, so a 100x100 ARGB_8888 bitmap is 400 * 100 = 40,000 bytes.
         * When the total goes over the budget, the least recently used images are evicted.
         */
        private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(1024 * 1024 * 10) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeInBytes(key, value);
            }

            protected int sizeInBytes(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };

        @TargetApi(12)
        public BitmapLruCache() {
        }

        @TargetApi(12)
        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @TargetApi(12)
        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }

    /**
     * Any message hides the pop banner. It is sent by the 3-second thread started when the detail
     * loads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lin_pop.setVisibility(View.GONE);
        }
    };

    /**
     * Shows a toast for each share outcome, naming the platform. Failures also log the throwable's
     * message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ShowDetailActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShowDetailActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShowDetailActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Hands activity results on to the share SDK, which needs them to finish platform login or
     * share flows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI != null) mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stopping the Volley queue ends its dispatcher threads.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    /**
     * Replying to a child reply needs a login. The reply target is the child reply's author, while
     * mCommentId stays the parent comment's id. Replying to a reply whose name matches the
     * logged-in user's name is refused.
     */
    @Override
    public void onCommentItemClick(int groupPosition, int childPosition, ArticleComment item) {
        if (!ConfigPrefs.getInstance().isLoggedIn()) {
            LoginActivity.LaunchActivity(this);
        } else {
            if (item.getReply().get(childPosition).getName() != null && item.getReply().get(childPosition).getName().equals(ConfigPrefs.getInstance().getUserInfoName())) {
                new TipDialog(this).show("亲！不能回复自己哦^_^");
            } else {
                replayerId = item.getReply().get(childPosition).getUid();
                mCommentId = item.getCommid();
                showKeyboard(item.getReply().get(childPosition).getName());
            }
        }
    }

    @Override
    public void onCommentItemPicClick(String uid) {
        MyCenterActivity.launchActivity(this, uid);
    }

    /**
     * Tapping a comment row starts a reply to that comment's author, at most once per second. Taps
     * within 1000 ms of the last accepted tap are ignored.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder holder, Object item, int position) {

        if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
            lastClickTime = System.currentTimeMillis();
            ArticleComment articleComment = (ArticleComment) item;
            replayerId = articleComment.getUid();
            mCommentId = articleComment.getCommid();
            showKeyboard(articleComment.getName());
        }
    }

    /**
     * Fetches the page held in pageIndex. The result branch then appends that page and moves
     * pageIndex on.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        requestShowComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
    }

    /**
     * Relabels the loading footer with the first-load hint, but only when the hint manager
     * supplies a non-empty text.
     */
    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        TextView tvLoad = (TextView) loadView.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(text)) {
            tvLoad.setText(text);
        }
    }

    /**
     * Same as above for the last-page hint, shown once the adapter reports no further pages.
     */
    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        TextView tvLoad = (TextView) loadView.findViewById(R.id.tv_text);
        String text = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(text)) {
            tvLoad.setText(text);
        }

    }
}
