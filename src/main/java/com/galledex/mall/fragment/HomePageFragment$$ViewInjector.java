/*
 * Connects a HomePageFragment to the views of its inflated layout and disconnects it again. inject
 * looks up each view by id through the supplied finder, casts it to the declared field type and
 * stores it on the target. The two header icons, the two header message labels and the two qq_line
 * icons also get a click listener that forwards to the fragment's onClick. reset clears the same
 * twelve fields afterwards, so the fragment keeps no stale view references once its views are
 * released.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

/**
 * Typed to HomePageFragment or a subclass, so inject and reset can write that class's
 * package-visible view fields directly.
 */
public class HomePageFragment$$ViewInjector<T extends HomePageFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source. The description string only
        // labels that failure, naming the field and the method that needed the view.
        view = finder.findRequiredView(source, R.id.tv_header_right, "field 'tv_header_right' and method 'onClick'");
        // castView checks the found view against the field's type. A layout that declares a
        // different widget under this id fails here rather than later at first use.
        target.tv_header_right = finder.castView(view, R.id.tv_header_right, "field 'tv_header_right'");
        // DebouncingOnClickListener filters rapid repeat taps before doClick runs.
        // HomePageFragment.onClick then applies its own one-second gate on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_right2, "field 'tv_header_right2' and method 'onClick'");
        target.tv_header_right2 = finder.castView(view, R.id.tv_header_right2, "field 'tv_header_right2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_message2, "field 'tv_header_message2' and method 'onClick'");
        target.tv_header_message2 = finder.castView(view, R.id.tv_header_message2, "field 'tv_header_message2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The refresh layout, the list and the remaining header widgets are bound as fields only.
        // Any click handling they need is wired by the fragment itself.
        target.ptr_refresh = finder.castView(finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'"), R.id.ptr_refresh, "field 'ptr_refresh'");
        target.rv_home_mall = finder.castView(finder.findRequiredView(source, R.id.rv_home_mall, "field 'rv_home_mall'"), R.id.rv_home_mall, "field 'rv_home_mall'");
        view = finder.findRequiredView(source, R.id.qq_line, "field 'qq_line' and method 'onClick'");
        target.qq_line = finder.castView(view, R.id.qq_line, "field 'qq_line'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qq_line_ed, "field 'qq_line_ed' and method 'onClick'");
        target.qq_line_ed = finder.castView(view, R.id.qq_line_ed, "field 'qq_line_ed'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_header_message, "field 'tv_header_message' and method 'onClick'");
        target.tv_header_message = finder.castView(view, R.id.tv_header_message, "field 'tv_header_message'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.home_title = finder.castView(finder.findRequiredView(source, R.id.home_title, "field 'home_title'"), R.id.home_title, "field 'home_title'");
        target.tv_message_count = finder.castView(finder.findRequiredView(source, R.id.tv_message_count, "field 'tv_message_count'"), R.id.tv_message_count, "field 'tv_message_count'");
        target.home_back_title2 = finder.castView(finder.findRequiredView(source, R.id.home_back_title2, "field 'home_back_title2'"), R.id.home_back_title2, "field 'home_back_title2'");
        target.tv_message_count2 = finder.castView(finder.findRequiredView(source, R.id.tv_message_count2, "field 'tv_message_count2'"), R.id.tv_message_count2, "field 'tv_message_count2'");
    }

    @Override
    public void reset(T target) {
        target.tv_header_right = null;
        target.tv_header_right2 = null;
        target.tv_header_message2 = null;
        target.ptr_refresh = null;
        target.rv_home_mall = null;
        target.qq_line = null;
        target.qq_line_ed = null;
        target.tv_header_message = null;
        target.home_title = null;
        target.tv_message_count = null;
        target.home_back_title2 = null;
        target.tv_message_count2 = null;
    }
}
