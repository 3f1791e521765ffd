/*
 * Binds the five views of a MessageListAdapter.ViewHolder from a row and clears them again. inject
 * looks up each id through the ButterKnife finder, requires that the view is present and of the
 * field's type, and stores it; reset sets the same five fields to null.
 */
package com.galledex.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MessageListAdapter$ViewHolder$$ViewInjector<T extends MessageListAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sender, "field 'ivSender'");
    target.ivSender = finder.castView(view, R.id.iv_sender, "field 'ivSender'");
    view = finder.findRequiredView(source, R.id.tv_sender, "field 'tvSender'");
    target.tvSender = finder.castView(view, R.id.tv_sender, "field 'tvSender'");
    view = finder.findRequiredView(source, R.id.tv_behavior, "field 'tvBehavior'");
    target.tvBehavior = finder.castView(view, R.id.tv_behavior, "field 'tvBehavior'");
    // The field tvTime is bound to the tv_ctime id, so a missing view is reported as tvTime while
    // the layout must define tv_ctime.
    view = finder.findRequiredView(source, R.id.tv_ctime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_ctime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_issee, "field 'tvIssee'");
    target.tvIssee = finder.castView(view, R.id.tv_issee, "field 'tvIssee'");
  }

  @Override public void reset(T target) {
    target.ivSender = null;
    target.tvSender = null;
    target.tvBehavior = null;
    target.tvTime = null;
    target.tvIssee = null;
  }
}
