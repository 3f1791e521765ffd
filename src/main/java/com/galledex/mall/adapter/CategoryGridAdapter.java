/*
 * Fills a grid of categories in which cells are grouped under sticky section headers. Each cell
 * shows a category image and name. The grid asks getHeaderId for each position, and neighbouring
 * items with the same parsed id share one header, which getHeaderView builds from the item at the
 * position it is given. The item holders and header holders both bind their views through
 * ButterKnife in their constructors.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.other.CategoryBean;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.abslistview.AbsViewHolder;
import com.common.abslistview.BaseAbsAdapter;
import com.common.abslistview.sticky.grid.StickyGridHeadersSimpleAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class CategoryGridAdapter extends BaseAbsAdapter<CategoryGridAdapter.CategoryViewHolder, CategoryBean> implements StickyGridHeadersSimpleAdapter {

    public CategoryGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.category_grid_item, parent, false);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(View convertView) {
        return new CategoryViewHolder(convertView);
    }

    @Override
    public void onBindView(CategoryViewHolder holder, int position, CategoryBean data) {

        // The cell image goes through AspectRatioLoader's small-menu display rather than a direct
        // setImageURI.
        AspectRatioLoader.getInstance().showCategorySmallMenuImage(getContext(), holder.ivCategoryPic, Uri.parse(data.getImg()));
        holder.tvCategoryName.setText(data.getName());
    }

    @Override
    public long getHeaderId(int position) {
        // Parses the item's sticky cid string as a long, so "12" gives 12, and items with equal
        // ids fall into one section. A cid that is not numeric, or is null, throws
        // NumberFormatException here, so every item needs a numeric sticky cid.
        return Long.parseLong(getData().get(position).getStickyCid());
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;
        // Header views are recycled. A header is inflated and tagged with its holder only when no
        // view is passed in; otherwise the holder is read back from the tag. This way inflation
        // and view lookup happen once per header view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_category_title, parent, false);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // All header content is reset from the item at position i on every call, because a reused
        // view still shows the section it held before.
        viewHolder.setData(getData().get(i));
        viewHolder.sd_goods_title.setImageURI(Uri.parse(getData().get(i).getStickyImg()));
        viewHolder.sd_goods_title.setImageURI(Uri.parse(getData().get(i).getSmallimg()));
        AspectRatioLoader.getInstance().showCategoryHomeGridImage(getContext(), viewHolder.sd_goods_title, Uri.parse(getData().get(i).getSmallimg()));
        // The header title comes from the item's sticky name, so items in one section should share
        // that name.
        viewHolder.tv_goods_title.setText(getData().get(i).getStickyName());
        return convertView;
    }

    public class CategoryViewHolder extends AbsViewHolder {

        @InjectView(R.id.iv_category_pic)
        SimpleDraweeView ivCategoryPic;
        @InjectView(R.id.tv_category_name)
        TextView tvCategoryName;

        public CategoryViewHolder(View convertView) {
            super(convertView);
            ButterKnife.inject(this, convertView);
        }

    }

    public class HeaderViewHolder extends AbsViewHolder {

        @InjectView(R.id.sd_goods_title)
        SimpleDraweeView sd_goods_title;

        @InjectView(R.id.tv_goods_title)
        TextView tv_goods_title;

        public HeaderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.inject(this, convertView);
        }

    }
}
