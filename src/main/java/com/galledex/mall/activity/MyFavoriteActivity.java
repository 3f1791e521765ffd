/*
 * Shows a paged list of favorite products with pull-to-refresh, load-more and an empty-state view.
 * Each list request is stored in requestFavList. The network layer calls back onHandlerResult,
 * which hands the rows to the adapter and keeps the next page index the adapter returns. It then
 * calls onHandlerFinish, which ends the refresh animation and toggles the empty view.
 * Pull-to-refresh and onResume ask for page 1, and load-more asks for pageIndex. Removing a
 * favorite sends a separate request whose finish reloads page 1.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.MyFavoriteAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.NoContentFrameLayout;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends StandardActivity implements MyFavoriteAdapter.MyOnClickListener, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Product>, PtrHandler {

    /**
     * Page size handed to addMoreNotify with every result of the list request.
     */
    private static final int REQUEST_FAVORITE_DEFAULT_COUNT = 10;

    private MyFavoriteAdapter favoriteAdapter;
    @InjectView(R.id.rv_favorite)
    RecyclerView rv_favorite;
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    /**
     * Page requested by the next load-more; it starts at 1, is reset to 1 on pull-to-refresh and
     * after a favorite is removed, and is otherwise set from addMoreNotify's return value.
     */
    private int pageIndex = 1;
    /**
     * Latest list request; callbacks are matched to it by identity, so callbacks of a list request
     * that has since been replaced no longer match.
     */
    private NetworkRequest requestFavList;
    private NetworkRequest favPutStatus;
    @InjectView(R.id.noContentFrameLayout)
    NoContentFrameLayout noContentFrameLayout;

    public static void showAction(Activity context) {
        Intent intent = new Intent(context, MyFavoriteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_my_favorite);
        super.onCreate(savedInstanceState);

        // Icon and hint text for the empty-state view, which onHandlerFinish shows when the
        // adapter holds no data.
        noContentFrameLayout.initIcon(R.drawable.ic_no_result, 10);
        noContentFrameLayout.initText(getString(R.string.no_favorite_result),
                Color.rgb(0xaa, 0xaa, 0xaa),
                15,
                10);

        tvHeaderContent.setText(R.string.myCollection);
        ptr_refresh.setPtrHandler(this);

        // The adapter reports load-more, footer hints, item taps and the remove-favorite button
        // back to this activity, which implements each of those listener interfaces.
        favoriteAdapter = new MyFavoriteAdapter(this);
        favoriteAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        favoriteAdapter.setLoadMoreListener(this);
        favoriteAdapter.setType(0);
        favoriteAdapter.setItemClickListener(this);
        favoriteAdapter.setAction("favorite");
        favoriteAdapter.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_favorite.setLayoutManager(layoutManager);
        rv_favorite.setAdapter(favoriteAdapter);
        // Request for the first page; the loading view shown next stays up until onHandlerResult
        // or onHandlerFinish dismisses it.
        requestFavList = controlCenter.getNetwork().requestFavoriteList(pageIndex, this);
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the activity resumes, which also happens right after onCreate;
        // replacing requestFavList means callbacks of the earlier request no longer match it.
        requestFavList = controlCenter.getNetwork().requestFavoriteList(1, MyFavoriteActivity.this);
    }

    @Override
    public void onHandlerResult(Object[] valus, NetworkRequest request, Object result) {
        super.onHandlerResult(valus, request, result);
        if (request == requestFavList) {
            dismissLoading();
            // values[0] is the action the network layer attached to this request; the adapter
            // takes the rows, this action and the page size, and returns the page index used by
            // the next load-more.
            int action = (Integer) valus[0];
            List<Product> favoriteList = (List<Product>)result;
            pageIndex = favoriteAdapter.addMoreNotify(favoriteList, action, REQUEST_FAVORITE_DEFAULT_COUNT);
        }
    }

    @Override
    public void onHandlerFinish(Object[] values, NetworkRequest request) {
        super.onHandlerFinish(values, request);
        // Dismissed for every request, so the loading view shown by onFreeClick also ends here.
        dismissLoading();
        if (request == requestFavList) {
            ptr_refresh.refreshComplete();
            // The empty-state view is shown only when the adapter holds no rows once a list
            // request ends.
            noContentFrameLayout.showNoContentView(favoriteAdapter.getData().isEmpty());
        } else if (request == favPutStatus) {
            // After the favorite flag is changed, the list is fetched again from page 1 so it
            // reflects the removal.
            pageIndex = 1;
            requestFavList = controlCenter.getNetwork().requestFavoriteList(pageIndex, this);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only when rv_favorite is scrolled to its top; the list is checked
        // instead of the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_favorite, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageIndex = 1;
        requestFavList = controlCenter.getNetwork().requestFavoriteList(1, this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Product> viewHolder, Product data, int position) {
        // Only products whose issale is 1 open the detail page and log an analytics event; any
        // other value shows the sold-out toast.
        if(data.getIssale()== 1){
            ProductDetailActivity.launchActivity(this, data.getGid());
            MobclickAgent.onEvent(getContext(), "MyFavoriteActivity", "点击商品详情");
        } else {
            toastUtils.show(getString(R.string.sold_out));
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter parent){
        // Uses the page index the adapter returned with the last result.
        requestFavList = controlCenter.getNetwork().requestFavoriteList(pageIndex, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter parent, View footerView) {
        // Replaces the footer text with the shared first-load hint when one is set; a null or
        // empty hint keeps the footer's current text.
        TextView mTextView = (TextView) footerView.findViewById(R.id.tv_text);
        String firstString = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(firstString)) {
            mTextView.setText(firstString);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter parent, View footerView) {
        // Same as onRecyclerFirstLoad, but with the last-page hint.
        TextView mTextView = (TextView) footerView.findViewById(R.id.tv_text);
        String lastString = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(lastString)) {
            mTextView.setText(lastString);
        }
    }

    @Override
    public void onFreeClick(String gid) {
        Log.e("", "alex....gid=" + gid);
        showLoading();
        // Sends setFavorite with false for gid; its finish in onHandlerFinish dismisses the
        // loading view and reloads page 1.
        favPutStatus = controlCenter.getNetwork().setFavorite(gid, false, this);
    }

}
