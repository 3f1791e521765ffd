/*
 * Shows one article: its HTML body, meta data, vote boxes and related products sit in a header
 * above a paged comment list, with a featured product offered through an add-to-cart dialog.
 * onCreate starts the detail and first comment page requests, and click handlers start vote,
 * comment and cart requests. Every reply comes back through onHandlerResult or onHandlerError,
 * which match it by identity against the stored NetworkRequest fields. Tapping a comment fills the
 * reply state (mCommentType, replayerId, mCommentId, mAtName), which the send button consumes and
 * resets. info stays null until the detail arrives, and the vote choice is persisted per article
 * id in ConfigPrefs.
 */
package com.galledex.mall.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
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
import android.util.Log;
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.ArticleCommentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ArticleComment;
import com.galledex.mall.entity.ArticleDetail;
import com.galledex.mall.entity.ArticleInfo;
import com.galledex.mall.entity.OptAtricle;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.common.Logger;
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
 * 类描述：文章详情界面
 */
public class ArticleDetailActivity extends StandardActivity implements View.OnTouchListener,
		ArticleCommentAdapter.OnCommentItemClickListener, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
		OnRecyclerItemClickListener {

	/**
	 * Intent extra keys written by launchActivity and read back in onCreate.
	 */
	private static final String EXTRA_ARTICLE_ID = "article_id";
	private static final String EXTRA_ARTICLE_IMG = "article_img";
	/**
	 * Comment page size; a first page shorter than this is treated as the whole list.
	 */
	private static final int REQUEST_COMMENT_DEFAULT_SIZE = 10;
	/**
	 * Tag values set on the dialog's generated radio buttons to mark color versus size options.
	 */
	private static final int TAG_COLOR = 0;
	private static final int TAG_STANDARD = 1;

	@InjectView(R.id.noContentFrameLayout)
	NoContentFrameLayout noContentFrameLayout;
	@InjectView(R.id.rv_comment)
	RecyclerView rv_comment;
	@InjectView(R.id.act_article_detail_bottom)
	RelativeLayout act_article_detail_bottom;
	@InjectView(R.id.act_article_product_bottom)
	RelativeLayout act_article_product_bottom;
	@InjectView(R.id.tv_look_it)
	TextView tv_look_it;
	@InjectView(R.id.tv_count_comment)
	TextView tv_count_comment;
	@InjectView(R.id.but_look_it)
	Button but_look_it;
	@InjectView(R.id.lin_pop)
	View lin_pop;
	@InjectView(R.id.iv_article_pic)
	SimpleDraweeView iv_article_pic;
	@InjectView(R.id.tv_article_name)
	TextView tv_article_name;
	@InjectView(R.id.tv_article_title)
	TextView tv_article_title;
	@InjectView(R.id.head)
	View head;
	/**
	 * Views inside the add-to-cart dialog layout, looked up by id in onCreate rather than
	 * injected, because that layout is inflated separately.
	 */
	private SimpleDraweeView iv_pic;
	private View dialogAddCar_view;
	private RadioGroup rg_standard;
	private RadioGroup rg_color;
	private Button btn_addCar;
	private WidthFillDialog addToCarDialog;
	private ImageButton ib_add, ib_reduce, ib_close;
	private TextView tv_dialogTitle, tv_productCount, tv_dialogPrice, tv_dialogColor, tv_dialogStandard;
	private View HeadView;
	TextView tv_comment_title;
	/**
	 * 文章头部控件
	 */
	private TextView tvArticleAuthor;
	private TextView tvArticleDate;
	private TextView tvArticleReadCount;
	private MarqueeText tvArticleTitle;
	private EditText editText;
	private TextView comment;
	private WebView webView;
	private LinearLayoutManager linearLayoutManager;
	private LinearLayout mGallery;
	private LayoutInflater mInflater;
	private String articleId;
	private NetworkRequest requestArticleDetail;
	private NetworkRequest requestArticleComment;
	private NetworkRequest requestArticleCommentAdd;
	private NetworkRequest articlePraise;
	private NetworkRequest cartAddStatus;
	private Product starProduct;
	private long lastClickTime;
	/**
	 * Adapter for the comment list; it also owns the article header view and the load-more footer.
	 */
	private ArticleCommentAdapter commentAdapter1;
	CheckBox cb_check_praise, cb_check_stamp;
	private ArticleInfo info;
	/**
	 * Reply mode flags: COMMENT_TYPE_COMMENT is set by showKeyboard when a comment is tapped, and
	 * COMMENT_TYPE_REPLAY is the default restored after each send.
	 */
	private final int COMMENT_TYPE_REPLAY = 0;
	private final int COMMENT_TYPE_COMMENT = 1;
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	private boolean isLoaded = false;
	private String shareTitle;
	private String shareContent;
	private String shareTargetUrl = "http://wap.mall.example";
	private UMImage shareLocalImage;
	private UMImage shareUrlImage;
	/**
	 * Next comment page to request; starts at 1 and is replaced by the value addMoreNotify
	 * returns.
	 */
	private int pageIndex = 1;
	private String isGood;
	private boolean isShowKeyboard = false;
	private int dialogProductCount = 1;
	private int carCount = 0;
	private TextView starTextView;
	private SimpleDraweeView starImg;
	private LinearLayout xiangguanlaLayout, starLayout;
	/**
	 * Vote state for this article: 0 none, 1 praised, 2 stamped, matching the ints stored in
	 * ConfigPrefs under the article id.
	 */
	private int flag;// 点赞赋值

	private List<RadioButton> colorList;
	private List<RadioButton> standardList;
	/**
	 * Sets dedupe option names so each distinct color or size gets one radio button; the lists
	 * keep the buttons for reading the checked one.
	 */
	private Set<String> colorSet;
	private Set<String> standardSet;

	private int mCommentType = COMMENT_TYPE_REPLAY;
	private String replayerId = null;
	private String mCommentId = null;
	private String mAtName = null;
	private String articleImgUrl;
	/**
	 * Last clicked view and its time, used by onClick to ignore rapid repeat taps on the same
	 * view.
	 */
	private View tempClickView = null;
	private long tempClickTime = 0;// 上次点击的时间
	/**
	 * Article URL copied from the detail response; sharing uses it as both link and text.
	 */
	private String url="";//媒体分享网址
	/**
	 * Becomes true after a successful cart add, switching the bottom button from opening the
	 * dialog to opening the cart.
	 */
	private boolean addCart=false;//商品添加到状态

	/**
	 * Starts this screen; artId is required (onCreate finishes without it), and articlImg is the
	 * share image URL or the value "message".
	 */
	public static void launchActivity(Context context, String artId, String articlImg) {
		Intent intent = new Intent(context, ArticleDetailActivity.class);
		intent.putExtra(EXTRA_ARTICLE_ID, artId);
		intent.putExtra(EXTRA_ARTICLE_IMG, articlImg);
		context.startActivity(intent);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the add-to-cart dialog and its controls, the WebView header and the comment list,
		// restores the saved vote, then fires the detail and first comment-page requests together.
		setContentView(R.layout.act_article_detail);
		super.onCreate(savedInstanceState);
		mShareAPI = UMShareAPI.get(this);
		noContentFrameLayout.initIcon(R.drawable.ic_no_net, 10);
		noContentFrameLayout.initText(getString(R.string.network_error), Color.rgb(170, 170, 170), 15, 10);
		// The dialog view is inflated with no parent, so its controls are found through
		// dialogAddCar_view, not the activity.
		dialogAddCar_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_car, null);
		addToCarDialog = new WidthFillDialog(getContext(), dialogAddCar_view);
		addToCarDialog.setGravity(Gravity.BOTTOM);
		addToCarDialog.setDialogAnimation(R.style.base_dialog_ani);
		addToCarDialog.setCancelable(true);// 设置是否可以按返回键关闭
		addToCarDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外是否可以关闭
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
		articleImgUrl = getIntent().getStringExtra(EXTRA_ARTICLE_IMG);
		mInflater = getLayoutInflater();
		tvHeaderContent.setText(R.string.article);
		linearLayoutManager = new LinearLayoutManager(getContext());
		View view = LayoutInflater.from(this).inflate(R.layout.layout_article_head, null);
		shareLocalImage = new UMImage(this, R.drawable.icon);//分享本地图片
		// The value "message" selects the bundled icon as share image; anything else is used as an
		// image URL.
		if(articleImgUrl.equals("message")){
			shareUrlImage  = new UMImage(this, R.drawable.icon);//分享默认显示图标
		}else{
			shareUrlImage  = new UMImage(this, articleImgUrl);//分享图片网址
		}
		tvHeaderRight.setBackgroundResource(R.drawable.ic_share);
		webView = ButterKnife.findById(view, R.id.wv_article_content);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setLoadWithOverviewMode(true);// 设置加载进来的页面自适应手机屏幕
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		// Returning true after loading the URL in the same view keeps links inside this WebView
		// instead of handing them to another app.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// 空的点击监听，点击文章内容不做处理
		webView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		cb_check_praise = ButterKnife.findById(view, R.id.cb_check_praise);
		cb_check_praise.setOnClickListener(this);
		cb_check_stamp = ButterKnife.findById(view, R.id.cb_check_stamp);
		cb_check_stamp.setOnClickListener(this);
		tvArticleAuthor = ButterKnife.findById(view, R.id.tv_article_author);
		tvArticleDate = ButterKnife.findById(view, R.id.tv_article_date);
		tvArticleReadCount = ButterKnife.findById(view, R.id.tv_article_readcount);
		tvArticleTitle = ButterKnife.findById(view, R.id.tv_article_title);
		tv_comment_title = ButterKnife.findById(view, R.id.tv_comment_title);
		mGallery = ButterKnife.findById(view, R.id.gallery_detail_article);
		xiangguanlaLayout = ButterKnife.findById(view, R.id.layout_xiangguan);
		starLayout = ButterKnife.findById(view, R.id.layout_star);
		starTextView = ButterKnife.findById(view, R.id.tv_article_star);
		starImg = ButterKnife.findById(view, R.id.iv_article_star_product);
		editText = (EditText) findViewById(R.id.et_include_comment_bottom);
		comment = (TextView) findViewById(R.id.btn_forum_artical_directory_speak);
		comment.setOnClickListener(this);
		ButterKnife.findById(view, R.id.layout_article_star_product).setOnClickListener(this);
		articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
		// A missing article id ends the screen before any request is made.
		if (articleId != null) {
			showLoading();
			requestArticleDetail = controlCenter.getNetwork().getArticleDetail(
					articleId, this);
		} else {
			finish();
			return;
		}
		// A saved vote of 1 or 2 pre-checks the matching box and locks both, so each article can
		// be voted on once.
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
		commentAdapter1 = new ArticleCommentAdapter(getContext());
		commentAdapter1.setCommentItemClickListener(this);
		// The article header, with the WebView, votes and products, becomes the adapter's header
		// row, so comments start at position 1.
		commentAdapter1.setHeaderView(view);
		commentAdapter1.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
		commentAdapter1.setItemClickListener(this);
		commentAdapter1.setLoadMoreListener(this);
		rv_comment.setLayoutManager(linearLayoutManager);
		rv_comment.setAdapter(commentAdapter1);
		// Touch listeners only show a notice about a repeat vote; the click still reaches onClick.
		cb_check_praise.setOnTouchListener(this);
		cb_check_stamp.setOnTouchListener(this);
		requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
		// The no-content view starts visible and is hidden only when the detail loads.
		noContentFrameLayout.showNoContentView(true);
	}

	@Override
	protected void onHeaderRightClick() {
		super.onHeaderRightClick();
		// info is assigned only by a successful detail response, so sharing does nothing before
		// that.
		if(info!=null) {
			shareTitle = info.getName();
			shareContent = info.getUrl();
			shareTargetUrl = info.getUrl();
			// Target and text both use url, which is copied from the detail. The title passed is
			// shareTitle, the article name. The info check keeps sharing off
			// until the detail has loaded.
			new ShareAction(this).withMedia(shareUrlImage)
					.withTargetUrl(url)
					.withText(url)
					.withTitle(shareTitle)
					.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
							SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
					.setCallback(umShareListener)
					.open();
			// The keyboard is hidden so it does not cover the share panel.
			InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mShareAPI != null){
			mShareAPI.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Converts full-width characters to their ASCII forms: the ideographic space 12288 becomes a
	 * space, and codes 65281 to 65374 are shifted down by 65248. For example, full-width 'Ａ'
	 * (65313) becomes 65313 - 65248 = 65, 'A'. Used for the gallery product names.
	 */
	public String ToDBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;

				continue;
			}if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * The first product is always the featured one. With one product the related gallery is
	 * hidden; with more, products 1 to n-1 each get a gallery item that opens that product's
	 * detail. Null or empty input hides both the gallery and the featured block.
	 */
	private void bindProduct(final List<Product> products) {
		if (products != null && products.size() != 0) {
			Logger.debug(ArticleDetailActivity.class, "bindProduct() " + products.size());
			if (products.size() == 1) {
				xiangguanlaLayout.setVisibility(View.GONE);
				starTextView.setText(products.get(0).getName());
				starProduct = products.get(0);
				starImg.setImageURI(Uri.parse(products.get(0).getThumb()));
			} else {
				starProduct = products.get(0);
				starTextView.setText(products.get(0).getName());
				starImg.setImageURI(Uri.parse(products.get(0).getThumb()));
				// The gallery is cleared first so a repeated bind does not stack duplicate items.
				mGallery.removeAllViews();
				for (int i = 1; i < products.size(); i++) {
					View v = mInflater.inflate(R.layout.item_gallery_article_detail, mGallery, false);
					TextView tv = (TextView) v.findViewById(R.id.item_article_gallery_name);
					tv.setText(ToDBC(products.get(i).getName()));
					SimpleDraweeView iv = (SimpleDraweeView) v.findViewById(R.id.item_article_gallery_img);
					iv.setImageURI(Uri.parse(products.get(i).getThumb()));
					mGallery.addView(v);
					// A final copy of the loop index is needed for the click listener to capture
					// it.
					final int position=i;
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ProductDetailActivity.launchActivity(ArticleDetailActivity.this, products.get((int) position).getGid());
						}
					});
				}
			}
		} else {
			xiangguanlaLayout.setVisibility(View.GONE);
			starLayout.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.tv_look_it, R.id.tv_count_comment, R.id.but_look_it, R.id.lin_pop, R.id.head, R.id.et_include_comment_bottom })
	@Override
	public void onClick(View v) {
		// One handler for injected views, dialog buttons, vote boxes and the send button; views
		// are told apart by identity or id.
		super.onClick(v);
		// 同一个控件在800毫秒内的重复点击不处理
		if (tempClickTime != 0 && tempClickView != null && tempClickView == v) {
			long now = System.currentTimeMillis();
			if (now - tempClickTime >= 800) {
				tempClickTime = System.currentTimeMillis();
			} else {
				return;
			}
		} else {
			tempClickView = v;
			tempClickTime = System.currentTimeMillis();
		}
		if (v.getId() == R.id.lin_pop) {
			if (starProduct != null) {
				if (starProduct.getGid() != null) {
					ProductDetailActivity.launchActivity(this, starProduct.getGid());
				}
			}
		} else if (v == tv_count_comment) {// 文章标题右侧点击评论
			// With a comment count of "0" the list is scrolled far past the header, ten list
			// heights; otherwise it jumps to the first comment row and shows the comment bar.
			if (info != null && "0".equals(info.getCommentCount())) {
				int height = rv_comment.getHeight();
				rv_comment.scrollBy(0, height * 10);
			} else {
				rv_comment.scrollToPosition(1);
				act_article_detail_bottom.setVisibility(View.VISIBLE);
				act_article_product_bottom.setVisibility(View.INVISIBLE);
				isShowKeyboard = true;
			}
		} else if (v == tv_look_it || v.getId() == R.id.layout_article_star_product) {
			if (starProduct != null) {
				if (starProduct.getGid() != null) {
					ProductDetailActivity.launchActivity(this, starProduct.getGid());
				}
			}
		} else if (v == but_look_it) {// 加入到购物车,底部购物车和登陆情况
			// Adding to the cart needs a featured product with an id and a login; after a
			// successful add the same button opens the cart instead.
			if (starProduct != null) {
				if (starProduct.getGid() != null) {
					MobclickAgent.onEvent(this.getContext(), "ArticleDetailActivity", "加入购物车");
					if (ConfigPrefs.getInstance().isLoggedIn()) {// 判断是否登陆
						if(addCart){
							CartActivity.LaunchActivity(this);
						}else{
							addToCarDialog.show();
						}
					} else {// 尚未登陆
						LoginActivity.LaunchActivity(this);
					}
				}
			}
		} else if (v.getId() == R.id.btn_forum_artical_directory_speak) {
			if (ConfigPrefs.getInstance().isLoggedIn()) {// 判断是否登陆
				// Whitespace-only input is rejected as empty.
				if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().trim().isEmpty()) {
					toastUtils.show("内容不能为空");
				} else {
					String comment = editText.getText().toString();
					boolean replaying = true;
					// In reply mode the "@name" prefix placed by showKeyboard is stripped before
					// sending. Example: mAtName "Tom" and text "@Tom hi" (7 > 3) becomes " hi".
					// Text no longer than the name, such as "@To", is sent whole as a plain
					// comment with replaying false; exactly "@Tom" strips to "" and is rejected.
					if (mCommentType == COMMENT_TYPE_COMMENT && editText.getText().toString().startsWith("@")) {
						if(comment.length() > mAtName.length()) {
							comment = comment.substring(mAtName.length() + 1, comment.length());
						} else {
							replaying = false;
						}
						if ("".equals(comment)) {
							toastUtils.show("内容不能为空");
							return;
						}
					} else {
						replaying = false;
					}
					requestArticleCommentAdd = controlCenter.getNetwork()
							.addArticleComment(articleId, comment, replayerId, mCommentId, replaying, this);
					// Reply mode lasts for one send; the next message is a plain comment unless
					// another comment is tapped.
					mCommentType = COMMENT_TYPE_REPLAY;
				}
			} else {// 尚未登陆
				LoginActivity.LaunchActivity(this);
			}
		} else if (v == cb_check_praise) {// 点赞
			// The vote is saved and both boxes are locked before the request returns; a failed
			// request reverts the vote and unlocks them.
			cb_check_praise.setClickable(false);
			cb_check_stamp.setClickable(false);
			isGood = "1";
			ConfigPrefs.getInstance().putInt(articleId, 1);
			articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
		} else if (v == cb_check_stamp) {// 踩
			cb_check_praise.setClickable(false);
			cb_check_stamp.setClickable(false);
			isGood = "0";
			ConfigPrefs.getInstance().putInt(articleId, 2);
			articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
		} else if (v == ib_close) {// dialog关闭按钮事件
			addToCarDialog.dismiss();
		} else if (v == ib_add) {// dialog加事件
			// The count is capped at 99: at 98 a tap shows 99; at 99 it stays 99 without
			// incrementing.
			tv_productCount.setText((dialogProductCount >= 99) ? String.valueOf(99) : (
					String.valueOf(++dialogProductCount)));
			if (dialogProductCount >= 99) {
				dialogProductCount = 99;
			}
		} else if (v == ib_reduce) {// dialog减事件
			// The count floors at 1: at 2 a tap shows 1, at 1 it stays 1.
			tv_productCount.setText((dialogProductCount == 1) ? 1 + ""
					: (String.valueOf(--dialogProductCount)));
			if (dialogProductCount == 1) {
				dialogProductCount = 1;
			}
		} else if (v == btn_addCar) {// 加入购物车
			// The first checked color and size buttons give the options sent; an empty string is
			// sent when a group has no buttons.
			String optColor = "";
			String optStandard = "";
			for (RadioButton radioButton : colorList) {
				if (radioButton.isChecked()) {
					optColor = radioButton.getText().toString();
					break;
				}
			}
			for (RadioButton radioButton : standardList) {
				if (radioButton.isChecked()) {
					optStandard = radioButton.getText().toString();
					break;
				}
			}
			// The add is refused when carCount plus the chosen count would exceed 99.
			if (carCount + dialogProductCount > 99) {
				toastUtils.show(getString(R.string.cart_num_error));
				return;
			}
			// The article id and the article's uid are sent with the product; info must be loaded
			// by now, which holds because the product bar appears only after the detail response.
			cartAddStatus = controlCenter.getNetwork().
					addToCart(starProduct.getGid(), optColor, optStandard, dialogProductCount, false, info.getUid(),articleId,
							this);
			addToCarDialog.dismiss();
			showLoading();
		} else if (v == editText) {
			// The keyboard toggle runs 200 ms later on a Timer thread, and the timer cancels
			// itself after the single run.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}, 200);

		} else if (v == head) {
			// Tapping the header hides the keyboard only while the comment bar is the one shown.
			if (isShowKeyboard) {
				InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onHandlerResult(Object[] requestArgs, NetworkRequest request, Object obj) {
		super.onHandlerResult(requestArgs, request, obj);
		if (obj != null) {
			if (request == requestArticleDetail) {
				ArticleDetail response = (ArticleDetail) obj;
				info = response.getArtinfo();
				// The header is filled from info, which later code (sharing, vote counts, cart
				// add) relies on.
				tv_count_comment.setText(info.getCommentCount());
				tvArticleTitle.setText(info.getName());
				tvArticleTitle.requestFocus();
				tvArticleAuthor.setText(info.getAuthor());
				tvArticleReadCount.setText(info.getHits());
				tvArticleDate.setText(format.format(new Date(info.getAdata())));
				// loadData expects percent-encoded content; URLEncoder writes spaces as '+', so
				// they are turned back into spaces or they would appear as literal plus signs.
				webView.loadData(URLEncoder.encode(info.getDetail()).replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
				webView.clearFocus();
				isLoaded = true;
				cb_check_praise.setText("" + info.getGoodnum());
				cb_check_stamp.setText("" + info.getBadnum());
				url=info.getUrl();
				bindProduct(response.getGoods());
				if (starProduct != null&& starProduct.getThumb() != null && !"".equals(starProduct.getThumb())) {
					iv_article_pic.setImageURI(Uri.parse(starProduct.getThumb()));
					tv_article_name.setText(starProduct.getName());
					//添加购物车dialog
					iv_pic.setImageURI(Uri.parse(starProduct.getThumb()));
					tv_dialogTitle.setText(starProduct.getName());
					// The product popup stays for three seconds: a background thread sleeps, then
					// posts to handler, which hides lin_pop on the main thread.
					final Runnable runnable = new Runnable() {
						@Override
						public void run() {
							SystemClock.sleep(3000);
							handler.sendEmptyMessage(0);
						}
					};
					new Thread(runnable).start();
				} else {
					lin_pop.setVisibility(View.GONE);
				}
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
				int margin = DensityUtils.dp2px(getContext(), 5.0F);
				params.setMargins(margin, margin, margin, margin);
				tv_productCount.setText(String.valueOf(dialogProductCount));
				// Sets and groups are cleared so option buttons are rebuilt from this response
				// only.
				colorSet.clear();
				standardSet.clear();
				rg_color.removeAllViews();
				rg_standard.removeAllViews();
				final List<OptAtricle> opt = response.getOpt();
				// The first option supplies the dialog price. When options exist the product bar
				// is shown at the bottom, otherwise the comment bar.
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
					isShowKeyboard = false;
					act_article_detail_bottom.setVisibility(View.INVISIBLE);
					act_article_product_bottom.setVisibility(View.VISIBLE);
				}else{
					isShowKeyboard=true;
					act_article_detail_bottom.setVisibility(View.VISIBLE);
					act_article_product_bottom.setVisibility(View.INVISIBLE);
				}

				for (String aColorSet : colorSet) {
					RadioButton radioButton = new RadioButton(getContext());
					radioButton.setLayoutParams(params);
					radioButton.setTextSize(16);
					radioButton.setText(aColorSet);
					radioButton.setButtonDrawable(android.R.color.transparent);
					radioButton.setGravity(Gravity.CENTER);
					radioButton.setTextColor(getResources().getColorStateList(R.color.selector_add_car_font));
					radioButton.setBackgroundResource(R.drawable.selector_add_car_radio);
					radioButton.setTag(TAG_COLOR);
					radioButton.setOnCheckedChangeListener(this);
					rg_color.addView(radioButton);
					colorList.add(radioButton);
				}

				for (String aStandardSet : standardSet) {
					RadioButton radioButton = new RadioButton(getContext());
					radioButton.setLayoutParams(params);
					radioButton.setGravity(Gravity.CENTER);
					radioButton.setButtonDrawable(android.R.color.transparent);
					radioButton.setTextSize(16);
					radioButton.setText(aStandardSet);
					radioButton.setTextColor(getResources().getColorStateList(R.color.selector_add_car_font));
					radioButton.setBackgroundResource(R.drawable.selector_add_car_radio);
					radioButton.setTag(TAG_STANDARD);
					radioButton.setOnCheckedChangeListener(this);
					rg_standard.addView(radioButton);
					standardList.add(radioButton);
				}

				// The first color and first size start checked; a group with no options hides its
				// label instead.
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
				// On each vertical scroll, when options exist: the floating title shows once the
				// first visible row is past the header, and the comment bar replaces the product
				// bar once the last visible row is a comment or the list reports
				// canScrollVertically(0) false. Without options the comment bar is always shown.
				rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						int pos = 0;
						if (HeadView != null)
							pos = recyclerView.getChildLayoutPosition(HeadView);
						if (dy != 0) {
							int firstItem = ((LinearLayoutManager) rv_comment.getLayoutManager()).findFirstVisibleItemPosition();
							int endItem = ((LinearLayoutManager) rv_comment.getLayoutManager()).findLastVisibleItemPosition();
							if (opt != null && opt.size() > 0) {
								if (firstItem > 0) {
									tv_article_title.setVisibility(View.VISIBLE);
								} else {
									tv_article_title.setVisibility(View.GONE);
								}
								if (endItem > 0) {
									isShowKeyboard = true;
									act_article_detail_bottom.setVisibility(View.VISIBLE);
									act_article_product_bottom.setVisibility(View.INVISIBLE);
								} else {
									isShowKeyboard = false;
									act_article_detail_bottom.setVisibility(View.INVISIBLE);
									act_article_product_bottom.setVisibility(View.VISIBLE);
								}
								if (Build.VERSION.SDK_INT >= 14) {
									if (!recyclerView.canScrollVertically(0)) {
										isShowKeyboard = true;
										act_article_detail_bottom.setVisibility(View.VISIBLE);
										act_article_product_bottom.setVisibility(View.INVISIBLE);
									}
								}
							} else {
								isShowKeyboard = true;
								act_article_detail_bottom.setVisibility(View.VISIBLE);
								act_article_product_bottom.setVisibility(View.INVISIBLE);
							}
						}
					}
				});
				noContentFrameLayout.showNoContentView(false);
			} else if (request == requestArticleCommentAdd) {
				editText.setText("");
				// After a post the comments are reloaded from page 1 so the new comment appears.
				requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, 1, this);
				hideKeyboard();
			} else if (request == requestArticleComment) {
				// The page number comes from the request's arguments (articleId, page), so
				// out-of-order replies are handled by the page they asked for.
				int page = (int) requestArgs[1];
				List<ArticleComment> response = (List<ArticleComment>) obj;
				if (response.size() > 0) {
					tv_comment_title.setVisibility(View.VISIBLE);
				}

				// A first page shorter than 10 replaces the list outright. Otherwise an empty page
				// is ignored, and a full page is appended through addMoreNotify, whose return
				// value becomes the next pageIndex for load-more.
				if (page == 1 && response.size() < REQUEST_COMMENT_DEFAULT_SIZE) {
					commentAdapter1.refreshData(response);
				} else {
					if (response.size() == 0) {
						return;
					}
					if (page == 1) {
						pageIndex = commentAdapter1.addMoreNotify(response, 1, REQUEST_COMMENT_DEFAULT_SIZE);
					} else if (page > 1) {
						pageIndex = commentAdapter1.addMoreNotify(response, page, REQUEST_COMMENT_DEFAULT_SIZE);
					}
				}
			}
		}
		// The shown count is the loaded count plus one; the stored vote was already written when
		// the box was tapped, and flag now blocks further votes.
		if (request == articlePraise) {
			toastUtils.show("感谢您的参与~");
			if ("1".equals(isGood)) {
				cb_check_praise.setText("" + (info.getGoodnum() + 1));
				flag = 1;
			} else {
				cb_check_stamp.setText("" + (info.getBadnum() + 1));
				flag = 2;
			}
		} else if (request == cartAddStatus) {
			// A successful add bumps the saved cart item count by one and switches the bottom
			// button to open the cart.
			ConfigPrefs.getInstance().setCartItems(ConfigPrefs.getInstance().getCartItems() + 1);
			toastUtils.show("添加成功");
			but_look_it.setText("去购物车");
			addCart=true;
		}
	}

	@Override
	public void onHandlerFinish(Object[] requestArgs, NetworkRequest request) {
		super.onHandlerFinish(requestArgs, request);
		// Runs for every request, closing the loading indicator opened by onCreate or the cart
		// add.
		dismissLoading();
	}

	@Override
	public void onHandlerError(Object[] requestArgs, NetworkRequest request, ApiError apiError) {
		super.onHandlerError(requestArgs, request, apiError);
		// A failed vote clears the saved vote and unchecks and unlocks both boxes, undoing what
		// the click did up front.
		if (request == articlePraise) {
			ConfigPrefs.getInstance().putInt(articleId, 0);
			cb_check_praise.setChecked(false);
			cb_check_stamp.setChecked(false);
			cb_check_praise.setClickable(true);
			cb_check_stamp.setClickable(true);
		}
		if (request == requestArticleCommentAdd) {
			// Error code 4 on a comment post shows only the sensitive-words notice; other errors
			// go through the general path.
			if(apiError.getCode()==4){
				toastUtils.show("输入的评论带有敏感词汇，请重新输入~");
			}else{
				noContentFrameLayout.showNoContentView(request == requestArticleDetail);
				apiError.showMessage(toastUtils);
			}
		} else {
			// The no-content view is shown only when the detail request failed and is hidden for
			// any other failure.
			noContentFrameLayout.showNoContentView(request == requestArticleDetail);
			apiError.showMessage(toastUtils);
		}
	}

	@Override
	public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder holder, Object data, int position) {
		// Taps closer than 1000 ms apart are ignored; a handled tap puts the input in reply mode
		// aimed at that comment's author.
		if (System.currentTimeMillis() - lastClickTime >= 1000) {
			lastClickTime = System.currentTimeMillis();
			final ArticleComment mContentItem = (ArticleComment) data;
			replayerId = mContentItem.getUid();
			mCommentId = mContentItem.getCommid();
			showKeyboard(mContentItem.getName());
		}
	}

	@Override
	public void onCommentItemClick(int groupPosition, int childPosition, ArticleComment articleComment) {
		// Replying to a reply needs a login, and replies whose name equals the logged-in user's
		// name are refused. The target user is the child reply's author, while mCommentId is the
		// parent comment's id.
		if (!ConfigPrefs.getInstance().isLoggedIn()) {
			LoginActivity.LaunchActivity(this);
			return;
		}
		if (articleComment.getReply().get(childPosition).getName() != null && articleComment.getReply().get(childPosition).getName().equals(ConfigPrefs.getInstance().getUserInfoName())) {
			TipDialog dialog = new TipDialog(this);
			dialog.show("亲！不能回复自己哦^_^");
			return;
		}
		replayerId = articleComment.getReply().get(childPosition).getUid();
		mCommentId = articleComment.getCommid();
		showKeyboard(articleComment.getReply().get(childPosition).getName());
	}

	@Override
	public void onCommentItemPicClick(String userId) {
		MyCenterActivity.launchActivity(this, userId);
	}

	private void showKeyboard(final String nickName) {
		mCommentType = COMMENT_TYPE_COMMENT;
		String name = nickName == null ? "匿名" : nickName;
		mAtName = name;
		SpannableString sp = new SpannableString("@" + name);
		sp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, name.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setText(sp);
		editText.setSelection(sp.toString().length());
		editText.requestFocus();
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 200);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This is called after a comment is posted, and it hides only while the input method is
		// active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	@Override
	public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
		// Requests the page held in pageIndex, which the previous addMoreNotify call advanced.
		requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
	}

	@Override
	public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View footView) {
		// Replaces the footer text only when the hint manager supplies a non-empty hint.
		TextView textView = (TextView) footView.findViewById(R.id.tv_text);
		String text = EmptyHintManager.getInstance().getFirstLoadHint();
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}

	@Override
	public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View footView) {
		TextView textView = (TextView) footView.findViewById(R.id.tv_text);
		String text = EmptyHintManager.getInstance().getLastPageHint();
		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// flag is nonzero once a vote is saved or confirmed. Returning false leaves the touch
		// unconsumed, so the box's own click handling still runs.
		if ((v == cb_check_praise || v == cb_check_stamp) && flag != 0) {
			toastUtils.show("您已经点击过了~");
		}
		return false;
	}


	/**
	 * Share API instance; onActivityResult forwards results to it so share callbacks reach
	 * umShareListener.
	 */
	private UMShareAPI mShareAPI = null;

	/**
	 * Reports the share outcome to the user with a toast per platform; errors also log the
	 * throwable's message.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			Toast.makeText(ArticleDetailActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ArticleDetailActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ArticleDetailActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT).show();
		}
	};
	//隐藏商品弹出层
    private Handler  handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			lin_pop.setVisibility(View.GONE);
		}
	};
}
