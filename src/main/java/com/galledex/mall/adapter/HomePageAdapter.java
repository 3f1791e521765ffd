/*
 * Feeds a load-more recycler grid with three kinds of rows: product cells, guide cards with a
 * picture and title, and division rows with a name and description. getItemViewType maps each data
 * item to a view type, reading data at position minus one. That type then picks the layout in
 * onCreateItemView, the holder class in onCreateItemViewHolder, the binding in
 * onBindItemViewHolder and the span width in onBindGridSpanLookup. The switches must agree: type 1
 * is the product cell, 2 the guide card and 3 the division row.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ModuleDetails;
import com.galledex.mall.entity.other.HomeMainDivision;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageAdapter extends BaseLoadMoreRecyclerViewAdapter {
    private Drawable drawable_n;

    public HomePageAdapter(Context context) {
        super(context);
        // Loads R.drawable.ic_love_small_n once per adapter and sets its bounds to its minimum
        // size; a Drawable has empty bounds until they are set, so without this it would draw
        // nothing.
        drawable_n = context.getResources().getDrawable(R.drawable.ic_love_small_n);
        drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        int layoutRes = 0;
        switch (viewType) {
            case 1:
                layoutRes = R.layout.item_act_product_new_grid;
                break;
            case 2:
                layoutRes = R.layout.item_main_goddess;
                break;
            case 3:
                layoutRes = R.layout.item_action_state_two;
                break;


        }
        // unknown view types get no item view
        if (layoutRes == 0) {
            return null;
        }
        // attachToRoot is false: the parent only supplies layout params, because the RecyclerView
        // attaches the item view itself.
        return inflater.inflate(layoutRes,parent,false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // Stays null for any type outside 1 to 3, which matches onCreateItemView returning no view
        // for those types.
        BaseRecyclerViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new ViewHolder(getContext(), itemView);
                break;
            case 2:
                viewHolder = new GoddessGuideHolder(getContext(),itemView);
                break;
            case 3:
                viewHolder = new DivisionViewHolder(getContext(),itemView);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder viewHolder, int position, Object data, int viewType) {
        switch (viewType) {
            case 3:
                HomeMainDivision division = (HomeMainDivision) data;
                DivisionViewHolder holder = (DivisionViewHolder) viewHolder;
                viewHolder.setClickable(false);
                // Only divisions whose getType() is 2 have their name and description set here.
                switch (division.getType()) {
                    case 2:
                        holder.tv_action_title.setText(division.getName());
                        holder.tv_action_state.setText(division.getDescription());
                        break;
                }
                break;
            case 2:
                Article article = (Article) data;
                GoddessGuideHolder goddessGuideHolder = (GoddessGuideHolder) viewHolder;
                AspectRatioLoader.getInstance().showCategoryHomeBroadImage(getContext(),goddessGuideHolder.sd_goddess_pic, Uri.parse(article.getImg()));
                goddessGuideHolder.tv_goddess_state.setText(article.getTitle());
                break;
            case 1:
                ModuleDetails details = (ModuleDetails) data;
                ViewHolder holder3 = (ViewHolder) viewHolder;
                AspectRatioLoader.getInstance().showProductListImage(getContext(),holder3.iv_icon, Uri.parse(details.getGoodsImg()));
                holder3.tv_title.setText(details.getGoodsName());
                // The price is shown after a currency sign; for example, a price of 99 is shown as
                // "￥99".
                holder3.tv_price.setText("￥" + details.getPrice());
                // R.string.sold is used as a format pattern, with the total sale count as its one
                // argument.
                holder3.tv_sellCount.setText(String.format(getContext().getResources().getString(R.string.sold), details.getTotalSale()));
                break;

        }
    }


    @Override
    public int getItemViewType(int position) {
        // The data index is position - 1, so position 0 and every position from getData().size() +
        // 1 onward go to the base class. For example, with 4 items, positions 1 to 4 map to
        // indices 0 to 3.
        if (position > 0 && position < getData().size() + 1) {
            Object obj = getData().get(position - 1);
            if (obj instanceof HomeMainDivision) {
                return 3;
            } else if (obj instanceof ModuleDetails) {
                // A ModuleDetails row uses its tag value as its view type, so the tag decides
                // which layout, holder and binding it gets; a tag of 1 gives the product cell.
                return ((ModuleDetails) getData().get(position - 1)).getTag();
            }else if (obj instanceof Article){
                return 2;
            }
        }
        // Items of any other class, and out-of-range positions, use the base class's type.
        return super.getItemViewType(position);
    }

    @Override
    public int onBindGridSpanLookup(int position, int viewType) {
        // Product cells take one span, while guide cards and division rows take two, twice a
        // product cell's width. For example, in a two-column grid, products pair up and the other
        // rows fill a whole line.
        switch (viewType) {
            case 1:
                return 1;
            case 3:
            case 2:
                return 2;
        }
        return super.onBindGridSpanLookup(position, viewType);
    }

    /**
     * Product cell holder; ButterKnife.inject fills its fields in the constructor, so they are
     * non-null once construction succeeds.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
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

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Division row holder, whose title and state text views show a division's name and
     * description.
     */
    public class DivisionViewHolder extends BaseRecyclerViewHolder {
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
     * Guide card holder, with one picture view for an Article's image and one text view for its
     * title.
     */
    public class GoddessGuideHolder extends BaseRecyclerViewHolder {
        @InjectView(R.id.sd_goddess_pic)
        SimpleDraweeView sd_goddess_pic;
        @InjectView(R.id.tv_goddess_state)
        TextView tv_goddess_state;

        public GoddessGuideHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }

    }


}
