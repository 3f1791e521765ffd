package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;

import com.common.view.tab.PagerSlidingTabStrip;

/**
 * Tab strip of the community pages and the other fixed sets of a few tabs: the tabs share the
 * strip's width equally.
 */
public class WetPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public WetPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public WetPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WetPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShouldExpand(true);
    }
}
