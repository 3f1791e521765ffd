/*
 * Shows the talent show screen: a ViewPager with a "latest" and a "hottest" fragment, tied to a
 * sliding tab strip. The right header button opens the posting screen for logged-in users and the
 * login screen otherwise. The layout is set before StandardActivity's onCreate so the header views
 * it binds already exist.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.TalentShowFragmentAdapter;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.view.ShowSlidingTab;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人秀
 */
public class TalentShowActivity extends StandardActivity {

    @InjectView(R.id.talent_show_change_view_pager)
    ViewPager mViewPager;
    @InjectView(R.id.talent_show_title_strip)
    ShowSlidingTab mTabs;

    private TalentShowFragmentAdapter mAdapter = null;

    /***
     * 打开达人秀页面
     *
     * @param context 上下文
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, TalentShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before super.onCreate, because StandardActivity binds the
        // header views there.
        setContentView(R.layout.talent_show_activity);
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        tvHeaderContent.setText("达人秀");
        tvHeaderRight.setBackgroundResource(R.drawable.show_talent_img);
        // This listener replaces the one StandardActivity set, so the right button skips its
        // one-second debounce and onHeaderRightClick.
        tvHeaderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only logged-in users reach the posting screen and send the analytics event.
                // Others are sent to log in.
                if (ConfigPrefs.getInstance().isLoggedIn()) {
                    ShowReleaseActivity.launchActivity(getContext());
                    MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击达人秀发布文章");
                } else {
                    LoginActivity.LaunchActivity(getContext());
                }
            }
        });

        // The fragment order must match the titles below: index 0 is latest and index 1 is
        // hottest.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(NewTalentShow.newInstance());
        fragments.add(HotTalentShow.newInstance());

        String[] strings = {"最新", "最热"};

        mAdapter = new TalentShowFragmentAdapter(getSupportFragmentManager(), fragments, strings);
        mViewPager.setAdapter(mAdapter);
        // The tab strip is attached after the adapter is set, so it can build its tabs from the
        // pager.
        mTabs.setViewPager(mViewPager);

    }

}
