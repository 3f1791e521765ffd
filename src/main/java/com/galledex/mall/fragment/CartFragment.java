/*
 * Shows the shopping cart: cart lines, gifts and favourable entries in one list, and a totals bar
 * with a select-all box and a commit button. When the cart is empty, the user is logged out or a
 * load fails, it shows an empty view with recommended products instead. Quantity and selection
 * changes outside delete mode are sent as network requests, and each request's handle is kept in a
 * field. onHandlerResult matches the returned handle against those fields, and every mutating
 * result triggers a cart reload that refreshUI renders. The header's right text toggles a delete
 * mode in which selections only collect cart ids locally. The host activity must implement
 * CartChangeTab.
 */
package com.galledex.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.activity.OrderConfirmActivity;
import com.galledex.mall.activity.ProductDetailActivity;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the commit button, the select-all box, the empty view's button and the
 * header's right text; the fragment also listens to both adapters and the confirm dialog.
 */
public class CartFragment extends BaseFragment implements CartAdapter.CartAdapterChangeTab,CartAdapter.CartAdapterListener, OnRecyclerItemClickListener, SimpleDialog.OnDialogClickListener {
    /**
     * Recommendations are requested once, as page 1 of this size.
     */
    private static final int DEFAULT_REQUEST_PAGE_SIZE = 12;
    @InjectView(R.id.managerContentView)
    ManagerContentView managerContentView;
    @InjectView(R.id.tv_cart_size)
    TextView tv_cart_size;// 购物车件数
    @InjectView(R.id.rv_product_list)
    RecyclerView rv_product_list;//遍历展示商品列表
    @InjectView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @InjectView(R.id.tv_cart_total_price)
    TextView tv_cart_total_price;
    @InjectView(R.id.btn_commit)
    Button btn_commit;
    @InjectView(R.id.cart_fragment_title)
    View cart_fragment_title;
    @InjectView(R.id.tv_message)
    TextView tv_message;
    @InjectView(R.id.tv_cart_jian_price)
    TextView tv_cart_jian_price;
    private Button btn_goBuy;
    private TextView tvHeaderLeft;
    private TextView tvHeaderContent;
    private TextView tvHeaderRight;
    private CartAdapter cartAdapter;//购物车适配器
    /**
     * Copied from goods_num on each load; it sets the commit button's text and its gray or pink
     * background, and the header title count.
     */
    private int checked_num = 0;//选中件数
    /**
     * Set from each cart list result and iterated by the click and selection handlers below.
     */
    private List<CartItem> carts;
    private List<GiftItem> gifts;
    /**
     * Holds the one cart id whose deletion the dialog asks about; it is sent when the dialog is
     * confirmed.
     */
    private List<String> carts_delete;
    /**
     * Cart ids picked in delete mode; a new list is made each time delete mode is entered from the
     * header.
     */
    private List<String> carts_delete_select;
    /**
     * Only chooses which commit text refreshUI writes; the click handlers detect delete mode from
     * the commit button's text instead.
     */
    private boolean isDelete = false;//是否进入删除状态
    LinearLayoutManager linearLayoutManager;
    private RecyclerView rv_recommend_list;//购物车为空时推荐商品列表
    private CartRecommendAdapter cartRecommendAdapter;
    private LinearLayout ly_cart_bottom;
    private CartChangeTab changeTab;
    /**
     * Set from goods_num on each load and passed with carPrice to order confirmation;
     * onAddProductCount also uses it for the 99 limit.
     */
    private int carCount = 0;
    /**
     * Parsed from the subtotal string in refreshUI, so a subtotal that is not a number makes
     * Float.parseFloat throw there.
     */
    private float carPrice = 0.0f;
    /**
     * Time of the last accepted item click, for the one-second guard in
     * onRecyclerViewClickListener.
     */
    private long lastClickTime;

    /**
     * Broadcast action that carries the cart quantity under the extra "cart_count".
     */
    private final String ACTION_CART_COUNT = "cart_counts";
    private SimpleDialog simpleDialog = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // CartChangeTab; the empty view's button and onChangeTab both use it.
        changeTab = (CartChangeTab) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.act_fragment_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header views sit inside the included title view, so they are looked up there rather
        // than bound by id.
        tvHeaderLeft = (TextView) cart_fragment_title.findViewById(R.id.tv_header_left);
        tvHeaderLeft.setVisibility(View.GONE);
        tvHeaderContent = (TextView) cart_fragment_title.findViewById(R.id.tv_header_content);
        tvHeaderRight = (TextView) cart_fragment_title.findViewById(R.id.tv_header_right);
        tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
        tvHeaderRight.setText(getResources().getString(R.string.cart_edit));
        tvHeaderRight.setOnClickListener(this);

        // One dialog is reused for every single-line delete prompt. It cannot be cancelled, so the
        // only way out is an answer through onDialogClick.
        simpleDialog = new SimpleDialog(getActivity(), R.layout.dialog_simple);
        simpleDialog.setOnDialogClickListener(this);
        simpleDialog.setCancelable(false);

        //购物车为空时显示的视图
        View viewEnd = View.inflate(getContext(), R.layout.act_cart_empty, null);
        // The empty-cart layout becomes the error view, so showErrorView serves the empty,
        // logged-out and failed states alike.
        managerContentView.setErrorView(viewEnd);
        btn_goBuy = (Button) viewEnd.findViewById(R.id.btn_cart_goBuy);
        btn_goBuy.setOnClickListener(this);
        ly_cart_bottom = (LinearLayout) viewEnd.findViewById(R.id.ly_cart_bottom);
        // Stays hidden until recommendations arrive in onHandlerResult.
        ly_cart_bottom.setVisibility(View.GONE);
        rv_recommend_list = (RecyclerView) viewEnd.findViewById(R.id.rv_recommend_list);
        AutoFitHeightLinearLayoutManager autoFitHeightLinearLayoutManager = new AutoFitHeightLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_recommend_list.setLayoutManager(autoFitHeightLinearLayoutManager);
        cartRecommendAdapter = new CartRecommendAdapter(getContext());
        cartRecommendAdapter.setItemClickListener(this);
        rv_recommend_list.setAdapter(cartRecommendAdapter);

        linearLayoutManager = new LinearLayoutManager(getContext());
        //购物车列表
        cartAdapter = new CartAdapter(getContext());
        cartAdapter.setAdapterListener(this);
        cartAdapter.setCartAdapterChangeTabListener(this);
        cartAdapter.setItemClickListener(this);
        rv_product_list.setLayoutManager(linearLayoutManager);
        rv_product_list.setAdapter(cartAdapter);


        // Both cart requests go out together. The first-cart result sends an unselect request for
        // lines whose issale is "0", and that request's result reloads the list again.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            cartListStatus = controlCenter.getNetwork().getCartList(this);
            //首次进入购物车强行将部分商品付为未选中状态
            firstCartListStatus = controlCenter.getNetwork().getFirstCartList(this);

            showLoading();
        } else {
            managerContentView.showErrorView();
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
            tvHeaderRight.setVisibility(View.GONE);
        }

        // Recommendations and the banner load whether or not the user is logged in, because they
        // fill the empty view and the message line.
        recommendProductStatus = controlCenter.getNetwork().getRecommendProducts(1, DEFAULT_REQUEST_PAGE_SIZE, this);
        adBanner = controlCenter.getNetwork().getAdBanner(this);
    }

    /**
     * Each handle is replaced by the next request of its kind, so a late result from an older
     * request matches no branch in onHandlerResult.
     */
    private NetworkRequest cartListStatus;
    private NetworkRequest firstCartListStatus;
    private NetworkRequest updateCartCountStatus;//更新购物车商品数量接口
    private NetworkRequest updateCartStateStatus;//更新购物车商品状态接口
    private NetworkRequest deleteCartStatus;//删除购物车商品接口
    private NetworkRequest selectAllStatus;//全选操作的请求状态
    private NetworkRequest recommendProductStatus;//购物车为空时推荐商品的请求状态
    private NetworkRequest adBanner;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible again. A logged-out user gets the empty view
        // and a broadcast count of 0.
        if (!hidden) {
            if (ConfigPrefs.getInstance().isLoggedIn()) {
                cartListStatus = controlCenter.getNetwork().getCartList(this);
                firstCartListStatus = controlCenter.getNetwork().getFirstCartList(this);
            } else {
                managerContentView.showErrorView();
                tvHeaderRight.setVisibility(View.GONE);
                tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
                Intent intent = new Intent(ACTION_CART_COUNT);
                intent.putExtra("cart_count", 0);
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * 刷新页面数据
     */
    private void refreshUI(Cart dto) {
        // A null cart is shown like an empty one: empty view, hidden edit text, title count 0 and
        // a broadcast count of 0.
        if (dto == null) {
            managerContentView.showErrorView();
            tvHeaderRight.setVisibility(View.GONE);
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
            Intent intent = new Intent(ACTION_CART_COUNT);
            intent.putExtra("cart_count", 0);
            getActivity().sendBroadcast(intent);
        } else {
            //刷新所有数据
            carCount = dto.getGoods_num();
            carts = dto.getInfo();
            gifts = dto.getGift2();

            // The list is cleared and then refilled with lines, then gifts, then favourable
            // entries, so notifyDataSetChanged redraws it all at once.
            cartAdapter.getList().clear();

            List<DiscountItem> fav = dto.getFavourable();


            cartAdapter.addData(carts);
            cartAdapter.addData(gifts);
            cartAdapter.addData(fav);
            // This discount entry is never added to the list; it only drives the reduction label
            // below.
            DiscountItem disTwo = dto.getDiscount();

            cartAdapter.notifyDataSetChanged();

            checked_num = dto.getGoods_num();//选中件数
            String subtotal = dto.getSubtotal();// 价格小计
            carPrice = Float.parseFloat(subtotal);


            // allSelect starts true only for a non-empty cart, and the loop below sets it false at
            // any line whose stat is not "0". For example, stats "0","0" give true, "0","1" give
            // false, and an empty cart gives false.
            boolean allSelect = carts.size() != 0 ? true : false;
            if (carts.size() == 0) {
                managerContentView.showErrorView();
                tvHeaderRight.setVisibility(View.GONE);
                tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
                Intent intent = new Intent(ACTION_CART_COUNT);
                intent.putExtra("cart_count", 0);
                getActivity().sendBroadcast(intent);
            }else {
                tvHeaderRight.setVisibility(View.VISIBLE);
                managerContentView.showContentView();
            }

            // cart_count sums getNumber over the lines (quantities 2 and 3 give 5) and is saved
            // and broadcast; the header and commit texts use goods_num instead. Resetting
            // showcartchange turns off the per-line edit display that entering delete mode
            // switched on.
            int cart_count = 0;
            for (CartItem cartItem : carts) {
                cartItem.setShowcartchange(false);
                cart_count = cart_count + cartItem.getNumber();
                allSelect = "0".equals(cartItem.getStat()) ? allSelect : false;
            }
            ConfigPrefs.getInstance().setCartItems(cart_count);
            Intent intent = new Intent(ACTION_CART_COUNT);
            intent.putExtra("cart_count", cart_count);
            getActivity().sendBroadcast(intent);
            tv_cart_size.setText(checked_num + "");
            tv_cart_total_price.setText(String.format(getResources().getString(R.string.cart_total_value), subtotal));
            if (disTwo != null) {
                // Both "0" and "0.00" count as no reduction and hide the label; when disTwo is
                // null the label keeps its previous visibility.
                if (!disTwo.getPrice().equals("0") && !disTwo.getPrice().equals("0.00")) {
                    tv_cart_jian_price.setVisibility(View.VISIBLE);
                    tv_cart_jian_price.setText(String.format(getResources().getString(R.string.cart_jian_value), disTwo.getPrice()));
                } else {
                    tv_cart_jian_price.setVisibility(View.GONE);
                }
            }


            // Gray when nothing is selected, pink selector otherwise.
            if (checked_num == 0) {
                btn_commit.setBackgroundColor(getResources().getColor(R.color.detail_bg_gray));
            } else {
                btn_commit.setBackgroundResource(R.drawable.selector_pink_bg);
            }


            // For a cart list result, onHandlerResult replaces this text with the settle text
            // right after refreshUI returns.
            if (isDelete) {
                btn_commit.setText(String.format(getString(R.string.settle_delete_count), carts_delete_select.size()));
            } else {
                btn_commit.setText(String.format(getResources().getString(R.string.settle_accounts), checked_num));
            }
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), checked_num));

            // setChecked does not fire the click listener, so changing the box here sends no
            // select-all request.
            if (cb_select_all.isChecked() != allSelect) {
                cb_select_all.setChecked(allSelect);
            }
        }

    }


    @Override
    @OnClick({R.id.cb_select_all, R.id.btn_commit})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Collects lines with stat "0"; only its size is read, to refuse checkout when nothing is
        // selected.
        List<CartItem> carts1 = new ArrayList<>();

        if (v == btn_commit) {//结算---删除
            // Delete mode is recognised by the delete string inside the button's text.
            if (!btn_commit.getText().toString().contains(getResources().getString(R.string.settle_delete))) {
                //结算
                boolean offShelf = true;
                // The loop stops at the first line with stat "0" whose issale is not "1", and sets
                // offShelf false. For example, one selected line with issale "0" blocks checkout
                // even if every other line is on sale.
                for (CartItem c : carts) {
                    if ("0".equals(c.getStat())) {
                        carts1.add(c);
                    }
                    if (!c.getIssale().equals("1") && "0".equals(c.getStat())) {
                        offShelf = false;
                        break;
                    }
                }

                if (offShelf) {
                    if (carts1.size() > 0) {
                        // 跳转到订单确认界面
                        OrderConfirmActivity.actionShowActivity(getActivity(),carPrice,carCount);
                        MobclickAgent.onEvent(getContext(),"CartFragment", "结算");
                    } else {
                        toastUtils.show("您还没有选择商品哦~");
                    }
                } else {
                    toastUtils.show("不能购买已下架的商品哦~");
                }

            } else {
                //删除
                if (carts_delete_select != null) {
                    if (carts_delete_select.size() == 0) {
                        toastUtils.show(R.string.cart_empty_delete);
                    } else {
                        deleteCartStatus = controlCenter.getNetwork().deleteCart(carts_delete_select, this);
                    }
                }
            }
        } else if (v == cb_select_all) {
            //删除状态下的全选（取消全选）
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
                    // removeAll with the list itself empties it.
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
                //全选状态
                List<String> carts_local = new ArrayList<>();
                for (int i = 0; i < carts.size(); i++) {
                    if ("1".equals(carts.get(i).getStat()) && cb_select_all.isChecked()) {
                        if ("1".equals(carts.get(i).getIssale()) && carts.get(i).getInventory() != 0) {
                            carts_local.add(carts.get(i).getCaid());
                        }
                    } else if ("0".equals(carts.get(i).getStat()) && !cb_select_all.isChecked()) {
                        if ("1".equals(carts.get(i).getIssale()) && carts.get(i).getInventory() != 0) {
                            carts_local.add(carts.get(i).getCaid());
                        }
                    }
                }
                // When no line qualifies, no request is sent and the box keeps its new state until
                // the next reload.
                if (carts_local.size() > 0) {
                    selectAllStatus = controlCenter.getNetwork().updateCartState(carts_local, cb_select_all.isChecked(), this);
                    showLoading();
                }
            }
        } else if (v == btn_goBuy) {
            //去逛逛
            changeTab.cartchange();
        } else if (v == tvHeaderRight) {
            // Leaving delete mode restores the settle text and reloads from the server to get the
            // real selection. Entering it sets every line to "1" locally, shows per-line editing
            // and starts an empty id list.
            if (btn_commit.getText().toString().contains(getResources().getString(R.string.settle_delete))) {
                //编辑
                tvHeaderRight.setText(getResources().getString(R.string.cart_edit));
                btn_commit.setText(String.format(getResources().getString(R.string.settle_accounts), checked_num));
                isDelete = false;
                cartListStatus = controlCenter.getNetwork().getCartList(this);
                showLoading();
            } else {
                //完成
                carts_delete_select = new ArrayList<>();
                tvHeaderRight.setText(getResources().getString(R.string.cart_finish));
                btn_commit.setBackgroundColor(getResources().getColor(R.color.detail_bg_gray));

                for (int i = 0; i < carts.size(); i++) {
                    carts.get(i).setStat("1");
                    carts.get(i).setShowcartchange(true);
                }
                cb_select_all.setChecked(false);
                isDelete = true;
                btn_commit.setText(String.format(getString(R.string.settle_delete_count), carts_delete_select.size()));
                cartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The header's right text is reset to the edit text for every result, including recommendation
     * and banner results.
     */
    @Override
    public void onHandlerResult(Object[] objects, NetworkRequest networkRequest, Object object) {
        super.onHandlerResult(objects, networkRequest, object);
        tvHeaderRight.setText(getResources().getString(R.string.cart_edit));
        if (networkRequest == cartListStatus) {
            Cart dto = (Cart) object;
            refreshUI(dto);
            // This replaces whatever commit text refreshUI wrote with the settle text and
            // checked_num.
            btn_commit.setText(String.format(getResources().getString(R.string.settle_accounts), checked_num));
        } else if (networkRequest == updateCartCountStatus || networkRequest == updateCartStateStatus || networkRequest == deleteCartStatus || networkRequest == selectAllStatus) {
            // Every mutating request ends with a new cart list fetch, so the screen shows the
            // server's state.
            cartListStatus = controlCenter.getNetwork().getCartList(this);
        } else if (networkRequest == recommendProductStatus) {
            List<Product> product = (List<Product>) object;
            cartRecommendAdapter.refreshDataNotify(product);
            ly_cart_bottom.setVisibility(View.VISIBLE);
        } else if (networkRequest == firstCartListStatus) {
            Cart dto = (Cart) object;
            // A null cart is treated as having no lines.
            List<CartItem> list = dto != null ? dto.getInfo() : new ArrayList<CartItem>();
            ArrayList<String> ids = new ArrayList<>();
            for (CartItem item : list) {
                if (item.getIssale().equals("0")) {
                    ids.add(item.getCaid());
                }
            }
            //设置下架商品
            if (ids.size() > 0) {
                // Lines with issale "0" are sent as unselected; that result reloads the list
                // through the branch above.
                updateCartStateStatus = controlCenter.getNetwork().updateCartState(ids, false, this);
                showLoading();
            }
        } else if (networkRequest == adBanner) {
            String dto = (String) object;
            try {
                JSONArray jsonArray = new JSONArray(dto);
                // Only the second element of the banner array is used, and its "name" goes into
                // tv_message. Arrays with fewer than two entries leave the message unchanged.
                if(jsonArray.length() > 1){
                    JSONObject jsonObject = jsonArray.getJSONObject(1);
                    tv_message.setText(jsonObject.getString("name"));
                    tv_message.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onHandlerError(Object[] objects, NetworkRequest networkRequest, ApiError error) {
        super.onHandlerError(objects, networkRequest, error);
        error.showMessage(toastUtils);
        // Banner and recommendation errors, and errors whose isVisible is true, skip the
        // empty-state reset and the zero count broadcast.
        if (!error.isVisible() && networkRequest != adBanner && networkRequest != recommendProductStatus) {
            managerContentView.showErrorView();
            tvHeaderRight.setVisibility(View.GONE);
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
            Intent intent = new Intent(ACTION_CART_COUNT);
            intent.putExtra("cart_count", 0);
            getActivity().sendBroadcast(intent);
            if (networkRequest == cartListStatus) {
                //当第一次没有刷新到购物车数据时更新持久化数据
                ConfigPrefs.getInstance().setCartItems(0);
            }
        } else {
            if (networkRequest == updateCartCountStatus) {
                if (error.getCode() == 5) {
                }
            }
        }


    }

    @Override
    public void onHandlerFinish(Object[] objects, NetworkRequest networkRequest) {
        super.onHandlerFinish(objects, networkRequest);
        // Loading is dismissed after every request finishes, on success or error, including
        // requests that never called showLoading.
        dismissLoading();
    }

    /**
     * 选中购物车的商品回调
     *
     * @param gid
     * @param caid
     * @param isselected
     */
    @Override
    public void onSelectProduct(String gid, String caid, boolean isselected, String issale, int inventory) {
        // In delete mode, a toggle only edits carts_delete_select. Unselecting a line also
        // unchecks select-all, and once the list holds as many ids as there are lines (3 of 3,
        // say), select-all is checked.
        if (btn_commit.getText().toString().contains(getResources().getString(R.string.settle_delete))) {
            if (!isselected) {
                cb_select_all.setChecked(false);
                carts_delete_select.remove(caid);
            } else {
                carts_delete_select.add(caid);
            }
            switch ((carts_delete_select.size())){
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
            // Selecting an off-sale or out-of-stock line sends nothing. Only lines that are both off
            // sale and at zero inventory are unselected locally.
            if (isselected && (issale.equals("0") || inventory == 0)) {

                for (int i = 0; i < carts.size(); i++) {
                    if(carts.get(i).getIssale().equals("0")){
                        if(carts.get(i).getInventory() == 0){
                            carts.get(i).setStat("1");
                        }
                    }
                }
                cartAdapter.notifyDataSetChanged();
                toastUtils.show("所购买的商品暂时无货~");
            } else {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(caid);
                // Unselecting always goes to the server, even for off-sale lines; the result
                // reloads the list.
                updateCartStateStatus = controlCenter.getNetwork().updateCartState(ids, isselected, this);
                showLoading();
            }
        }
    }

    /**
     * 减商品数量回调
     *
     * @param gid
     * @param caid
     * @param buyNum
     */
    @Override
    public void onReduceProductCount(String gid, String caid, int buyNum) {
        // At quantity 1 the minus button asks to delete the line instead of going to 0; the id
        // waits in carts_delete for onDialogClick.
        if (buyNum == 1) {
            carts_delete = new ArrayList<>();
            carts_delete.add(caid);
            simpleDialog.setTitle("是否删除此商品？");
            simpleDialog.show();
        } else {
            // Pre-decrement sends the new quantity, so 3 is sent as 2.
            updateCartCountStatus = controlCenter.getNetwork().updateCartCount(gid, caid, --buyNum, this);
            showLoading();
        }
    }

    /**
     * 加商品数量回调
     *
     * @param gid
     * @param caid
     * @param buyNum
     */
    @Override
    public void onAddProductCount(String gid, String caid, int buyNum) {
        // carCount is raised before the 99 check and restored when the request is skipped,
        // e.g. 99 becomes 100 and is rejected. It is reset from goods_num on the next reload.
        carCount = carCount + 1;
        if(carCount > 99){
            carCount = carCount - 1;
            toastUtils.show(R.string.cart_num_error);
        }else {
            // Pre-increment sends the new quantity, so 2 is sent as 3.
            updateCartCountStatus = controlCenter.getNetwork().updateCartCount(gid, caid, ++buyNum, this);
            showLoading();
        }
    }


    /**
     * 删除单个商品回调
     *
     * @param gid
     * @param caid
     */
    @Override
    public void onDeleteProduct(String gid, String caid) {
        // A quantity of 0 removes the line. Reusing updateCartCountStatus lets the result take the
        // reload branch.
        updateCartCountStatus = controlCenter.getNetwork().updateCartCount(gid, caid, 0, this);
        showLoading();
    }

    /**
     * 子项点击回调
     *
     * @param rv
     * @param holder
     * @param data
     * @param position
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView rv, BaseRecyclerViewHolder holder, Object data, int position) {
        // Clicks within one second of the last accepted click are dropped: 1500 ms later the
        // detail opens, 800 ms later nothing happens.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            return;
        }

        lastClickTime = System.currentTimeMillis();

        // The holder type decides how data is cast; each branch opens the product detail for that
        // item's gid.
        if (holder instanceof CartAdapter.CartHolder) {
            CartItem cartItem = (CartItem) data;
            ProductDetailActivity.launchActivity(getContext(), cartItem.getGid());
            MobclickAgent.onEvent(getContext(),"CartFragment", "去商品详情");

        } else if (holder instanceof CartAdapter.GiftHolder) {
            GiftItem giftItem = (GiftItem) data;
            ProductDetailActivity.launchActivity(getContext(), giftItem.getGid());
            MobclickAgent.onEvent(getContext(),"CartFragment", "去赠品商品详情");
        }else if (holder instanceof CartRecommendAdapter.ViewHolder) {
            Product product = (Product) data;
            ProductDetailActivity.launchActivity(getContext(), product.getGid());
            MobclickAgent.onEvent(getContext(),"CartFragment", "去推荐商品详情");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same logged-in check and requests as onHiddenChanged, run on every resume.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            cartListStatus = controlCenter.getNetwork().getCartList(this);
            firstCartListStatus = controlCenter.getNetwork().getFirstCartList(this);
        } else {
            managerContentView.showErrorView();
            tvHeaderRight.setVisibility(View.GONE);
            tvHeaderContent.setText(String.format(getResources().getString(R.string.cart_title), "0"));
            Intent intent = new Intent(ACTION_CART_COUNT);
            intent.putExtra("cart_count", 0);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * 删除商品回调
     * @param dialog
     * @param ok
     * @param tag
     */
    @Override
    public void onDialogClick(BaseDialog dialog, boolean ok, int tag) {
        // Only a confirmed answer on the single-line dialog deletes; declining leaves the line at
        // quantity 1.
        if (ok) {
            if (dialog == simpleDialog) {
                //删除数据
                deleteCartStatus = controlCenter.getNetwork().deleteCart(carts_delete, this);
                showLoading();
            }
        }

    }

    /**
     * 通知宿主切换标签
     */
    @Override
    public void onChangeTab() {
        // Passes the adapter's request to the host activity.
        changeTab.cartchange();
    }

    /**
     * Implemented by the host activity, so the fragment can ask it to switch tabs from the empty
     * view's button or from the adapter.
     */
    public interface CartChangeTab{
        void cartchange();
    }
}
