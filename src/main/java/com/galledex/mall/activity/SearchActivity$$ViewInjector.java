/*
 * Binds six SearchActivity fields to their layout views and routes clicks on the back, search and
 * clear-record views to the activity's onClick. reset clears all six fields again.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView fails
    // when the view is not of the field's type, so layout ids and field types must agree.
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = (TextView) finder.castView(view, R.id.btn_back, "field 'btn_back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The keyword box and both lists get no listener here; SearchActivity wires them itself.
    target.et_search_keyword = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_search_keyword, "field 'et_search_keyword'"), R.id.et_search_keyword, "field 'et_search_keyword'");
    target.rv_searchRecord = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_searchRecord, "field 'rv_searchRecord'"), R.id.rv_searchRecord, "field 'rv_searchRecord'");
    target.rv_searchRecord_h = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_searchRecord_h, "field 'rv_searchRecord_h'"), R.id.rv_searchRecord_h, "field 'rv_searchRecord_h'");
    view = (View) finder.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onClick'");
    target.btn_search = (TextView) finder.castView(view, R.id.btn_search, "field 'btn_search'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_clearRecord, "field 'btn_clearRecord' and method 'onClick'");
    target.btn_clearRecord = (Button) finder.castView(view, R.id.btn_clearRecord, "field 'btn_clearRecord'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Nulling every field lets the activity drop its view references. The fields must not be used
    // again until inject runs.
    target.btn_back = null;
    target.et_search_keyword = null;
    target.rv_searchRecord = null;
    target.rv_searchRecord_h = null;
    target.btn_search = null;
    target.btn_clearRecord = null;
  }
}
