/*
 * Drives the order confirmation screen. It loads the cart, delivery addresses, pay types, express
 * types, coupons and exchange vouchers through controlCenter's network requests, shows them in
 * lists and bottom dialogs, and asks the server to verify the order whenever a selection changes.
 * Responses arrive in onHandlerResult, onHandlerError and onHandlerFinish, which tell requests
 * apart by comparing them with the fields holding the last request of each kind. The selections
 * payId, expId, addressId, couponsSN and couponsSNEX are shared by every verify and submit call. A
 * verify response updates totals, freight text and the checked express type, and a successful
 * submit opens the verify or pay screen and finishes.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.OrderConfirmGiftAdapter;
import com.galledex.mall.adapter.OrderConfirmProductAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.TokenEnum;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Address;
import com.galledex.mall.entity.Cart;
import com.galledex.mall.entity.CartItem;
import com.galledex.mall.entity.Coupon;
import com.galledex.mall.entity.DiscountItem;
import com.galledex.mall.entity.ExpressType;
import com.galledex.mall.entity.GiftItem;
import com.galledex.mall.entity.OrderChange;
import com.galledex.mall.entity.OrderSubmit;
import com.galledex.mall.entity.PayType;
import com.galledex.mall.plugin.weixinpay.WeiXinPayHandle;
import com.common.anim.AnimationUtil;
import com.common.abslistview.BaseAbsViewHolder;
import com.common.abslistview.BaseAbsAdapter;
import com.common.abslistview.UnScrollListView;
import com.common.util.collection.ListUtils;
import com.common.util.text.StringUtils;
import com.common.view.ManagerContentView;
import com.common.view.dialog.WidthFillDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each override here calls the base handler first. The activity itself is the listener for clicks,
 * list item clicks, spinner selections and network callbacks.
 */
public class OrderConfirmActivity extends StandardActivity {

    @InjectView(R.id.contentManagerView)
    ManagerContentView managerContentView;

    @InjectView(R.id.lv_payType)
    UnScrollListView lv_payType;
    @InjectView(R.id.lv_expressType)
    UnScrollListView lv_expressType;

    /**
     * Index in mExpressType of the express row that shows the verify explanation text. It starts
     * at 0 and moves when the user clicks a row or when a verify response names a different
     * express type.
     */
    private int EXPEREE_POSITION;       //选择的快递 position

    @InjectView(R.id.lv_productList)
    UnScrollListView lv_productList;

    @InjectView(R.id.lv_gifttList)
    UnScrollListView giftList;

    @InjectView(R.id.tv_freight)
    TextView tv_freight;

    @InjectView(R.id.tv_fleft)
    TextView tv_fleft;

    @InjectView(R.id.view_coupon)
    View view_coupon;

    @InjectView(R.id.tv_coupon)
    TextView tv_coupon;

    @InjectView(R.id.et_leaveMessage)
    TextView et_leaveMessage;

    @InjectView(R.id.tv_confirmPrice)
    TextView tv_confirmPrice;
    @InjectView(R.id.tv_cost)
    TextView tv_cost;
    @InjectView(R.id.btn_commit)
    Button btn_commit;

    @InjectView(R.id.view_exchange)
    View view_exchange;
    @InjectView(R.id.tv_exchange)
    TextView tv_exchange;

    @InjectView(R.id.tv_benefit)
    TextView tv_benefit;
    @InjectView(R.id.benefit_liner)
    LinearLayout benefit_liner;

    @InjectView(R.id.view_address_liner)
    LinearLayout view_address_liner;
    @InjectView(R.id.no_adress)
    TextView no_adress;

    @InjectView(R.id.layShowMoreProduct)
    LinearLayout layShowMoreProduct;
    @InjectView(R.id.tvShowMoreProduct)
    TextView tvShowMoreProduct;
    @InjectView(R.id.layMainScrollView)
    ScrollView layMainScrollView;


    @InjectView(R.id.view_address)
    View view_address;

// 	优惠卷
    private WidthFillDialog couponDialog;
    /**
     * Inflated once in onCreate from dialog_coupon. The four fields below are found inside it, and
     * its confirm button is what applies a coupon.
     */
    private View coupon_dialog_view;

    private EditText et_coupon;
    private Spinner spin_couponList;
    private ImageButton ib_couponOpen;
    private CouponSpinnerAdapter spinnerAdapter;
    private Button btn_confirm;

    //		同前对话框
    private WidthFillDialog couponDialogex;
    /**
     * Second dialog inflated from the same dialog_coupon layout, used for exchange vouchers.
     * Because the view ids repeat, onClick matches these fields by instance rather than by id, and
     * the text field is hidden so vouchers are chosen only from the spinner.
     */
    private View coupon_dialog_viewex;

    private EditText et_couponex;
    private Spinner spin_couponListex;
    private ImageButton ib_couponOpenex;
    private CouponSpinnerAdapter spinnerAdapterex;
    private Button btn_confirmex;

    @InjectView(R.id.tv_address)
    TextView tv_address;

    @InjectView(R.id.tv_nameAndPhone)
    TextView tv_nameAndPhone;

//		用户地址
    private String addressId = "";
//		用户手机号
    private String phoneNumber;


    //		商品数量
    @InjectView(R.id.tv_product_count)
    TextView tv_product_count;

    //		商品总价
    @InjectView(R.id.tv_product_total)
    TextView tv_product_total;

    private PayTypeAdapter payTypeAdapter;

    private ExpressAdapter expressAdapter;

    /**
     * Show the cart items and the reached gifts. Their showTwoProduct flag is switched by the cart
     * handler and by the show-more toggle.
     */
    OrderConfirmProductAdapter productAdapter;
    OrderConfirmGiftAdapter giftAdapter;

//	适配器列表


    RotateAnimation rotateOpen = AnimationUtil.getInstance().createRotateAnimation(0, 90, 500, true, true);
    RotateAnimation rotateClose = AnimationUtil.getInstance().createRotateAnimation(90, 0, 500, true, true);

    /**
     * Each field holds the most recent request of its kind. Callbacks compare the incoming request
     * with these by reference, so once a field is reassigned, a response to an older request of
     * that kind matches no branch.
     */
    private NetworkRequest requestAddressList;        //地址列表
    private NetworkRequest requestPayType;            //付款方式
    private NetworkRequest requestCartList;            //购物车列表
    private NetworkRequest requestCouponsAvailable;    //优惠卷
    private NetworkRequest requestExchangeAvailable; //抵金劵
    private NetworkRequest requestExpressType;        //快递类型
    private NetworkRequest requestOrderSubmit;        //提交订单
    /**
     * Reassigned by selection changes, dialog confirms, the address result and several responses,
     * so only the newest verify response updates totals and labels.
     */
    private NetworkRequest requestOrderVerify;        //验证订单

    /**
     * Coupon code read from et_coupon when the coupon dialog is confirmed; empty means no coupon
     * is sent.
     */
    private String couponsSN = "";
    /**
     * Holds the selected voucher's getCoid value. It is set by the exchange spinner and preset to
     * the first voucher when the list loads; empty means none.
     */
    private String couponsSNEX = "";            //抵金劵的ID

    /**
     * -1 means no pay type is selected, and btn_commit refuses to submit while it stays -1. It
     * goes back to -1 when the only selected pay type is WeChat pay and WeChat is unavailable.
     */
    private int payId = -1;
    /**
     * -1 until an express type is clicked or a verify response names one; submit is blocked while
     * it is -1.
     */
    private int expId = -1;
    /**
     * Last explanation text from a verify response. While it is empty, choosing a pay type fills
     * the freight label from the pay type's description instead.
     */
    private String expressTypeStr;
    /**
     * Total from the latest verify response, handed to the pay screen on submit.
     */
    private float sumMoney;
    /**
     * Counts of the listed cart items and reached gifts. The cart handler sets them and the
     * show-more toggle reads them.
     */
    private int giftNum, productNum;

    /**
     * True while the full product and gift lists are expanded. It starts false, matching the
     * collapsed layout the cart handler sets up.
     */
    private boolean isShowProduct;

    /**
     * Position of the last accepted pay type. It is the fallback when WeChat pay is unavailable,
     * and it picks the description used in the freight label.
     */
    private int oldPayPositon = 0;
    /**
     * Set in onResume. When the address list request finishes, the loading indicator is dismissed
     * only if this is true.
     */
    private boolean isFirstLaunch = false;
    /**
     * Becomes true when the cart holds an item priced at zero or less. Pay types with id 2 or
     * named 货到付款 (cash on delivery) are then removed from the list.
     */
    private boolean isContainZero = false;
    /**
     * Pay types from the server, filtered in place. Both the pay type handler and the cart handler
     * filter it, so the entries are removed whichever of the two responses arrives first.
     */
    private List<PayType> mPayTypeList = null;
    /**
     * Express types from the server. Verify responses update the express rows, and show the
     * content, only once this is set.
     */
    private List<ExpressType> mExpressType = null;

    /**
     * @param context
     * @param price   商品总价格
     * @param count   商品总共数量
     */
    public static void actionShowActivity(Context context, float price, int count) {
        // Starts this screen with the cart's total price and item count as the PRICE and COUNT
        // extras.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("PRICE", price);
        intent.putExtra("COUNT", count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does with the
        // content view during onCreate sees this layout.
        setContentView(R.layout.act_order_confirm);
        super.onCreate(savedInstanceState);
        isContainZero = false;
        // Inflated with no parent because the view becomes the content of a WidthFillDialog rather
        // than part of this layout.
        coupon_dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coupon, null);

        couponDialog = new WidthFillDialog(getContext(), coupon_dialog_view);
        couponDialog.setGravity(Gravity.BOTTOM);

        et_coupon = (EditText) coupon_dialog_view.findViewById(R.id.et_coupon);
        spin_couponList = (Spinner) coupon_dialog_view.findViewById(R.id.spin_couponList);
        ib_couponOpen = (ImageButton) coupon_dialog_view.findViewById(R.id.ib_couponOpen);
        btn_confirm = (Button) coupon_dialog_view.findViewById(R.id.btn_confirm);

        // The activity handles the dialog's open and confirm buttons in onClick, matching them by
        // instance.
        ib_couponOpen.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        spinnerAdapter = new CouponSpinnerAdapter(getContext());
        spin_couponList.setAdapter(spinnerAdapter);
        // Selections in this spinner reach onItemSelected, which copies the coupon code into
        // et_coupon. Nothing is applied until btn_confirm is pressed.
        spin_couponList.setOnItemSelectedListener(this);

//		同前对话框
        coupon_dialog_viewex = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coupon, null);
        couponDialogex = new WidthFillDialog(getContext(), coupon_dialog_viewex);
        couponDialogex.setGravity(Gravity.BOTTOM);
        et_couponex = (EditText) coupon_dialog_viewex.findViewById(R.id.et_coupon);
        spin_couponListex = (Spinner) coupon_dialog_viewex.findViewById(R.id.spin_couponList);
        ib_couponOpenex = (ImageButton) coupon_dialog_viewex.findViewById(R.id.ib_couponOpen);
        btn_confirmex = (Button) coupon_dialog_viewex.findViewById(R.id.btn_confirm);

        // The exchange dialog hides its text field, so a voucher can only come from the spinner
        // selection.
        et_couponex.setVisibility(View.GONE);
        ib_couponOpenex.setOnClickListener(this);
        btn_confirmex.setOnClickListener(this);
        spinnerAdapterex = new CouponSpinnerAdapter(getContext());
        spin_couponListex.setAdapter(spinnerAdapterex);
        spin_couponListex.setOnItemSelectedListener(this);

//		同前对话框end

        tvHeaderContent.setText(getResources().getString(R.string.confirm_order));
        payTypeAdapter = new PayTypeAdapter(this);
        lv_payType.setAdapter(payTypeAdapter);
        // Both lists report item clicks to onItemClick, which tells them apart by comparing the
        // adapter.
        lv_payType.setOnItemClickListener(this);

        expressAdapter = new ExpressAdapter(this);
        lv_expressType.setAdapter(expressAdapter);
        lv_expressType.setOnItemClickListener(this);


        productAdapter = new OrderConfirmProductAdapter(getContext());
        lv_productList.setAdapter(productAdapter);

        giftAdapter = new OrderConfirmGiftAdapter(getContext());
        giftList.setAdapter(giftAdapter);


        // addressId is still empty here, so pay types are first fetched without an address;
        // onActivityResult fetches them again once an address is picked. The address list itself
        // is requested in onResume.
        requestPayType = controlCenter.getNetwork().getPayTypes(this, addressId);
        requestCartList = controlCenter.getNetwork().getCartList(this);
        requestCouponsAvailable = controlCenter.getNetwork().getAvailableCoupons(this);                        //优惠卷列表
        requestExchangeAvailable = controlCenter.getNetwork().getAvailableExchanges(this);                        //抵金劵列表
        requestExpressType = controlCenter.getNetwork().getExpressTypes(this);

        // The show-more row is wired here rather than through @OnClick, but it reaches the same
        // onClick.
        layShowMoreProduct.setOnClickListener(this);
        Log.e("", "robin.....==========token=" + TokenEnum.UNUSED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the address picker, so the shown address
        // is refreshed each time. The loading indicator shown here is dismissed in
        // onHandlerFinish.
        requestAddressList = controlCenter.getNetwork().getAddressList(this);
        isFirstLaunch = true;
        showLoading();
    }

    /**
     * Single click handler for injected views, dialog buttons and the show-more row. Each branch
     * compares the clicked view by identity.
     */
    @Override
    @OnClick({R.id.view_address, R.id.view_coupon, R.id.view_exchange, R.id.btn_commit, R.id.view_address_liner, R.id.no_adress})
    public void onClick(View view) {
        super.onClick(view);
        if (view == view_address || view == no_adress || view == view_address_liner) {
            MobclickAgent.onEvent(getContext(), "OrderConfirmActivity", "点击地址");
            // Request code 1 is the code onActivityResult checks before taking the chosen address
            // id.
            AddressManagerActivity.actionSelect(this, 1);
        } else if (view == view_coupon) {
            couponDialog.show();
            MobclickAgent.onEvent(getContext(), "OrderConfirmActivity", "点击优惠券");
        } else if (view == view_exchange) {
            couponDialogex.show();
            MobclickAgent.onEvent(getContext(), "OrderConfirmActivity", "点击兑换卷");
        } else if (view == ib_couponOpen) {
            spin_couponList.performClick();
        } else if (view == ib_couponOpenex) {
            spin_couponListex.performClick();
        } else if (view == btn_confirm) {
            couponDialog.dismiss();
            // The code is taken from the text field at confirm time, whether it was typed or
            // filled by the spinner, and the whole order is verified again with it.
            couponsSN = et_coupon.getText().toString();
            requestOrderVerify = controlCenter.getNetwork().verifyOrder(payId, couponsSN, couponsSNEX, expId, addressId, this);
            showLoading();
        } else if (view == btn_confirmex) {
            // couponsSNEX was already set by the spinner selection, so confirming only dismisses
            // the dialog and re-verifies.
            couponDialogex.dismiss();
            requestOrderVerify = controlCenter.getNetwork().verifyOrder(payId, couponsSN, couponsSNEX, expId, addressId, this);
            showLoading();
        } else if (view == btn_commit) {
            MobclickAgent.onEvent(getContext(), "OrderConfirmActivity", "点击提交订单");
            // Checks run in the order pay type, address, express type. The first failure shows its
            // toast and nothing is sent.
            if (payId == -1) {
                toastUtils.show(getString(R.string.pay_id_error));
                return;
            }
            // The address also counts as missing when the name field still shows the no-address
            // text.
            if (StringUtils.isEmpty(addressId) || getText(R.string.no_address_value).equals(tv_nameAndPhone.getText())) {
                toastUtils.show(getString(R.string.no_address_value));
                return;
            }
            if (expId == -1) {
                toastUtils.show(getString(R.string.exp_id_error));
                return;
            }
            // Builds a device id by putting the hash code of Settings.Secure.ANDROID_ID into a
            // UUID and sending its string form with the order.
            String tmDevice = "" + android.provider.Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String tmSerial = "";
            UUID deviceUuid = new UUID(tmDevice.hashCode(), ((long) tmSerial.hashCode() << 32) | "".hashCode());
            String devId = deviceUuid.toString();
            // Submits with all current selections and the leave-message text. The response opens
            // the verify or pay screen.
            requestOrderSubmit = controlCenter.getNetwork().submitOrder(payId, expId, addressId, couponsSN, couponsSNEX, et_leaveMessage.getText().toString(), devId, this);
            showLoading();
        } else if (layShowMoreProduct == view) {
            // Toggles between the collapsed and the full lists. Collapsing with 3 products hides
            // the gift list and limits products to two; with 1 product and 2 gifts it limits the
            // gift adapter instead, then scrolls to the top. Expanding shows the gift list and
            // lifts both limits.
            if (isShowProduct) {
                if (productNum >= 2) {
                    productAdapter.showTwoProduct(true);
                    giftList.setVisibility(View.GONE);
                } else if (productNum + giftNum > 1) {
                    giftAdapter.showTwoProduct(true);
                    giftAdapter.notifyDataSetChanged();
                }
                tvShowMoreProduct.setText("显示更多商品");
                layMainScrollView.fullScroll(ScrollView.FOCUS_UP);
            } else {
                giftList.setVisibility(View.VISIBLE);
                productAdapter.showTwoProduct(false);
                giftAdapter.showTwoProduct(false);
                tvShowMoreProduct.setText("收起");
            }
            isShowProduct = !isShowProduct;
        }
    }

    /**
     * Handles taps on the pay type and express lists. It is also called directly with a null view:
     * by the pay type handler to select position 0, and by itself to fall back to the previous pay
     * type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Adapter adapter = parent.getAdapter();
        if (adapter == payTypeAdapter) {
            payTypeAdapter.setChecked(position);
            payTypeAdapter.notifyDataSetChanged();
            // payId is taken before the WeChat check, so it briefly holds the rejected id until
            // the fallback below replaces it.
            PayType payType = payTypeAdapter.getData().get(position);
            payId = payType.getPayId();

            //payId==4 表示点击的是微信支付方式
            if (payId == 4 && !WeiXinPayHandle.getInstance(this).isAppInstalled()) {
                toastUtils.show("您没有安装微信，或者微信不可用");
                // 尝试点击微信支付前一次选择的支付方式
                if (oldPayPositon != position) {
                    // Re-enters with the previous position, which repeats the check and, if that
                    // type is usable, verifies with it. Example: position 1 was selected and the
                    // user taps WeChat at position 3 with WeChat missing; position 1 becomes
                    // checked again.
                    onItemClick(lv_payType, null, oldPayPositon, 0);
                } else {
                    // There is no earlier choice to fall back to, as when WeChat is auto-selected
                    // at position 0, so every check is cleared and submit stays blocked.
                    payId = -1;
                    payTypeAdapter.clearFlags();
                    payTypeAdapter.notifyDataSetChanged();
                }
            } else {
                // The pay type's description fills the freight label only until a verify response
                // has supplied an explanation.
                if (TextUtils.isEmpty(expressTypeStr)) {
                    tv_fleft.setText(getString(R.string.freight) + "(" + payType.getPaydes() + ")");
                }
                oldPayPositon = position;
                requestOrderVerify = controlCenter.getNetwork().verifyOrder(payId, couponsSN, couponsSNEX, expId, addressId, this);
                showLoading();
            }

        } else if (adapter == expressAdapter) {
            ExpressType expressType = expressAdapter.getData().get(position);
            // Unlike a pay type change, this verify shows no loading indicator, although its
            // finish still calls dismissLoading.
            expId = expressType.getPayid();
            expressAdapter.setChecked(position);
            // Remembering the position lets the verify response put the explanation on this row.
            EXPEREE_POSITION = position;
            expressAdapter.notifyDataSetChanged();
            requestOrderVerify = controlCenter.getNetwork().verifyOrder(payId, couponsSN, couponsSNEX, expId, addressId, this);
        }
    }

    /**
     * Spinner selection only stages a choice. The coupon dialog copies the code into et_coupon,
     * which is applied on confirm. The exchange dialog stores the voucher's getCoid in couponsSNEX
     * when its getCosn is non-empty, and clears it otherwise.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        Adapter adapter = parent.getAdapter();
        if (adapter == spinnerAdapter) {
            Coupon c = spinnerAdapter.getData().get(position);
            String cid = c.getCosn();
            if (StringUtils.isEmpty(cid)) {
                et_coupon.setText("");
            } else {
                et_coupon.setText(cid);
            }
        } else if (adapter == spinnerAdapterex) {
            Coupon c = spinnerAdapterex.getData().get(position);
            String cid = c.getCosn();
            if (!StringUtils.isEmpty(cid)) {
                couponsSNEX = c.getCoid();
            } else {
                couponsSNEX = "";
            }
        }
    }

    /**
     * Dispatches each successful response by comparing request with the stored request fields, and
     * casts result to the type that request returns.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onHandlerResult(Object[] tag, NetworkRequest request, Object result) {
        super.onHandlerResult(tag, request, result);

        // With no addressId yet, the first address whose getDefaults is 1 is taken; otherwise it
        // is the one whose getAddid equals addressId. If none matches or the list is empty, the
        // no-address placeholder replaces the address block and addressId is left unchanged.
        if (request == requestAddressList) {
            Address getAddress = null;
            boolean isGetDefault = false;
            List<Address> tempAddressList = (List<Address>) result;
            for (Address address : tempAddressList) {
                if (StringUtils.isEmpty(addressId)) {
                    if (address.getDefaults() == 1) {
                        getAddress = address;
                        isGetDefault = true;
                        break;
                    }
                } else {
                    if (address.getAddid().equals(addressId)) {
                        isGetDefault = true;
                        getAddress = address;
                        break;
                    }
                }
            }

            if (ListUtils.isEmpty(tempAddressList) || !isGetDefault) {
                no_adress.setVisibility(View.VISIBLE);
                view_address_liner.setVisibility(View.GONE);
            } else {
                if (getAddress != null) {
                    no_adress.setVisibility(View.GONE);
                    view_address_liner.setVisibility(View.VISIBLE);
                    tv_nameAndPhone.setText(String.format(getString(R.string.recipient), getAddress.getConsignee(), "  " + getAddress.getMobile()));
                    tv_address.setText(String.format(getString(R.string.delivery_address_value), getAddress.getCitys() + getAddress.getAddress()));
                    // Stores the id so verify and submit use the shown address. The mobile number
                    // is kept for the verify screen opened when payId is 2.
                    addressId = getAddress.getAddid();
                    phoneNumber = getAddress.getMobile();
                }
            }

        } else if (request == requestPayType) {
            mPayTypeList = (List<PayType>) result;

			/*
			判断商品中是否有0元商品
			 */
            if (isContainZero) {
                // Removal goes through a separate list because removing from mPayTypeList while
                // iterating it would throw ConcurrentModificationException.
                List<PayType> removeList = new ArrayList<PayType>();
                for (PayType payType : mPayTypeList) {
                    if (payType.getPayId() == 2 || "货到付款".equals(payType.getPayName())) {
                        removeList.add(payType);
                    }
                }
                for (PayType payType : removeList) {
                    mPayTypeList.remove(payType);
                }
            }

            payTypeAdapter.refreshDataNotify(mPayTypeList);
            // Auto-selects the first pay type through the click path, which also runs the WeChat
            // check and sends a verify request.
            onItemClick(lv_payType, null, 0, 0);
        } else if (request == requestExpressType) {
            mExpressType = (List<ExpressType>) result;
            expressAdapter.refreshDataNotify(mExpressType);

            getIntent().getFloatExtra("PRICE", 0f);
            getIntent().getIntExtra("COUNT", 0);
            // Verifies with the current selections so the response can mark which express type the
            // server chose.
            requestOrderVerify = controlCenter.getNetwork().verifyOrder(payId, couponsSN, couponsSNEX, expId, addressId, this);

        } else if (request == requestCartList) {

            Cart cart = (Cart) result;

            tv_product_count.setText(cart.getGoods_num() + "");
            tv_product_total.setText("￥" + cart.getNotDiscountTotalAmount());

            DiscountItem discountItem = cart.getDiscount();
            if (discountItem != null) {
                // Only the exact strings 0 and 0.00 hide the discount row. Any other price, for
                // example 5.00, is shown as -￥5.00.
                if (discountItem.getPrice().equals("0") || discountItem.getPrice().equals("0.00")) {
                    benefit_liner.setVisibility(View.GONE);
                } else {
                    benefit_liner.setVisibility(View.VISIBLE);
                    tv_benefit.setText("-" + "￥" + discountItem.getPrice());
                }
            }
            List<CartItem> info = cart.getInfo();

            List<GiftItem> rule_gifts = cart.getGift2();
            List<CartItem> tempList = new ArrayList<CartItem>();
            List<GiftItem> tempGiftList = new ArrayList<GiftItem>();

            if (info != null) {
                for (CartItem item : info) {
                    // Only items with stat 0 are listed. Any of them priced at zero or less sets
                    // isContainZero, which nothing in this class clears after onCreate.
                    if ("0".equals(item.getStat())) {
                        tempList.add(item);
                        if (item.getPrice() <= 0) {
                            isContainZero = true;
                        }
                    }
                }
            }
            productAdapter.refreshDataNotify(tempList);

            if (rule_gifts != null) {
                for (GiftItem item : rule_gifts) {
                    // Only gifts whose getIsReach is 1 are shown.
                    if (item.getIsReach() == 1) {
                        tempGiftList.add(item);
                    }
                }
            }
            giftAdapter.refreshDataNotify(tempGiftList);
            productNum = tempList.size();
            giftNum = tempGiftList.size();

            // Sets up the collapsed layout. Examples: 2 products and 0 gifts show both products
            // with no toggle; 2 products and 1 gift limit products to two, hide the gifts and show
            // the toggle; 1 product and 1 gift limit the gift adapter and show the toggle; 1
            // product and no gifts change nothing.
            if (productNum >= 2) {
                if (productNum == 2 && giftNum == 0) {
                    layShowMoreProduct.setVisibility(View.GONE);
                } else {
                    layShowMoreProduct.setVisibility(View.VISIBLE);
                }
                productAdapter.showTwoProduct(true);
                giftList.setVisibility(View.GONE);
            } else if (productNum + giftNum > 1) {
                giftAdapter.showTwoProduct(true);
                layShowMoreProduct.setVisibility(View.VISIBLE);
            }
            // Filters here when the pay types arrived before the cart. If the cart came first, the
            // pay type handler filters instead, because isContainZero is already set by then.
            if (isContainZero && mPayTypeList != null && mPayTypeList.size() != 0) {
                List<PayType> removeList = new ArrayList<PayType>();
                for (PayType payType : mPayTypeList) {
                    if (payType.getPayId() == 2 || "货到付款".equals(payType.getPayName())) {
                        removeList.add(payType);
                    }
                }
                for (PayType payType : removeList) {
                    mPayTypeList.remove(payType);
                }
                payTypeAdapter.refreshDataNotify(mPayTypeList);
            }

        } else if (request == requestCouponsAvailable) {
            final List<Coupon> couponList = (List<Coupon>) result;
            if (ListUtils.isEmpty(couponList)) {
                Coupon coupon = new Coupon();
                coupon.setName(getText(R.string.no_coupon_can_use).toString());
                tv_coupon.setText(R.string.no_coupon_can_use);

                // With no coupons, a single placeholder coupon carrying the no-coupon text is put
                // in the spinner, so the spinner shows that text.
                spinnerAdapter.getData().clear();
                spinnerAdapter.getData().add(coupon);
                spinnerAdapter.notifyDataSetChanged();
            } else {
                // The list is then sorted by money, largest first, by truncating the difference to
                // int. For 10 and 5.5 the comparison gives 4, so 10 comes first.
                spinnerAdapter.getData().clear();
                // 按金额从大到小排序
                Collections.sort(couponList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        float a = ((Coupon) o1).getMoney();
                        float b = ((Coupon) o2).getMoney();
                        return (int) (b - a);
                    }

                });
                spinnerAdapter.getData().addAll(couponList);
                spinnerAdapter.notifyDataSetChanged();
                // The label shows how many coupons are usable.
                tv_coupon.setText("有" + couponList.size() + "张可用");
            }
        } else if (request == requestExchangeAvailable) {
            final List<Coupon> exchangeList = (List<Coupon>) result;
            if (ListUtils.isEmpty(exchangeList)) {
                Coupon coupon = new Coupon();
                coupon.setName(getText(R.string.no_exchange_can_use).toString());
                tv_exchange.setText(R.string.no_exchange_can_use);

                spinnerAdapterex.getData().clear();
                spinnerAdapterex.getData().add(coupon);
                spinnerAdapterex.notifyDataSetChanged();
            } else {
                spinnerAdapterex.getData().clear();
                spinnerAdapterex.getData().addAll(exchangeList);
                spinnerAdapterex.notifyDataSetChanged();
                // Unlike coupons, the first voucher is applied at once and the order is
                // re-verified with it.
                couponsSNEX = exchangeList.get(0).getCoid();
                requestOrderVerify = controlCenter.getNetwork().verifyOrder(payId, couponsSN, couponsSNEX, expId, addressId, this);
            }
        } else if (request == requestOrderVerify) {
            OrderChange oChange = (OrderChange) result;
            // Freight and total come straight from the server's verification. The total keeps two
            // decimals, so 5 shows as ￥5.00 and 0.5 as ￥0.50.
            tv_freight.setText(String.format(getString(R.string.price), String.valueOf(oChange.getExpsum())));
            DecimalFormat df = new DecimalFormat("##0.00");
            String priceStr = df.format(oChange.getSummoney());
            tv_confirmPrice.setText("￥" + priceStr);
            tv_cost.setText("￥" + oChange.getExpsum());

            /*
            *快递选择方式 运费成本描述
            */

            if (mExpressType != null) {
                // Everything below waits for the express list. Before that list arrives, the
                // totals above still update, but this handler neither marks a row nor shows the
                // content view.
                for (int i = 0; i < mExpressType.size(); i++) {
                    // The same explanation is read on every pass. When it is non-empty it becomes
                    // the freight label; otherwise the label uses the description of the pay type
                    // at oldPayPositon, if that index is still in the list.
                    expressTypeStr = oChange.getExplain();

                    if (!TextUtils.isEmpty(expressTypeStr)) {
                        tv_fleft.setText(getString(R.string.freight) + expressTypeStr);
                    } else {

                        if (mPayTypeList != null && mPayTypeList.size() > oldPayPositon) {
                            PayType payType = mPayTypeList.get(oldPayPositon);
                            tv_fleft.setText(getString(R.string.freight) + "(" + payType.getPaydes() + ")");
                        }
                    }

                    ExpressType expressType = mExpressType.get(i);

                    //选择的快递方式
                    if (oChange.getExpress() == expressType.getPayid()) {

                        // When the server's chosen express type is row i, that row becomes
                        // checked, expId follows it, and the old row's explanation is cleared.
                        // Example: 3 rows, EXPEREE_POSITION 0, server naming row 2. Row 0 gets the
                        // text at i=0 and loses it at i=2, and row 2 keeps it.
                        expId = expressType.getPayid();
                        expressAdapter.setChecked(i);
                        mExpressType.get(EXPEREE_POSITION).setDescription("");
                        EXPEREE_POSITION = i;
                    }

                    // Only the row at EXPEREE_POSITION keeps the explanation; every other row is
                    // blanked.
                    if (i == EXPEREE_POSITION) {
                        mExpressType.get(EXPEREE_POSITION).setDescription(oChange.getExplain());
                    } else {
                        mExpressType.get(i).setDescription("");
                    }
                }
                expressAdapter.notifyDataSetChanged();

                if (!StringUtils.isEmpty(oChange.getCoid())) {
                    // The pattern .00 keeps two decimals with no forced leading digit, so 12.5
                    // shows as 12.50 and 0.5 as .50.
                    DecimalFormat decimalFormat = new DecimalFormat(".00");
                    String couponSum = decimalFormat.format(oChange.getCsum());
                    tv_coupon.setText(String.format(getString(R.string.coupon_used_hint), couponSum));
                }

                // When getCdkid is non-empty, the exchange label shows getCdksum.
                if (!StringUtils.isEmpty(oChange.getCdkid())) {
                    tv_exchange.setText(String.format(getString(R.string.exchange_used_hint), oChange.getCdksum()));
                }
                // Keeps the verified total for the pay screen and reveals the page content.
                sumMoney = oChange.getSummoney();
                managerContentView.showContentView();
            }
        } else if (request == requestOrderSubmit) {
            OrderSubmit orderSubmit = (OrderSubmit) result;
            dismissLoading();
            // payId 2 goes to the verify screen with the address's phone number and the order id.
            // Every other pay type goes to the pay screen with sumMoney from the last verify.
            // Either way this screen finishes.
            if (payId == 2) {
                OrderVerifyActivity.actionVerify(this, phoneNumber, orderSubmit.getOid());
                finish();
            } else {
                OrderPayActivity.actionPay(this, orderSubmit, sumMoney, payId, orderSubmit.getOsn());
                finish();
            }
        }
    }

    /**
     * Only address, verify and submit requests dismiss the loading indicator, and the address list
     * does so only when isFirstLaunch is set.
     */
    @Override
    public void onHandlerFinish(Object[] tag, NetworkRequest request) {
        super.onHandlerFinish(tag, request);
        if (request == requestAddressList) {
            if (isFirstLaunch) {
                dismissLoading();
            }
        } else if (request == requestOrderVerify || request == requestOrderSubmit) {
            dismissLoading();
        }

    }

    /**
     * The server's message is shown first for every failed request. The branches then reset the
     * matching part of the screen.
     */
    @Override
    public void onHandlerError(Object[] tag, NetworkRequest request, ApiError error) {
        super.onHandlerError(tag, request, error);
        error.showMessage(toastUtils);
        if (request == requestPayType) {
            payTypeAdapter.clearFlags();
            payTypeAdapter.notifyDataSetChanged();
        } else if (request == requestOrderVerify) {
            tv_coupon.setText(R.string.no_coupon_can_use);
            tv_exchange.setText(R.string.no_exchange_can_use);

        } else if (request == requestOrderSubmit) {
            // Codes 6, 7 and 8 add a specific toast after the server message: free product already
            // claimed, flash-sale product sold out, and flash-sale product limited to one.
            if (error.getCode() == 6) {
                toastUtils.show("您已领取过免费商品~");
            } else if (error.getCode() == 7) {
                toastUtils.show("限时抢购商品已抢光~");
            } else if (error.getCode() == 8) {
                toastUtils.show("限时抢购商品只能买一个~");
            }
        } else if (request == requestExpressType) {
            expressAdapter.clearFlags();
            expressAdapter.notifyDataSetChanged();
        } else if (request == requestCouponsAvailable) {
        }
    }

    /**
     * Runs before onResume, so after a pick the address list is requested here and again in
     * onResume, and only the later request matches requestAddressList. Pay types are re-fetched
     * with the new addressId and the order is re-verified.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            addressId = data.getStringExtra(AddressManagerActivity.KEY_SELECT_ADDRESS_ID);
            requestAddressList = controlCenter.getNetwork().getAddressList(this);
            requestOrderVerify = controlCenter.getNetwork().verifyOrder(payId, couponsSN, couponsSNEX, expId, addressId, this);
            requestPayType = controlCenter.getNetwork().getPayTypes(this, addressId);
        } else if (requestCode == 0) {
            // Any result for request code 0 sets addressId to null.
            addressId = null;
        }
    }

    /**
     * Spinner adapter used by both coupon dialogs; each row shows only the coupon's name.
     */
    class CouponSpinnerAdapter extends BaseAbsAdapter<CouponSpinnerAdapter.ViewHolder, Coupon> {

        public CouponSpinnerAdapter(Context context) {
            super(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, int type, ViewGroup parent) {
            return inflater.inflate(R.layout.item_coupon_spinner, parent, false);
        }

        @Override
        public ViewHolder onCreateViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void onBindView(ViewHolder holder, int position, Coupon data) {
            holder.tv_name.setText(data.getName());
        }

        class ViewHolder extends BaseAbsViewHolder {

            @InjectView(R.id.tv_name)
            TextView tv_name;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }
        }

    }

    /**
     * Pay type list adapter that keeps a checked flag per position in clickFlag, which onBindView
     * reads to pick the check icon.
     */
    class PayTypeAdapter extends BaseAbsAdapter<PayTypeAdapter.ViewHolder, PayType> {

        private Map<Integer, Boolean> clickFlag;

        /**
         * Unchecks every current position without removing any entry.
         */
        public void clearFlags() {
            for (int i = 0; i < getData().size(); i++) {
                clickFlag.put(Integer.valueOf(i), false);
            }
        }

        public PayTypeAdapter(Context context) {
            super(context);
            clickFlag = new HashMap<Integer, Boolean>();
            for (int i = 0; i < getData().size(); i++) {
                clickFlag.put(Integer.valueOf(i), false);
            }
        }

        /**
         * Seeds false flags only while the map is empty. Once the map is filled, entries change
         * only through setChecked and clearFlags.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (clickFlag.size() == 0) {
                for (int i = 0; i < getData().size(); i++) {
                    clickFlag.put(Integer.valueOf(i), false);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, int type, ViewGroup parent) {
            return inflater.inflate(R.layout.item_pay_type, parent, false);
        }

        /**
         * Leaves exactly the given position checked; a position outside the data, such as -1,
         * leaves all unchecked. Example: with 3 types, setChecked(1) gives false, true, false.
         */
        public void setChecked(int checkedPosition) {
            for (int i = 0; i < getData().size(); i++) {
                clickFlag.put(Integer.valueOf(i), i == checkedPosition);
            }
        }

        @Override
        public void onBindView(ViewHolder holder, int position, PayType data) {
            holder.iv_icon.setImageURI(Uri.parse(data.getPayImg()));
            holder.tv_payType.setText(data.getPayName());
            holder.tv_payDescription.setText(data.getPaydes());
            // Unboxes the stored flag for this position to choose the checked or unchecked
            // drawable.
            holder.iv_check.setImageResource(clickFlag.get(Integer.valueOf(position)) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            // The tv_card label appears only for pay id 5.
            if (data.getPayId() == 5) {
                holder.tv_card.setVisibility(View.VISIBLE);
            } else {
                holder.tv_card.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends BaseAbsViewHolder {

            public ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }

            @InjectView(R.id.iv_icon)
            SimpleDraweeView iv_icon;

            @InjectView(R.id.tv_payType)
            TextView tv_payType;

            @InjectView(R.id.tv_payDescription)
            TextView tv_payDescription;

            @InjectView(R.id.iv_check)
            ImageView iv_check;

            @InjectView(R.id.tv_card)
            TextView tv_card;

        }
    }

    /**
     * Express type adapter with the same per-position checked flags as PayTypeAdapter, kept in
     * clickFlag2.
     */
    class ExpressAdapter extends BaseAbsAdapter<ExpressAdapter.ViewHolder, ExpressType> {


        private Map<Integer, Boolean> clickFlag2;

        public void clearFlags() {
            for (int i = 0; i < getData().size(); i++) {
                clickFlag2.put(Integer.valueOf(i), false);
            }
        }

        public ExpressAdapter(Context context) {
            super(context);
            clickFlag2 = new HashMap<Integer, Boolean>();

            for (int i = 0; i < getData().size(); i++) {
                clickFlag2.put(Integer.valueOf(i), false);
            }

        }

        public void setChecked(int checkedPosition) {
            for (int i = 0; i < getData().size(); i++) {
                clickFlag2.put(Integer.valueOf(i), i == checkedPosition);
            }

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (clickFlag2.size() == 0) {
                for (int i = 0; i < getData().size(); i++) {
                    clickFlag2.put(Integer.valueOf(i), false);
                }
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, int type, ViewGroup parent) {
            return inflater.inflate(R.layout.item_express_type, parent, false);
        }

        @Override
        public ExpressAdapter.ViewHolder onCreateViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void onBindView(ViewHolder holder, int position, ExpressType data) {
            holder.iv_expIcon.setImageURI(Uri.parse(data.getImage()));
            holder.tv_expType.setText(data.getExpname());
            holder.iv_check_express.setImageResource(clickFlag2.get(Integer.valueOf(position)) ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            // The description shown is the text the verify handler writes into each ExpressType,
            // so only the row at EXPEREE_POSITION shows the explanation.
            holder.tv_description.setText(data.getDescription());
        }

        class ViewHolder extends BaseAbsViewHolder {

            //快递图标
            @InjectView(R.id.iv_icon_express)
            SimpleDraweeView iv_expIcon;

            //快递名称
            @InjectView(R.id.tv_expressType)
            TextView tv_expType;

            @InjectView(R.id.iv_check_express)
            ImageView iv_check_express;

            @InjectView(R.id.tv_payDescription)
            TextView tv_description;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.inject(this, view);
            }
        }
    }

}
