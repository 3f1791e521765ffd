/*
 * Shows a paged product list for a category or brand taken from the launch intent, with three sort
 * buttons, pull-to-refresh and a grid/list toggle. Sort clicks, refresh and load-more all call
 * requestProductList on the shared network object with this activity as callback. onHandlerResult
 * appends results through the adapter and stores the returned page index, which the next load-more
 * request uses. onHandlerFinish hides the loading state and ends any refresh. mSortType,
 * pageIndex, mCid and mBid are the shared state that every request reads.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.ProductAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 带分页的商品列表
 */
public class ProductListActivity extends StandardActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Product>, PtrHandler {

    @InjectView(R.id.rb_synthesize)
    RadioButton rb_synthesize;
    @InjectView(R.id.rb_price)
    RadioButton rb_price;
    @InjectView(R.id.rb_sales)
    RadioButton rb_sales;

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptrFrameLayout;
    @InjectView(R.id.rv_produce)
    RecyclerView rv_produce;

    /**
     * Time of the last accepted item click; it starts at 0, so the first click always passes the
     * one-second check.
     */
    private long lastClickTime;

    /**
     * Intent extra keys written by launchActivity and read back in onCreate.
     */
    private static final String EXTRA_CATEGORY_ID = "cid";
    private static final String EXTRA_BRAND_ID = "bid";
    private static final String EXTRA_CATEGORY_NAME = "cname";
    private static final int REQUEST_DEFAULT_PAGE_SIZE = 12;

    private ProductAdapter productAdapter;

    /**
     * 0 is the combined sort, 1 and 2 are the two price orders, and 3 is sales; the price button
     * switches between 1 and 2.
     */
    private int mSortType = 0;
    private String mCid;
    private String mBid;
    private int pageIndex;
    private boolean isListMode = false;

    private StaggeredGridLayoutManager layoutStaggeredManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    private LinearLayoutManager layoutListManager = new LinearLayoutManager(this);

    private Drawable priceAsc;
    private Drawable priceDesc;
    private Drawable priceNor;

    /**
     * Any id may be null; the header title is only replaced when cid is non-empty.
     */
    public static void launchActivity(Context context, String cid, String bid, String cname) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, cid);
        intent.putExtra(EXTRA_BRAND_ID, bid);
        intent.putExtra(EXTRA_CATEGORY_NAME, cname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_product_list);
        // The layout is set before super.onCreate, and the injected views and header views are
        // used only after both calls.
        super.onCreate(savedInstanceState);

        mCid = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        mBid = getIntent().getStringExtra(EXTRA_BRAND_ID);
        // Paging starts at 1; later values come from the adapter in onHandlerResult.
        pageIndex = 1;

        if (!TextUtils.isEmpty(mCid)) {
            tvHeaderContent.setText(getIntent().getStringExtra(EXTRA_CATEGORY_NAME));
        }
        // 保存的显示方式：1 宫格，其他为列表
        if (ConfigPrefs.getInstance().getListStyle() == 1) {
            isListMode = false;
        } else {
            isListMode = true;
        }

        priceAsc = getResources().getDrawable(R.drawable.ic_price_asc);
        priceDesc = getResources().getDrawable(R.drawable.ic_price_desc);
        priceNor = getResources().getDrawable(R.drawable.ic_price_nor);

        // The list must be set up before the simulated click, because that click sends the first
        // request and its result goes to productAdapter.
        initProduceList();
        rb_synthesize.setChecked(true);
        // Calling onClick directly sends the first request with sort 0 and page 1, just as a real
        // tap on that button does.
        onClick(rb_synthesize);
        showLoading();
    }


    private void initProduceList() {
        ptrFrameLayout.setPtrHandler(this);

        // The grid manager set here is replaced at once by changeMode when list mode is active.
        rv_produce.setLayoutManager(layoutStaggeredManager);
        productAdapter = new ProductAdapter(this);
        //加载更多监听
        productAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        productAdapter.setLoadMoreListener(this);
        //设置点击监听
        productAdapter.setItemClickListener(this);
        rv_produce.setAdapter(productAdapter);

        changeMode();
    }

    /**
     * 修改显示方式
     */
    private void changeMode() {
        // Besides switching the layout manager and adapter item type (0 list, 1 grid), this saves
        // the choice so the next launch opens in the same mode.
        if (isListMode) {
            tvHeaderRight.setBackgroundResource(R.drawable.icon_grid_mode);
            ConfigPrefs.getInstance().setListStyle(2);
            productAdapter.setType(0);
            rv_produce.setLayoutManager(layoutListManager);
        } else {
            tvHeaderRight.setBackgroundResource(R.drawable.icon_list_mode);
            ConfigPrefs.getInstance().setListStyle(1);
            productAdapter.setType(1);
            rv_produce.setLayoutManager(layoutStaggeredManager);
        }
    }


    @Override
    protected void onHeaderRightClick() {
        isListMode = !isListMode;
        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductListActivity", "切换到" + (isListMode ? "列表" : "宫格"));
        changeMode();
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object result) {
        super.onHandlerResult(params, request, result);
        // The fourth request parameter is read as an Integer and passed with the fixed page size
        // to addMoreNotify. Its return value becomes the page that the next load-more asks for. A
        // null result leaves pageIndex unchanged.
        int pageSize = (Integer) params[3];

        List<Product> productList = (List<Product>) result;
        if (productList != null) {
            pageIndex = productAdapter.addMoreNotify(productList, pageSize, REQUEST_DEFAULT_PAGE_SIZE);
        }
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        dismissLoading();
        // Runs after every request, so a refresh still ends when the request did not come from a
        // pull.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 切换排序方式
     */
    private void changeSortType(int sortType) {
        mSortType = sortType;
        // Every sort change asks for page 1 with the current category and brand.
        controlCenter.getNetwork().requestProductList(mCid, mBid, mSortType, 1, REQUEST_DEFAULT_PAGE_SIZE
                , this);
        showLoading();
    }

    @Override
    @OnClick({R.id.rb_price, R.id.rb_sales, R.id.rb_synthesize})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == rb_price) {
            // The price button switches order: from 0 or 3 it goes to 1, then 2, then back to 1.
            // For example, two taps after the combined sort give 1 and then 2, with the descending
            // icon.
            switch (mSortType) {
                case 1:
                    mSortType = 2;
                    break;
                case 2:
                    mSortType = 1;
                    break;
                default:
                    mSortType = 1;
                    break;
            }

            changeSortType(mSortType);
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductListActivity", "点击排序=按价格");
            rb_price.setCompoundDrawablesWithIntrinsicBounds(null, null, mSortType == 2 ? priceDesc : priceAsc, null);

        } else if (v == rb_sales) {
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductListActivity", "点击排序=按销量");
            // Leaving the price sort resets the price icon to its neutral state.
            rb_price.setCompoundDrawablesWithIntrinsicBounds(null, null, priceNor, null);
            changeSortType(3);

        } else if (v == rb_synthesize) {
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductListActivity", "点击排序=按综合");
            rb_price.setCompoundDrawablesWithIntrinsicBounds(null, null, priceNor, null);
            changeSortType(0);
        }
    }

    /**
     * 检查是否可以刷新
     * 这里比较统一，使用框架自带的类就够了
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * 下拉刷新，从第一页重新加载
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page is reset before the request, so later load-more calls continue from the page
        // the refresh result reports.
        pageIndex = 1;
        controlCenter.getNetwork().requestProductList(mCid, mBid, mSortType, pageIndex, REQUEST_DEFAULT_PAGE_SIZE
                , this);
    }

    /**
     * 点击事件响应
     */
    @Override
    public void onRecyclerViewClickListener(RecyclerView bindView, BaseRecyclerViewHolder<Product> vholder, Product data, int position) {
        // Taps less than 1000 ms after the last accepted one are ignored. For example, taps at t
        // and t+400 open the detail screen once.
        if (System.currentTimeMillis() - lastClickTime >= 1000 * 1) {
            lastClickTime = System.currentTimeMillis();
            ProductDetailActivity.launchActivity(this, data.getGid());
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ProductListActivity", "去商品详情");
        }
    }

    /**
     * 加载更多响应
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Uses pageIndex as last set by onHandlerResult, with the current sort order.
        controlCenter.getNetwork().requestProductList(mCid, mBid, mSortType, pageIndex, REQUEST_DEFAULT_PAGE_SIZE
                , ProductListActivity.this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View rootView) {
        TextView tv_text = (TextView) rootView.findViewById(R.id.tv_text);
        String gotoHint = EmptyHintManager.getInstance().getFirstLoadHint();
        // With an empty hint, the footer keeps the text it already shows.
        if (!TextUtils.isEmpty(gotoHint)) {
            tv_text.setText(gotoHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View rootView) {
        TextView tv_text = (TextView) rootView.findViewById(R.id.tv_text);
        String lastPageHint = EmptyHintManager.getInstance().getLastPageHint();
        // The same rule applies to the last-page footer: text changes only when a non-empty hint
        // is configured.
        if (!TextUtils.isEmpty(lastPageHint)) {
            tv_text.setText(lastPageHint);
        }
    }
}
