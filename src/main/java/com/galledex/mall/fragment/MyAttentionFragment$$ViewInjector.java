/*
 * Binds the four view fields of MyAttentionFragment from its layout and clears them again. inject
 * looks up each id with findRequiredView and then casts the found view to the field's type with
 * castView. reset nulls the same four fields so the fragment no longer points at views that have
 * been released.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class MyAttentionFragment$$ViewInjector<T extends MyAttentionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find by id, then cast. The quoted text names the target field
    // for the Finder when a lookup or cast fails.
    view = finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'");
    target.ptr_refresh = (PtrRefresh) finder.castView(view, R.id.ptr_refresh, "field 'ptr_refresh'");
    view = finder.findRequiredView(source, R.id.rv_attention_list, "field 'rv_attentions'");
    target.rv_attentions = (RecyclerView) finder.castView(view, R.id.rv_attention_list, "field 'rv_attentions'");
    view = finder.findRequiredView(source, R.id.attention_none, "field 'attention_none'");
    target.attention_none = (LinearLayout) finder.castView(view, R.id.attention_none, "field 'attention_none'");
    view = finder.findRequiredView(source, R.id.attention_go, "field 'attention_go'");
    target.attention_go = (TextView) finder.castView(view, R.id.attention_go, "field 'attention_go'");
  }

  @Override public void reset(T target) {
    target.ptr_refresh = null;
    target.rv_attentions = null;
    target.attention_none = null;
    target.attention_go = null;
  }
}
