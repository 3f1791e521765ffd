/*
 * Shows articles in a two-column staggered grid that loads page by page, with pull-to-refresh and
 * a one-second guard against repeated taps. onViewCreated wires the pull frame, adapter, layout
 * manager and spacing, then sends the first list request and shows a loading indicator. Results
 * arrive in onHandlerResult, where the adapter takes the items and returns the page number that
 * the next load-more request uses. onHandlerFinish then ends the refresh header and the loading
 * indicator. A pull asks for page 1 through the same callbacks, and a tapped item opens its detail
 * screen.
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
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.TalentShowAdapter;
import com.galledex.mall.LoadingFooter;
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

public class NewTalentShow extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<NewArticle>, PtrHandler {


    @InjectView(R.id.new_show_rv_stroll)
    RecyclerView rv_stroll;
    @InjectView(R.id.new_show_ptr_refresh)
    PtrRefresh ptr_refresh;
    private TalentShowAdapter talentShowAdapter;
    /**
     * Page the next load-more asks for; starts at 1 and is then replaced by whatever addMoreNotify
     * returns.
     */
    private int page = 1;
    private List<Article> list;
    /**
     * Time in ms of the last tap that was let through; it stays 0 until then, so the first tap
     * passes the guard.
     */
    private long lastClickTime;
    PointF focusPoint;


    public static NewTalentShow newInstance() {
        return new NewTalentShow();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_talent_show_activity, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // The fragment itself decides when a pull may start and what a refresh loads, through
        // checkCanDoRefresh and onRefreshBegin.
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        talentShowAdapter = new TalentShowAdapter(getActivity());
        talentShowAdapter.setLoadMoreListener(this);
        talentShowAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        talentShowAdapter.setItemClickListener(this);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_stroll.setLayoutManager(mLayoutManager);
        rv_stroll.setItemAnimator(new DefaultItemAnimator());
        rv_stroll.setAdapter(talentShowAdapter);
        // Offsets are in pixels. Neighbouring columns each add 5 on their side, so the gap between
        // columns is 10.
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        rv_stroll.addItemDecoration(decoration);
        // The response comes back through onHandlerResult and onHandlerFinish, and onHandlerFinish
        // hides the loading indicator shown next.
        controlCenter.getNetwork().requestTalentShowList(6, page, 1, this);
        showLoading();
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
            int position = parent.getChildAdapterPosition(view);
            // Only adapter positions 0 and 1 get a top gap: item 0 and item 1 get 5 on top, item 2
            // gets 0. A view with no adapter position (-1) fails the lower bound.
            if (position >= 0 && position < 2) {
                outRect.top = space;
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onHandlerResult(Object[] action, NetworkRequest request, Object result) {
        super.onHandlerResult(action, request, result);
        // The result is cast to the article list; action[1] carries the request's function id,
        // which the adapter needs.
        List<NewArticle> list = (List<NewArticle>) result;
        int funcId = (int) action[1];
        // The returned page is what onRecyclerLoadMore sends next.
        page = talentShowAdapter.addMoreNotify(list, funcId, 5);
        Log.e("最热页数", "==================" + page);
    }

    @Override
    public void onHandlerFinish(Object[] action, NetworkRequest request) {
        super.onHandlerFinish(action, request);
        // Runs for the first load, load-more and pull alike, so the pull header is reset even when
        // no pull was in progress.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] action, NetworkRequest request, ApiError error) {
        super.onHandlerError(action, request, error);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<NewArticle> holder, NewArticle data, int position) {
        // Taps less than 1000 ms after the last accepted one are ignored. With an accepted tap at
        // t=0, a tap at 600 is dropped and one at 1100 goes through. Dropped taps do not move
        // lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        ShowDetailActivity.launchActivity(getActivity(), data.getArtid());
        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "最新达人秀文章详情");
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        controlCenter.getNetwork().requestTalentShowList(6, page, 1, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View firstLoad) {
        TextView none = (TextView) firstLoad.findViewById(R.id.tv_text);
        String textHint = EmptyHintManager.getInstance().getFirstLoadHint();
        // When the manager has no hint, the footer keeps its layout text.
        if (!TextUtils.isEmpty(textHint)) {
            none.setText(textHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View lastPage) {
        TextView none = (TextView) lastPage.findViewById(R.id.tv_text);
        String textHint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(textHint)) {
            none.setText(textHint);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // This tests rv_stroll rather than the content view passed in, so a pull starts only when
        // the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Always asks for page 1. The page field keeps its value until the response updates it.
        controlCenter.getNetwork().requestTalentShowList(6, 1, 1, this);
    }


}
