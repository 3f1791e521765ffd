/*
 * Shows two tabs of posts for the uid stored in ConfigPrefs, one fragment per tab, in a view pager
 * linked to a sliding tab strip. onCreate reads the uid, builds both fragments with it and a type
 * number, and wires the adapter and the tabs. The back header view finishes the activity.
 */
package com.galledex.mall.activity;

import android.content.Context;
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
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Article;
import com.galledex.mall.view.WetPagerSlidingTabStrip;
import com.common.view.viewpager.OldViewPagerAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子,我的体验
 */
public class MyPostActivity extends BaseActivity{

    @InjectView(R.id.talent_show_title_strip)
    WetPagerSlidingTabStrip mTabs;
    @InjectView(R.id.talent_show_change_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.tv_header_left)
    TextView back;

    private TalentShowFragmentAdapter mAdapter = null;

    private OldViewPagerAdapter detailAdapter;
    private NetworkRequest experence;
    private NetworkRequest mypost;
    private String UID = "";
    private List<Article> list;
    private int page = 1;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MyPostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.talent_show_activity);
        super.onCreate(savedInstanceState);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        // UID starts as an empty string and is set here, before the fragments are built from it.
        UID = ConfigPrefs.getInstance().getUid();

        List<Fragment> fragmentList = new ArrayList<>();
        // Fragment order matches titles: index 0 is the posts tab and index 1 the experience tab,
        // and each fragment is given its own index as the second argument.
        fragmentList.add(MinePostActivity.instance(UID,0));
        fragmentList.add(MineExPostActivity.instance(UID,1));
        String[] titles = {"帖子","体验"};
        mAdapter = new TalentShowFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(mAdapter);
        // The strip is linked only after the pager has its adapter, so the pager already holds
        // both pages and their titles when the strip attaches.
        mTabs.setViewPager(mViewPager);
    }
}
