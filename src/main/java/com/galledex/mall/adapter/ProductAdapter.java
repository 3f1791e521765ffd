/*
 * Shows products in a load-more RecyclerView in one of five layouts and reports taps on a
 * product's free button. The caller picks the layout with setType. getItemViewType hands that type
 * out for ordinary rows, onCreateItemView inflates the matching layout, and onBindItemViewHolder
 * fills each holder from a Product. setAction changes which badges and counts a row shows, and the
 * listener from setOnClickListener receives the product gid when free_bt is tapped. type and
 * action are read when rows are created or bound, so rows already on screen keep their old setup
 * until they are rebuilt or rebound.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.AspectRatioLoader;
import com.galledex.mall.utils.BitmapUtils;
import com.galledex.mall.utils.ImageLoader2;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ProductAdapter extends BaseLoadMoreRecyclerViewAdapter<ProductAdapter.ViewHolder, Product> {
    /**
     * View-type values returned by getItemViewType and switched on in onCreateItemView; TYPE_LIST
     * is 0, the same value the base class reports for an ordinary row.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID_STAGGER = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_GRID_FREE = 3;
    public static final int TYPE_GRID_FREE_ASSO = 4;

    /**
     * Heart icons for the not-liked (n) and liked (p) states. Their bounds are set in the
     * constructor because TextView.setCompoundDrawables draws a drawable only at the bounds it
     * already has.
     */
    private Drawable drawable_n, drawable_p;
    /**
     * Adapter-wide layout choice applied to every product row; defaults to the list layout.
     */
    private int type = TYPE_LIST;
    private MyOnClickListener listener;
    /**
     * Mode string checked in onBindItemViewHolder: "favorite" and "recommend" are handled, and
     * null hides the down mark.
     */
    private String action;

    public ProductAdapter(Context context) {
        super(context);
        drawable_n = context.getResources().getDrawable(R.drawable.ic_love_small_n);
        drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
        drawable_p = context.getResources().getDrawable(R.drawable.icon_love_small_p);
        drawable_p.setBounds(0, 0, drawable_p.getMinimumWidth(), drawable_p.getMinimumHeight());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setOnClickListener(MyOnClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @InjectView(R.id.sd_leftTip)
        SimpleDraweeView sd_leftTip;
        @InjectView(R.id.sd_rightTip)
        SimpleDraweeView sd_rightTip;
        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;
        @InjectView(R.id.tv_title)
        TextView tv_title;
        @InjectView(R.id.tv_price)
        TextView tv_price;
        @InjectView(R.id.tv_sellCount)
        TextView tv_sellCount;
        @InjectView(R.id.tv_favCount)
        TextView tv_favCount;
        @InjectView(R.id.iv_down_mark)
        ImageView iv_down_mark;
        @InjectView(R.id.free_bt)
        Button free_bt;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View convertView = null;
        // STAGGER and GRID share one layout and differ only in the title line limit set in
        // onCreateItemViewHolder. A viewType outside 0 to 4 falls through every case and returns
        // null.
        switch (viewType) {
            case TYPE_LIST:
                convertView = inflater.inflate(R.layout.item_act_product_list, parent, false);
                break;
            case TYPE_GRID_STAGGER:
                convertView = inflater.inflate(R.layout.item_act_product_grid, parent, false);
                break;
            case TYPE_GRID:
                convertView = inflater.inflate(R.layout.item_act_product_grid, parent, false);
                break;
            case TYPE_GRID_FREE:
                convertView = inflater.inflate(R.layout.item_free_product_gid, parent, false);
                break;
            case TYPE_GRID_FREE_ASSO:
                convertView = inflater.inflate(R.layout.item_act_associa_product_grid, parent, false);
                break;
        }
        return convertView;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        ViewHolder holder = new ViewHolder(getContext(), itemView);
        // Checks the adapter-wide type at creation time, so only holders created while type is
        // TYPE_GRID get the one-line title.
        if (type == TYPE_GRID) {
            holder.tv_title.setMaxLines(1);
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, final Product product, int type) {
        ViewGroup.LayoutParams params = holder.iv_icon.getLayoutParams();
        // The icon height is half of the screen width minus three times the dimension, truncated
        // to int before the integer division. For example, a width of 1080 and a dimension of 12
        // give (1080 - 36) / 2 = 522. This height is applied for every view type.
        params.height = (int) (BitmapUtils.screenWidth - getContext().getResources().getDimension(R.dimen.btn_shape_radius) * 3) / 2;
        holder.iv_icon.setLayoutParams(params);
        ImageLoader2.loadImage(getContext(), product.getThumb(), holder.iv_icon);
        holder.tv_title.setText(product.getName());
        // A null price shows "￥0.00"; any other price string is shown as given after the ￥ sign,
        // so "19.9" becomes "￥19.9".
        if (null == product.getPrice()) {
            holder.tv_price.setText("￥0.00");
        } else {
            holder.tv_price.setText("￥" + product.getPrice());
        }
        // The R.string.sold resource is used as a format pattern, with the sales value as its
        // argument.
        holder.tv_sellCount.setText(String.format(getContext().getResources().getString(R.string.sold), product.getSales()));
        holder.tv_favCount.setText(String.valueOf(product.getLikenum()));
        // Both branches set the icon and the colour, so a recycled holder never keeps the previous
        // product's liked state.
        if (product.isLike()) {
            holder.tv_favCount.setCompoundDrawables(drawable_p, null, null, null);
            holder.tv_favCount.setTextColor(getResources().getColor(R.color.pink_deep));
        } else {
            holder.tv_favCount.setCompoundDrawables(drawable_n, null, null, null);
            holder.tv_favCount.setTextColor(getResources().getColor(R.color.white_cc));
        }
        // When the product has no tip URL, the image is cleared with a null Uri so a recycled row
        // does not show the previous product's tip.
        if (holder.sd_leftTip != null && product.getLefttip() != null) {
        	AspectRatioLoader.getInstance().showProductListTipImage(getContext(), holder.sd_leftTip, Uri.parse(product.getLefttip()));
        } else if (holder.sd_leftTip != null) {
            holder.sd_leftTip.setImageURI((Uri) null);
        }
        if (holder.sd_rightTip != null && product.getRighttip() != null) {
        	AspectRatioLoader.getInstance().showProductListTipImage(getContext(), holder.sd_rightTip, Uri.parse(product.getRighttip()));
        } else if (holder.sd_rightTip != null) {
            holder.sd_rightTip.setImageURI((Uri) null);
        }

        // In "favorite" mode the down mark shows only when getIssale() is 0. "recommend" hides
        // both counts, and nothing in this adapter makes them visible again. Other non-null
        // actions leave the down mark as it was.
        if (action != null) {
            if ("favorite".equals(action)) {
                if (product.getIssale() == 0) {
                    holder.iv_down_mark.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_down_mark.setVisibility(View.GONE);
                }
            } else if ("recommend".equals(action)) {
                holder.tv_sellCount.setVisibility(View.GONE);
                holder.tv_favCount.setVisibility(View.GONE);
            }
        } else {
            holder.iv_down_mark.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind and captures this product, so a tap reports
        // the gid of the product last bound to the row. The listener field is read at tap time, so
        // it may be set after binding.
        holder.free_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the adapter's own handling.
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onFreeClick(product.getGid());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Only a base-class type of 0 is replaced by the chosen layout type; any other value the
        // base class returns passes through unchanged.
        if (super.getItemViewType(position) == 0) {
            return type;
        }
        return super.getItemViewType(position);
    }

    /**
     * Receives the gid of the product whose free button was tapped.
     */
    public interface MyOnClickListener {
        void onFreeClick(String gid);
    }
}
