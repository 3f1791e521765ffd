/*
 * Shows article categories as tabs over a view pager, one list page per category. onViewCreated
 * binds an adapter over the child fragment manager to the pager and tab strip, then asks the API
 * for categories with this fragment as handler. onHandlerResult feeds the returned list into the
 * adapter and refreshes the tabs. The adapter builds each page as an ArticleListFragment told its
 * category id through its arguments. Both injected views must be bound before onViewCreated runs.
 */
package com.galledex.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.ArticleCategory;
import com.common.view.tab.PagerSlidingTabStrip;
import com.common.view.viewpager.BaseFragmentPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ArticleFragment extends BaseFragment {

    @InjectView(R.id.tab_articles)
    PagerSlidingTabStrip tab_articles;
    @InjectView(R.id.vp_articles)
    ViewPager vp_articles;
    private ArticleFragmentAdapter fragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_articles, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager is used because the pages are nested inside this fragment;
        // the adapter stays empty until categories arrive.
        fragmentAdapter = new ArticleFragmentAdapter(getChildFragmentManager(), getContext());
        vp_articles.setAdapter(fragmentAdapter);
        tab_articles.setViewPager(vp_articles);

        this.controlCenter.getApi().requestArticleCategories(this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object result) {
        super.onHandlerResult(params, request, result);
        List<ArticleCategory> list = (List<ArticleCategory>) result;
        // An empty or missing list leaves the pager empty and the tabs untouched.
        if (list == null || list.size() == 0)
            return;
        // Keeps every category page alive once created: with 5 categories the limit is 5, so
        // switching tabs never destroys a page.
        vp_articles.setOffscreenPageLimit(list.size());
        fragmentAdapter.refreshDataNotify(list);
        tab_articles.notifyDataSetChanged();
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError error) {
        super.onHandlerError(params, request, error);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
    }

    class ArticleFragmentAdapter extends BaseFragmentPagerAdapter<ArticleCategory> {


        public ArticleFragmentAdapter(FragmentManager fm, Context mContext) {
            super(fm, mContext);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ArticleListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("categoryId", getList().get(position).getCid());
            fragment.setArguments(bundle);
            // Logged each time getItem creates a page fragment, not each time a tab is shown.
            MobclickAgent.onEvent(getContext(), "ArticlesFragment", "文章列表");
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getList().get(position).getName();
        }
    }
}
