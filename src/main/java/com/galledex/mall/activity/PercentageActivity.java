/*
 * Hosts two fragment pages for the current user's uid in a ViewPager, with a tab strip linked to
 * it and a header back button that just finishes. The views come from the ViewInjector fields, and
 * the network callbacks only forward to BaseActivity.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.TalentShowFragmentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.view.WetPagerSlidingTabStrip;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PercentageActivity extends BaseActivity {
    private TalentShowFragmentAdapter mAdapter = null;
    /**
     * Starts empty and is replaced in onCreate by the uid stored in ConfigPrefs, which both pages
     * receive.
     */
    private String UID = "";
    @InjectView(R.id.percentage_title_strip)
    WetPagerSlidingTabStrip mTabs;
    @InjectView(R.id.percentage_change_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.tv_header_left)
    TextView back;

    private static final String EXTRA_ISAPPLY = "isApply";

    public static void showAction(Activity activity) {
        Intent intent = new Intent(activity, PercentageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and back, mTabs and mViewPager are used right
        // after it, so they must be bound by then.
        setContentView(R.layout.percentage_layout);
        super.onCreate(savedInstanceState);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        UID = ConfigPrefs.getInstance().getUid();
        List<Fragment> fragments = new ArrayList<Fragment>();
        // 创建两个标签页的Fragment
        fragments.add(BalanceActvity.instance(UID, "0"));
        fragments.add(BalanceUnActivity.instance(UID, "1"));
        String titles[] = {"未结算", "已结算"};
        mAdapter = new TalentShowFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        // 设置给ViewPager
        mViewPager.setAdapter(mAdapter);
        // 使ViewPager和WetPagerSlidingTabStrip关联
        mTabs.setViewPager(mViewPager);
    }

    /**
     * These callbacks only forward to BaseActivity, since this screen sends no requests of its
     * own.
     */
    @Override
    public void onHandlerFinish(Object[] rawArgs, NetworkRequest request) {
        super.onHandlerFinish(rawArgs, request);

    }

    @Override
    public void onHandlerResult(Object[] rawArgs, NetworkRequest request, Object result) {
        super.onHandlerResult(rawArgs, request, result);

    }

    @Override
    public void onHandlerError(Object[] rawArgs, NetworkRequest request, ApiError error) {
        super.onHandlerError(rawArgs, request, error);

    }
}
