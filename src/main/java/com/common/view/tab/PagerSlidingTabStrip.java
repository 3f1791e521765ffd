/*
 * setViewPager puts PageListener on the pager, and notifyDataSetChanged builds one TextView per
 * adapter page in tabsContainer. It then waits for the next layout to scroll to the pager's
 * current item. As the pager scrolls, PageListener stores the page and how far it has moved
 * towards the next one, scrolls the strip and redraws it. It passes every event on to the listener
 * given to setOnPageChangeListener. onDraw uses that stored position to draw the indicator, the
 * underline and the dividers. tabCount must match the number of children in tabsContainer, because
 * every loop and lookup is bounded by it.
 */
package com.common.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

import java.util.Locale;

/**
 * Tab strip for a ViewPager: one text tab per page, titled with the adapter's page titles. A
 * tap on a tab moves the pager to its page, and an indicator under the tabs follows the pager
 * while it scrolls. The strip scrolls sideways when the tabs are wider than itself; with
 * shouldExpand the tabs share the width equally instead.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * One instance of each is shared by every tab. The default one makes each tab as wide as its
     * title; the expanded one gives width 0 and weight 1, so the tabs split the container equally.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    /**
     * The strip must own the pager's listener to follow its scroll, so outside listeners are
     * chained through delegatePageListener.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager.OnPageChangeListener delegatePageListener;

    private LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * Number of pages when the tabs were last built.
     */
    private int tabCount;
    /**
     * currentPosition is the page on the left during a scroll, and currentPositionOffset is the
     * fraction, from 0 to 1, of the way to the next page; onDraw reads both to place the
     * indicator.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * Defaults, used unless the matching XML attribute is set.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    private boolean shouldExpand = false;
    private boolean textAllCaps = true;

    /**
     * The sizes below are in dp, and tabTextSize is in sp, until the constructor converts them to
     * pixels.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 8;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPadding = 24;
    private int dividerWidth = 1;

    private int tabTextSize = 12;
    private int tabTextColor = 0xFF666666;

    /**
     * The last value passed to scrollTo, so an unchanged position does not scroll again.
     */
    private int lastScrollX = 0;
    /**
     * A value of 0 leaves the tabs without a background.
     */
    private int tabBackgroundResId = R.drawable.background_tab;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches tabsContainer to at least the strip's width, so expanded tabs can fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator, underline and dividers are drawn
        // there.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Sizes given in dp/sp above are turned into pixels here.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The defaults are converted first because the attributes below use them as fallbacks in
        // pixels. At density 2, an indicatorHeight of 8dp becomes 16 px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        a.recycle();

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * Binds the strip to pager, whose adapter must already be set, and builds the tabs from the
     * adapter's page titles. Page changes reach the listener given to setOnPageChangeListener.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any listener already set on the pager.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * The strip listens to the pager itself, so page-change listeners are set here instead of on
     * the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager adapter, for when its pages or titles have changed.
     */
    public void notifyDataSetChanged() {
        if (pager == null) {
            return;
        }
        // The old tabs are dropped and rebuilt in page order. A null title becomes an empty tab.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        // Styles are applied once all tabs exist, because updateTabStyles walks tabCount children.
        updateTabStyles();

        // Tab positions are only known after layout, so scrolling to the current tab waits for the
        // next global layout. The listener removes itself, so it runs once for each rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * The tab is inserted at its page index, and its click handler keeps that index to select the
     * page.
     */
    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * Applies the current layout mode, background, text size, bold style, color and caps to every
     * tab. It runs after each rebuild and after each setter that changes these settings.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
            if (tabBackgroundResId != 0) {
                v.setBackgroundResource(tabBackgroundResId);
            }
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                tab.setTypeface(null, Typeface.BOLD);
                tab.setTextColor(tabTextColor);
                if (textAllCaps) {
                    // The text is uppercased in place, so running this again leaves it the same.
                    tab.setText(tab.getText().toString().toUpperCase(Locale.getDefault()));
                }
            }
        }
    }

    /**
     * Scrolls the strip so the tab at position, moved on by offset pixels, sits scrollOffset
     * from the left edge.
     */
    private void scrollToChild(int position, int offset) {
        // Does nothing when there are no tabs or position has no tab.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        // Example: a tab at left 300, with offset 50 and scrollOffset 104 px, gives scrollX 246.
        // The first tab with no offset skips scrollOffset, so the strip rests at its start.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tabs exist.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        // The indicator sits under the current tab and slides towards the next one as the pager
        // scrolls.
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Example: at offset 0.25, with the current tab spanning 0–100 and the next 100–250, the
        // indicator spans 25–137.5. The last tab has no next tab, so the indicator stays under it.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // The underline is drawn afterwards, so where the two overlap it paints over the
        // indicator's bottom rows.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // The underline runs across the whole strip.
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // Dividers between the tabs.
        dividerPaint.setColor(dividerColor);
        // There are tabCount − 1 dividers, one at the right edge of every tab except the last.
        // Each is inset by dividerPadding at the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The strip scrolls in step with the pager. Halfway past a 200 px tab, it is offset by
            // 100 px from that tab's left edge.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to the selected tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection changes the strip only through onPageScrolled, so this event is just
            // passed on.
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * With true the tabs share the strip's width equally; with false each is as wide as its
     * title.
     */
    public void setShouldExpand(boolean shouldExpand) {
        // The tabs need a new layout for their widths to change.
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        requestLayout();
    }

    /**
     * Tab text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        // Existing tabs get the new size at once; tabs built later get it from the rebuild.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }
}
