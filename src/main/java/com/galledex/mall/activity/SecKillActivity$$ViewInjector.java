/*
 * Binds the countdown digit views and the sale list of SecKillActivity. inject finds each view by
 * resource id in the source, casts it to its field's type and assigns it on the target. The seven
 * TextViews each hold one digit: hundreds, tens and units of hours, then tens and units of minutes
 * and of seconds. The eighth field is the RecyclerView, and reset sets all eight fields back to
 * null.
 */
package com.galledex.mall.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;

public class SecKillActivity$$ViewInjector<T extends SecKillActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Hundreds-of-hours digit; SecKillActivity hides this view while the hour count is below 100.
    view = finder.findRequiredView(source, R.id.tv_hour_100, "field 'tv_hour_100'");
    target.tv_hour_100 = (TextView) finder.castView(view, R.id.tv_hour_100, "field 'tv_hour_100'");
    view = finder.findRequiredView(source, R.id.tv_hour_10, "field 'tv_hour_10'");
    target.tv_hour_10 = (TextView) finder.castView(view, R.id.tv_hour_10, "field 'tv_hour_10'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tv_hour'");
    target.tv_hour = (TextView) finder.castView(view, R.id.tv_hour, "field 'tv_hour'");
    view = finder.findRequiredView(source, R.id.tv_minute_10, "field 'tv_minute_10'");
    target.tv_minute_10 = (TextView) finder.castView(view, R.id.tv_minute_10, "field 'tv_minute_10'");
    view = finder.findRequiredView(source, R.id.tv_minute, "field 'tv_minute'");
    target.tv_minute = (TextView) finder.castView(view, R.id.tv_minute, "field 'tv_minute'");
    view = finder.findRequiredView(source, R.id.tv_second_10, "field 'tv_second_10'");
    target.tv_second_10 = (TextView) finder.castView(view, R.id.tv_second_10, "field 'tv_second_10'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tv_second'");
    target.tv_second = (TextView) finder.castView(view, R.id.tv_second, "field 'tv_second'");
    view = finder.findRequiredView(source, R.id.rv_secKill, "field 'rv_secKill'");
    target.rv_secKill = (RecyclerView) finder.castView(view, R.id.rv_secKill, "field 'rv_secKill'");
  }

  /**
   * Clears exactly the fields inject assigned, so the activity stops referencing its views.
   */
  @Override public void reset(T target) {
    target.tv_hour_100 = null;
    target.tv_hour_10 = null;
    target.tv_hour = null;
    target.tv_minute_10 = null;
    target.tv_minute = null;
    target.tv_second_10 = null;
    target.tv_second = null;
    target.rv_secKill = null;
  }
}
