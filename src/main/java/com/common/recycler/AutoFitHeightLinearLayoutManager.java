/*
 * Sizes a RecyclerView to wrap all of its items instead of filling the space it is offered.
 * onMeasure gets a view for every adapter position, measures it with its margins through
 * measureScrapChild, and hands it back to the Recycler. Lengths along the scroll axis are summed,
 * and the cross-axis size is taken from the first item. An EXACTLY spec on either axis replaces
 * the computed size on that axis.
 */
package com.common.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class AutoFitHeightLinearLayoutManager extends LinearLayoutManager{

    /**
     * Out-array reused for each item: [0] holds the measured width plus the left and right
     * margins, and [1] holds the height plus the top and bottom margins.
     */
    private int[] mMeasuredDimension = new int[2];

    public AutoFitHeightLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoFitHeightLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Every position is measured, so the cost grows with the item count. With zero items both
        // sizes stay 0 unless a spec is EXACTLY. Example: a vertical list whose items are 40, 60
        // and 50 px tall, margins included, gets height 150 and the first item's width.
        for (int i = 0; i < state.getItemCount(); i++) {

            // The scrolling axis gets UNSPECIFIED so each child reports its natural length, while
            // the other axis passes the parent's spec through.
            measureScrapChild(recycler, i,
                              getOrientation() == HORIZONTAL
                                      ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                      : widthSpec,
                              getOrientation() == HORIZONTAL
                                      ? heightSpec
                                      : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                              mMeasuredDimension);

            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY changes the result. AT_MOST and UNSPECIFIED keep the summed size, which is
        // not capped at widthSize. The height switch below works the same way.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // getChildMeasureSpec combines the parent spec, minus this manager's padding, with the
            // child's declared size, so MATCH_PARENT and fixed sizes resolve as they do in a
            // normal layout.
            int childWidthSpec = ViewGroup
                    .getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(),
                                         p.width);
            int childHeightSpec = ViewGroup
                    .getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(),
                                         p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // The measured view goes back to the Recycler so a later layout pass can reuse it.
            recycler.recycleView(view);
        }
    }
}
