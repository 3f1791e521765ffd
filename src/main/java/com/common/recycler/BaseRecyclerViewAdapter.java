package com.common.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with an optional header row first and an optional
 * foot row last.
 * <p>Positions are adapter positions: with a header, position 1 shows getData().get(0). The
 * position given to onBindItemViewHolder and to the item click listener is that adapter
 * position. Data rows get view type 0 unless a subclass overrides getItemViewType.</p>
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewHolder, T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of the header and foot rows, at the bottom of the int range so they stay apart
     * from the types of data rows.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE + 2;
    public static final int TYPE_FOOT   = Integer.MIN_VALUE + 1;

    private Context        context;
    private Resources      resources;
    private LayoutInflater inflater;
    private List<T>        data;
    private View           headerView;
    private View           footView;
    private RecyclerView   recyclerView;
    private OnRecyclerItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * The adapter's own list; changes made to it show after a notify call.
     */
    public List<T> getData() {
        return data;
    }

    public void setItemClickListener(OnRecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets the row shown before the data; null removes it. Like the data setters without
     * "Notify", this does not redraw by itself.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Sets the row shown after the data; null removes it. It does not redraw by itself.
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }

    public View getFootView() {
        return footView;
    }

    /**
     * Replaces the data with the items of list, without redrawing. A null list keeps the data.
     */
    public void refreshData(List<T> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    /**
     * Replaces the data and redraws.
     */
    public void refreshDataNotify(List<T> list) {
        refreshData(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the items of list, without redrawing. A null list adds nothing.
     */
    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Appends the items of list and redraws.
     */
    public void addAllNotify(List<T> list) {
        addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Puts the items of list in front of the current data, in their order, and redraws.
     */
    public void addFirstAll(List<T> list) {
        if (list != null) {
            data.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    private int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        int count = data.size() + getHeaderCount();
        if (footView != null) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footView != null && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return 0;
    }

    /**
     * Header and foot rows take the whole width of a GridLayoutManager. The span of a data row
     * comes from onBindGridSpanLookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanCount = gridLayoutManager.getSpanCount();
                    int viewType = getItemViewType(position);
                    if (viewType == TYPE_HEADER || viewType == TYPE_FOOT) {
                        return spanCount;
                    }
                    // A span above the span count, or below 1, is brought back into range.
                    int span = onBindGridSpanLookup(position, viewType);
                    if (span > spanCount) {
                        span = spanCount;
                    } else if (span < 1) {
                        span = 1;
                    }
                    return span;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Span count of a data row in a grid, 1 by default.
     */
    public int onBindGridSpanLookup(int position, int viewType) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOT) {
            View view = viewType == TYPE_HEADER ? headerView : footView;
            // A header or foot view without its own params gets full width and wrap-content
            // height.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseRecyclerViewHolder(context, view);
        }
        View itemView = onCreateItemView(inflater, parent, viewType);
        final BaseRecyclerViewHolder holder = onCreateItemViewHolder(itemView, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rows without item data and rows marked not clickable report nothing.
                Object itemData = holder.getItemData();
                if (itemClickListener != null && itemData != null && holder.isClickable()) {
                    itemClickListener.onRecyclerViewClickListener(recyclerView, holder, itemData,
                            holder.getLayoutPosition());
                }
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOT) {
            // Staggered grids have no span lookup, so these rows are marked full-span through
            // their layout params.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (!(params instanceof StaggeredGridLayoutManager.LayoutParams) && recyclerView != null
                    && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                params = params instanceof ViewGroup.MarginLayoutParams
                        ? new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) params)
                        : new StaggeredGridLayoutManager.LayoutParams(params);
                holder.itemView.setLayoutParams(params);
            }
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            return;
        }
        BaseRecyclerViewHolder baseHolder = (BaseRecyclerViewHolder) holder;
        baseHolder.resetPressedEffect();
        T item = data.get(position - getHeaderCount());
        baseHolder.setItemData(item);
        onBindItemViewHolder((VH) holder, position, item, viewType);
    }

    public abstract View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position, T item, int viewType);
}
