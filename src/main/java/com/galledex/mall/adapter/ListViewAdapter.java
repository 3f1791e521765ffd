/*
 * Backs a list where each row shows one category: an optional banner image, a title, a grid of the
 * category's items and, when recommendations exist, a horizontal strip of them. setCateGoryList
 * fills the list that getCount, getItem and getView read. getView reuses row views through a tag
 * holder, and on each bind it builds a new grid adapter and a new layout manager and adapter for
 * the strip. A banner click goes through ActionRouter. A click on a recommended item opens the
 * product detail screen and logs an analytics event.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.entity.CategoryIndex;
import com.galledex.mall.entity.ModuleDetails;
import com.galledex.mall.utils.ActionRouter;
import com.galledex.mall.utils.ImageLoader2;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter's own list; it starts empty, so there are zero rows until setCateGoryList is
     * called.
     */
    private ArrayList<CategoryIndex> mCategoryIndexs = new ArrayList<CategoryIndex>();
    /**
     * These two fields hold the layout manager and adapter made for the most recent row bound with
     * a recommendation list; each such bind replaces them, so they do not belong to any one row.
     */
    private GridLayoutManager secKillGridLayoutManager;
    private CategoryFragmentHoriAdapter categoryAdapter;
    public ListViewAdapter(Context context){
        mContext = context;

    }

    /**
     * Clears and then copies, so later changes to the caller's list do not affect this adapter,
     * and null leaves it empty. Nothing is notified here, so the list redraws only after
     * notifyDataSetChanged is called.
     */
    public void setCateGoryList(ArrayList<CategoryIndex> categorys){
        mCategoryIndexs.clear();
        if(categorys != null){
            mCategoryIndexs.addAll(categorys);
        }
    }
    @Override
    public int getCount() {
        return mCategoryIndexs == null ? 0 : mCategoryIndexs.size() ;
    }

    @Override
    public Object getItem(int position) {
        return mCategoryIndexs == null ? null : mCategoryIndexs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        // A null convertView means no recycled row, so listview_item is inflated and its five
        // child views are cached in a holder stored as the tag. A recycled row gets its holder
        // back from the tag instead of repeating the lookups.
        if(convertView == null){
            holder = new CategoryViewHolder();
            // Inflated without a parent, so the layout params of the row's root in the XML are not
            // applied.
            convertView =  LayoutInflater.from(mContext).inflate(R.layout.listview_item,null,false);
            holder.gridView = (GridView)(convertView.findViewById(R.id.listview_item_gridview));
            holder.seckillRecycler = (RecyclerView)(convertView.findViewById(R.id.gv_seckill));
            holder.titleView = (TextView)(convertView.findViewById(R.id.text_title));
            holder.bannerView = (SimpleDraweeView)(convertView.findViewById(R.id.home_pic_banner));
            holder.seckillContainer = (RelativeLayout)(convertView.findViewById(R.id.gv_seckill_releat));
            convertView.setTag(holder);
        }else {
            holder = (CategoryViewHolder)convertView.getTag();
        }
        if(mCategoryIndexs != null) {
            if (holder.bannerView != null) {
                // The banner shows only when the category has a non-empty class image; otherwise
                // it is hidden, so a recycled row does not keep the previous category's banner.
                if(!TextUtils.isEmpty(mCategoryIndexs.get(position).getClassImg())){
                    holder.bannerView.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(mContext, mCategoryIndexs.get(position).getClassImg(), holder.bannerView);
                    // Each bind sets a new listener. It reads the list at the captured position
                    // when clicked, so it routes whichever category is at that position at that
                    // time.
                    holder.bannerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Passes the category's action, value and name, with empty strings for
                            // the last two arguments.
                            ActionRouter.getInstance().handleAction(mContext, mCategoryIndexs.get(position).getAction(), mCategoryIndexs.get(position).getValue(), mCategoryIndexs.get(position).getName(), "", "");
                        }
                    });
                }else {
                    holder.bannerView.setVisibility(View.GONE);
                }
            }

            if (holder.titleView != null) {
                holder.titleView.setText(mCategoryIndexs.get(position).getClassName());
            }
            if (holder.gridView != null) {
                List<ModuleDetails> nineGridItems = mCategoryIndexs.get(position).getData();
                // Each bind builds a new GridViewAdapter from the category's ModuleDetails items.
                final GridViewAdapter adapter = new GridViewAdapter(mContext, nineGridItems);
                holder.gridView.setAdapter(adapter);
            }
            if (mCategoryIndexs.get(position).getRecommend() != null) {

                // A one-row horizontal grid, so the recommended items scroll sideways.
                secKillGridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
            /*创建适配器*/
                categoryAdapter = new CategoryFragmentHoriAdapter(mContext);

                // A non-empty list shows the strip and loads its items; an empty list still sets
                // the new manager and adapter and then hides the strip.
                if (mCategoryIndexs.get(position).getRecommend().size() > 0) {
                    holder.seckillContainer.setVisibility(View.VISIBLE);
                    holder.seckillRecycler.setVisibility(View.VISIBLE);
                    if (holder.seckillRecycler != null) {
                        holder.seckillRecycler.setLayoutManager(secKillGridLayoutManager);
                        holder.seckillRecycler.setAdapter(categoryAdapter);
                        categoryAdapter.refreshData(mCategoryIndexs.get(position).getRecommend());
                        // Casts the clicked data to ModuleDetails, opens the detail screen for its
                        // value, and logs a CategoryFragment event whose label ends with the goods
                        // name.
                        categoryAdapter.setItemClickListener(new OnRecyclerItemClickListener() {
                            @Override
                            public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder viewHolder, Object data, int viewType) {
                                ModuleDetails details = (ModuleDetails) data;
                                //  进入商品详情
                                ProductDetailActivity.launchActivity(mContext, details.getValue());
                                MobclickAgent.onEvent(mContext, "CategoryFragment", "点击" + details.getGoodsName());
                            }
                        });
                    }
                } else {
                    holder.seckillRecycler.setLayoutManager(secKillGridLayoutManager);
                    holder.seckillRecycler.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();
                    holder.seckillContainer.setVisibility(View.GONE);
                    holder.seckillRecycler.setVisibility(View.GONE);
                }
            }else {
                // With no recommendation list at all, the strip and its container are hidden.
                holder.seckillContainer.setVisibility(View.GONE);
                holder.seckillRecycler.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views. Any of them may be null if the layout lacks that id, and
     * getView checks this for the banner, title and grid.
     */
    private class CategoryViewHolder{
        GridView gridView;
        TextView titleView;
        RecyclerView seckillRecycler;
        RelativeLayout seckillContainer;
        SimpleDraweeView bannerView;
    }
}
