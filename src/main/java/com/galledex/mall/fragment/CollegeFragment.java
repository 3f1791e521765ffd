/*
 * Article section: on view creation it finds the pager and tab strip, shows a guide overlay on
 * first launch, and requests article categories. The result reaches refreshData through
 * onHandlerResult. refreshData builds one ArticleFragment per category, passing its id and count
 * as arguments, and hands them to a new pager adapter linked to the tab strip. initView has to run
 * before the result arrives, because refreshData uses the pager fields it sets.
 */
package com.galledex.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galledex.mall.R;
import com.galledex.mall.adapter.CollegeAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ArticleCategory;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.view.tab.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子板块
 */

public class CollegeFragment extends BaseFragment {

    private ViewPager viewPager;
    private PagerSlidingTabStrip pagerSlidingTabStrip;
    private List<ArticleFragment> forumFragments;
    private CollegeAdapter adapter;

    /**
     * A public no-argument constructor lets the framework recreate the fragment after its state is
     * restored.
     */
    public CollegeFragment() {
    }

    public void refreshData(List<ArticleCategory> articleCategories) {
        // A null or empty list leaves any existing pager content as it is.
        if (articleCategories != null && articleCategories.size() > 0) {
            forumFragments = new ArrayList<>();
            for (int i = 0; i < articleCategories.size(); i++) {
                ArticleFragment articleFragment = new ArticleFragment();
                Bundle data = new Bundle();
                // Each page reads its category under the keys "categoryId" and "count", so the two
                // sides must use the same keys.
                data.putString("categoryId", articleCategories.get(i).getCid());
                data.putInt("count", articleCategories.get(i).getCount());
                articleFragment.setArguments(data);
                forumFragments.add(articleFragment);
            }
            // A child fragment manager nests the article pages inside this fragment, and each call
            // builds a new adapter and fragment list.
            adapter = new CollegeAdapter(getChildFragmentManager(), getActivity());
            adapter.setArticleCategories(articleCategories);
            adapter.setForumFragments(forumFragments);
            viewPager.setAdapter(adapter);
            pagerSlidingTabStrip.setViewPager(viewPager);
            // The listener goes on the tab strip rather than the pager, so page changes are
            // received through the strip.
            pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Logs the swipe with the selected page's title, e.g. "滑动=" followed by the
                    // second tab's title when position is 1.
                    MobclickAgent.onEvent(getContext(), "ArticleFragment", "滑动=" + adapter.getPageTitle(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        controlCenter.getNetwork().requestArticles(this);
    }

    private void initView(View view) {
        final SimpleDraweeView bgForum = (SimpleDraweeView) view.findViewById(R.id.bg_forum);

        AspectRatioLoader.getInstance().showResourceImage(bgForum, R.drawable.bg_forum);

        // 首次进入时显示引导背景，触摸后隐藏并记录
        if (ConfigPrefs.getInstance().getFirstOpenApp() == 0) {
            bgForum.setVisibility(View.VISIBLE);
        } else {
            bgForum.setVisibility(View.GONE);
        }

        bgForum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ConfigPrefs.getInstance().setFirstOpenApp(1);
                bgForum.setVisibility(View.GONE);
                // Returning true consumes the touch, so the first tap only dismisses the overlay
                // and never reaches the views beneath it.
                return true;
            }
        });

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.slidingTabLayout);
    }

    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);
        // Assumes the result is the article category list, since requestArticles is the only
        // request made with this fragment as callback.
        List<ArticleCategory> articleCategories = (List<ArticleCategory>) result;
        refreshData(articleCategories);
    }
}
