package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.common.view.tab.PagerSlidingTabStrip;

/**
 * Tab strip of the flash-sale sessions: one tab per session, spread over the strip's width.
 */
public class FlashSaleTabStrip extends PagerSlidingTabStrip {

    public FlashSaleTabStrip(Context context) {
        this(context, null);
    }

    public FlashSaleTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashSaleTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShouldExpand(true);
    }

    /**
     * Here the argument is the number of sessions, as the flash-sale screen passes it: the titles
     * get the size at which that many fit side by side, 14sp for up to 3 tabs, 13sp for 4 and
     * 12sp for 5 or more.
     */
    @Override
    public void setTextSize(int tabCount) {
        int textSizeSp = tabCount <= 3 ? 14 : (tabCount == 4 ? 13 : 12);
        super.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
    }
}
