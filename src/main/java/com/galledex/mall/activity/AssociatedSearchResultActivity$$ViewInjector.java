/*
 * Binds the associated-search screen's views into the activity and routes its three buttons to the
 * activity's onClick. inject finds each required id in the source and casts it into the matching
 * field. For the back, confirm and search views it also sets a click listener. reset nulls all
 * eight fields.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class AssociatedSearchResultActivity$$ViewInjector<T extends AssociatedSearchResultActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names both the field and the method, so a missing view reports that the click
    // binding failed as well.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // target is final so the anonymous listener can capture it. DebouncingOnClickListener drops a
    // tap that arrives while a previous one is still pending. It then hands the view to
    // target.onClick, which tells the buttons apart by comparing the view with its fields.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.associate_right, "field 'associate_right' and method 'onClick'");
    target.associate_right = finder.castView(view, R.id.associate_right, "field 'associate_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    // The remaining five views are bound as fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'et_search_keyword'");
    target.et_search_keyword = finder.castView(view, R.id.et_search_keyword, "field 'et_search_keyword'");
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
    view = finder.findRequiredView(source, R.id.rv_searchResult, "field 'rv_searchResult'");
    target.rv_searchResult = finder.castView(view, R.id.rv_searchResult, "field 'rv_searchResult'");
    view = finder.findRequiredView(source, R.id.rv_searchLookOther, "field 'rv_searchLookOther'");
    target.rv_searchLookOther = finder.castView(view, R.id.rv_searchLookOther, "field 'rv_searchLookOther'");
    view = finder.findRequiredView(source, R.id.layout_no_result, "field 'layout_no_result'");
    target.layout_no_result = finder.castView(view, R.id.layout_no_result, "field 'layout_no_result'");
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.btn_back = null;
    target.associate_right = null;
    target.btn_search = null;
    target.et_search_keyword = null;
    target.ptr_refresh = null;
    target.rv_searchResult = null;
    target.rv_searchLookOther = null;
    target.layout_no_result = null;
  }
}
