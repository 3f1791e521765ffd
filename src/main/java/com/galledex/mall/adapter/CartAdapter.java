/*
 * Feeds a mixed cart list to a RecyclerView: each entry is a CartItem, GiftItem or DiscountItem,
 * getItemViewType maps its class to a type code, onCreateView inflates the layout for that code
 * and onCreateViewHolder wraps it in the matching holder, whose constructor binds its views.
 * onBindViewHolder then fills the holder from the entry, working out checkbox state, stock text
 * and the promotion rows. Product taps leave through CartAdapterListener; gift and discount links
 * go to CartAdapterChangeTab for link type 10 or to ActionRouter otherwise. Both listeners are set
 * after construction and read at tap time.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.entity.CartItem;
import com.galledex.mall.entity.DiscountItem;
import com.galledex.mall.entity.GiftItem;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.ImageLoader2;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.text.TextViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CartAdapter extends BaseRecyclerAdapter {

    /**
     * View type codes from getItemViewType; onCreateView and onCreateViewHolder switch on the same
     * values, so a new type needs a case in all three methods.
     */
    public static final int TYPE_CART = 0;
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_DISCOUNT = 2;

    /**
     * Product-row callbacks. Each gets the item's gid and caid; count is the quantity stored on
     * the item at tap time, not a new value, since the holder changes nothing itself.
     */
    public static interface CartAdapterListener {
        /**
         * selected is the checkbox state after the tap; issale and inventory are read from the
         * item unchanged.
         */
        public void onSelectProduct(String gid, String caid, boolean selected, String issale, int inventory);

        public void onDeleteProduct(String gid, String caid);

        public void onAddProductCount(String gid, String caid, int count);

        public void onReduceProductCount(String gid, String caid, int count);
    }

    /**
     * Used by the gift and discount rows instead of ActionRouter when the item's link type is 10.
     */
    public static interface CartAdapterChangeTab {
        public void onChangeTab();
    }

    /**
     * When null, CartHolder taps still reach VdsAgent but trigger no callback, and a tap on
     * rl_set_check does not flip the checkbox.
     */
    private CartAdapterListener adapterListener;
    private boolean isFirstGift;
    private boolean isFirstDiscount;
    private CartAdapterChangeTab cartAdapterChangeTab;

    public CartAdapter(Context context) {
        super(context);
    }

    public void setCartAdapterChangeTabListener(CartAdapterChangeTab cartAdapterChangeTab) {
        this.cartAdapterChangeTab = cartAdapterChangeTab;
    }

    public void setAdapterListener(CartAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Picks the row layout for a type code; values other than the three constants leave v null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_CART:
                v = inflater.inflate(R.layout.item_cart, parent, false);
                break;
            case TYPE_GIFT:
                v = inflater.inflate(R.layout.item_gift, parent, false);
                break;
            case TYPE_DISCOUNT:
                v = inflater.inflate(R.layout.item_discount, parent, false);
                break;
        }
        return v;
    }

    /**
     * Pairs the view inflated for viewType with its holder class; the holders take the adapter's
     * getContext() rather than the context argument. An unmatched type returns null.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View view, int viewType) {
        BaseRecyclerViewHolder h = null;
        switch (viewType) {
            case TYPE_CART:
                h = new CartHolder(getContext(), view);
                break;
            case TYPE_GIFT:
                h = new GiftHolder(getContext(), view);
                break;
            case TYPE_DISCOUNT:
                h = new DiscountHolder(getContext(), view);
                break;
        }

        return h;
    }

    /**
     * Chooses the branch from the holder's class and casts item to the entity that holder shows;
     * this holds because getItemViewType picked the holder from the same entry's class.
     */
    @Override
    public void onBindViewHolder(Object viewHolder, int position, Object item) {
        if (viewHolder instanceof CartHolder) {
            CartHolder cartHolder = (CartHolder) viewHolder;
            // Stored first so onClick can later read gid, caid, number, issale and inventory from
            // the bound item.
            cartHolder.setItemData((CartItem) item);
            CartItem cartItem = (CartItem) item;
            // A stat of "1" unchecks the box; any other value, null included, checks it. Both
            // branches set it, so a recycled row never keeps the old state.
            if ("1".equals(cartItem.getStat())) {
                cartHolder.cb_choose.setChecked(false);
            } else {
                cartHolder.cb_choose.setChecked(true);
            }
            // isShowcartchange true hides ly_cart_change and false shows it.
            if (cartItem.isShowcartchange()) {
                cartHolder.ly_cart_change.setVisibility(View.GONE);
            } else {
                cartHolder.ly_cart_change.setVisibility(View.VISIBLE);
            }
            // The image string is parsed to a Uri and handed to the SimpleDraweeView to load.
            cartHolder.iv_cart_pic.setImageURI(Uri.parse(cartItem.getImg()));
            cartHolder.tv_cart_name.setText(cartItem.getGname());
            cartHolder.tv_cart_color.setText("颜色:" + cartItem.getColor());
            cartHolder.tv_cart_num.setText("编号:" + cartItem.getGsn());
            // String.valueOf is needed because an int passed to setText would be read as a string
            // resource id.
            cartHolder.tv_cart_count.setText(String.valueOf(cartItem.getNumber()));
            cartHolder.tv_cart_price.setText("￥ " + cartItem.getPrice());

            // Counts as in stock only when issale is "1" and inventory is non-zero: issale "1"
            // with inventory 3 shows 有货 and hides iv_cart_pic_out, while inventory 0 or issale "0"
            // shows 暂时缺货 and the overlay. A negative inventory is non-zero and so counts as in
            // stock.
            if (cartItem.getIssale().equals("1") && cartItem.getInventory() != 0) {
                cartHolder.tv_cart_goodsState.setText("有货");
                cartHolder.iv_cart_pic_out.setVisibility(View.GONE);
            } else {
                cartHolder.tv_cart_goodsState.setText("暂时缺货");
                cartHolder.iv_cart_pic_out.setVisibility(View.VISIBLE);
            }

        } else if (viewHolder instanceof GiftHolder) {
            GiftHolder giftHolder = (GiftHolder) viewHolder;
            giftHolder.setItemData((GiftItem) item);
            GiftItem giftItem = (GiftItem) item;
            // A non-empty favname shows the type label and name and writes isgone 0 onto the item;
            // null or empty hides both and writes 1. The item itself is changed, and the value is
            // read again below.
            if (giftItem.getFavname() != null && !giftItem.getFavname().equals("")) {
                giftHolder.tv_gift_type.setVisibility(View.VISIBLE);
                giftHolder.tv_gift_type_name.setVisibility(View.VISIBLE);
                giftHolder.tv_gift_type_name.setText(giftItem.getFavname());
                giftItem.setIsgone(0);
            } else {
                giftHolder.tv_gift_type.setVisibility(View.GONE);
                giftHolder.tv_gift_type_name.setVisibility(View.GONE);
                giftItem.setIsgone(1);
            }

            // isReach 0 shows tv_gift_go, the reach row and the difference amount with its label,
            // and colors price and stock text with tv_cart; any other value hides them and uses
            // pink_deep. Both branches set the same six views, so recycled rows are reset.
            if (giftItem.getIsReach() == 0) {
                giftHolder.tv_gift_go.setVisibility(View.VISIBLE);
                giftHolder.gift_isreach_liner.setVisibility(View.VISIBLE);
                giftHolder.tv_gift_price.setTextColor(getResources().getColor(R.color.tv_cart));
                giftHolder.tv_gift_goodsState.setTextColor(getResources().getColor(R.color.tv_cart));
                giftHolder.tv_gift_howMuchDifference.setVisibility(View.VISIBLE);
                giftHolder.tv_gift_howMuchDifference_text.setVisibility(View.VISIBLE);
                giftHolder.tv_gift_howMuchDifference.setText(giftItem.getHowMuchDifference() + "元");

            } else {
                giftHolder.tv_gift_go.setVisibility(View.GONE);
                giftHolder.gift_isreach_liner.setVisibility(View.GONE);
                giftHolder.tv_gift_price.setTextColor(getResources().getColor(R.color.pink_deep));
                giftHolder.tv_gift_goodsState.setTextColor(getResources().getColor(R.color.pink_deep));
                giftHolder.tv_gift_howMuchDifference.setVisibility(View.GONE);
                giftHolder.tv_gift_howMuchDifference_text.setVisibility(View.GONE);
            }

            // Last word on tv_gift_go: it ends visible only when isgone and isReach are both 0.
            // With an empty favname and isReach 0, the block above shows it and this one hides it
            // again; with a favname and isReach 1 it stays hidden.
            if (giftItem.getIsgone() == 0) {
                if (giftItem.getIsReach() == 0) {
                    giftHolder.tv_gift_go.setVisibility(View.VISIBLE);
                }
            } else {
                giftHolder.tv_gift_go.setVisibility(View.GONE);
            }

            // Gift images load through ImageLoader2 from the thumb field, unlike cart rows, which
            // set a Uri on the view.
            ImageLoader2.loadImage(getContext(), giftItem.getThumb(), giftHolder.iv_gift_pic);
            giftHolder.tv_gift_name.setText(giftItem.getGname());
            giftHolder.tv_gift_num.setText("编号:" + giftItem.getGsn());
            giftHolder.tv_gift_color.setText("颜色:" + giftItem.getColor());
            giftHolder.tv_gift_old_price.setText("￥" + giftItem.getOriginalPrice());
            // The original price is struck through on every bind, so recycled gift rows keep the
            // style.
            TextViewUtils.setStrikeThrough(giftHolder.tv_gift_old_price, true);
            giftHolder.tv_gift_number.setText("x" + giftItem.getNumber());

        } else if (viewHolder instanceof DiscountHolder) {
           ((DiscountHolder) viewHolder).setClickable(false);
            DiscountHolder discountHolder = (DiscountHolder) viewHolder;
            DiscountItem discountItem = (DiscountItem) item;
            // A null item or type returns before any view is set, so a recycled holder keeps what
            // it showed for its previous entry.
            if (discountItem == null || discountItem.getType() == null) {
                return;
            }
            Log.e("", "tomas....discountItem=" + discountItem.toString());
            // Only types "1", "2" and "10" set a label; any other type leaves tv_discount_type as
            // it was.
            if (discountItem.getType().equals("1")) {
                discountHolder.tv_discount_type.setText("满减");
            } else if (discountItem.getType().equals("2")) {
                discountHolder.tv_discount_type.setText("折扣");
            } else if (discountItem.getType().equals("10")) {
                discountHolder.tv_discount_type.setText("会员折扣");
            }

            // isReach 0 shows favname followed by ",您还差", hides tv_price, and shows the difference
            // plus 元 and the go link; any other value shows favname alone and the saving as "- ￥"
            // plus saveMoney, hiding the difference and the link.
            if (discountItem.getIsReach() == 0) {
                discountHolder.tv_discount_name.setText(discountItem.getFavname() + ",您还差");
                discountHolder.tv_price.setVisibility(View.GONE);
                discountHolder.tv_discount_howMuchDifference.setVisibility(View.VISIBLE);
                discountHolder.tv_discount_howMuchDifference.setText(discountItem.getHowMuchDifference() + "元");
                discountHolder.tv_discount_go.setVisibility(View.VISIBLE);
            } else {
                discountHolder.tv_discount_name.setText(discountItem.getFavname());
                discountHolder.tv_price.setVisibility(View.VISIBLE);
                discountHolder.tv_price.setText("- ￥" + discountItem.getSaveMoney());
                discountHolder.tv_discount_howMuchDifference.setVisibility(View.GONE);
                discountHolder.tv_discount_go.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decides the row type from the entry's class; any other class falls back to super, for which
     * both create methods return null.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getList().get(position);
        if (item instanceof CartItem) {
            return TYPE_CART;
        } else if (item instanceof GiftItem) {
            return TYPE_GIFT;
        } else if (item instanceof DiscountItem) {
            return TYPE_DISCOUNT;
        }
        return super.getItemViewType(position);
    }


    /**
     * One product row. Non-static so onClick can read the adapter's adapterListener; fields are
     * package-private for the injector in this package.
     */
    public class CartHolder extends BaseRecyclerViewHolder<CartItem> implements View.OnClickListener {
        @InjectView(R.id.cb_choose)
        CheckBox cb_choose;
        @InjectView(R.id.iv_cart_pic)
        SimpleDraweeView iv_cart_pic;
        @InjectView(R.id.iv_cart_pic_out)
        ImageView iv_cart_pic_out;
        @InjectView(R.id.tv_cart_name)
        TextView tv_cart_name;
        @InjectView(R.id.tv_cart_color)
        TextView tv_cart_color;
        @InjectView(R.id.tv_cart_num)
        TextView tv_cart_num;
        @InjectView(R.id.tv_cart_goodsState)
        TextView tv_cart_goodsState;
        @InjectView(R.id.ib_cart_delete)
        ImageButton ib_cart_delete;
        @InjectView(R.id.tv_cart_count)
        TextView tv_cart_count;
        @InjectView(R.id.ib_cart_reduce)
        ImageButton ib_cart_reduce;
        @InjectView(R.id.ib_cart_add)
        ImageButton ib_cart_add;
        @InjectView(R.id.tv_cart_price)
        TextView tv_cart_price;
        @InjectView(R.id.ly_cart_change)
        LinearLayout ly_cart_change;
        @InjectView(R.id.rl_set_check)
        RelativeLayout rl_set_check;

        /**
         * Views are injected right after the base constructor, so every field is set before the
         * first onBindViewHolder.
         */
        public CartHolder(Context context, View parent) {
            super(context, parent);
            ButterKnife.inject(this, parent);
        }

        /**
         * Calls VdsAgent first, then reads the bound item's values and matches v against the
         * injected fields with == to pick one callback. getItemData relies on onBindViewHolder
         * having called setItemData for this row.
         */
        @Override
        @OnClick({R.id.ib_cart_add, R.id.ib_cart_delete, R.id.cb_choose, R.id.ib_cart_reduce, R.id.rl_set_check})
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int count = getItemData().getNumber();
            String gid = getItemData().getGid();
            String caid = getItemData().getCaid();
            String issale = getItemData().getIssale();
            int inventory = getItemData().getInventory();
            if (adapterListener != null) {
                if (v == ib_cart_reduce) {
                    adapterListener.onReduceProductCount(gid, caid, count);
                } else if (v == ib_cart_add) {
                    adapterListener.onAddProductCount(gid, caid, count);
                } else if (v == ib_cart_delete) {
                    adapterListener.onDeleteProduct(gid, caid);
                } else if (v == cb_choose) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked is
                    // already the new state.
                    adapterListener.onSelectProduct(gid, caid, cb_choose.isChecked(), issale, inventory);
                } else if (v == rl_set_check) {
                    // rl_set_check is a plain layout, so the box is flipped by hand first; the
                    // listener then gets the same new state a direct tap on cb_choose would
                    // report.
                    cb_choose.setChecked(!cb_choose.isChecked());
                    adapterListener.onSelectProduct(gid, caid, cb_choose.isChecked(), issale, inventory);
                }
            }
        }


    }

    /**
     * One gift row; only tv_gift_go reacts to taps.
     */
    public class GiftHolder extends BaseRecyclerViewHolder<GiftItem> implements View.OnClickListener {
       @InjectView(R.id.tv_gift_type)
        TextView tv_gift_type;
        @InjectView(R.id.tv_gift_type_name)
        TextView tv_gift_type_name;
        @InjectView(R.id.tv_gift_go)
        TextView tv_gift_go;
        @InjectView(R.id.iv_gift_pic)
        SimpleDraweeView iv_gift_pic;
        @InjectView(R.id.iv_gift_pic_out)
        ImageView iv_gift_pic_out;
        @InjectView(R.id.tv_gift_name)
        TextView tv_gift_name;
        @InjectView(R.id.tv_gift_num)
        TextView tv_gift_num;
        @InjectView(R.id.tv_gift_color)
        TextView tv_gift_color;
        @InjectView(R.id.tv_gift_old_price)
        TextView tv_gift_old_price;
        @InjectView(R.id.tv_gift_goodsState)
        TextView tv_gift_goodsState;
        @InjectView(R.id.tv_gift_number)
        TextView tv_gift_number;
        @InjectView(R.id.tv_gift_price)
        TextView tv_gift_price;
        @InjectView(R.id.gift_produt_liner)
        LinearLayout gift_produt_liner;
        @InjectView(R.id.gift_isreach_liner)
        LinearLayout gift_isreach_liner;
        @InjectView(R.id.tv_gift_howMuchDifference)
        TextView tv_gift_howMuchDifference;
        @InjectView(R.id.tv_gift_howMuchDifference_text)
        TextView tv_gift_howMuchDifference_text;



        public GiftHolder(Context context, View parent) {
            super(context, parent);
            ButterKnife.inject(this, parent);
        }

        /**
         * Link type 10 goes to cartAdapterChangeTab; any other type is handed to ActionRouter with
         * the item's link value and three empty strings.
         */
        @Override
        @OnClick({R.id.tv_gift_go})
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v == tv_gift_go) {
                if(getItemData().getLinkType() == 10){
                    cartAdapterChangeTab.onChangeTab();
                }else{
                    ActionRouter.getInstance().handleAction(getContext(), getItemData().getLinkType(), getItemData().getLinkValue(), "", "", "");
                }

            }
        }
    }


    /**
     * One discount row; taps on tv_discount_go route exactly as in GiftHolder.
     */
    public class DiscountHolder extends BaseRecyclerViewHolder<DiscountItem> implements View.OnClickListener {
        @InjectView(R.id.tv_discount_name)
        TextView tv_discount_name;
        @InjectView(R.id.tv_price)
        TextView tv_price;
        @InjectView(R.id.tv_discount_howMuchDifference)
        TextView tv_discount_howMuchDifference;
        @InjectView(R.id.tv_discount_go)
        TextView tv_discount_go;
        @InjectView(R.id.tv_discount_type)
        TextView tv_discount_type;

        public DiscountHolder(Context context, View parent) {
            super(context, parent);
            ButterKnife.inject(this, parent);
        }

        /**
         * Same routing as the gift row: type 10 calls onChangeTab, and any other type goes to
         * ActionRouter with the link value.
         */
        @Override
        @OnClick({R.id.tv_discount_go})
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v == tv_discount_go) {
                if(getItemData().getLinkType() == 10){
                    cartAdapterChangeTab.onChangeTab();
                }else{
                    ActionRouter.getInstance().handleAction(getContext(), getItemData().getLinkType(), getItemData().getLinkValue(), "", "", "");
                }

            }
        }
    }

}
