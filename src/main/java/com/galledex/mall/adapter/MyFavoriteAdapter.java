/*
 * Shows a paged list of products, each with a thumbnail, name, price, sold count and a like count
 * whose heart icon and colour depend on whether the product is liked. Before binding, the caller
 * can set an action string that switches between a mode that marks off-sale products and a mode
 * that hides the counts. The caller can also set a view type that replaces the base list type, and
 * a listener that receives a product's gid when its free button is tapped. The base class drives
 * row creation through onCreateItemView, then onCreateItemViewHolder, then onBindItemViewHolder.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.galledex.mall.utils.ImageLoader2;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyFavoriteAdapter extends BaseLoadMoreRecyclerViewAdapter<MyFavoriteAdapter.ViewHolder, Product> {

    /**
     * Of these types, only TYPE_LIST is compared here. The others matter only as values handed to
     * setType and echoed back from getItemViewType, because every row inflates the same layout.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID_STAGGER = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_GRID_FREE = 3;
    public static final int TYPE_GRID_FREE_ASSO = 4;

    /**
     * The view type reported for rows that the base class classifies as TYPE_LIST.
     */
    private int type = TYPE_LIST;
    private String action;
    private MyOnClickListener listener;

    private Drawable drawable_n;
    private Drawable drawable_p;

    public MyFavoriteAdapter(Context context) {
        super(context);
        // Bounds are set once here because setCompoundDrawables draws nothing for a drawable
        // without bounds. Both drawables are then shared by every row.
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

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_act_favorite_list, viewGroup, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(getContext(), view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, final Product product, int viewType) {
        ImageLoader2.loadImage(getContext(), product.getThumb(), holder.iv_icon);
        holder.tv_title.setText(product.getName());
        // A null price shows "￥0.00". Any other price is concatenated as it is, without
        // formatting, so a price of 12.5 shows "￥12.5".
        if(product.getPrice() == null) {
            holder.tv_price.setText("￥0.00");
        } else {
            holder.tv_price.setText("￥" + product.getPrice());
        }
        // The sold string resource is a format pattern that receives the sales value.
        holder.tv_sellCount.setText(String.format(getContext().getResources().getString(R.string.sold), product.getSales()));
        holder.tv_favCount.setText(String.valueOf(product.getLikenum()));
        // A liked product gets the filled pink heart and pink text, and any other product gets the
        // plain heart and light text. Both branches set the icon and the colour, so a recycled row
        // never keeps the previous product's state.
        if (product.isLike()) {
            holder.tv_favCount.setCompoundDrawables(drawable_p, null, null, null);
            holder.tv_favCount.setTextColor(getResources().getColor(R.color.pink_deep));
        } else {
            holder.tv_favCount.setCompoundDrawables(drawable_n, null, null, null);
            holder.tv_favCount.setTextColor(getResources().getColor(R.color.white_cc));
        }
        // With action "favorite", the mark appears only when issale is 0. With "recommend", both
        // count views are hidden. With no action, the mark is always hidden.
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
        // A new click listener is attached on each bind and captures this row's product, so a
        // recycled holder reports the gid of the product it currently shows. The listener field is
        // read at click time, so a listener set after binding still receives clicks.
        holder.free_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFreeClick(product.getGid());
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Rows the base class reports as TYPE_LIST (0) return the configured type, and all other
        // rows keep the base type. For example, after setType(TYPE_GRID) a list row returns 2.
        int viewType = super.getItemViewType(position);
        if(viewType == TYPE_LIST) {
            return type;
        } else {
            return super.getItemViewType(position);
        }
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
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
        /**
         * Injection runs in the constructor, so every field is bound before the first bind call.
         */
        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Receives the gid of the product whose free button was tapped.
     */
    public interface MyOnClickListener {
        public void onFreeClick(String data);
    }

}
