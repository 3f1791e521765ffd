/*
 * Activity that shows a MyAttentionFragment tab and a MyFansFragment tab in a ViewPager linked to
 * a tab strip. onCreate builds the fragment list and its titles, and a click on the header-left
 * view finishes the activity.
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
import com.galledex.mall.adapter.WetFragmentAdapter;
import com.galledex.mall.fragment.MyAttentionFragment;
import com.galledex.mall.fragment.MyFansFragment;
import com.galledex.mall.view.WetPagerSlidingTabStrip;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity {

    private WetFragmentAdapter mAdapter;

    @InjectView(R.id.attention_title_strip)
    WetPagerSlidingTabStrip mTabs;

    @InjectView(R.id.attention_view_pager)
    ViewPager mViewPager;

    @InjectView(R.id.tv_header_left)
    TextView tv_header_left;



    /**
     * Opens this screen from the given activity with an intent carrying no extras.
     */
    public static void showAction(Activity act) {
        Intent i = new Intent(act, MyAttentionActivity.class);
        act.startActivity(i);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_my_attention);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyAttentionFragment.instance());
        fragments.add(MyFansFragment.instance());
        // Titles are passed in the same order as the fragments, the first for MyAttentionFragment
        // and the second for MyFansFragment.
        String[] titles = {"我的关注","我的粉丝"};
        mAdapter = new WetFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(mAdapter);
        // The strip is linked only after the pager has its adapter.
        mTabs.setViewPager(mViewPager);
        tv_header_left.setOnClickListener(this);
    }

    /**
     * VdsAgent.onClick runs first, then the base class handler; only the header-left view finishes
     * the activity.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if(v == tv_header_left){
            finish();
        }
    }
}
