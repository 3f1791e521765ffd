/*
 * Drives the home screen's load-more grid, which mixes product cards (HotProduct), article rows
 * (Article) and section headers (HomeMainDivision) from one data list. getItemViewType maps each
 * data item to a view type. That type then picks the layout in onCreateItemView, the holder class
 * in onCreateItemViewHolder, the binding branch in onBindItemViewHolder and the column span in
 * onBindGridSpanLookup, so these four switches have to stay in step. Adapter positions are one
 * ahead of data positions.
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
import com.galledex.mall.entity.HotProduct;
import com.galledex.mall.entity.other.HomeMainDivision;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeMainAdapter extends BaseLoadMoreRecyclerViewAdapter {

    /**
     * One like icon, created in the constructor, is shared by every product card.
     */
    private Drawable drawable_n;
    /**
     * getItemViewType returns a HotProduct's own tag as its view type, so a product whose tag is 1
     * is drawn as a product card.
     */
    private static final int ITEM_VIEW_TYPE_ACTION = 1;
    private static final int ITEM_VIEW_TYPE_DIVISION = 3;
    private static final int ITEM_VIEW_TYPE_JOURNAL = 2;

    public HomeMainAdapter(Context context) {
        super(context);
        this.drawable_n = context.getResources().getDrawable(R.drawable.ic_love_small_n);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set here to
        // the drawable's minimum size; without them the icon would have no size.
        this.drawable_n.setBounds(0, 0, this.drawable_n.getMinimumWidth(), this.drawable_n.getMinimumHeight());
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_JOURNAL:
                view = inflater.inflate(R.layout.item_main_goddess, parent, false);
                break;
            case ITEM_VIEW_TYPE_ACTION:
                view =inflater.inflate(R.layout.item_act_product_grid, parent, false);
                break;
            case ITEM_VIEW_TYPE_DIVISION:
                view =inflater.inflate(R.layout.item_action_state, parent, false);
                break;

        }
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View view, int viewType) {
        BaseRecyclerViewHolder holder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_DIVISION:
                holder = new DivisionViewHolder(getContext(), view);
                break;
            case ITEM_VIEW_TYPE_ACTION:
                holder = new ViewHolder(getContext(), view);
                break;

            case ITEM_VIEW_TYPE_JOURNAL:
                holder =new GoddessGuideHolder(getContext(), view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder holder, int position, Object item, int viewType) {

        switch (viewType){

            case ITEM_VIEW_TYPE_ACTION:
                // The cast depends on getItemViewType, which gives this type to HotProduct items
                // whose tag is 1.
                HotProduct product = (HotProduct)item;
                ViewHolder productHolder=((ViewHolder) holder);
                AspectRatioLoader.getInstance().showProductListImage(getContext(), productHolder.iv_icon, Uri.parse(product.getImg()));
                productHolder.tv_title.setText(product.getName());
                productHolder.tv_price.setText("￥"+ product.getSprice());
                // The sold string resource is a format pattern that takes the sales count.
                productHolder.tv_sellCount.setText(String.format(getContext().getResources().getString(R.string.sold), product.getSales()));
                productHolder.tv_favCount.setText(String.valueOf(product.getApp_like()));
                // The like icon is placed to the left of the like count.
                productHolder.tv_favCount
                        .setCompoundDrawables(drawable_n, null, null, null);
                productHolder.tv_favCount.setTextColor(getResources().getColor(R.color.white_cc));
                break;

            case ITEM_VIEW_TYPE_JOURNAL:
                Article article= (Article)item;
                GoddessGuideHolder goddessHolder = (GoddessGuideHolder)holder;
                AspectRatioLoader.getInstance().showCategoryHomeBroadImage(getContext(), goddessHolder.sd_goddess_pic, Uri.parse(article.getImg()));
                goddessHolder.tv_goddess_state.setText(article.getTitle());
                break;

            case ITEM_VIEW_TYPE_DIVISION :

                HomeMainDivision model =(HomeMainDivision) item;

                DivisionViewHolder holder1 =(DivisionViewHolder) holder;
                holder1.setClickable(false);

                // Only headers whose type is 2 get their image, name and description set here.
                switch (model.getType()) {
                    case 2:
                        holder1.im_title_img.setImageResource(model.getImageResource());
                        holder1.tv_action_title.setText(model.getName());
                        holder1.tv_action_state.setText(model.getDescription());
                        break;

                }



                break;
        }



    }

    @Override
    public int getItemViewType(int position) {
        // With 5 data items, positions 1 to 5 map to items 0 to 4, while positions 0 and 6 are
        // left to the base class.
        int dataPosition = position - 1;
        if (position > 0 && position < getData().size() + 1) {
            Object object = getData().get(dataPosition);
            if (object instanceof HomeMainDivision) {
                return ITEM_VIEW_TYPE_DIVISION;
            } else if (object instanceof HotProduct) {
                HotProduct product = (HotProduct) object;
                return product.getTag();
            }else if (object instanceof Article) {
                return ITEM_VIEW_TYPE_JOURNAL;
            }
        }
        // Objects of other classes, and positions outside the data, take the base class's type.
        return super.getItemViewType(position);
    }

    @Override
    public int onBindGridSpanLookup(int position, int viewType) {
        // Product cards take one column, while headers and articles take two; in a two-column grid
        // this puts two products side by side and stretches the other rows across the full width.
        switch (viewType) {
            case ITEM_VIEW_TYPE_ACTION:
                return 1;
            case ITEM_VIEW_TYPE_DIVISION:
            case ITEM_VIEW_TYPE_JOURNAL:
                return 2;
            default:
                // Other types, such as rows that the base class adds, keep the base class's span.
                return super.onBindGridSpanLookup(position, viewType);
        }
    }

    /**
     * Holds a section header's views; ButterKnife fills them in the constructor.
     */
    public class DivisionViewHolder extends BaseRecyclerViewHolder {

       @InjectView(R.id.im_title_img)
       ImageView im_title_img;
        @InjectView(R.id.tv_action_title)
       TextView tv_action_title;
        @InjectView(R.id.tv_action_state)
        TextView tv_action_state;


        public DivisionViewHolder(Context context, View view) {
            super(context, view);
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Holds an article row's picture and caption; ButterKnife fills them in the constructor.
     */
    public class GoddessGuideHolder extends BaseRecyclerViewHolder {

        @InjectView(R.id.sd_goddess_pic)
        SimpleDraweeView sd_goddess_pic;
        @InjectView(R.id.tv_goddess_state)
        TextView tv_goddess_state;

        public GoddessGuideHolder(Context context, View view) {
            super(context, view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a product card's views; ButterKnife fills them in the constructor.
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

        public ViewHolder(Context context, View view) {
            super(context, view);
            ButterKnife.inject(this, view);
        }
    }
}
