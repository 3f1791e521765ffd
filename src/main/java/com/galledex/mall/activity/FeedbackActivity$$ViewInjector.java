/*
 * Finds tv_qq_into once and uses that view for two jobs: it fills the activity field and it sends
 * clicks to the activity's onClick through a debouncing listener. reset clears the field.
 */
package com.galledex.mall.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galledex.mall.R;

public class FeedbackActivity$$ViewInjector<T extends com.galledex.mall.activity.FeedbackActivity> implements ButterKnife.Injector<T>{

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View)finder.findRequiredView(source, R.id.tv_qq_into, "field 'tv_qq_into' and method 'onClick'");
    target.tv_qq_into = ((TextView)finder.castView(view, R.id.tv_qq_into, "field 'tv_qq_into'"));
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
	}

	@Override
	public void reset(T target) {
		target.tv_qq_into = null;
	}

}
