/*
 * Fills a list or grid of menu entries from ModuleDetail items. The base adapter inflates each row
 * from item_home_menu and wraps it in a ViewHolder whose views ButterKnife injects. onBindView
 * then puts each item's drawable and text into that holder.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.ModuleDetail;
import com.common.abslistview.BaseAbsAdapter;
import com.common.abslistview.BaseAbsViewHolder;

public class HomeFragmentMenuAdapter extends BaseAbsAdapter<HomeFragmentMenuAdapter.ViewHolder, ModuleDetail> {

    public HomeFragmentMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int viewType, ViewGroup parent) {
        return inflater.inflate(R.layout.item_home_menu, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, int position, ModuleDetail item) {
        // getDrawable is used as a resource id, so the icon comes from the app's own resources
        // rather than from a loaded image.
        holder.iv_icon.setImageResource(item.getDrawable());
        holder.tv_text.setText(item.getValue());
    }

    public static class ViewHolder extends BaseAbsViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView iv_icon;
        @InjectView(R.id.tv_text)
        TextView tv_text;

        public ViewHolder(View root) {
            super(root);
            // Injection runs in the constructor so that iv_icon and tv_text are set before
            // onBindView reads them.
            ButterKnife.inject(this, root);
        }
    }
}
