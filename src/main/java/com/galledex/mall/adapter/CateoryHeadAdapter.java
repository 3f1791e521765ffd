/*
 * Shows category navigation entries, each cell with the entry's image and name. Tapping a cell
 * opens ProductListNewActivity for that entry's class id and name. A holder is created and bound
 * by ButterKnife once per inflated view, while onBindView runs again for every position shown in
 * it.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.entity.CategoryIndex;
import com.galledex.mall.utils.ImageLoader2;
import com.common.abslistview.BaseAbsViewHolder;
import com.common.abslistview.BaseAbsAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CateoryHeadAdapter extends BaseAbsAdapter<CateoryHeadAdapter.ViewHolder, CategoryIndex> {


    public CateoryHeadAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, int position, ViewGroup parent) {
        // attachToRoot is false because the adapter's host adds the returned view itself.
        return layoutInflater.inflate(R.layout.item_cateory_head, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindView(ViewHolder holder, int position, CategoryIndex data) {

        ImageLoader2.loadImage(getContext(), data.getNavigationImage(), holder.iv_icon);

        holder.tv_text.setText(data.getNavigationName());

        // The item is copied to a final local so the anonymous listener can read it. A new
        // listener is set on every bind, replacing the one from the view's previous item, so a
        // recycled cell opens the entry it now shows.
        final CategoryIndex item = data;
        holder.cateory_head_item_liner.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the instrumentation agent before the activity is launched.
                VdsAgent.onClick(this, view);
                ProductListNewActivity.launchActivity(getContext(), item.getClassId(), item.getNavigationName());
            }
        });

    }

    /**
     * Static, unlike the other adapters' holders, so it keeps no reference to the adapter.
     */
    public static class ViewHolder extends BaseAbsViewHolder {

        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;

        @InjectView(R.id.tv_text)
        TextView tv_text;

        @InjectView(R.id.cateory_head_item_liner)
        LinearLayout cateory_head_item_liner;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.inject(this, convertView);
        }
    }
}
