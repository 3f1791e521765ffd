package com.galledex.mall.adapter;

import android.view.View;

import com.common.view.viewpager.OldViewPagerAdapter;

import java.util.List;

/**
 * Pager adapter for the guide pages. It holds the caller's list of views itself, so views added to
 * that list before the pager is set up are paged too.
 */
public class GuideAdapter extends OldViewPagerAdapter<View> {

    public GuideAdapter(List<View> views) {
        super(views);
    }
}
