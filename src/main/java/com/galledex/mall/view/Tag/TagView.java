/*
 * Shows a list of TagItem as single-line, rounded, outlined text chips in the wrapping layout of
 * WordWrapView, and reports taps to an OnTagClickListener. addTags clears the old chips and builds
 * one TextView per item through createTagView, which sizes text, padding, border and corners in dp
 * via dp2px. Each chip's click handler captures its own item and index and reads the listener only
 * at tap time, so the listener may be set before or after the tags.
 */
package com.galledex.mall.view.Tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galledex.mall.view.WordWrapView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * A wrapping row of rounded tags. addTags replaces the shown tags; a tap on one reports it with
 * its position.
 */
public class TagView extends WordWrapView {
    private static final float TEXT_SIZE_SP = 13;
    private static final float RADIUS_DP = 12;
    private static final float BORDER_DP = 1;
    private static final float PADDING_H_DP = 12;
    private static final float PADDING_V_DP = 4;

    private OnTagClickListener onTagClickListener;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void addTags(List<TagItem> tags) {
        // Clearing comes before the null check, so a null list empties the view instead of keeping
        // the previous tags.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            addView(createTagView(tags.get(i), i));
        }
    }

    private View createTagView(final TagItem tag, final int position) {
        TextView textView = new TextView(getContext());
        textView.setText(tag.text);
        textView.setTextColor(tag.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        int paddingH = dp2px(PADDING_H_DP);
        int paddingV = dp2px(PADDING_V_DP);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);

        // Each chip gets its own drawable, so one tag's fill and border colours never leak into
        // another's.
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setStroke(dp2px(BORDER_DP), tag.layoutBorderColor);
        background.setCornerRadius(dp2px(RADIUS_DP));
        textView.setBackgroundDrawable(background);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The tap goes to the GrowingIO agent first, whether or not a listener is set.
                VdsAgent.onClick(this, v);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position);
                }
            }
        });
        return textView;
    }

    private int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 1 dp at density 2.75 gives
        // 3.25 and so 3 px, where plain truncation would give 2.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
