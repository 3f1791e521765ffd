/*
 * Fills a list or grid of custom menu entries from ModuleDetail items, using a picture loaded from
 * an address instead of a resource icon. Each row is inflated from item_home_meun_diy and held by
 * a ViewHolder that ButterKnife injects. onBindView then sets the item's picture and label on it.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.ModuleDetail;
import com.galledex.mall.utils.ImageLoader2;
import com.common.abslistview.BaseAbsAdapter;
import com.common.abslistview.BaseAbsViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeFragmentMenuDiyAdapter extends BaseAbsAdapter<HomeFragmentMenuDiyAdapter.ViewHolder, ModuleDetail> {

    private Context mCtx;

    public HomeFragmentMenuDiyAdapter(Context context) {
        super(context);
        this.mCtx = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        return inflater.inflate(R.layout.item_home_meun_diy, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, int position, ModuleDetail item) {
        // The icon is loaded from the item's img address into the drawee view, and the label is
        // taken from extra rather than from value.
        ImageLoader2.loadImage(getContext(),item.getImg(),holder.iv_icon);
        holder.tv_text.setText(item.getExtra());
    }

    public static class ViewHolder extends BaseAbsViewHolder {
        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;
        @InjectView(R.id.tv_text)
        TextView tv_text;

        public ViewHolder(View root) {
            super(root);
            // Injection runs in the constructor so that both views are set before onBindView reads
            // them.
            ButterKnife.inject(this, root);
        }
    }
}
