/*
 * Binds four views of the message screen from a finder source onto the target's fields and clears
 * them again. Each lookup goes through findRequiredView, which fails with an exception naming the
 * described field when the view is absent, then through castView to the field's type.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class MessageActivity$$ViewInjector< T extends com.galledex.mall.activity.MessageActivity >
        implements ButterKnife.Injector< T > {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for every lookup, and each find and cast pair must
        // use the same id so the found view is the one cast.
        View view;
        view = finder.findRequiredView(source, R.id.rv_message, "field 'rv_message'");
        target.rv_message = (RecyclerView) finder.castView(view, R.id.rv_message, "field 'rv_message'");
        view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
        target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
        view = finder.findRequiredView(source, R.id.tv_header_left_message, "field 'tvHeaderLeft'");
        target.tvHeaderLeft = (TextView) finder.castView(view, R.id.tv_header_left_message, "field 'tvHeaderLeft'");
        view = finder.findRequiredView(source, R.id.tv_header_content_message, "field 'tvHeaderContent'");
        target.tvHeaderContent = (TextView) finder.castView(view, R.id.tv_header_content_message, "field 'tvHeaderContent'");
    }

    @Override
    public void reset(T target) {
        target.rv_message = null;
        target.ptr_refresh = null;
        target.tvHeaderLeft = null;
        target.tvHeaderContent = null;
    }
}
