/*
 * Shows the articles of one category in a pull-to-refresh list with a load-more footer.
 * onViewCreated builds the adapter and makes the first call through controlCenter with the
 * category id and the current page. onHandlerResult hands each returned ArticleList to the
 * adapter, and the adapter's return value becomes the next page. Load-more reuses that stored
 * page, while pull-to-refresh always passes page 1, and onHandlerFinish ends the refresh
 * animation. Item clicks open the article detail screen and log an analytics event.
 */
package com.galledex.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.activity.ArticleDetailActivity;
import com.galledex.mall.activity.TalentShowActivity;
import com.galledex.mall.adapter.ArticleListAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ArticleList;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 文章列表
 */
public class ArticleListFragment extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Article>, PtrHandler {
    /**
     * Argument key read in onCreateView. The arguments bundle must be present and carry the
     * category id under this key, because getArguments() is dereferenced without a check.
     */
    public static final String CATEGORY_ID = "categoryId";
    /**
     * Page size passed to addMoreNotify with every result.
     */
    private final static int DEFAULT_PAGE_SIZE = 6;

    @InjectView(R.id.rv_articles)
    RecyclerView rv_articles;
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;

    private ArticleListAdapter articleListAdapter;
    private String categoryId = "";
    /**
     * Page used by the next load-more call. It starts at 1 and is replaced by the value
     * addMoreNotify returns after each result.
     */
    private int page = 1;
    private SimpleDraweeView talent_show;
    /**
     * Time of the last accepted click on the talent-show view, used to drop repeated clicks.
     */
    private long lastClickTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        categoryId = getArguments().getString(CATEGORY_ID);
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);

        if (talent_show != null) talent_show.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                long curTime = System.currentTimeMillis();
                // Drops clicks that come within 1000 ms of the last accepted one. With an accepted
                // click at t=0, a click at t=600 is ignored, while one at t=1200 opens the screen
                // and becomes the new reference time.
                if(curTime-lastClickTime<1000){
                    return;
                }
                lastClickTime = curTime;
                TalentShowActivity.launchActivity(getActivity());
                MobclickAgent.onEvent(ArticleListFragment.this.getContext(), "ArticlesFragment", "点击达人秀");
            }
        });

        articleListAdapter = new ArticleListAdapter(getContext(), categoryId);
        // The fragment receives the load-more, footer and item-click callbacks, all set before the
        // adapter is attached to the list.
        articleListAdapter.setLoadMoreListener(this);
        articleListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        articleListAdapter.setItemClickListener(this);
        rv_articles.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_articles.setAdapter(articleListAdapter);

        // 默认数据
        controlCenter.a().a(categoryId, page, 0, this);
    }

    @Override
    public void onHandlerResult(Object[] filters, NetworkRequest request, Object data) {
        super.onHandlerResult(filters, request, data);
        ArticleList articleList = (ArticleList) data;
        // The request number is taken from the second filter entry; the cast to int fails unless
        // that entry is a non-null Integer.
        int requestNumber = (int) filters[1];
        List<Article> articles = articleList.getList();

        // addMoreNotify receives the articles, the request number and the page size of 6. Its
        // return value is stored as the page for the next load-more call.
        page = articleListAdapter.addMoreNotify(articles, requestNumber, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onHandlerError(Object[] filters, NetworkRequest request, ApiError error) {
        super.onHandlerError(filters, request, error);

    }

    @Override
    public void onHandlerFinish(Object[] filters, NetworkRequest request) {
        super.onHandlerFinish(filters, request);
        // Stops the pull-to-refresh animation when the call finishes; onHandlerError adds nothing
        // beyond the base class.
        ptr_refresh.refreshComplete();
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Requests the stored page, so load-more advances only as far as the last addMoreNotify
        // result has moved it.
        controlCenter.a().a(categoryId, page, 0, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String firstLoadHint = EmptyHintManager.getInstance().getFirstLoadHint();
        // Only a non-empty hint replaces the text; an empty or null hint leaves the view's layout
        // text in place.
        if (!TextUtils.isEmpty(firstLoadHint)) {
            tv_text.setText(firstLoadHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String lastPageHint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(lastPageHint)) {
            tv_text.setText(lastPageHint);
        }
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView rv_view, BaseRecyclerViewHolder<Article> holder, Article entity, int position) {
        ArticleDetailActivity.launchActivity(getActivity(), entity.getArtid(), entity.getImg());
        MobclickAgent.onEvent(ArticleListFragment.this.getContext(), "ArticlesFragment", "文章详情");
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list has no children or its first visible child sits flush
        // at the top, so a partly scrolled list scrolls instead of refreshing.
        return rv_articles.getChildCount() == 0 || rv_articles.getChildAt(0).getTop() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh always asks for page 1, whatever page is stored; the stored page is then reset
        // by what addMoreNotify returns for that result.
        controlCenter.a().a(categoryId, 1, 0, this);
    }
}
