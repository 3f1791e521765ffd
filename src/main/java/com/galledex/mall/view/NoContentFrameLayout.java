/*
 * Wraps a single content child and adds a vertically centred LinearLayout that serves as an
 * empty-state panel. The panel can hold an icon, a text and a button, stacked in the order
 * initIcon, initText and initButton are called. The panel is created in the constructor and
 * attached as the last child the first time the layout reaches a window. After that,
 * showNoContentView switches visibility between the content at child 0 and the panel. If the
 * layout has zero or several children, the panel instead shows an error text and stays visible.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.display.DensityUtils;

public class NoContentFrameLayout extends FrameLayout {

    /**
     * Children are stacked top to bottom in the order they were added, and the stack is centred
     * both ways.
     */
    private LinearLayout noContentView;

    /**
     * Set lazily to child 0 on the first show or hide call. The panel is added after the inflated
     * children, so with exactly one inflated child index 0 is that content.
     */
    private View contentView;
    public ImageView icon;
    public TextView textView;
    public Button button;
    public NoContentFrameLayout(Context context) {
        super(context);
        initView();
    }

    public NoContentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        noContentView = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        noContentView.setOrientation(LinearLayout.VERTICAL);
        noContentView.setLayoutParams(params);
        noContentView.setGravity(Gravity.CENTER);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the view is attached again after a detach, the panel is already a child. Returning
        // here avoids a second addView, which would throw IllegalStateException for a view that
        // already has a parent.
        if (noContentView.getParent() == this) {
            return;
        }
        switch (getChildCount()) {
            case 0:
                // 20 sp text in the default colour with no padding. The panel stays visible so the
                // message can be seen.
                initText("This view must include a child view!", 0, 20, 0);
                break;
            case 1:
                // The panel stays hidden until showNoContentView(true) is called.
                noContentView.setVisibility(GONE);
                break;
            default:
                initText("This view only include a child view!", 0, 20, 0);
                break;
        }
        // Added last, so FrameLayout draws the panel above the content.
        addView(noContentView);


    }

    /**
     * @param padding dp  上下左右一致
     */
    public void initIcon(int id, int padding) {
        // Each call adds another ImageView, and icon then refers to the most recent one.
        int mPadding = DensityUtils.dp2px(getContext(), padding);
        icon = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        icon.setLayoutParams(params);
        icon.setPadding(mPadding, mPadding, mPadding, mPadding);
        icon.setImageResource(id);
        noContentView.addView(icon);
    }

    /**
     * @param padding dp
     */
    public void initText(String str, int color, int fontSize, int padding) {
        // Each call adds a new TextView below the panel's earlier views, and textView keeps the
        // most recent one.
        int mPadding = DensityUtils.dp2px(getContext(), padding);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView = new TextView(getContext());
        textView.setPadding(mPadding, mPadding, mPadding, mPadding);
        textView.setLayoutParams(params);
        textView.setText(str);
        // A colour of 0 keeps the default text colour, so fully transparent black cannot be chosen
        // here.
        if (color != 0) {
            textView.setTextColor(color);
        }
        // setTextSize(float) reads the value as sp.
        textView.setTextSize(fontSize);
        noContentView.addView(textView);
    }
    
    /**
     * @param height 传入宽高会以dp为标准，适配
     * @param background 背景
     */
    public Button initButton(int width, int height, int padding, String text, int textSize, int textColor, Drawable background, View.OnClickListener onClickListener) {
        
        int mWidth = DensityUtils.dp2px(getContext(), width);
        int mHeight = DensityUtils.dp2px(getContext(), height);
        int mPadding = DensityUtils.dp2px(getContext(), padding);
        
        button = new Button(getContext());
        ViewGroup.LayoutParams params;
        
        // Example: width 120 and height 40 are converted from dp. A width of -1 (MATCH_PARENT) or
        // -2 (WRAP_CONTENT) skips conversion, so both raw values are passed on as layout
        // constants.
        if (width > 0 && mHeight > 0) {
            params = new ViewGroup.LayoutParams(mWidth, mHeight);
        } else {
            params = new ViewGroup.LayoutParams(width, height);
        }
        
        button.setPadding(mPadding, mPadding, mPadding, mPadding);
        button.setLayoutParams(params);
        button.setText(text);
        // A size of zero or less keeps the button's default text size.
        if (textSize > 0) {
            button.setTextSize(textSize);
        }
        if (textColor != 0) {
            button.setTextColor(textColor); 
        }
        // Passing a null background removes the button's default background.
        button.setBackgroundDrawable(background);
        button.setOnClickListener(onClickListener);
        noContentView.addView(button);
        return button;
    }



    /**
     * The content view is cached on the first call. If the layout had no children at that point,
     * getChildAt(0) returns null and setVisibility throws NullPointerException.
     */
    public void showNoContentView(boolean isShow) {
        if (contentView == null) {
            contentView = getChildAt(0);
        }
        if (isShow) {
            contentView.setVisibility(GONE);
            noContentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(VISIBLE);
            noContentView.setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * Leaves the panel's visibility unchanged, so the content and the panel can both end up
     * hidden.
     */
    public void hideContentView() {
        if (contentView == null) {
            contentView = getChildAt(0);
        }
        contentView.setVisibility(GONE);
    }
}
