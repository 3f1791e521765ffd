package com.common.abslistview;

import android.view.View;

/**
 * Holder of one list row. BaseAbsAdapter keeps it as the row view's tag and gives it the row's
 * item on every bind, so a click handler can read the item back from the view's tag.
 */
public class BaseAbsViewHolder<T> {

    private T item;

    /**
     * convertView is the row view this holder belongs to; subclasses look their views up in it.
     */
    public BaseAbsViewHolder(View convertView) {
    }

    public void setData(T item) {
        this.item = item;
    }

    /**
     * The item bound last; null before the first bind.
     */
    public T getItem() {
        return item;
    }
}
