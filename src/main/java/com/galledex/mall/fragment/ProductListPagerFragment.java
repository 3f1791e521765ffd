/*
 * Shows one category's products in a two-column grid and loads them from the network twelve at a
 * time. onViewCreated builds the adapter, sets the layout and requests page 1. The adapter's
 * load-more callback asks for mPageIndex, and pull-to-refresh resets it to 1 and asks again. Every
 * reply lands in onHandlerResult, which appends the items and stores the next page the adapter
 * reports. The category id comes from the "cid" argument; the sort order comes from the static
 * sortMode, which every instance reads when it sends a request.
 */
package com.galledex.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.adapter.ProductAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.EmptyHintManager;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 商品列表的ViewPager的Fragment
 */
public class ProductListPagerFragment extends BaseFragment implements
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Product>, PtrHandler {

    /**
     * Page size sent with every request and also handed to the adapter together with each page's
     * results.
     */
    private static final int REQUEST_DEFAULT_PAGE_SIZE = 12;
    private RecyclerView rv_produce;
    /**
     * Next page to request, counted from 1. It is reset to 1 on view creation and on refresh, and
     * otherwise set from the adapter's return value in onHandlerResult.
     */
    private int mPageIndex = 1;

    private String mCid;

    /**
     * 列表排序模式
     */
    public static int sortMode = 0;

    private ProductAdapter productAdapter;
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager stagLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        stagLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle; a
        // missing "cid" key leaves mCid null, and that null goes into every request.
        mCid = getArguments().getString("cid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_fragment_product_list, container, false);
        return vView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_produce = (RecyclerView) view.findViewById(R.id.rv_produce);
        productAdapter = new ProductAdapter(getContext());
        LoadingFooter loadingFooter = LoadingFooter.getInstance();
        // Attaches the shared LoadingFooter's inflated view as the adapter's loading row.
        productAdapter.setLoadView(loadingFooter.inflateFooter(getContext()));
        productAdapter.setLoadMoreListener(this);
        productAdapter.setItemClickListener(this);
        // notifyMode uses both rv_produce and productAdapter, so it cannot move above the lines
        // that assign them.
        notifyMode();
        rv_produce.setAdapter(productAdapter);
        mPageIndex = 1;
        controlCenter.getNetwork().requestProductList(mCid, "", sortMode, mPageIndex, REQUEST_DEFAULT_PAGE_SIZE, this);
    }

    @Override
    public void onHandlerResult(Object[] reqParam, NetworkRequest request, Object result) {
        super.onHandlerResult(reqParam, request, result);
        // Every requestProductList call here passes the page as its fourth argument, so index 3 is
        // read back as the page this result answers, instead of mPageIndex, which may have changed
        // since the request was sent.
        int mRequestPageIndx = (int) reqParam[3];
        List<Product> products = (List<Product>) result;
        // The adapter returns the page to ask for next, and the following onRecyclerLoadMore sends
        // exactly that value.
        mPageIndex = productAdapter.addMoreNotify(products, mRequestPageIndx, REQUEST_DEFAULT_PAGE_SIZE);
    }

    @Override
    public void onHandlerError(Object[] reqParam, NetworkRequest request, ApiError apiError) {
        super.onHandlerError(reqParam, request, apiError);
    }

    @Override
    public void onHandlerFinish(Object[] reqParam, NetworkRequest request) {
        super.onHandlerFinish(reqParam, request);
    }

    /**
     * Always switches to the two-column grid with adapter type 1, whatever sortMode holds.
     */
    public void notifyMode() {
        productAdapter.setType(1);
        rv_produce.setLayoutManager(gridLayoutManager);
    }

    /**
     * Requests page 1 without touching mPageIndex; onHandlerResult recovers the page number from
     * the request parameters when the reply arrives. The request is returned so the caller can
     * keep hold of it.
     */
    public NetworkRequest requestRefreshProductList() {
        return controlCenter.getNetwork().requestProductList(mCid, "", sortMode, 1, REQUEST_DEFAULT_PAGE_SIZE, this);
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Asks for whatever page the last result left in mPageIndex, with the same category and
        // the current sortMode.
        controlCenter.getNetwork().requestProductList(mCid, "", sortMode, mPageIndex, REQUEST_DEFAULT_PAGE_SIZE, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView mTipTextView = (TextView) view.findViewById(R.id.tv_text);
        String mFirstLoadHint = EmptyHintManager.getInstance().getFirstLoadHint();
        // An empty hint leaves the footer's existing text in place; the same holds for the
        // last-page hint below.
        if (!TextUtils.isEmpty(mFirstLoadHint)) {
            mTipTextView.setText(mFirstLoadHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView mTipTextView = (TextView) view.findViewById(R.id.tv_text);
        String mLastPageHint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(mLastPageHint)) {
            mTipTextView.setText(mLastPageHint);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets the pull start only when the library's default check says the content can be pulled
        // down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Resetting first means that, until the page-1 reply arrives, a load-more would also ask
        // for page 1 rather than a later page.
        mPageIndex = 1;
        controlCenter.getNetwork().requestProductList(mCid, "", sortMode, mPageIndex, REQUEST_DEFAULT_PAGE_SIZE, this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Product> holder, Product item, int position) {
        // 忽略一秒内的重复点击
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            // Example: a click at 5000 ms is accepted and stored; one at 5600 ms gives 600, below
            // 1000, and is dropped; one at 6000 ms gives exactly 1000 and opens the page again.
            lastClickTime = System.currentTimeMillis();
            ProductDetailActivity.launchActivity(getContext(), item.getGid());
            // Records the navigation with the analytics service under the event id
            // "ProductListActivity" and a label.
            MobclickAgent.onEvent(getContext(), "ProductListActivity", "去商品详情");
        }
    }
}
