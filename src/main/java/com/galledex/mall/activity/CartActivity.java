/*
 * 购物车 screen: when the user is logged in it loads the cart from the network, and otherwise it
 * shows an empty view with a horizontal list of recommended products. Selecting, changing
 * quantities, deleting and select-all each send a request, and a successful answer to any of these
 * triggers a new cart list request. Each cart list answer is repainted by refreshUI. The screen
 * has a checkout mode and an edit (delete) mode, and the mode is recognised by the commit button's
 * text. In edit mode, selections live only in a local list of caids. Each request handle is stored
 * in a field and matched by reference in the result, error and finish callbacks.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.CartAdapter;
import com.galledex.mall.adapter.CartRecommendAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Cart;
import com.galledex.mall.entity.CartItem;
import com.galledex.mall.entity.DiscountItem;
import com.galledex.mall.entity.GiftItem;
import com.galledex.mall.entity.Product;
import com.common.recycler.AutoFitHeightLinearLayoutManager;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.view.ManagerContentView;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class CartActivity extends BaseActivity implements CartAdapter.CartAdapterChangeTab, CartAdapter.CartAdapterListener, OnRecyclerItemClickListener, SimpleDialog.OnDialogClickListener {

    /**
     * Page size for the single recommendation request, which asks for page 1.
     */
    private static final int DEFAULT_REQUEST_PAGE_SIZE = 12;

    // 结算金额
    @InjectView(R.id.tv_cart_total_price)
    TextView tv_cart_total_price;
    /**
     * Shows the amount of the cart's discount item. It is hidden when that amount is the string
     * "0" or "0.00".
     */
    @InjectView(R.id.tv_cart_jian_price)
    TextView tv_cart_jian_price;
    // 已选商品数
    @InjectView(R.id.tv_cart_size)
    TextView tv_cart_size;
    // 购物车商品列表
    @InjectView(R.id.rv_product_list)
    RecyclerView rv_product_list;
    @InjectView(R.id.managerContentView)
    ManagerContentView managerContentView;
    @InjectView(R.id.cb_select_all)
    CheckBox cb_select_all;

    @InjectView(R.id.btn_commit)
    Button btn_commit;
    @InjectView(R.id.cart_fragment_title)
    View cart_fragment_title;
    @InjectView(R.id.tv_message)
    TextView tv_message;

    /**
     * Header views found inside cart_fragment_title in onCreate: the left one closes the screen,
     * the right one toggles edit mode, and the content one shows the title with a count.
     */
    private TextView tvHeaderLeft;
    private TextView tvHeaderContent;
    private TextView tvHeaderRight;

    /**
     * Selected-goods count taken from the cart's goods_num on each refresh. It is used in the
     * commit button and title texts.
     */
    private int checked_num = 0;

    /**
     * True while edit mode is on. refreshUI reads it to choose between the delete-count text and
     * the checkout text for the commit button.
     */
    private boolean isDelete = false;
    /**
     * Goods count of the last loaded cart. It is passed to order confirmation, and
     * onAddProductCount refuses to raise it above 99.
     */
    private int carCount = 0;
    /**
     * Subtotal of the last loaded cart, parsed to a float and passed to order confirmation.
     */
    private float carPrice = 0;
    /**
     * Time of the last accepted list-item click. Item clicks within one second of it are ignored.
     */
    private long lastClickTime;
    // 空数据页的几个控件
    private Button btn_goBuy;
    /**
     * Bottom area of the empty view. It stays hidden until recommended products arrive.
     */
    private LinearLayout ly_cart_bottom;
    private RecyclerView rv_recommend_list;

    /**
     * A handle is overwritten each time the same kind of request is sent again. Only the latest
     * one is recognised by the callbacks.
     */
    private NetworkRequest cartListStatus;
    private NetworkRequest updateCartCountStatus;
    private NetworkRequest updateCartStateStatus;
    private NetworkRequest deleteCartStatus;
    private NetworkRequest selectAllStatus;
    private NetworkRequest recommendProductStatus;
    private NetworkRequest firstCartListStatus;


    /**
     * Cart lines of the last loaded cart. A stat of "0" counts as selected and any other value as
     * unselected; an issale of "1" marks a line as on sale.
     */
    private List<CartItem> carts;
    private List<GiftItem> gifts;
    private CartAdapter cartAdapter;
    private CartRecommendAdapter cartRecommendAdapter;
    LinearLayoutManager linearLayoutManager;

    private SimpleDialog simpleDialog = null;

    /**
     * Holds the single caid that the confirmation dialog deletes. It is filled when a quantity of
     * 1 is reduced.
     */
    private List<String> carts_delete;
    /**
     * Caids chosen for deletion in edit mode. It is recreated empty each time edit mode is
     * entered.
     */
    private List<String> carts_delete_select;


    /**
     * Callback from the cart adapter that closes this screen.
     */
    @Override
    public void onChangeTab() {
        finish();
    }

    public static void LaunchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CartActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_fragment_cart);
        super.onCreate(savedInstanceState);

        tvHeaderLeft = (TextView) cart_fragment_title.findViewById(R.id.tv_header_left);
        tvHeaderLeft.setOnClickListener(this);
        tvHeaderContent = (TextView) cart_fragment_title.findViewById(R.id.tv_header_content);
        tvHeaderRight = (TextView) cart_fragment_title.findViewById(R.id.tv_header_right);

        // The title shows a count of 0 until the cart list loads.
        tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
        tvHeaderRight.setText(getResources().getString(R.string.cart_edit));
        tvHeaderRight.setOnClickListener(this);
        // Confirmation dialog for deleting a line whose quantity is 1. It is made non-cancelable
        // and reports its buttons to onDialogClick.
        simpleDialog = new SimpleDialog(this, R.layout.dialog_simple);
        simpleDialog.setOnDialogClickListener(this);
        simpleDialog.setCancelable(false);
        // 初始化为空数据
        View errorView = View.inflate(getContext(), R.layout.act_cart_empty, null);
        // The empty-cart layout becomes the error view, so every showErrorView call in this class
        // shows it together with its recommendation list.
        managerContentView.setErrorView(errorView);
        btn_goBuy = (Button) errorView.findViewById(R.id.btn_cart_goBuy);
        btn_goBuy.setOnClickListener(this);
        ly_cart_bottom = (LinearLayout) errorView.findViewById(R.id.ly_cart_bottom);
        ly_cart_bottom.setVisibility(View.GONE);
        rv_recommend_list = (RecyclerView) errorView.findViewById(R.id.rv_recommend_list);
        AutoFitHeightLinearLayoutManager autoFitHeightLinearLayoutManager = new AutoFitHeightLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_recommend_list.setLayoutManager(autoFitHeightLinearLayoutManager);
        cartRecommendAdapter = new CartRecommendAdapter(getContext());
        cartRecommendAdapter.setItemClickListener(this);
        rv_recommend_list.setAdapter(cartRecommendAdapter);

        linearLayoutManager = new LinearLayoutManager(getContext());
        cartAdapter = new CartAdapter(getContext());
        cartAdapter.setAdapterListener(this);
        cartAdapter.setCartAdapterChangeTabListener(this);
        cartAdapter.setItemClickListener(this);
        rv_product_list.setLayoutManager(linearLayoutManager);
        rv_product_list.setAdapter(cartAdapter);
        // When logged in, two requests go out: the full cart list, and a first list whose off-sale
        // lines onHandlerResult deselects. Otherwise the empty view shows at once and the edit
        // toggle is hidden. In both cases recommendations are requested next, for the empty view's
        // list.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            cartListStatus = controlCenter.getNetwork().getCartList(this);
            firstCartListStatus = controlCenter.getNetwork().getFirstCartList(this);
            showLoading();
        } else {
            managerContentView.showErrorView();
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
            tvHeaderRight.setVisibility(View.GONE);
        }
        // 推荐产品
        recommendProductStatus = controlCenter.getNetwork().getRecommendProducts(1, DEFAULT_REQUEST_PAGE_SIZE, this);

        // An online config value, when one is returned, replaces the message text. Otherwise the
        // layout's text stays.
        String string = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "cart_message");
        if (string != null) {
            tv_message.setText(string);
        }

    }

    /**
     * Repaints the screen from a loaded cart. A null cart, or one with no lines, shows the empty
     * view. Otherwise the adapter is refilled with lines, gifts and favourable plans in that
     * order, and then the totals, commit button, title and select-all box are updated.
     */
    private void refreshUI(Cart mCart) {
        if (mCart == null) {
            managerContentView.showErrorView();
            tvHeaderRight.setVisibility(View.GONE);
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
        } else {
            carCount = mCart.getGoods_num();
            carts = mCart.getInfo();
            gifts = mCart.getGift2();
            List<DiscountItem> plans = mCart.getFavourable();
            // Clearing first makes a reload replace the adapter's rows instead of appending to
            // them.
            cartAdapter.getList().clear();
            cartAdapter.addData(carts);
            cartAdapter.addData(gifts);
            cartAdapter.addData(plans);

            DiscountItem discountItem = mCart.getDiscount();

            cartAdapter.notifyDataSetChanged();
            checked_num = mCart.getGoods_num();
            String subtotal = mCart.getSubtotal();
            // The subtotal string is shown as it is and is also parsed, so "12.50" gives a
            // carPrice of 12.5. A string that is not a number throws NumberFormatException here.
            carPrice = Float.parseFloat(subtotal);
            // allSelected starts true only for a non-empty list. It becomes false at any line
            // whose stat is not "0", so stats "0" and "1" leave the select-all box unchecked.
            boolean allSelected = carts.size() != 0;
            if (carts.size() == 0) {
                managerContentView.showErrorView();
                tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
                tvHeaderRight.setVisibility(View.GONE);
            } else {
                tvHeaderRight.setVisibility(View.VISIBLE);
                managerContentView.showContentView();
            }
            // selectCount sums each line's number, so quantities 2 and 3 store 5 in the prefs.
            // checked_num keeps the cart's goods_num instead.
            int selectCount = 0;
            // The same loop turns off each line's quantity-change controls, which edit mode turns
            // on.
            for (CartItem item : carts) {
                item.setShowcartchange(false);
                selectCount += item.getNumber();
                if (!"0".equals(item.getStat())) {
                    allSelected = false;
                }
            }
            ConfigPrefs.getInstance().setCartItems(selectCount);
            tv_cart_size.setText(String.format(getString(R.string.cart_size), checked_num));
            tv_cart_total_price.setText(String.format(getResources().getString(R.string.cart_total_value), subtotal));
            // When the cart has no discount item, the discount text keeps its previous visibility.
            if (discountItem != null) {
                if (discountItem.getPrice().equals("0") || discountItem.getPrice().equals("0.00")) {
                    tv_cart_jian_price.setVisibility(View.GONE);
                } else {
                    tv_cart_jian_price.setVisibility(View.VISIBLE);
                    tv_cart_jian_price.setText(String.format(getResources().getString(R.string.cart_jian_value), discountItem.getPrice()));
                }
            }
            // The commit button is grey when the goods count is 0 and uses the pink selector
            // otherwise.
            if (checked_num == 0) {
                btn_commit.setBackgroundColor(getResources().getColor(R.color.detail_bg_gray));
            } else {
                btn_commit.setBackgroundResource(R.drawable.selector_pink_bg);
            }
            // In edit mode the button shows the size of the delete choice. carts_delete_select
            // exists whenever isDelete is true, because both are set together when edit mode
            // starts.
            if (isDelete) {
                btn_commit.setText(String.format(getString(R.string.settle_delete_count), carts_delete_select.size()));
            } else {
                btn_commit.setText(String.format(getResources().getString(R.string.settle_accounts), checked_num));
            }
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), checked_num));

            if (cb_select_all.isChecked() != allSelected) {
                cb_select_all.setChecked(allSelected);
            }
        }
    }

    /**
     * Handles the select-all box, the commit button, the empty view's go-shopping button and both
     * header buttons. Edit mode is detected by the commit text containing the settle_delete
     * string, so that string must not appear in the checkout text.
     */
    @OnClick({R.id.cb_select_all, R.id.btn_commit})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        List<CartItem> cartList = new ArrayList<CartItem>();
        // In checkout mode the scan collects selected lines. It stops at the first selected line
        // whose issale is not "1", and that case shows the off-sale toast instead of opening order
        // confirmation. With nothing selected, a different toast shows.
        if (v == btn_commit) {
            if (!btn_commit.getText().toString().contains(getResources().getString(R.string.settle_delete))) {
                boolean flag = true;
                for (CartItem cartItem : carts) {
                    if ("0".equals(cartItem.getStat())) {
                        cartList.add(cartItem);
                    }
                    // 选中了已下架的商品时
                    if (!cartItem.getIssale().equals("1") && "0".equals(cartItem.getStat())) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    if (cartList.size() > 0) {
                        MobclickAgent.onEvent(getContext(), "CartActivity", "结算");
                        OrderConfirmActivity.actionShowActivity(CartActivity.this, carPrice, carCount);
                    } else {
                        toastUtils.show("您还没有选择商品哦~");
                    }
                } else {
                    toastUtils.show("不能购买已下架的商品哦~");
                }
            } else {
                // In edit mode all chosen caids are deleted in one request. An empty choice only
                // shows a toast.
                if (carts_delete_select != null) {
                    if (carts_delete_select.size() == 0) {
                        toastUtils.show(R.string.cart_empty_delete);
                    } else {
                        deleteCartStatus = controlCenter.getNetwork().deleteCart(carts_delete_select, CartActivity.this);
                    }
                }
            }
        } else if (v == cb_select_all) {
            // In edit mode select-all only flips the local stats to match the box, and rebuilds
            // the delete choice as every caid or none. Nothing is sent to the server.
            if (btn_commit.getText().toString().contains(getResources().getString(R.string.settle_delete))) {
                for (int i = 0; i < carts.size(); i++) {
                    if ("1".equals(carts.get(i).getStat()) && cb_select_all.isChecked()) {
                        carts.get(i).setStat("0");
                    } else if ("0".equals(carts.get(i).getStat()) && !cb_select_all.isChecked()) {
                        carts.get(i).setStat("1");
                    }
                }

                if (cb_select_all.isChecked()) {
                    btn_commit.setBackgroundResource(R.drawable.selector_pink_bg);
                    // removeAll given the list itself empties it before it is refilled.
                    carts_delete_select.removeAll(carts_delete_select);
                    for (CartItem cartItem : carts) {
                        carts_delete_select.add(cartItem.getCaid());
                    }
                } else {
                    btn_commit.setBackgroundColor(getResources().getColor(R.color.detail_bg_gray));
                    carts_delete_select.removeAll(carts_delete_select);
                }
                btn_commit.setText(String.format(getString(R.string.settle_delete_count), carts_delete_select.size()));
                cartAdapter.notifyDataSetChanged();
            } else {
                // In checkout mode this collects the lines whose stat must change to match the
                // box, skipping off-sale lines and lines with zero inventory. For example,
                // checking the box with stats "1", "0", "1", where the third line has inventory 0,
                // sends only the first caid. When no line qualifies, no request is sent and no
                // loading shows.
                List<String> caids = new ArrayList<String>();
                for (int i = 0; i < carts.size(); i++) {

                    if ("1".equals(carts.get(i).getStat()) && cb_select_all.isChecked() && "1".equals(carts.get(i).getIssale()) && carts.get(i).getInventory() != 0) {
                        caids.add(carts.get(i).getCaid());
                    } else if ("0".equals(carts.get(i).getStat()) && !cb_select_all.isChecked() && "1".equals(carts.get(i).getIssale()) && carts.get(i).getInventory() != 0) {
                        caids.add(carts.get(i).getCaid());
                    }
                }

                if (caids.size() > 0) {
                    selectAllStatus = controlCenter.getNetwork().updateCartState(caids, cb_select_all.isChecked(),
                            CartActivity.this);
                    showLoading();
                }
            }
        } else if (v == btn_goBuy) {
            finish();
        } else if (v == tvHeaderRight) {
            // Leaving edit mode restores the labels, clears isDelete and reloads the cart, so the
            // locally changed stats are replaced by the server's.
            if (btn_commit.getText().toString().contains(getResources().getString(R.string.settle_delete))) {
                tvHeaderRight.setText(getResources().getString(R.string.cart_edit));
                btn_commit.setText(String.format(getResources().getString(R.string.settle_accounts), checked_num));
                isDelete = false;
                cartListStatus = controlCenter.getNetwork().getCartList(this);
                showLoading();
            } else {
                // Entering edit mode starts an empty delete choice, marks every line unselected
                // locally, shows the change controls and unchecks select-all.
                carts_delete_select = new ArrayList<String>();
                tvHeaderRight.setText(getResources().getString(R.string.cart_finish));
                btn_commit.setBackgroundColor(getResources().getColor(R.color.detail_bg_gray));

                if (carts != null) {
                    for (int i = 0; i < carts.size(); i++) {
                        carts.get(i).setStat("1");
                        carts.get(i).setShowcartchange(true);
                    }
                }
                cb_select_all.setChecked(false);
                isDelete = true;
                btn_commit.setText(String.format(getString(R.string.settle_delete_count), carts_delete_select.size()));
                cartAdapter.notifyDataSetChanged();
            }
        } else if (v == tvHeaderLeft) {
            finish();
        }
    }


    /**
     * Every successful answer resets the header toggle label to edit. Answers to count, state,
     * delete and select-all requests each send a new cart list request, whose answer then goes
     * through refreshUI.
     */
    @Override
    public void onHandlerResult(Object[] requestArgs, NetworkRequest networkRequest, Object result) {
        super.onHandlerResult(requestArgs, networkRequest, result);
        tvHeaderRight.setText(getResources().getString(R.string.cart_edit));
        if (networkRequest == cartListStatus) {
            Cart mCart = (Cart) result;
            refreshUI(mCart);
            // Runs after refreshUI, so the checkout text replaces any delete-count text that
            // refreshUI set.
            btn_commit.setText(String.format(getResources().getString(R.string.settle_accounts), checked_num));
        } else if (networkRequest == updateCartCountStatus || networkRequest == updateCartStateStatus || networkRequest == deleteCartStatus || networkRequest == selectAllStatus) {
            // The reload is sent without calling showLoading.
            cartListStatus = controlCenter.getNetwork().getCartList(this);
        } else if (networkRequest == recommendProductStatus) {
            @SuppressWarnings("unchecked")
            List<Product> products = (List<Product>) result;
            // Filling the recommendation list also reveals the empty view's bottom area.
            cartRecommendAdapter.refreshDataNotify(products);
            ly_cart_bottom.setVisibility(View.VISIBLE);
        } else if (networkRequest == firstCartListStatus) {
            // Collects every line with issale "0" from the first cart list and deselects them in
            // one request. That request's answer then reloads the cart through the branch above. A
            // null cart is treated as empty, which sends nothing.
            Cart cart = (Cart) result;
            List<CartItem> list = cart != null ? cart.getInfo() : new ArrayList<CartItem>();
            List<String> caids = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                CartItem cartItem = list.get(i);
                if (cartItem.getIssale().equals("0")) {
                    caids.add(cartItem.getCaid());
                }
            }
            if (caids.size() > 0) {
                updateCartStateStatus = controlCenter.getNetwork().updateCartState(caids, false, this);
                showLoading();
            }


        }
    }

    @Override
    public void onHandlerError(Object[] requestArgs, NetworkRequest networkRequest, ApiError apiError) {
        super.onHandlerError(requestArgs, networkRequest, apiError);
        apiError.showMessage(toastUtils);
        // Errors that showMessage does not display fall back to the empty view, except for a
        // failed recommendation request. A failed list fetch also zeroes the stored item count.
        if (!apiError.isVisible() && networkRequest != recommendProductStatus) {
            managerContentView.showErrorView();
            tvHeaderRight.setVisibility(View.GONE);
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
            if (networkRequest == cartListStatus) {
                ConfigPrefs.getInstance().setCartItems(0);
            }
        } else if (networkRequest == updateCartCountStatus && apiError.getCode() == 5) {
            toastUtils.show("限购商品不允许添加~");
        }
    }

    /**
     * Hides the loading indicator when any request finishes, including requests sent without
     * showLoading.
     */
    @Override
    public void onHandlerFinish(Object[] requestArgs, NetworkRequest networkRequest) {
        super.onHandlerFinish(requestArgs, networkRequest);
        dismissLoading();
    }

    /**
     * Called by the adapter when a line's selection changes. In edit mode only the local delete
     * choice changes; in checkout mode the change is sent to the server.
     */
    @Override
    public void onSelectProduct(String gid, String caid, boolean isSelect, String issale, int inventory) {

        if (btn_commit.getText().toString().contains(getResources().getString(R.string.settle_delete))) {
            if (!isSelect) {
                cb_select_all.setChecked(false);
                carts_delete_select.remove(caid);
            } else {
                carts_delete_select.add(caid);
            }
            // The button is grey for an empty choice and pink otherwise. When the choice size
            // equals the line count, as with 3 of 3, the select-all box gets checked.
            switch (carts_delete_select.size()) {
                case 0:
                    btn_commit.setBackgroundColor(getResources().getColor(R.color.detail_bg_gray));
                    break;
                default:
                    btn_commit.setBackgroundResource(R.drawable.selector_pink_bg);
                    break;
            }
            if (carts.size() == carts_delete_select.size()) {
                cb_select_all.setChecked(true);
            }
            btn_commit.setText(String.format(getString(R.string.settle_delete_count), carts_delete_select.size()));
        } else {
            // No request is sent when selecting a line that is off sale (issale "0") or out of stock.
            // Only items with issale "0" and inventory 0 are reset to "1" locally.
            if (isSelect && (issale.equals("0") || inventory == 0)) {
                for (int i = 0; i < carts.size(); i++) {
                    CartItem tmpCartItem = carts.get(i);
                    if (tmpCartItem.getIssale().equals("0") && tmpCartItem.getInventory() == 0) {
                        tmpCartItem.setStat("1");
                    }
                }

                cartAdapter.notifyDataSetChanged();
                toastUtils.show("所购买的商品暂时无货~");
            } else {

                // Sends a one-element state update. Its answer reloads the cart.
                List<String> caids = new ArrayList<String>();
                caids.add(caid);
                updateCartStateStatus = controlCenter.getNetwork().updateCartState(caids, isSelect, CartActivity.this);
                showLoading();
            }
        }
    }

    /**
     * At quantity 1, a decrease asks for confirmation and the positive button deletes the line.
     * Above 1 it sends the count minus one, so 3 becomes 2.
     */
    @Override
    public void onReduceProductCount(String gid, String caid, int oldCartCount) {
        if (oldCartCount == 1) {
            carts_delete = new ArrayList<>();
            carts_delete.add(caid);
            simpleDialog.setTitle("是否删除此商品？");
            simpleDialog.show();
        } else {
            updateCartCountStatus = controlCenter.getNetwork().updateCartCount(gid, caid, oldCartCount - 1,
                    this);
            showLoading();
        }
    }

    @Override
    public void onAddProductCount(String gid, String caid, int oldCartCount) {
        // Incremented before the check and restored when rejected. For example, 99 becomes 100,
        // is put back to 99, the toast shows, and no request is sent.
        carCount++;
        if (carCount > 99) {
            carCount--;
            toastUtils.show(R.string.cart_num_error);
        } else {
            updateCartCountStatus = controlCenter.getNetwork().updateCartCount(gid, caid, oldCartCount + 1,
                    CartActivity.this);
            showLoading();
        }
    }

    @Override
    public void onDeleteProduct(String gid, String caid) {
        // Deletion is a quantity update to 0, so its response reloads the list like any count
        // change.
        updateCartCountStatus = controlCenter.getNetwork().updateCartCount(gid, caid, 0, this);
        showLoading();
    }

    /**
     * Item clicks from both adapters open product detail for the gid of a cart line, gift or
     * recommended product, and log an analytics event. A click counts only after at least 1000 ms
     * since the last accepted one, so clicks at 0 ms and 600 ms open one screen, and a third at
     * 1000 ms opens another.
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder baseHolder, Object data, int position) {
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            if (baseHolder instanceof CartAdapter.CartHolder) {
                CartItem cartItem = (CartItem) data;
                ProductDetailActivity.launchActivity(getContext(), cartItem.getGid());
                MobclickAgent.onEvent(getContext(), "CartActivity", "去商品详情");
            } else if (baseHolder instanceof CartAdapter.GiftHolder) {
                GiftItem giftItem = (GiftItem) data;
                ProductDetailActivity.launchActivity(getContext(), giftItem.getGid());
                MobclickAgent.onEvent(getContext(), "CartActivity", "去赠品商品详情");

            } else if (baseHolder instanceof CartRecommendAdapter.ViewHolder) {
                Product product = (Product) data;
                ProductDetailActivity.launchActivity(getContext(), product.getGid());
                MobclickAgent.onEvent(getContext(), "CartActivity", "去推荐商品详情");

            }
        }
    }


    /**
     * Reloads the cart each time the screen returns, without showing loading. A user who is no
     * longer logged in sees the empty view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            cartListStatus = controlCenter.getNetwork().getCartList(this);
            firstCartListStatus = controlCenter.getNetwork().getFirstCartList(this);
        } else {
            managerContentView.showErrorView();
            tvHeaderRight.setVisibility(View.GONE);
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
        }
    }

    // 简单的弹出框的回调
    @Override
    public void onDialogClick(BaseDialog dialog, boolean isPositiveButton, int id) {
        // Only the positive button of the delete confirmation acts. It deletes the caid stored by
        // onReduceProductCount and shows loading.
        if (isPositiveButton) {
            if (dialog == simpleDialog) {
                deleteCartStatus = controlCenter.getNetwork().deleteCart(carts_delete, this);
                showLoading();
            }
        }
    }

}
