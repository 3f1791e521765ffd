/*
 * Binds the six views of the attention layout to AttentionFragment's fields. inject looks up each
 * id as a required view and casts it to the field's type, and reset sets every field back to null.
 * The list field rv_articles is bound to R.id.rv_article_list, not to an id of the same name.
 */
package com.galledex.mall.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.view.PtrRefresh;

public class AttentionFragment$$ViewInjector<T extends AttentionFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so injection succeeds only if the layout holds all six ids with
   * views that match the field types.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.ptr_refresh = (PtrRefresh) finder.castView((View) finder.findRequiredView(source, R.id.ptr_refresh, "field 'ptr_refresh'"), R.id.ptr_refresh, "field 'ptr_refresh'");
    target.rv_articles = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_article_list, "field 'rv_articles'"), R.id.rv_article_list, "field 'rv_articles'");
    target.attention_none = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.attention_none, "field 'attention_none'"), R.id.attention_none, "field 'attention_none'");
    target.attention_go = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.attention_go, "field 'attention_go'"), R.id.attention_go, "field 'attention_go'");
    target.attention_un_login = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.attention_un_login, "field 'attention_un_login'"), R.id.attention_un_login, "field 'attention_un_login'");
    target.attention_go_un_login = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.attention_go_un_login, "field 'attention_go_un_login'"), R.id.attention_go_un_login, "field 'attention_go_un_login'");
  }

  /**
   * Dropping the references lets the old view hierarchy go; any later use of these fields sees
   * null.
   */
  @Override public void reset(T target) {
    target.ptr_refresh = null;
    target.rv_articles = null;
    target.attention_none = null;
    target.attention_go = null;
    target.attention_un_login = null;
    target.attention_go_un_login = null;
  }
}
