/*
 * Adds page-by-page loading on top of BaseRecyclerViewAdapter. onBindViewHolder asks the listener
 * for the next page when the last row is bound. isLoading then blocks repeat requests until the
 * caller passes the result to addMoreNotify. addMoreNotify stores the page, decides from its size
 * whether more pages may exist, reports first-load or last-page events together with the foot
 * view, and returns the page number to request next.
 */
package com.common.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadMoreRecyclerViewAdapter<VH extends BaseRecyclerViewHolder, T>
        extends BaseRecyclerViewAdapter<VH, T> {

    /**
     * isLoading is set when a load request fires and is cleared by both addMoreNotify overloads.
     * canLoadMore gates the trigger and is only changed by the paged addMoreNotify.
     */
    private boolean isLoading     = false;
    private boolean canLoadMore = false;
    private OnRecyclerLoadMoreListener loadMoreListener;
    private View loadView;

    public BaseLoadMoreRecyclerViewAdapter(Context context) {
        super(context);
    }

    public void setLoadMoreListener(OnRecyclerLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Returns the next page to request. Example with pageSize 20: page 1 with 20 rows replaces the
     * data and returns 2. Page 3 with 20 rows appends and returns 4. Page 3 with 12 rows appends,
     * reports the last page, and returns 3 with loading stopped.
     */
    public int addMoreNotify(List<T> list, int currentPage, int pageSize) {
        isLoading = false;
        // The foot view is attached only when both a load view and a listener are set.
        if (loadView != null && loadMoreListener != null) {
            setFootView(loadView);
        }
        if (list != null && !list.isEmpty()) {
            if (list.size() < pageSize) { // 最后一页
                if (loadMoreListener != null) {
                    loadMoreListener.onRecyclerLastPage(this, getFootView());
                }
                // Only a page number of exactly 1 replaces the data on a short page; 0 or below
                // falls through to appending.
                if (currentPage == 1) { // 第一页
                    refreshDataNotify(list);
                }
                else {
                    int positionStart = getItemCount();
                    addAll(list);
                    // Rows are appended after the previous rows, so the range starts at the old
                    // getItemCount().
                    notifyItemRangeChanged(positionStart, list.size());
                }
                canLoadMore = false;
            }
            else {
                if (currentPage <= 1) { // 每页最大，且是第一页
                    canLoadMore = true;
                    refreshDataNotify(list);
                    if (loadMoreListener != null) {
                        loadMoreListener.onRecyclerFirstLoad(this, getFootView());
                    }
                    currentPage = 2;
                }
                else {
                    canLoadMore = true;
                    int positionStart = getItemCount();
                    addAll(list);
                    if (loadMoreListener != null) {
                        notifyItemRangeChanged(positionStart, list.size());
                    }
                    currentPage++;
                }
            }
        }
        else {
            // An empty first page (a reload) clears the rows an earlier load showed.
            if (currentPage <= 1) {
                refreshDataNotify(new ArrayList<T>());
            }
            // Without a listener, canLoadMore keeps its earlier value on an empty page.
            if (loadMoreListener != null) {
                loadMoreListener.onRecyclerLastPage(this, getFootView());
                canLoadMore = false;
            }
        }
        return currentPage;
    }

    /**
     * Single-batch variant: it clears the loading flag and reports the last page to any listener.
     * It leaves canLoadMore and the page numbers as they are.
     */
    public void addMoreNotify(List<T> list) {
        isLoading = false;
        if (loadView != null && loadMoreListener != null) {
            setFootView(loadView);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onRecyclerLastPage(this, getFootView());
        }
        if (list != null) {
            addFirstAll(list);
        }

    }

    public void setLoadView(View loadView) {
        this.loadView = loadView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // isLoading is set before the callback, so binding the last row again while a request is
        // in progress does not fire a second load. Only addMoreNotify clears it.
        if (canLoadMore) {
            boolean isLastAndNoLoad =
                    position == getItemCount() - 1 && !isLoading && !getData().isEmpty();
            if (isLastAndNoLoad && loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onRecyclerLoadMore(this);
            }

        }
    }


    public interface OnRecyclerLoadMoreListener {
        void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter);

        void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View footView);

        void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View footView);

    }
}
