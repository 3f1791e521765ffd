/*
 * Feeds a RecyclerView of mixed home-screen rows: section headers, soon-available products,
 * product cards, articles, a String placeholder row and an auto-scrolling banner pager.
 * getItemViewType picks a number from each data object's class, with products supplying their own.
 * onCreateItemView, onCreateItemViewHolder, onBindItemViewHolder and onBindGridSpanLookup all
 * switch on that number, so a new type must be added to each. Binding product rows records each
 * countdown TextView with its end time in a shared map, and notifyTimer later redraws every
 * recorded view against the current server time. Banner taps and buy taps leave through two
 * listeners that the owner may set.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.entity.HomeMainProduct;
import com.galledex.mall.entity.other.HomeMainDivision;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.text.TextViewUtils;
import com.common.util.time.Countdown;
import com.common.view.viewpager.AutoScrollViewPager;
import com.common.view.viewpager.OldViewPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:主界面的数据Adapter
 */
public class TimeShopAdapter extends BaseLoadMoreRecyclerViewAdapter implements View.OnClickListener {
    /**
     * Set from outside through setBannerClickListener and read only in onClick.
     */
    private OnHomeBannerClickListener bannerClickListener;

    public TimeShopAdapter(Context context) {
        super(context);
    }

    public void setBannerClickListener(OnHomeBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * Description: 绑定不同类型的布局
     */
    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // viewType is the number getItemViewType returned. Types 2 and 3 inflate the same product
        // layout, and any type not listed here gets null from this method.
        switch (viewType) {
            case 0: // 主界面的活动状态
                return inflater.inflate(R.layout.item_action_state, parent, false);
            case 1: // 主界面即将上线的抢手商品
                return inflater.inflate(R.layout.item_main_online_product, parent, false);
            case 2: // 主界面的商品
                return inflater.inflate(R.layout.item_main_product, parent, false);
            case 3: // 主界面的商品
                return inflater.inflate(R.layout.item_main_product, parent, false);
            case 4: // 主界面的女神文章
                return inflater.inflate(R.layout.item_main_goddess, parent, false);
            case 5: // 期待更多
                return inflater.inflate(R.layout.item_layout_expect, parent, false);
            case 6: // banner
                // The banner pager is built in code and returned directly as the row view, which
                // is why its layout params are RecyclerView.LayoutParams. Each banner row gets its
                // own pager adapter, and each bind of the row replaces that adapter's pages.
                AutoScrollViewPager viewPager = new AutoScrollViewPager(getContext());
                viewPager.setStopScrollWhenTouch(true);
                viewPager.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewPager.setAdapter(new OldViewPagerAdapter<View>(getContext()));
                AspectRatioLoader.getInstance().applyHomeBannerPagerRatio(getContext(), viewPager);
                viewPager.startAutoScroll();
                return viewPager;
        }
        return null;
    }

    /**
     * Description: 绑定不同类型的ViewHolder
     */
    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // Holders must match the layouts from onCreateItemView, so 2 and 3 share
        // ProductViewHolder. The banner (6), the placeholder (5) and any other type get a plain
        // BaseRecyclerViewHolder, because their binds touch only itemView or setClickable.
        if (viewType == 2 || viewType == 3) {
            return new ProductViewHolder(getContext(), itemView);
        } else if (viewType == 0) { // 活动标题
            return new DivisionViewHolder(getContext(), itemView);
        } else if (viewType == 1) { // 即将上线的商品
            return new ProductNowViewHolder(getContext(), itemView);
        } else if (viewType == 4) {
            return new GoddessGuideHolder(getContext(), itemView);
        } else if (viewType == 6) {
            return new BaseRecyclerViewHolder(getContext(), itemView);
        }
        return new BaseRecyclerViewHolder(getContext(), itemView);
    }

    /**
     * Description: 绑定数据
     */
    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder baseHolder, int position, Object itemData, int viewType) {
        switch (viewType) {
            case 1: // 即将上线的抢手商品
                // itemData is cast without a check, so a type 1 row must carry a HomeMainProduct.
                HomeMainProduct homeMainProduct = (HomeMainProduct) itemData;
                ProductNowViewHolder productNowViewHolder = (ProductNowViewHolder) baseHolder;
                AspectRatioLoader.getInstance().showCategoryHomeBroadImage(getContext(), productNowViewHolder.sd_online_big, Uri.parse(homeMainProduct.getTemai()));
                // getEtime is multiplied by 1000 before the server time is subtracted. For etime
                // 1000 and server time 940000, formatDuration receives 60000. The 1000L literal
                // makes the product a long, so a large etime cannot overflow int.
                productNowViewHolder.tv_online_time.setText(Countdown.formatDuration(homeMainProduct.getEtime() * 1000L - ConfigPrefs.getInstance().getServerTime()));
                // The map is keyed by the TextView. A recycled holder that is rebound replaces its
                // old end time instead of adding a second entry, and notifyTimer then counts down
                // toward the new product's time.
                if (viewIntegerMap.containsKey(productNowViewHolder.tv_online_time)) {
                    viewIntegerMap.remove(productNowViewHolder.tv_online_time);
                    viewIntegerMap.put(productNowViewHolder.tv_online_time, homeMainProduct.getEtime() * 1000L);
                } else {
                    viewIntegerMap.put(productNowViewHolder.tv_online_time, homeMainProduct.getEtime() * 1000L);
                }
                productNowViewHolder.tv_online_product_name.setText(homeMainProduct.getGname());
                // price_product and sales_volume are format strings, filled with the price and the
                // sales count.
                productNowViewHolder.tv_online_product_price.setText(String.format(getResources().getString(R.string.price_product), homeMainProduct.getPrice()));
                productNowViewHolder.tv_online_product_num.setText(String.format(getResources().getString(R.string.sales_volume), homeMainProduct.getSales()));
                // Both the label and the background are set in each branch because holders are
                // reused. ProductNowViewHolder.onClick checks issale again, so tapping a sold-out
                // button does nothing.
                if (homeMainProduct.issale()) {
                    productNowViewHolder.tv_online_product_ishave.setText("立即购买");
                    productNowViewHolder.tv_online_product_ishave.setBackgroundResource(R.drawable.shape_pink_bg);
                } else {
                    productNowViewHolder.tv_online_product_ishave.setText("已售完");
                    productNowViewHolder.tv_online_product_ishave.setBackgroundResource(R.drawable.shape_gray_bg);
                }
                AspectRatioLoader.getInstance().showProductListTipImage(getContext(), productNowViewHolder.sd_online_small_right, Uri.parse(homeMainProduct.getRightcorner()));
                AspectRatioLoader.getInstance().showProductListTipImage(getContext(), productNowViewHolder.sd_online_small_lift, Uri.parse(homeMainProduct.getLeftcorner()));
                break;
            case 0: // 活动状态的标头
                HomeMainDivision homeMainDivision = (HomeMainDivision) itemData;
                DivisionViewHolder divisionViewHolder = (DivisionViewHolder) baseHolder;
                // Header rows are made not clickable.
                baseHolder.setClickable(false);
                // Types 1 to 4 set the same three views. Any other type sets none of them, so a
                // recycled holder keeps whatever it last showed.
                switch (homeMainDivision.getType()) {
                    case 1:
                        divisionViewHolder.im_title_img.setImageResource(homeMainDivision.getImageResource());
                        divisionViewHolder.tv_action_title.setText(homeMainDivision.getName());
                        divisionViewHolder.tv_action_state.setText(homeMainDivision.getDescription());
                        break;
                    case 2:
                        divisionViewHolder.im_title_img.setImageResource(homeMainDivision.getImageResource());
                        divisionViewHolder.tv_action_title.setText(homeMainDivision.getName());
                        divisionViewHolder.tv_action_state.setText(homeMainDivision.getDescription());
                        break;
                    case 3:
                        divisionViewHolder.im_title_img.setImageResource(homeMainDivision.getImageResource());
                        divisionViewHolder.tv_action_title.setText(homeMainDivision.getName());
                        divisionViewHolder.tv_action_state.setText(homeMainDivision.getDescription());
                        break;
                    case 4:
                        divisionViewHolder.im_title_img.setImageResource(homeMainDivision.getImageResource());
                        divisionViewHolder.tv_action_title.setText(homeMainDivision.getName());
                        divisionViewHolder.tv_action_state.setText(homeMainDivision.getDescription());
                        break;
                }
                break;
            case 2: // 显示商品
                // Types 2 and 3 bind identically. Only the type number differs, and
                // onBindGridSpanLookup also gives both one span.
                HomeMainProduct homeMainProductC = (HomeMainProduct) itemData;
                ProductViewHolder productViewHolderC = (ProductViewHolder) baseHolder;
                AspectRatioLoader.getInstance().showCategoryHomeGridImage(getContext(), productViewHolderC.sd_product_pic, Uri.parse(homeMainProductC.getImg()));
                productViewHolderC.iv_product_name.setText(homeMainProductC.getGname());
                productViewHolderC.iv_product_num.setText(String.format(getResources().getString(R.string.sales_volume), homeMainProductC.getSales()));
                productViewHolderC.iv_product_price.setText(String.format(getResources().getString(R.string.price_product), homeMainProductC.getPrice()));
                productViewHolderC.iv_product_old_price.setText(String.format(getResources().getString(R.string.price_product), homeMainProductC.getMprice()));
                // The old price is struck through to set it apart from the current price above it.
                TextViewUtils.setStrikeThrough(productViewHolderC.iv_product_old_price, true);
                // The countdown is made visible again on every product bind.
                productViewHolderC.tv_down_time.setVisibility(View.VISIBLE);
                // Same countdown arithmetic as type 1. The view is then recorded in the map so
                // notifyTimer keeps updating it.
                productViewHolderC.tv_down_time.setText(Countdown.formatDuration(homeMainProductC.getEtime() * 1000L - ConfigPrefs.getInstance().getServerTime()));
                if (viewIntegerMap.containsKey(productViewHolderC.tv_down_time)) {
                    viewIntegerMap.remove(productViewHolderC.tv_down_time);
                    viewIntegerMap.put(productViewHolderC.tv_down_time, homeMainProductC.getEtime() * 1000L);
                } else {
                    viewIntegerMap.put(productViewHolderC.tv_down_time, homeMainProductC.getEtime() * 1000L);
                }
                // The sold-out marker shows only when the product is not on sale. Both branches
                // set visibility because a reused holder may carry the other state.
                if (homeMainProductC.issale()) {
                    productViewHolderC.sd_product_empty.setVisibility(View.GONE);
                } else {
                    productViewHolderC.sd_product_empty.setVisibility(View.VISIBLE);
                }
                AspectRatioLoader.getInstance().showProductListTipImage(getContext(), productViewHolderC.sd_product_pic_lift, Uri.parse(homeMainProductC.getLeftcorner()));
                AspectRatioLoader.getInstance().showProductListTipImage(getContext(), productViewHolderC.sd_product_pic_right, Uri.parse(homeMainProductC.getRightcorner()));
                break;
            case 3: // 显示商品
                HomeMainProduct homeMainProductD = (HomeMainProduct) itemData;
                ProductViewHolder productViewHolderD = (ProductViewHolder) baseHolder;
                AspectRatioLoader.getInstance().showCategoryHomeGridImage(getContext(), productViewHolderD.sd_product_pic, Uri.parse(homeMainProductD.getImg()));
                productViewHolderD.iv_product_name.setText(homeMainProductD.getGname());
                productViewHolderD.iv_product_num.setText(String.format(getResources().getString(R.string.sales_volume), homeMainProductD.getSales()));
                productViewHolderD.iv_product_price.setText(String.format(getResources().getString(R.string.price_product), homeMainProductD.getPrice()));
                productViewHolderD.iv_product_old_price.setText(String.format(getResources().getString(R.string.price_product), homeMainProductD.getMprice()));
                TextViewUtils.setStrikeThrough(productViewHolderD.iv_product_old_price, true);
                productViewHolderD.tv_down_time.setVisibility(View.VISIBLE);
                productViewHolderD.tv_down_time.setText(Countdown.formatDuration(homeMainProductD.getEtime() * 1000L - ConfigPrefs.getInstance().getServerTime()));
                if (viewIntegerMap.containsKey(productViewHolderD.tv_down_time)) {
                    viewIntegerMap.remove(productViewHolderD.tv_down_time);
                    viewIntegerMap.put(productViewHolderD.tv_down_time, homeMainProductD.getEtime() * 1000L);
                } else {
                    viewIntegerMap.put(productViewHolderD.tv_down_time, homeMainProductD.getEtime() * 1000L);
                }
                if (homeMainProductD.issale()) {
                    productViewHolderD.sd_product_empty.setVisibility(View.GONE);
                } else {
                    productViewHolderD.sd_product_empty.setVisibility(View.VISIBLE);
                }
                AspectRatioLoader.getInstance().showProductListTipImage(getContext(), productViewHolderD.sd_product_pic_lift, Uri.parse(homeMainProductD.getLeftcorner()));
                AspectRatioLoader.getInstance().showProductListTipImage(getContext(), productViewHolderD.sd_product_pic_right, Uri.parse(homeMainProductD.getRightcorner()));
                break;
            case 4: // 显示女神文章
                Article article = (Article) itemData;
                GoddessGuideHolder goddessGuideHolder = (GoddessGuideHolder) baseHolder;
                AspectRatioLoader.getInstance().showCategoryHomeBroadImage(getContext(), goddessGuideHolder.sd_goddess_pic, Uri.parse(article.getImg()));
                goddessGuideHolder.tv_goddess_state.setText(article.getTitle());
                break;
            case 5:
                // The placeholder has no data to bind; it is only made not clickable.
                baseHolder.setClickable(false);
                break;
            case 6:
                // ModuleDetail rows carry a List whose elements are cast to ModuleDetail. Each element becomes
                // one page that holds its ModuleDetail as tag, and onClick reads it back. An empty list
                // yields an empty page list.
                if (itemData instanceof List) {
                    List<ModuleDetail> bannerList = (List<ModuleDetail>) itemData;
                    List<View> viewList = new ArrayList<>();
                    for (ModuleDetail banner : bannerList) {
                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
                        simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        AspectRatioLoader.getInstance().showHomeBannerImage(getContext(), simpleDraweeView, Uri.parse(banner.getImg()));
                        simpleDraweeView.setTag(banner);
                        simpleDraweeView.setOnClickListener(this);
                        viewList.add(simpleDraweeView);
                    }
                    ((OldViewPagerAdapter<View>) ((AutoScrollViewPager) baseHolder.itemView).getAdapter()).refreshDataNotify(viewList);
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to VdsAgent before the tag is read.
        VdsAgent.onClick(this, view);
        // The tag is the ModuleDetail set when the page was built. The click is dropped when no listener
        // is set.
        ModuleDetail banner = (ModuleDetail) view.getTag();
        if (bannerClickListener != null) {
            bannerClickListener.onBannerClick(banner);
        }
    }

    /**
     * Description: 女神文章
     */
    public class GoddessGuideHolder extends BaseRecyclerViewHolder {
        @InjectView(R.id.sd_goddess_pic)
        SimpleDraweeView sd_goddess_pic;
        @InjectView(R.id.tv_goddess_state)
        TextView tv_goddess_state;

        /**
         * ButterKnife.inject fills the annotated fields from itemView in the constructor, so they
         * are set before the adapter's first bind.
         */
        public GoddessGuideHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Description: 即将上线的抢手商品
     */
    public class ProductNowViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        @InjectView(R.id.sd_online_small_lift)
        SimpleDraweeView sd_online_small_lift;
        @InjectView(R.id.sd_online_small_right)
        SimpleDraweeView sd_online_small_right;
        @InjectView(R.id.sd_online_big)
        SimpleDraweeView sd_online_big;
        @InjectView(R.id.tv_online_time)
        TextView tv_online_time;
        @InjectView(R.id.tv_online_product_name)
        TextView tv_online_product_name;
        @InjectView(R.id.tv_online_product_price)
        TextView tv_online_product_price;
        @InjectView(R.id.tv_online_product_num)
        TextView tv_online_product_num;
        @InjectView(R.id.tv_online_product_ishave)
        TextView tv_online_product_ishave;

        public ProductNowViewHolder(Context context, View itemView) {
            super(context, itemView);
            // Besides filling the fields, inject attaches the buy button's click route to this
            // holder's onClick.
            ButterKnife.inject(this, itemView);
        }

        @OnClick(R.id.tv_online_product_ishave)
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // gid is read before any check, so the holder's item data must already be a
            // HomeMainProduct when a click arrives.
            final String gid = ((HomeMainProduct) getItemData()).getGid();
            // A buy is sent only when a listener is set, the tapped view is the buy button and the
            // product is still on sale; otherwise the tap is ignored.
            if (adapterBuyListener != null && (v == tv_online_product_ishave)) {
                if (((HomeMainProduct) getItemData()).issale()) {
                    adapterBuyListener.buyNowProduct(gid);
                }
            }
        }

    }

    /**
     * Description: 商品
     */
    public class ProductViewHolder extends BaseRecyclerViewHolder {
        @InjectView(R.id.sd_product_pic_lift)
        SimpleDraweeView sd_product_pic_lift;
        @InjectView(R.id.sd_product_pic_right)
        SimpleDraweeView sd_product_pic_right;
        @InjectView(R.id.sd_product_pic)
        SimpleDraweeView sd_product_pic;
        /**
         * Only switched between visible and gone during binding, to mark a product that is not on
         * sale.
         */
        @InjectView(R.id.sd_product_empty)
        ImageView sd_product_empty;
        @InjectView(R.id.tv_down_time)
        TextView tv_down_time;
        @InjectView(R.id.iv_product_name)
        TextView iv_product_name;
        @InjectView(R.id.iv_product_price)
        TextView iv_product_price;
        @InjectView(R.id.iv_product_old_price)
        TextView iv_product_old_price;
        @InjectView(R.id.iv_product_num)
        TextView iv_product_num;

        public ProductViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Description: 活动空间
     */
    public class DivisionViewHolder extends BaseRecyclerViewHolder {
        @InjectView(R.id.im_title_img)
        ImageView im_title_img;
        @InjectView(R.id.tv_action_title)
        TextView tv_action_title;
        @InjectView(R.id.tv_action_state)
        TextView tv_action_state;

        public DivisionViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * 商品点击事件
     */
    public interface OnBuyNowAdapterListener {
        /**
         * Called with the product's gid when its buy button is tapped while the product is on
         * sale.
         */
        void buyNowProduct(String gid);
    }

    /**
     * ModuleDetail点击事件
     */
    public interface OnHomeBannerClickListener {
        /**
         * Called with the ModuleDetail stored as the tag of the tapped banner page.
         */
        void onBannerClick(ModuleDetail banner);
    }

    /**
     * Set through setAdapterBuyListener; while it is null, buy taps do nothing.
     */
    private OnBuyNowAdapterListener adapterBuyListener;

    public void setAdapterBuyListener(OnBuyNowAdapterListener adapterBuyListener) {
        this.adapterBuyListener = adapterBuyListener;
    }

    /**
     * Maps each countdown TextView to the end time of the product last bound to it, already
     * multiplied by 1000. Because the keys are views, each reused TextView holds one entry.
     */
    private Map<View, Long> viewIntegerMap = new HashMap<>();

    /**
     * Countdowns change on screen only when this is called. Each call redraws every recorded
     * TextView from its stored end time minus the current server time: for end 1000000 and server
     * time 999000, formatDuration receives 1000. It calls setText, so it must run on the main
     * thread, like the binds that fill the map.
     */
    public void notifyTimer() {
        for (Map.Entry<View, Long> view : viewIntegerMap.entrySet()) {
            // Keys can be cast because only countdown TextViews are put into the map.
            TextView textView = (TextView) view.getKey();
            textView.setText(Countdown.formatDuration(view.getValue() - ConfigPrefs.getInstance().getServerTime()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past getData().size() take the base class's type.
        if (position < getData().size()) {
            Object object = getData().get(position);
            if (object instanceof HomeMainDivision) { //标头
                return 0;
            } else if (object instanceof HomeMainProduct) { //商品
                // A product's type comes from its own getTag, which must be 1, 2 or 3 for the
                // create and bind switches to handle it. A tag of 2, for example, inflates
                // item_main_product and binds as a product card.
                return ((HomeMainProduct) object).getTag();
            } else if (object instanceof String) { // 期待更多
                return 5;
            } else if (object instanceof Article) {
                return 4;
            } else if (object instanceof List) {
                return 6;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int onBindGridSpanLookup(int position, int viewType) {
        // Product types 2 and 3 take one span. Headers, soon-available products, articles and
        // banners take two. The placeholder (5) and any other type use the base class's value.
        // With two spans in the grid, two product cards share a row and the other listed types
        // fill a whole row.
        switch (viewType) {
            case 1:
                return 2;
            case 4:
                return 2;
            case 0:
                return 2;
            case 6:
                return 2;
            case 2:
                return 1;
            case 3:
                return 1;
            default:
                return super.onBindGridSpanLookup(position, viewType);
        }
    }
}
