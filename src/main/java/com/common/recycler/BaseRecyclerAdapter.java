/*
 * Deprecated base adapter that wraps each row a subclass supplies in a pressed-effect layer, and
 * adds an optional header row and an optional loading footer row. When a header exists, positions
 * are shifted by one, so the data index is the position minus one. Paging runs through
 * refreshDataNotify, which stores each page and returns the next page number. onBindViewHolder
 * calls the load-more listener when a row near the end is bound, and isLoadingMore stops it from
 * firing again until addData runs. Clicks from all normal rows go to one shared handler, which
 * finds the holder through holderMap.
 */
package com.common.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>注意 当你使用了HeaderView后，getData数据的时候会-1，对应的View需要+1 </p>
 */
@Deprecated
public abstract class BaseRecyclerAdapter<VH, T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    /**
     * All view types and span sentinels sit near Integer.MIN_VALUE, far from real span counts.
     * LOOKUP_FULL and LOOKUP_NORMAL are return values for onBindGridSpanLookup, which
     * FullSpanSizeLookup maps to the full span count and to 1.
     */
    public static final int TYPE_NORMAL          = Integer.MIN_VALUE;
    public static final int TYPE_LOADING         = Integer.MIN_VALUE + 1;
    public static final int TYPE_HEADER          = Integer.MIN_VALUE + 2;
    public static final int LOOKUP_FULL          = Integer.MIN_VALUE + 4;
    public static final int LOOKUP_NORMAL        = Integer.MIN_VALUE + 3;
    /**
     * Holds the page recorded by the last non-empty refreshDataNotify call. An empty result
     * returns this value instead of the page that was passed in.
     */
    private             int mLastPage            = 1;
    /**
     * True from the moment onLoadMore fires until addData runs, and it blocks further load-more
     * callbacks in that time.
     */
    private             boolean isLoadingMore    = false;
    private             boolean canLoadMore      = false;
    /**是否允许加载更多,默认关闭*/
    private             boolean enableLoadMoreSwitch = false;
    /**是否允许显示加载更多的Item*/
    private             boolean enableShowLoadMoreView     = false;
    /**
     * Distance from the end at which load-more fires; see the trigger in onBindViewHolder.
     */
    private             int       loadMoreIndexAtLast = 2;
    private Context                  context;
    private List<T>                  list;
    private LayoutInflater           inflater;
    private Resources                resources;
    private ItemClickHandler         clickListener;
    /**
     * Holds only the most recently created row wrapper.
     */
    private FrameLayout              rootView;
    /**
     * Maps each view given to a holder back to that holder, so the shared ItemClickHandler can
     * find the holder from the clicked view.
     */
    private Map<View, BaseRecyclerViewHolder> holderMap;
    private View                     headerView;
    private View                     loadMoreView;
    private RecyclerView             recyclerView;
    private OnRecyclerItemClickListener itemClickListener;
    private OnRecyclerLoadMoreListener  onRecyclerLoadMoreListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        holderMap = new HashMap<>();
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        clickListener = new ItemClickHandler();
    }

    public void setOnRecyclerLoadMoreListener(OnRecyclerLoadMoreListener onRecyclerLoadMoreListener) {
        this.onRecyclerLoadMoreListener = onRecyclerLoadMoreListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // The layout manager is read only at attach time, so it must be set before the adapter for
        // the grid span lookup to be installed. Staggered grids are handled per row in
        // onBindViewHolder instead.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
        } else if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new FullSpanSizeLookup());
        } else if (layoutManager instanceof LinearLayoutManager) {

        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getLoadMoreView() {
        return loadMoreView;
    }

    public void setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * Also sets canLoadMore, so load-more can fire before the first refreshDataNotify call.
     */
    public void enableLoadMoreSwitch(){
        enableLoadMoreSwitch =true;
        canLoadMore = true;
    }

    protected Context getContext() {
        return context;
    }
    /**加载更多，是否显示Item*/
    public void enableShowLoadMoreView(){
        enableShowLoadMoreView =true;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public Resources getResources() {
        return resources;
    }

    public void setItemClickListener(OnRecyclerItemClickListener recyclerItemClickListener) {
        this.itemClickListener = recyclerItemClickListener;
    }
    /**
     * 必须注意的是如果是loading更多的话，成功dataSync才挪一页
     *
     * @param resultList 结果单页数据
     * @param lastPage   上一页
     * @param pageSize   单页数量
     *
     * @return 下一次请求的页数
     */
    public int refreshDataNotify(List<T> resultList, int lastPage, int pageSize) {
        getList().size();
        // On an empty or null page, a first page clears the list, loading stops, and the returned
        // page falls back to mLastPage. Example: page 2 comes back full (mLastPage becomes 2 and 3
        // is returned), then page 3 comes back empty, so 2 is returned.
        if (resultList == null || resultList.size() == 0) {//地步没有数据
            if (lastPage <= 1) {
                list.clear();
            }
            canLoadMore = false;
            lastPage = mLastPage;//要加载更多，页数要重置
            notifyDataSetChanged();
        } else {//需要继续加载
            if (lastPage <= 1) { // 这是第一页开始的
                refreshData(resultList);
                notifyDataSetChanged();
                mLastPage = 1;
            } else {//这是后续分页
                addData(resultList);
                notifyDataSetChanged();
                mLastPage = lastPage;
            }
            // A full page means more may follow, so the returned page moves up by one, but
            // canLoadMore turns on only after enableLoadMoreSwitch was called. A short page
            // returns lastPage unchanged and stops loading.
            if (resultList.size() == pageSize) { // 说明有可能有更多要开启
                if (enableLoadMoreSwitch){
                    canLoadMore = true;
                }
                ++lastPage;
            } else {
                canLoadMore = false;
            }
        }
        return lastPage;
    }

    /**
     * A null list only turns loading off and does not notify.
     */
    public void refreshDataNotify(List<T> resultList) {
        if (resultList != null) {
            refreshData(resultList);
            notifyDataSetChanged();
        } else {
            canLoadMore = false;
        }
    }

    public void refreshData(List<T> resultList) {
        if (resultList != null) {
            list.clear();
            addData(resultList);
        } else {
            canLoadMore = false;
        }
    }

    /**
     * isLoadingMore is cleared even for null input, so refreshData and refreshDataNotify also
     * re-enable the load-more trigger.
     */
    public void addData(List<T> resultList) {
        if (resultList != null) {
            list.addAll(resultList);
        } else {
            canLoadMore = false;
        }
        isLoadingMore = false;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        // The header uses the same view instance every time and gets full-width, wrap-content
        // params if it has none.
        if (viewType == TYPE_HEADER) {
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            holder = new BaseRecyclerViewHolder(getContext(), headerView);
            holderMap.put(headerView, holder);
        } else if (viewType == TYPE_LOADING) {
            View loadingView;
            if (loadMoreView != null) {
                loadingView = loadMoreView;
                if (loadingView.getLayoutParams() == null) {
                    loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else{
                // Without a custom loadMoreView, the default footer layout is inflated for each
                // loading holder.
                loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_default_loading_footer, parent, false);
            }
            holder = new BaseRecyclerViewHolder(getContext(), loadingView);
            holderMap.put(loadingView, holder);
        }
        else {
            // The subclass view must be a ViewGroup. It is wrapped in a FrameLayout that takes
            // over its layout params. A full-size cover with the selector background is added
            // after it, so the cover draws on top and shows the pressed state.
            View view = onCreateView(inflater, parent, viewType);
            ViewGroup.LayoutParams pr = view.getLayoutParams();
            ViewGroup p = (ViewGroup) view;
            rootView = new FrameLayout(context);
            rootView.setLayoutParams(pr);
            rootView.addView(p);
            View cover = new View(context);
            cover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover.setBackgroundResource(R.drawable.selector_base_recycler);
            rootView.addView(cover);
            holder = onCreateViewHolder(getContext(), rootView, viewType);
            holder.setFloatingLayer(cover);
            holderMap.put(rootView, holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.resetPressedEffect();
        int viewType = getItemViewType(position);
        // Header and loading rows bind no data. In a staggered grid they are set to span all
        // columns.
        if (viewType == TYPE_LOADING || viewType == TYPE_HEADER) {
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                staggeredFullWidth(holder);//顺便处理Staggered瀑布流LayoutParams问题类型问题
            }
        }
        else {
            if (headerView != null) {
                onBindViewHolder((VH) holder, getItemViewType(position), list.get(position - 1));
                holder.setItemData(list.get(position - 1));
            }
            else {
                onBindViewHolder((VH) holder, getItemViewType(position), list.get(position));
                holder.setItemData(list.get(position));
            }
            // The listener is set on holder.itemView. A click resolves to a holder only if that
            // view is a key in holderMap.
            holder.itemView.setOnClickListener(clickListener);//注意这里的相应不是onBindViewHolder给的viewHolder
        }

        // Example with 10 rows and no header: when the loading row is shown, the count is 11 and
        // load-more fires when position 9, the last data row, is bound. Without the loading row,
        // the count is 10 and it fires at 10 - 2 + 1 - 2 = 7.
        if (!isLoadingMore && canLoadMore && onRecyclerLoadMoreListener != null) {
            if (position == getItemCount() - loadMoreIndexAtLast && enableShowLoadMoreView ) {
                isLoadingMore = true;
                onRecyclerLoadMoreListener.onLoadMore();
            }else if (position == getItemCount() - 2 + 1-loadMoreIndexAtLast && !enableShowLoadMoreView){
                isLoadingMore = true;
                onRecyclerLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        } else if (position == (getItemCount() - 1 ) && enableShowLoadMoreView && canLoadMore) {
            return TYPE_LOADING;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Deprecated
    public interface OnRecyclerLoadMoreListener {
        void onLoadMore();
    }

    private void staggeredFullWidth(BaseRecyclerViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The caller checks for StaggeredGridLayoutManager.LayoutParams first, so this cast holds.
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) layoutParams;
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Example: 10 rows with a header and a shown loading row give 12.
        int ans = list.size();
        if (headerView != null) {
            ++ans;
        }
        if (enableShowLoadMoreView && canLoadMore && list.size() > 0) {
            ++ans;
        }
        return ans;
    }

    private class ItemClickHandler implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            // The click is reported to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, v);
            if (itemClickListener != null) {
                BaseRecyclerViewHolder vh = holderMap.get(v);
                Object itemData = vh.getItemData();
                // Clicks are dropped when the holder has no item data or reports itself not
                // clickable. The listener gets the holder's layout position, which counts the
                // header.
                if (itemData != null && vh.isClickable()) {
                    int layoutPosition = vh.getLayoutPosition();
                    itemClickListener.onRecyclerViewClickListener(recyclerView,vh, itemData, layoutPosition);
                }
            }
        }
    }

    /**
     * Header and loading rows take the full span count. For other rows, LOOKUP_FULL or a value
     * at or above the span count gives full width, LOOKUP_NORMAL gives 1, and values below the span
     * count are kept as they are.
     */
    private class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // This lookup is installed only when the attached layout manager is a
            // GridLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int ans = 1;
            if (getItemViewType(position) == TYPE_LOADING ||
                    getItemViewType(position) == TYPE_HEADER) {
                ans = layoutManager.getSpanCount();
            }
            else {
                ans = onBindGridSpanLookup(position, getItemViewType(position));
                if (ans == BaseRecyclerAdapter.LOOKUP_FULL ||
                        ans >= layoutManager.getSpanCount()) {
                    ans = layoutManager.getSpanCount();
                }
                else if (ans == BaseRecyclerAdapter.LOOKUP_NORMAL) {
                    ans = 1;
                }
                else if (ans < layoutManager.getSpanCount()) {
                }
                else {
                    ans = 1;
                }
            }
            return ans;
        }
    }

    /**
     * @return LOOKUP_NORMAL || LOOKUP_FULL || 自定义跨度
     */
    public int onBindGridSpanLookup(int position, int viewType) {
        // By default every normal row takes one span. Subclasses override this to return a span,
        // LOOKUP_NORMAL or LOOKUP_FULL.
        return 1;
    }


    /**
     * Receives the data item already offset for the header.
     */
    public abstract void onBindViewHolder(VH holder, int itemViewType, T data);

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * cellView is the FrameLayout wrapper, not the view returned by onCreateView.
     */
    public abstract BaseRecyclerViewHolder onCreateViewHolder(Context context, View cellView, int viewType);

}
