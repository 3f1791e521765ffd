/*
 * Lists articles in a load-more recycler view using two layouts: a small row with author and view
 * count, and a big row with title and image only. getItemViewType picks the layout for each
 * position from the category id, and onCreateItemView inflates the matching layout. The ViewHolder
 * looks up only the views that layout has, and onBindItemViewHolder fills the author and view
 * count only for small rows.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.entity.Article;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ArticleListAdapter extends BaseLoadMoreRecyclerViewAdapter<ArticleListAdapter.ViewHolder, Article> {

    private static final int TYPE_SMALL = 1;    // 小图样式，显示作者和浏览数
    private static final int TYPE_BIG = 2;      // 大图样式，只显示标题和图片

    /**
     * Compared with "0" in getItemViewType, so it must not be null.
     */
    private String categoryId;

    public ArticleListAdapter(Context context, String categoryId) {
        super(context);
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_SMALL) {
            return inflater.inflate(R.layout.item_article_small, parent, false);
        } else {
            return inflater.inflate(R.layout.item_article_big, parent, false);
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView, viewType);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, Article article, int type) {
        holder.tv_title.setText(article.getTitle());
        holder.sd_image.setImageURI(Uri.parse(article.getImg()));
        // Big rows never look up tv_author or tv_browse, so those fields are null there; any use
        // of them must stay inside this check.
        if (type == TYPE_SMALL) {
            holder.tv_author.setText(article.getAuthor());
            // String.valueOf keeps the count away from TextView.setText(int), which treats an int
            // as a string resource id.
            holder.tv_browse.setText(String.valueOf(article.getHits()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int defaultType = super.getItemViewType(position);
        if (defaultType == 0) {                                                     // 普通条目
            // Example with category "5": positions 0 to 5 are small, 6 is big, 7 to 11 are small
            // and 12 is big. Category "0" makes every article big.
            if (categoryId.equals("0") || (position % 6 == 0 && position != 0)) {  // 分类为 "0" 或位置 6, 12...    大图
                defaultType = TYPE_BIG;
            } else {                                                                // 其它    小图
                defaultType = TYPE_SMALL;
            }
        }
        return defaultType;
    }

    class ViewHolder extends BaseRecyclerViewHolder<Article> {

        SimpleDraweeView sd_image;
        TextView tv_title;
        TextView tv_author;
        TextView tv_browse;

        public ViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            // The view type decides which IDs exist in the inflated layout. A type that is neither
            // leaves all four fields null.
            if (viewType == TYPE_SMALL) {
                sd_image = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.sd_image);
                tv_title = (TextView) ButterKnife.findById(itemView, R.id.tv_title);
                tv_author = (TextView) ButterKnife.findById(itemView, R.id.tv_author);
                tv_browse = (TextView) ButterKnife.findById(itemView, R.id.tv_browse);
            } else if (viewType == TYPE_BIG) {
                sd_image = (SimpleDraweeView) ButterKnife.findById(itemView, R.id.sd_image);
                tv_title = (TextView) ButterKnife.findById(itemView, R.id.tv_title);
            }
        }
    }
}
