package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab strip of the talent-show and personal-centre pages. It is a WetPagerSlidingTabStrip, so a
 * layout holding it serves screens that read it as either.
 */
public class ShowSlidingTab extends WetPagerSlidingTabStrip {

    public ShowSlidingTab(Context context) {
        super(context);
    }

    public ShowSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
