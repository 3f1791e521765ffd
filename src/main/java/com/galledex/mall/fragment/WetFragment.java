/*
 * Hosts the home screen's four tabbed pages in a ViewPager driven by a sliding tab strip, plus two
 * header icons for followed content and publishing. onViewCreated builds the pages, wires the
 * pager to the strip and publishes both through static fields that other code can reach.
 * onDestroyView clears those fields only if they still belong to this instance's view. onClick
 * routes the two icons, and a logged-out user who taps the follow icon is sent to login instead of
 * the followed list.
 */
package com.galledex.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.activity.LoginActivity;
import com.galledex.mall.activity.LongArticleActivity;
import com.galledex.mall.activity.MyAttentionActivity;
import com.galledex.mall.adapter.WetFragmentAdapter;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.view.WetPagerSlidingTabStrip;
import com.common.util.StatusBarUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示首页
 *
 */
public class WetFragment extends BaseFragment {
    private WetFragmentAdapter mAdapter;
    /**
     * Static, so there is one pager reference for the whole process; it points at the most
     * recently created WetFragment view's pager.
     */
    public static ViewPager mViewPager;
    public static WetPagerSlidingTabStrip mTabs;
    private AttentionFragment attentionfragment;// 关注fragment
    @InjectView(R.id.iv_publishing)
    ImageView iv_publishing;
    @InjectView(R.id.iv_attention)
    ImageView iv_attention;// 跳转我的关注

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wet, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Compares against this view's own pager so that, if a newer instance has already replaced
        // the static reference, destroying the old view leaves the new one intact.
        if (view != null && mViewPager == view.findViewById(R.id.wet_view_pager)) {
            mViewPager = null;
        }
        if (view != null && mTabs == view.findViewById(R.id.wet_title_strip)) {
            mTabs = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.setStatusBarColor(this.getActivity(), R.color.white);//set statusbar white; 设置WetFragment状态栏白色背影
        attentionfragment = AttentionFragment.instance();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(GoddessFragment.instance());
        fragmentList.add(CommunityFragment.instance());
        fragmentList.add(attentionfragment);
        fragmentList.add(NearbyFragment.instance());
        // The four titles follow fragmentList's order, so 关注 labels attentionfragment at index 2.
        String[] titles = new String[]{"女神", "社区", "关注", "附近"};
        FragmentManager manager = this.getChildFragmentManager();
        mViewPager = (ViewPager) view.findViewById(R.id.wet_view_pager);
        mTabs = (WetPagerSlidingTabStrip) view.findViewById(R.id.wet_title_strip);
        mAdapter = new WetFragmentAdapter(manager, fragmentList, titles);
        mViewPager.setAdapter(mAdapter);
        // A limit of 3 with four pages keeps every page alive whichever one is shown, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        // Opens on index 1, the community page.
        mViewPager.setCurrentItem(1);
        mTabs.setViewPager(mViewPager);
        // Assumes iv_publishing is already bound at this point; if it is null, this line throws.
        iv_publishing.setOnClickListener(this);
    }

    @OnClick({R.id.iv_attention, R.id.iv_publishing})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Identity comparison against the bound fields decides which icon was tapped; any other
        // view does nothing.
        if (v == iv_attention) {// 关注
            if (ConfigPrefs.getInstance().isLoggedIn()) {// 已登录
                MyAttentionActivity.showAction(WetFragment.this.getActivity());
            } else {// 未登录
                LoginActivity.LaunchActivity(WetFragment.this.getActivity());
            }
        } else if (v == iv_publishing) {// 长文发布页面
            LongArticleActivity.launchActivity(getContext());
        }
    }
}
