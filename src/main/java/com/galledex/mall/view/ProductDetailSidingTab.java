/*
 * Tab strip that spreads its tabs over the full width and forwards each page selection to an
 * optional PagerChangeListner. The constructors chain to the three-argument one, so the expand
 * flag and the page listener are set however the view is created or inflated.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.common.view.tab.PagerSlidingTabStrip;

/**
 * The detail / comment tabs of the product page. Besides the strip's own work it tells a
 * PagerChangeListner which page became current.
 */
public class ProductDetailSidingTab extends PagerSlidingTabStrip {

    private PagerChangeListner pagerChangeListner;

    public ProductDetailSidingTab(Context context) {
        this(context, null);
    }

    public ProductDetailSidingTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailSidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShouldExpand(true);
        setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener may be set after construction or never, so it is read at each
                // selection and skipped while null.
                if (pagerChangeListner != null) {
                    pagerChangeListner.OnSelectedItem(position);
                }
            }
        });
    }

    public void setPagerChangeListner(PagerChangeListner pagerChangeListner) {
        this.pagerChangeListner = pagerChangeListner;
    }

    public interface PagerChangeListner {
        void OnSelectedItem(int position);
    }
}
