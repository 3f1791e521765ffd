/*
 * Shows one user's articles in a two-column staggered grid, using the uid and cid given to
 * instance(). onViewCreated reads those arguments, sets up the pull frame, adapter, layout and
 * spacing, then asks for the first page with page size pn. Each result is kept in list. An empty
 * result shows the none hint only if no earlier result had items, and a non-empty one hides the
 * hint and moves page on by one. Pull-to-refresh never starts from a drag, and a tapped article
 * opens its detail screen after a one-second tap guard.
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

import com.galledex.mall.R;
import com.galledex.mall.adapter.TalentShowAdapter;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Article;
import com.galledex.mall.entity.ArticleList;
import com.galledex.mall.fragment.BaseFragment;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class NormalShowActivity extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Article>, PtrHandler {


    @InjectView(R.id.experience_rv_stroll)
    RecyclerView rv_stroll;
    @InjectView(R.id.experience_ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.none)
    TextView none;
    private TalentShowAdapter talentShowAdapter;
    /**
     * Page to ask for next. It goes up by one after each non-empty result, so load-more steps
     * through 1, 2, 3 while items keep coming.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int pn = 6;
    private List<Article> list;
    private long lastClickTime;
    PointF focusPoint;
    /**
     * Defaults used when the fragment has no arguments. onViewCreated overwrites them from the
     * Bundle, with the same defaults for missing keys.
     */
    private String UID = "";
    private int CID = -1;
    /**
     * Becomes true at the first non-empty result and is never reset, so a later empty page leaves
     * the none hint hidden.
     */
    private boolean fist = false;


    /**
     * uid and cid go into the fragment arguments, which the framework restores along with the
     * fragment, so they are still there when the view is built again.
     */
    public static NormalShowActivity instance(String uId, int cId) {
        NormalShowActivity instance = new NormalShowActivity();
        Bundle args = new Bundle();
        args.putString("uid", uId);
        args.putInt("cid", cId);
        instance.setArguments(args);
        return instance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.experience_layout, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            UID = getArguments().getString("uid", "");
            CID = getArguments().getInt("cid", -1);
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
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
        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        rv_stroll.addItemDecoration(decoration);
        // page holds its current value here, which is 1 on a new fragment. The loading indicator
        // shown next is hidden in onHandlerFinish.
        controlCenter.getNetwork().requestUserArticleList(CID, page, UID, pn, this);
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
            // Only position 0 gets a top gap: position 0 has 5 on top and position 1, heading the
            // second column, has 0.
            if (parent.getChildAdapterPosition(view) == 0) {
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
        ArticleList list = (ArticleList) result;
        int funcId = (int) action[1];
        this.list = list.getList();
        // With a first result of 6 items, the hint is hidden, fist is set and page goes from 1 to
        // 2; a following empty result returns early and the hint stays hidden. An empty first
        // result shows the hint and leaves page at 1.
        if (this.list.size() == 0) {
            if (fist) {
                return;
            }
            none.setVisibility(View.VISIBLE);
        } else {
            none.setVisibility(View.GONE);
            fist = true;
            page++;
        }
    }

    @Override
    public void onHandlerFinish(Object[] action, NetworkRequest request) {
        super.onHandlerFinish(action, request);
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] action, NetworkRequest request, ApiError error) {
        super.onHandlerError(action, request, error);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Article> holder, Article data, int position) {
        // Same 1000 ms guard as for any tap: only a tap at least one second after the last
        // accepted one gets through.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        ShowDetailActivity.launchActivity(getActivity(), data.getArtid());
        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击达人秀文章个人中心帖子列表");
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        controlCenter.getNetwork().requestUserArticleList(CID, page, UID, pn, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View firstLoad) {
        // This local none shadows the injected field; it is the footer's own text view.
        TextView none = (TextView) firstLoad.findViewById(R.id.tv_text);
        String textHint = EmptyHintManager.getInstance().getFirstLoadHint();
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
        // Returning false blocks every drag from starting a refresh, so onRefreshBegin runs only
        // when a refresh is triggered some other way.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Sends the same request as load-more, for the current page rather than page 1.
        controlCenter.getNetwork().requestUserArticleList(CID, page, UID, pn, this);
    }


}
