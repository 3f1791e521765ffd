/*
 * Binds four MyPointsActivity fields in inject (the points text, the exchange list and the two
 * header views) and nulls them in reset. The tv_point field is bound to the id tv_my_point, so the
 * field name and the layout id differ.
 */
package com.galledex.mall.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class MyPointsActivity$$ViewInjector<T extends com.galledex.mall.activity.MyPointsActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_my_point, "field 'tv_point'");
        target.tv_point = finder.castView(view, R.id.tv_my_point, "field 'tv_point'");
        view = finder.findRequiredView(source, R.id.rv_exchangeList, "field 'rv_exchangeList'");
        target.rv_exchangeList = finder.castView(view, R.id.rv_exchangeList, "field 'rv_exchangeList'");
        // The header ids are looked up in the same source as the page views, so the activity's
        // layout must contain tv_header_left and tv_header_content or binding fails.
        view = finder.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft'");
        target.tvHeaderLeft = finder.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'");
        view = finder.findRequiredView(source, R.id.tv_header_content, "field 'tvHeaderContent'");
        target.tvHeaderContent = finder.castView(view, R.id.tv_header_content, "field 'tvHeaderContent'");
    }

    @Override public void reset(T target) {
        target.tv_point = null;
        target.rv_exchangeList = null;
        target.tvHeaderLeft = null;
        target.tvHeaderContent = null;
    }
}
