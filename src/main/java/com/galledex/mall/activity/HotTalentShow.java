/*
 * Shows talent-show articles in a two-column staggered grid with pull-to-refresh and paging.
 * onViewCreated wires the adapter, footer, spacing and refresh handler, then asks the network
 * layer for the current page. Every response passes through onHandlerResult, where the adapter
 * appends the list and returns the page to ask for next, kept in page. Load-more sends that page,
 * and a pull-down always sends page 1. onHandlerFinish ends both the refresh animation and the
 * loading indicator, whichever request finished. Item taps open the article detail, at most once
 * per second.
 */
package com.galledex.mall.activity;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.TalentShowAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.NewArticle;
import com.galledex.mall.fragment.BaseFragment;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class HotTalentShow extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<NewArticle>, PtrHandler {
    public static HotTalentShow newInstance() {
        return new HotTalentShow();
    }

    @InjectView(R.id.hot_show_rv_stroll)
    RecyclerView rv_stroll;
    @InjectView(R.id.hot_show_ptr_refresh)
    PtrRefresh ptr_refresh;
    /**
     * Page number sent with the next list request. It starts at 1 and is replaced by the adapter's
     * return value on each result, so it only changes when a response arrives.
     */
    private int page = 1;
    private List<Article> list;
    private TalentShowAdapter talentShowAdapter;
    /**
     * Time in ms of the last accepted item tap. Starting at 0 means the first tap always passes
     * the one-second check.
     */
    private long lastClickTime;
    PointF focusPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_talent_show_activity, container, false);
        // Binds rv_stroll and ptr_refresh from the inflated view, which onViewCreated needs before
        // it touches either field.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        float screenWidth = display.getWidth();
        float screenHeight = display.getHeight();
        ptr_refresh.setPtrHandler(this);
        // Horizontal drags do not start a pull-to-refresh, so sideways gestures inside the list
        // are not taken as pulls.
        ptr_refresh.disableWhenHorizontalMove(true);
        talentShowAdapter = new TalentShowAdapter(getActivity());
        talentShowAdapter.setLoadMoreListener(this);
        talentShowAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        talentShowAdapter.setItemClickListener(this);
        // Two vertical columns. SpacesItemDecoration's first-row check assumes this span count of
        // 2.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_stroll.setLayoutManager(staggeredGridLayoutManager);
        rv_stroll.setItemAnimator(new DefaultItemAnimator());
        rv_stroll.setAdapter(talentShowAdapter);
        // A space of 5 px gives 10 px between the two columns, because each neighbour adds its own
        // 5. Rows are 5 px apart, because only the upper item's bottom offset applies.
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        rv_stroll.addItemDecoration(decoration);
        // First request uses page = 1. The arguments 6 and 2 are the same in every request this
        // class makes, and the reply arrives in onHandlerResult.
        controlCenter.getNetwork().requestTalentShowList(6, page, 2, this);
        // Stays visible until onHandlerFinish dismisses it.
        showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields through the injector's reset, so no stale views survive
        // a view rebuild.
        ButterKnife.reset(this);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Add top margin only for the first row to avoid double space between items
            int position = parent.getChildAdapterPosition(view);
            if (position >= 0 && position < 2) {
                outRect.top = space;
            }
        }
    }

    @Override
    public void onHandlerResult(Object[] obj, NetworkRequest request, Object o) {
        super.onHandlerResult(obj, request, o);
        List<NewArticle> articles = (List<NewArticle>) o;
        int resultPage = (int) obj[1];
        page = talentShowAdapter.addMoreNotify(articles, resultPage, 5);
    }

    @Override
    public void onHandlerFinish(Object[] obj, NetworkRequest request) {
        super.onHandlerFinish(obj, request);
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] obj, NetworkRequest request, ApiError error) {
        // Only delegates, so page keeps its value and the next load-more asks for the same page
        // again.
        super.onHandlerError(obj, request, error);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<NewArticle> viewHolder, NewArticle article, int position) {
        // Taps less than 1000 ms after the last accepted one are dropped, and a dropped tap does
        // not move lastClickTime. Example: taps at 5000, 5600 and 6000 ms open the detail at 5000
        // and 6000 only.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            ShowDetailActivity.launchActivity(getActivity(), article.getArtid());
            // Records an analytics event for opening an article from this list.
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "最热达人秀文章详情");
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter baseLoadMoreAdapter) {
        // Sends the page stored by the last result, so a page is never requested twice while
        // earlier replies keep arriving.
        controlCenter.getNetwork().requestTalentShowList(6, page, 2, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter baseLoadMoreAdapter, View loadingView) {
        TextView tv_text = (TextView) loadingView.findViewById(R.id.tv_text);
        String m = EmptyHintManager.getInstance().getFirstLoadHint();
        // When the shared hint is empty, the footer keeps the text from its own layout.
        if (!TextUtils.isEmpty(m))
            tv_text.setText(m);
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter baseLoadMoreAdapter, View lastPageView) {
        TextView tv_text = (TextView) lastPageView.findViewById(R.id.tv_text);
        String m = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(m))
            tv_text.setText(m);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks rv_stroll rather than the content argument, so a pull starts only when the grid
        // cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Always page 1. The reply goes through onHandlerResult, which resets page from the
        // adapter's return value.
        controlCenter.getNetwork().requestTalentShowList(6, 1, 2, this);
    }
}
