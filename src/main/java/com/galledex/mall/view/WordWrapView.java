/*
 * A ViewGroup that flows its visible children left to right at their measured sizes and wraps to a
 * new line when the next child would pass the content width, with one dp-scaled gap between
 * children and between lines. onMeasure runs the wrap to find the widest line and the summed line
 * heights; onLayout walks the children again with the same breaking rule to place them, so the two
 * must change together. GONE children are skipped in both passes.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right at their own size and starts a new line when the next one
 * would not fit, with a small gap between children and between lines. Gone children take no room.
 */
public class WordWrapView extends ViewGroup {
    private static final int SPACING_DP = 6;

    private int spacing;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 6 dp rounded to the nearest pixel; at density 2 this is 12 px.
        spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit everything goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first child on a line never breaks it, so a child wider than maxLineWidth sits
            // alone on its own line. Example: maxLineWidth 100, spacing 12, a line at 60 and a
            // child of 40 give 60 + 12 + 40 = 112 > 100, so the child starts a new line.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // A finished line adds its height plus the line gap; the last line's height is
                // added after the loop without a trailing gap.
                totalHeight += lineHeight + spacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY keeps the given width; otherwise the widest line plus padding is used, capped at
        // the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Mirrors the test in onMeasure when the view gets the width it measured: x already
            // holds left padding, the line so far and one trailing gap, and maxRight is the right
            // content edge.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // The gap is added after every child, so x is ready for the next child's break test.
            x += childWidth + spacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
