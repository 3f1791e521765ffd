/*
 * Binds the web view and the header's left text view of an OnlineServiceActivity by id. Clicks on
 * that text view go to the activity's onClick through ButterKnife's DebouncingOnClickListener,
 * which drops further clicks that arrive right after one it has passed on.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class OnlineServiceActivity$$ViewInjector<T extends OnlineServiceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_id, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_id, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_header_left, "field 'tv_header_left' and method 'onClick'");
    target.tv_header_left = finder.castView(view, R.id.tv_header_left, "field 'tv_header_left'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);

        }
      });
  }

  /**
   * The click listener stays on the view; only the field references are cleared.
   */
  @Override public void reset(T target) {
    target.webView = null;
    target.tv_header_left = null;
  }
}
