/*
 * Shows one product as a two-page pager (details and comments) and lets the user add it to the
 * cart, buy it at once, favorite it, share it or open a support chat. onCreate reads the product
 * id from the intent, finishing if it is empty, builds a bottom dialog for picking color, size and
 * quantity, and requests the product detail. Every network answer arrives in onHandlerResult,
 * onHandlerFinish or onHandlerError, which tell requests apart by comparing against the stored
 * NetworkRequest fields. The detail response fills the dialog, stores the ProductDetail as a tag
 * on the dialog's confirm button and the favorite view for later clicks, and creates the pager
 * only on the first load. The support path fetches chat credentials, configures the chat kit and
 * ends in aliLogin.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.adapter.ProductDetailPagerAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Comment;
import com.galledex.mall.entity.CommentTag;
import com.galledex.mall.entity.OptAtricle;
import com.galledex.mall.entity.ProductDetail;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.fragment.ProductCommentListFragment;
import com.galledex.mall.fragment.ProductDteailFragment;
import com.galledex.mall.plugin.ALI.ChattingUICustomPage;
import com.galledex.mall.plugin.ALI.NotificationInitHelper;
import com.galledex.mall.view.ProductDetailSidingTab;
import com.common.util.collection.ListUtils;
import com.common.util.text.StringUtils;
import com.common.util.display.DensityUtils;
import com.common.view.dialog.WidthFillDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品详情页
 */
public class ProductDetailActivity extends BaseActivity implements ProductDteailFragment.ProductDeailOutActivityListener, ProductDetailSidingTab.PagerChangeListner {

    /**
     * Put as tags on the generated radio buttons to mark whether a button is a color choice or a
     * size choice.
     */
    private static final int TAG_COLOR = 0;
    private static final int TAG_STANDARD = 1;
    /**
     * Required extra; onCreate finishes at once when it is null or empty.
     */
    private static final String EXTRA_PRODUCT_ID = "gid";
    private static final String TAG = "ProductDetailActivity";

    /**
     * Handles of the latest request of each kind, compared by identity in the handler callbacks.
     * Starting a new request of the same kind replaces the handle, so a late answer to the older
     * one matches no branch.
     */
    private NetworkRequest productDetailStatus, cartAddStatus, favPutStatus, aliInfo;
    @InjectView(R.id.change_title_strip)
    ProductDetailSidingTab mTabs;
    @InjectView(R.id.product_detail_change_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.tv_header_collect)
    TextView iv_favorite;
    @InjectView(R.id.tv_cartCount)
    TextView tv_cartCount;
    @InjectView(R.id.btn_putCart)
    Button btn_putCart;
    @InjectView(R.id.btn_buy_now)
    Button btn_buy_now;
    @InjectView(R.id.view_talk_service)
    View view_talk_service;
    @InjectView(R.id.view_cart)
    View view_cart;
    @InjectView(R.id.tv_header_right)
    TextView tv_header_right;
    @InjectView(R.id.tv_header_left)
    TextView tv_header_left;
    /**
     * Confirm button inside the dialog; its label switches between add-to-cart and buy-now, and
     * its tag holds the loaded ProductDetail that the confirm step reads.
     */
    private Button btn_addCar;

    private String mGid;
    /**
     * These three stay empty unless the intent carries a non-empty value, and are forwarded to
     * addToCart either way.
     */
    private String mGoddnessuid = "";
    private String mArtcid = "";
    private String mDaily_id = "";
    private ProductDetailPagerAdapter mAdapter = null;
    // 是否在商品详情页
    private boolean isOutActivity = true;
    // 第一次加载
    private boolean isFirstloading = true;

    private View dialogAddCar_view;
    private WidthFillDialog addToCarDialog;
    private SimpleDraweeView iv_pic;
    private TextView tv_dialogTitle, tv_dialogPrice, tv_productCount, tv_dialogColor, tv_dialogStandard;
    private RadioGroup rg_color, rg_standard;
    private ImageButton ib_close, ib_add, ib_reduce;
    /**
     * Sets drop duplicate option values; being HashSets, the order of the generated buttons
     * follows hash iteration, not the order of the options in the response.
     */
    private Set<String> colorSet, standardSet;
    /**
     * Parallel to the buttons in each RadioGroup, so the confirm step can find the checked choice
     * by scanning isChecked.
     */
    private List<RadioButton> colorList, standardList;
    private List<OptAtricle> opt;
    /**
     * carCount mirrors the cart count kept in ConfigPrefs; dialogProductCount is the dialog
     * quantity, kept between 1 and 99 by the plus and minus buttons.
     */
    private int carCount = 0, dialogProductCount = 1;
    /**
     * Captured at confirm time and passed to the order-confirmation screen when a buy-now request
     * succeeds.
     */
    private float goodsPrice;  //商品价格
    private int goodsCount;    //商品数量
    /**
     * Used for sharing until a detail response replaces it with the product URL.
     */
    private String shareTitle, shareContent, shareTargetUrl = "http://wap.shop.example";
    private UMImage shareLocalImage, shareUrlImage;
    private UMShareAPI mShareAPI = null;
    private boolean isBuyNow; //是否是立即购买

    private IYWLoginService loginService;
    private YWLoginParam loginParam;//向im 传递参数基类

    public static void launchActivity(Context context, String gid) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, gid);
        context.startActivity(intent);
    }

    /**
     * A non-empty daily id makes onCreate call the daily-product endpoint and is also forwarded to
     * addToCart.
     */
    public static void launchActivity(Context context, String gid, String daily_id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, gid);
        intent.putExtra(EXTRA_PRODUCT_DAILY_ID, daily_id);
        context.startActivity(intent);
    }

    private static final String EXTRA_PRODUCT_GODDNESS_UID = "goddness_uid";
    private static final String EXTRA_PRODUCT_ARTCID = "artcid";
    private static final String EXTRA_PRODUCT_DAILY_ID = "daily_id";

    /**
     * 从女神界面跳转而来
     *
     * @param goddnessUid 女神uid
     * @param artcid      文章id
     *
     */
    public static void launchActivity(Context context, String gid, String goddnessUid, String artcid) {
        // The uid and article id are read back in onCreate and passed to addToCart with the order.
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, gid);
        intent.putExtra(EXTRA_PRODUCT_GODDNESS_UID, goddnessUid);
        intent.putExtra(EXTRA_PRODUCT_ARTCID, artcid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and injection happen before super.onCreate, so the bound fields are already set
        // when the base class's onCreate runs.
        setContentView(R.layout.product_detail_layout);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        mGid = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        mShareAPI = UMShareAPI.get(this);
        // 加入购物车的
        dialogAddCar_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_add_to_car, null);
        addToCarDialog = new WidthFillDialog(getContext(), dialogAddCar_view);
        addToCarDialog.setGravity(Gravity.BOTTOM);
        addToCarDialog.setDialogAnimation(R.style.base_dialog_ani);
        addToCarDialog.setCancelable(true);
        addToCarDialog.setCanceledOnTouchOutside(true);

        iv_pic = (SimpleDraweeView) dialogAddCar_view.findViewById(R.id.iv_pic);
        tv_dialogTitle = (TextView) dialogAddCar_view.findViewById(R.id.tv_dialogTitle);
        ib_close = (ImageButton) dialogAddCar_view.findViewById(R.id.ib_close);
        // The dialog's buttons share the activity's onClick, which tells them apart by comparing
        // the clicked view with these fields.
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
        // 记录是否是从女神分享个人中心跳转而来
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PRODUCT_GODDNESS_UID)))
            mGoddnessuid = getIntent().getStringExtra(EXTRA_PRODUCT_GODDNESS_UID);
        // Same rule as above: a null or empty extra keeps the empty default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PRODUCT_ARTCID)))
            mArtcid = getIntent().getStringExtra(EXTRA_PRODUCT_ARTCID);

        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PRODUCT_DAILY_ID))) {
            mDaily_id = getIntent().getStringExtra(EXTRA_PRODUCT_DAILY_ID);
        }

        // The daily id chooses the endpoint; the answer is matched by productDetailStatus in
        // onHandlerResult.
        if (!TextUtils.isEmpty(mGid)) {
            if (!TextUtils.isEmpty(mDaily_id)) {
                productDetailStatus = controlCenter.getNetwork().getDailyProductDetail(mGid, mDaily_id, this);
            } else {
                productDetailStatus = controlCenter.getNetwork().getProductDetail(mGid, this);
            }
            // Hidden again in onHandlerFinish once the request completes.
            showLoading();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the badge reflects changes made elsewhere, for example after
        // returning from the cart screen.
        refreshCar();
    }

    /**
     * The count comes from ConfigPrefs, not the server; logged-out users see no badge at all.
     */
    private void refreshCar() {
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            tv_cartCount.setVisibility(View.VISIBLE);
            carCount = ConfigPrefs.getInstance().getCartItems();
            tv_cartCount.setText(String.valueOf(carCount));
        } else {
            tv_cartCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed with the activity so its window is not left attached to a
        // destroyed activity.
        addToCarDialog.dismiss();
    }

    @Override
    @OnClick({R.id.tv_header_collect, R.id.tv_header_right, R.id.view_talk_service, R.id.btn_putCart, R.id.btn_buy_now, R.id.view_cart, R.id.tv_header_left})
    @Instrumented
    public void onClick(View v) {
        // Analytics hook runs first for every click, before the identity checks below.
        VdsAgent.onClick(this, v);
        // Branches compare view identity, so each field must hold the same instance that was
        // clicked.
        if (v == view_talk_service) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                MobclickAgent.onEvent(getContext(), TAG, "点击在线客服");
                showLoading();
                // The answer goes to the aliInfo branch of onHandlerResult; the loading indicator
                // stays up because onHandlerFinish skips this request.
                aliInfo = controlCenter.getNetwork().requestAliAccount(this);
            } else {
                toastUtils.show(R.string.invalid_token);
                LoginActivity.LaunchActivity(this);
            }
        } else if (v == tv_header_right) {
            // Title, image and target URL come from fields filled by the detail response.
            new ShareAction(ProductDetailActivity.this).withMedia(shareUrlImage)
                    .withTargetUrl(shareTargetUrl).withText(shareTargetUrl).withTitle(shareTitle)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                    .setCallback(umShareListener).open();
            MobclickAgent.onEvent(getContext(), TAG, "点击分享");
        } else if (v == view_cart) {
            MobclickAgent.onEvent(getContext(), TAG, "进入购物车");
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                CartActivity.LaunchActivity(this);
            } else {
                toastUtils.show(R.string.invalid_token);
                LoginActivity.LaunchActivity(this);
            }
        } else if (v == iv_favorite) {
            MobclickAgent.onEvent(getContext(), TAG, "收藏");
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                // The tag is set only when a detail response has been applied, so a tap before
                // that does nothing.
                if (iv_favorite.getTag() != null) {
                    ProductDetail pDetail = (ProductDetail) iv_favorite.getTag();
                    // collect == 1 means already favorited, so false is sent to remove it; any
                    // other value sends true to add it. The favPutStatus answer then reloads the
                    // detail to refresh the icon.
                    favPutStatus = controlCenter.getNetwork().setFavorite(pDetail.getGid(), pDetail.getCollect()
                            != 1, this);
                    showLoading();
                }
            } else {
                LoginActivity.LaunchActivity(this);
            }

        } else if (v == btn_putCart) {
            MobclickAgent.onEvent(getContext(), TAG, "加入购物车");
            // Only the label and isBuyNow differ from the buy-now path; the confirm button handles
            // both.
            addToCarDialog.show();
            btn_addCar.setText("加入购物车");
            isBuyNow = false;

        } else if (v == ib_close) {
            addToCarDialog.dismiss();
        } else if (v == ib_add) {
            // Caps at 99: from 98 the pre-increment gives 99; at 99 the value is reassigned to 99
            // and stays.
            tv_productCount.setText(String.valueOf(dialogProductCount >= 99 ? (dialogProductCount = 99) : ++dialogProductCount));
        } else if (v == ib_reduce) {
            // Floor of 1: from 2 the pre-decrement gives 1; at 1 the value is reassigned to 1 and
            // stays.
            tv_productCount.setText(String.valueOf(dialogProductCount == 1 ? (dialogProductCount = 1) : --dialogProductCount));

        } else if (v == btn_addCar) {
            String color = "";
            String standard = "";
            // Null until the detail response has tagged the button, in which case the tap is
            // ignored.
            ProductDetail pDetail = (ProductDetail) btn_addCar.getTag();
            if (pDetail != null) {
                // The price arrives as a string and is parsed here for the order-confirmation
                // screen.
                goodsPrice = Float.parseFloat(pDetail.getPrice());  //单价
                goodsCount = dialogProductCount;
                // Takes the first checked button; with no color options the empty string is sent.
                for (RadioButton rb : colorList) {
                    if (rb.isChecked()) {
                        color = rb.getText().toString();
                        break;
                    }
                }

                for (RadioButton rb : standardList) {
                    if (rb.isChecked()) {
                        standard = rb.getText().toString();
                        break;
                    }
                }
                // The local cart total may not exceed 99: with 95 in the cart, a quantity of 4
                // passes and 5 (total 100) is rejected.
                if (carCount + dialogProductCount > 99) {
                    toastUtils.show(getString(R.string.cart_num_error));
                    return;
                }
                // Logged-out users are sent to login with request code 999; onActivityResult
                // repeats this confirm step when login returns RESULT_OK.
                if (ConfigPrefs.getInstance().isLoggedIn()) {
                    cartAddStatus = controlCenter.getNetwork().addToCart(pDetail.getGid(), color, standard, dialogProductCount, isBuyNow, mGoddnessuid, mArtcid, mDaily_id, this);
                    showLoading();

                } else
                    startActivityForResult(new Intent(this, LoginActivity.class)
                            , 999);
            }

        } else if (v == btn_buy_now) {
            MobclickAgent.onEvent(getContext(), TAG, "立即购买");
            addToCarDialog.show();
            btn_addCar.setText("立即购买");
            isBuyNow = true;
        } else if (v == tv_header_left) {
            // On the comments page the header back button returns to the details page instead of
            // closing the activity.
            if (isOutActivity) {
                finish();
            } else {
                mViewPager.setCurrentItem(0);
                isOutActivity = true;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result so its own share callbacks can complete.
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        // Repeats the confirm step from onClick after a successful login, using the selections
        // still held in the dialog.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            String color = "";
            String standard = "";
            ProductDetail productDetail = (ProductDetail) btn_addCar.getTag();
            goodsPrice = Float.parseFloat(productDetail.getPrice());  //单价
            goodsCount = dialogProductCount;

            for (RadioButton rb : colorList) {
                if (rb.isChecked()) {
                    color = rb.getText().toString();
                    break;
                }
            }
            for (RadioButton rb : standardList) {
                if (rb.isChecked()) {
                    standard = rb.getText().toString();
                    break;
                }
            }

            if (carCount + dialogProductCount > 99) {
                toastUtils.show(getString(R.string.cart_num_error));
                return;
            }
            cartAddStatus = controlCenter.getNetwork().addToCart(productDetail.getGid(), color, standard, dialogProductCount, isBuyNow, mGoddnessuid, mArtcid, mDaily_id, this);
            showLoading();
        }

    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object response) {
        // Dispatch by request identity; a response to a request no longer stored in these fields
        // matches nothing.
        super.onHandlerResult(params, request, response);
        if (request == productDetailStatus) {
            ProductDetail pDetail = (ProductDetail) response;
            // A response for another product id is ignored.
            if (pDetail.getGid().equals(mGid)) {
                List<String> imgs = pDetail.getImg();
                if (!ListUtils.isEmpty(imgs)) {
                    iv_pic.setImageURI(Uri.parse(imgs.get(0)));
                }
                tv_dialogTitle.setText(pDetail.getName());
                tv_dialogPrice.setText(String.format(getString(R.string.price), pDetail.getPrice()));
                tv_productCount.setText(String.valueOf(dialogProductCount));
                opt = pDetail.getOpt();
                // 5dp converted to pixels, used as the margin on all four sides of every option
                // button.
                int rbBottom = DensityUtils.dp2px(getContext(), 5);
                RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(RadioGroup
                        .LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // Both option groups are rebuilt from the response.
                params1.setMargins(rbBottom, rbBottom, rbBottom, rbBottom);
                // The sets, lists and both groups are emptied so a reload does not add a second
                // row of buttons.
                colorSet.clear();
                standardSet.clear();
                colorList.clear();
                standardList.clear();
                rg_color.removeAllViews();
                rg_standard.removeAllViews();
                // Collects distinct colors and sizes; empty strings are skipped, so a product
                // whose options have no color produces no color buttons.
                for (OptAtricle p : opt) {
                    String color = p.getColor();
                    String standard = p.getSize();
                    if (!StringUtils.isEmpty(color)) colorSet.add(color);
                    if (!StringUtils.isEmpty(standard)) standardSet.add(standard);
                    Log.e("", "debug.....color=" + color + " size=" + standard);


                }
                for (String s : colorSet) {
                    RadioButton rb = new RadioButton(getContext());
                    rb.setLayoutParams(params1);
                    rb.setTextSize(16);
                    rb.setText(s);
                    rb.setButtonDrawable(android.R.color.transparent);
                    rb.setGravity(Gravity.CENTER);
                    rb.setTextColor(getResources().getColorStateList(R.color
                            .selector_add_car_font));
                    rb.setBackgroundResource(R.drawable.selector_add_car_radio);
                    rb.setTag(TAG_COLOR);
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
                    rb.setTextColor(getResources().getColorStateList(R.color
                            .selector_add_car_font));
                    rb.setBackgroundResource(R.drawable.selector_add_car_radio);
                    rb.setTag(TAG_STANDARD);
                    rg_standard.addView(rb);
                    standardList.add(rb);

                }
                // The first button of each group starts checked; a group with no buttons has its
                // label hidden instead.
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
                // These tags are how the confirm, support and favorite clicks reach the loaded
                // detail.
                btn_addCar.setTag(pDetail);
                view_talk_service.setTag(pDetail.getGid());
                // The filled icon is shown only when collect == 1 and the user is logged in.
                iv_favorite.setBackgroundResource(pDetail.getCollect() == 1 && ConfigPrefs.getInstance().isLoggedIn() ? R.drawable.ic_collect_yes : R.drawable.ic_collect_no);

                iv_favorite.setTag(pDetail);
                // Falls back to the app icon when the product has no images.
                if (ListUtils.isEmpty(pDetail.getImg())) {
                    shareUrlImage = new UMImage(this, R.drawable.icon);
                } else {
                    shareUrlImage = new UMImage(this, pDetail.getImg().get(0));
                }
                shareTitle = pDetail.getName();
                shareContent = pDetail.getUrl();
                shareTargetUrl = pDetail.getUrl();

                Comment comment = pDetail.getComment();
                List<CommentTag> hottages = pDetail.getHotcomtags();
                ArrayList<String> tagName = new ArrayList<>();
                if (hottages != null) {
                    for (int i = 0; i < hottages.size(); i++) {
                        tagName.add(hottages.get(i).getName());
                    }
                }

                // The pager and both fragments are created once; later reloads, such as the one
                // after a favorite toggle, only refresh the dialog, tags and share fields.
                if (isFirstloading) {
                    List<Fragment> fragments = new ArrayList<>();
                    fragments.add(ProductDteailFragment.newInstance(mGid));
                    fragments.add(ProductCommentListFragment.newInstance(mGid, comment, tagName));
                    mAdapter = new ProductDetailPagerAdapter(getSupportFragmentManager(), fragments);
                    mViewPager.setAdapter(mAdapter);
                    mTabs.setViewPager(mViewPager);
                    mTabs.setPagerChangeListner(this);
                    isFirstloading = false;
                }
            }
        } else if (request == cartAddStatus) {

            // params mirror the addToCart arguments by position: index 4 is the buy-now flag and
            // index 3 the quantity.
            boolean isOrder = (Boolean) params[4];
            if (isOrder) { //立即购买
                OrderConfirmActivity.actionShowActivity(this, goodsPrice, goodsCount);
                addToCarDialog.dismiss();
                // The quantity is reset to 1 before moving on to order confirmation.
                dialogProductCount = 1;
                tv_productCount.setText(String.valueOf(dialogProductCount));
                finish();
            } else {


                // Adds the ordered quantity to the local count and stores it, e.g. 3 in the cart
                // plus 2 gives 5; the badge is then redrawn from prefs.
                carCount += (Integer) params[3];

                ConfigPrefs.getInstance().setCartItems(carCount);

                refreshCar();
                toastUtils.show("添加成功");
                refreshCar();
                addToCarDialog.dismiss();
            }
        } else if (request == favPutStatus) {
            toastUtils.show("操作成功");
            // Reloads with the same endpoint choice as onCreate, so the favorite icon and tag pick
            // up the new collect value.
            productDetailStatus = TextUtils.isEmpty(mDaily_id) ? controlCenter.getNetwork().getProductDetail(mGid, this)
                    : controlCenter.getNetwork().getDailyProductDetail(mGid, mDaily_id, this);

        } else if (request == aliInfo) {
            // Credentials are stored first because aliLogin reads them back from ConfigPrefs.
            UserInfo userInfo = (UserInfo) response;
            ConfigPrefs.getInstance().setUserid(userInfo.getUserid());
            ConfigPrefs.getInstance().setPassword(userInfo.getPassword());

            // Chat setup runs only when both values are non-empty; otherwise the loading indicator
            // is dismissed here.
            if (!ConfigPrefs.getInstance().getUserid().equals("") && !ConfigPrefs.getInstance().getPassword().equals("")) {
                // Only the main process configures the chat kit and logs in; other processes just
                // dismiss the indicator.
                if (WXUtil.isMainProcess(getContext())) {
                    // 如果返回true:主进程
                    Mall.getMIMKit().setEnableNotification(true);

                    // 设置SDK提醒应用的name 用于显示位于notification的标题
                    Mall.getMIMKit().setAppName("商城");

                    // 设置SDK提醒应用的icon 同上
                    Mall.getMIMKit().setResId(R.drawable.icon);

                    // 设置点击提醒消息跳出的指定Activity 作为一般是作为主窗口Activity
                    Intent intent = new Intent(getContext(),
                            MessageActivity.class);
                    Mall.getMIMKit().setNotificationIntent(intent);
                    // 设置通知Adivce切入点
                    AdviceBinder.blindAdvice(PointCutEnum.NOTIFICATION_POINTCUT,
                            NotificationInitHelper.class);
                    //设置在线黑名单
                    IYWContactService.enableBlackList();

                    //自定义会话界面
                    AdviceBinder
                            .blindAdvice(
                                    PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT,
                                    ChattingUICustomPage.class);

                    aliLogin();
                } else {
                    dismissLoading();
                }
            } else {
                dismissLoading();
            }
        }
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        // The aliInfo request is excluded so the indicator stays until the chat login callbacks
        // dismiss it.
        if (request != aliInfo)
            dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError errorResp) {
        super.onHandlerError(params, request, errorResp);
        // The error message is always shown first; the branches below only add to it.
        errorResp.showMessage(toastUtils);
        // Dismissed explicitly here, since onHandlerFinish leaves the indicator up for this
        // request.
        if (request == aliInfo) {
            dismissLoading();
        }
        if (request == cartAddStatus) {
            // Error code 6 on a cart request adds a sold-out toast after the standard message.
            if (errorResp.getCode() == 6) {
                toastUtils.show("该商品已售完~");
            }
        }
    }

    /**
     * Toasts the platform name with the share outcome; errors also log the throwable's message
     * when there is one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            VdsAgent.showToast(Toast.makeText(ProductDetailActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            VdsAgent.showToast(Toast.makeText(ProductDetailActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT));
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            VdsAgent.showToast(Toast.makeText(ProductDetailActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT));
        }
    };

    private void setShareContent() {

    }

    /**
     * Logs out first, then logs in with the stored credentials whether or not logout succeeds. A
     * successful login opens chat with the service contact. A login error dismisses the loading
     * indicator.
     */
    private void aliLogin() {
        // Written by the aliInfo branch of onHandlerResult just before this method is called.
        String userid = ConfigPrefs.getInstance().getUserid();
        String password = ConfigPrefs.getInstance().getPassword();

        loginService = Mall.getMIMKit().getLoginService();
        loginParam = YWLoginParam.createLoginParam(userid, password);
        loginService.logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {

                loginService.login(loginParam, new IWxCallback() {

                    @Override
                    public void onSuccess(Object... arg0) {
                        // 登录成功
                        dismissLoading();

                        // Builds the chat intent for the fixed service contact and starts it from
                        // a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EServiceContact contact = new EServiceContact("mall_service", 157928857);

                                final Intent intent = Mall.getMIMKit().getChattingActivityIntent(contact);
                                startActivity(intent);

                            }
                        }).start();


                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int errCode, String desc) {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int errCode, String des) {
                onSuccess();
            }
        });
    }

    /**
     * 切换到评论页
     *
     */
    @Override
    public void onSelectProductComment(boolean isComment) {
        // Called from the details fragment; marking isOutActivity false makes the header back
        // button return to page 0.
        isOutActivity = false;
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void OnSelectedItem(int position) {
        // Called by the tab strip on page change; only page 0 counts as being on the details page.
        if (position == 0)
            isOutActivity = true;
        else
            isOutActivity = false;

    }
}
