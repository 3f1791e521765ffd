package com.common.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one RecyclerView row. The adapter stores the row's item here on every bind, so
 * listeners inside the holder can read it with getItemData.
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    private Context context;
    private T itemData;
    /** Full-size view on top of the row that shows the pressed selector; may be null. */
    private View floatingLayer;
    private boolean clickable = true;

    public BaseRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * viewType is the row's view type; the holder keeps nothing of it.
     */
    public BaseRecyclerViewHolder(Context context, View itemView, int viewType) {
        this(context, itemView);
    }

    public Context getContext() {
        return context;
    }

    public T getItemData() {
        return itemData;
    }

    public void setItemData(T itemData) {
        this.itemData = itemData;
    }

    public void setFloatingLayer(View floatingLayer) {
        this.floatingLayer = floatingLayer;
    }

    /**
     * Clears a pressed state left on the floating layer, so a recycled row does not come back
     * drawn as pressed.
     */
    public void resetPressedEffect() {
        if (floatingLayer != null) {
            floatingLayer.setPressed(false);
        }
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * A row that is not clickable reports no item click and shows no pressed effect.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (floatingLayer != null) {
            floatingLayer.setVisibility(clickable ? View.VISIBLE : View.GONE);
        }
    }
}
