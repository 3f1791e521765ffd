/*
 * An activity that lists the detail entries for one date, which it receives as an intent extra.
 * onCreate shows the date in the header, wires the adapter, footer and pull-to-refresh, and
 * requests the first page. onRecyclerLoadMore asks for the stored page, and a pull asks for page
 * 1. Each result goes to addMoreNotify, and onHandlerFinish ends the refresh and loading states.
 * Unlike the list fragments, it has no empty view and handles no item clicks.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.BalanceDetailAdapter;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 分佣详情
 */

public class BalanceDetailActivity extends StandardActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, PtrHandler {

    @InjectView(R.id.balance_detail_rv_stroll)
    RecyclerView rv_stroll;
    @InjectView(R.id.balance_detail_ptr_refresh)
    PtrRefresh ptr_refresh;

    /**
     * Created in onCreate. It receives each response through addMoreNotify.
     */
    private BalanceDetailAdapter mBalanceDetailAdapter;
    /**
     * Intent key for the date. showAction writes it, and every request here reads it back.
     */
    private static final String EXTRA_DATE = "balance_date";
    /**
     * The initial request and each load-more send this value. It is replaced by addMoreNotify's
     * return value.
     */
    private int page = 1;
    /**
     * Set by onRefreshBegin. Only onRecyclerLastPage clears it, after showing the last-page hint
     * once.
     */
    private boolean isRefresh = false;

    /**
     * The date goes into the intent so each request and the header can read it from getIntent().
     */
    public static void showAction(Activity context, String date) {
        Intent intent = new Intent(context, BalanceDetailActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No inject call appears in this class, so the injected fields used below rely on the base
        // onCreate, which runs after the layout is set.
        setContentView(R.layout.balance_detail_layout);
        super.onCreate(savedInstanceState);

        // Shows the date the screen was opened for. If the extra is missing, the header gets null.
        tvHeaderContent.setText(getIntent().getStringExtra(EXTRA_DATE));

        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);

        mBalanceDetailAdapter = new BalanceDetailAdapter(this);
        mBalanceDetailAdapter.setLoadMoreListener(this);
        mBalanceDetailAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_stroll.setLayoutManager(layoutManager);
        rv_stroll.setItemAnimator(new DefaultItemAnimator());
        rv_stroll.setAdapter(mBalanceDetailAdapter);
        showLoading();
        controlCenter.getNetwork().getBalanceDetail(getIntent().getStringExtra(EXTRA_DATE), page, this);
    }

    @Override
    public void onHandlerResult(Object[] requestArgs, NetworkRequest request, Object result) {
        super.onHandlerResult(requestArgs, request, result);
        // Every response, including an empty first page, goes to the adapter. The page size 6 is
        // passed as a literal.
        List balances = (List) result;
        int p = (int) requestArgs[0];
        page = mBalanceDetailAdapter.addMoreNotify(balances, p, 6);

    }

    @Override
    public void onHandlerError(Object[] requestArgs, NetworkRequest request, ApiError error) {
        // Only the base handling runs. page is left unchanged, so a later load-more retries the
        // same page.
        super.onHandlerError(requestArgs, request, error);

    }

    @Override
    public void onHandlerFinish(Object[] requestArgs, NetworkRequest request) {
        super.onHandlerFinish(requestArgs, request);
        // Stops the pull animation and clears the loading state from onCreate, after both refresh
        // and load-more requests.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // The date is read from the intent again for each request.
        controlCenter.getNetwork().getBalanceDetail(getIntent().getStringExtra(EXTRA_DATE), page, this);

    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // The hint replaces the footer text only when it is non-empty. Visibility is not changed
        // here, so it stays as the last onRecyclerLastPage left it.
        TextView tv = (TextView) loadView.findViewById(R.id.tv_text);
        String firstRefreshText = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(firstRefreshText)) {
            tv.setText(firstRefreshText);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // When no refresh has happened, the end of the list hides the footer text.
        TextView tv = (TextView) loadView.findViewById(R.id.tv_text);
        if (isRefresh) {
            tv.setVisibility(View.VISIBLE);
            String lastPageText = EmptyHintManager.getInstance().getLastPageHint();
            if (!TextUtils.isEmpty(lastPageText)) {
                tv.setText(lastPageText);
            }
            isRefresh = false;
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when rv_stroll is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Requests page 1, not the current page value.
        isRefresh = true;
        controlCenter.getNetwork().getBalanceDetail(getIntent().getStringExtra(EXTRA_DATE), 1, this);
    }

}
