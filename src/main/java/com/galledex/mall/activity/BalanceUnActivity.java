/*
 * A second fragment with the same paged Balance list, pull-to-refresh, load-more footer and empty
 * view as BalanceActvity, inflated from the same layout. Its type comes from its own arguments, or
 * from its own static TYPE when no arguments are set. onViewCreated wires the adapter and requests
 * the first page. Results switch between the list and the empty view and advance page through
 * addMoreNotify. onHandlerFinish ends the refresh and loading states.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.BalanceAdapter;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Balance;
import com.galledex.mall.fragment.BaseFragment;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class BalanceUnActivity extends BaseFragment implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Balance>, PtrHandler {

    /**
     * Injected in onCreateView. The wrapper and blance_none are switched by onHandlerResult.
     */
    @InjectView(R.id.balance_rv_stroll)
    RecyclerView rv_stroll;
    @InjectView(R.id.balance_ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.blance_none)
    LinearLayout blance_none;
    @InjectView(R.id.blance_go)
    TextView blance_go;
    @InjectView(R.id.balance_cover_wrapper)
    RelativeLayout recyclerview_liner;

    /**
     * Built in onViewCreated with this fragment's type. It merges each non-empty-first-page
     * response.
     */
    private BalanceAdapter mBalanceAdapter;
    private NetworkRequest balance;
    /**
     * These statics are separate from BalanceActvity's, but they are shared by every
     * BalanceUnActivity instance. The type is also put in fragment arguments for each instance.
     */
    private static String UID = "";
    private static String TYPE = "";
    /**
     * Sent with the first request and each load-more. Pull-to-refresh passes 1 instead and does
     * not touch this field.
     */
    private int page = 1;
    /**
     * Passed with each result but an empty first page to addMoreNotify, whose return becomes the
     * next page.
     */
    private int pn = 6;
    /**
     * Set by onRefreshBegin and cleared by onRecyclerLastPage after the last-page text has been
     * shown once.
     */
    private boolean isRefresh = false;

    /**
     * 获取实例
     */
    public static BalanceUnActivity instance(String uid, String type) {
        // The arguments go into the shared static fields. The returned instance keeps its own
        // type in its arguments.
        BalanceUnActivity balanceUnActivity = new BalanceUnActivity();
        UID = uid;
        TYPE = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        balanceUnActivity.setArguments(args);
        return balanceUnActivity;
    }

    /**
     * Arguments take priority, so each instance keeps the type it was created with even after a
     * later instance() call changes TYPE. Example: the first fragment is created with "a" and a
     * later one with "b"; the first still reads "a".
     */
    private String balanceType() {
        Bundle args = getArguments();
        return args != null ? args.getString("type", TYPE) : TYPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balance_frament_layout, container, false);
        // Binds the fields before onViewCreated uses them.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the refresh handler, and horizontal drags do not trigger a
        // pull.
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);

        // The type is read from this fragment's arguments when the view is created.
        mBalanceAdapter = new BalanceAdapter(getActivity(), balanceType());
        mBalanceAdapter.setLoadMoreListener(this);
        mBalanceAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        mBalanceAdapter.setItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_stroll.setLayoutManager(layoutManager);
        rv_stroll.setItemAnimator(new DefaultItemAnimator());
        rv_stroll.setAdapter(mBalanceAdapter);
        // The empty view's button opens LongArticleActivity and finishes the host activity.
        blance_go.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LongArticleActivity.launchActivity(getContext());
                getActivity().finish();
            }
        });
        // The loading state shown here is dismissed in onHandlerFinish.
        showLoading();
        controlCenter.getNetwork().getBalanceList(balanceType(), page, this);
    }

    @Override
    public void onHandlerResult(Object[] requestArgs, NetworkRequest request, Object result) {
        super.onHandlerResult(requestArgs, request, result);

        // The result is cast unchecked to a list of Balance. requestArgs[0] is treated as the page
        // this response is for.
        List<Balance> balances = (List<Balance>) result;
        int p = (int) requestArgs[0];

        // An empty response for the first page hides the list wrapper and shows the empty view,
        // leaving page unchanged.
        if (balances.size() == 0 && p == 1) {
            recyclerview_liner.setVisibility(View.GONE);
            blance_none.setVisibility(View.VISIBLE);
        } else {
            recyclerview_liner.setVisibility(View.VISIBLE);
            blance_none.setVisibility(View.GONE);
            // Any later page, even an empty one, takes this branch. Example: an empty response for
            // page 2 still shows the list and goes to addMoreNotify.
            page = mBalanceAdapter.addMoreNotify(balances, p, pn);
        }

    }

    @Override
    public void onHandlerError(Object[] requestArgs, NetworkRequest request, ApiError error) {
        // Only base handling runs. Nothing is reset, so the next load-more asks for the same page.
        super.onHandlerError(requestArgs, request, error);
    }

    @Override
    public void onHandlerFinish(Object[] requestArgs, NetworkRequest request) {
        super.onHandlerFinish(requestArgs, request);
        // Runs for load-more and refresh requests alike. It stops the pull animation and dismisses
        // the loading state.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Requests the page returned by the last addMoreNotify call.
        controlCenter.getNetwork().getBalanceList(balanceType(), page, this);

    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // The footer text is forced visible. The hint replaces it only when non-empty.
        TextView tv = (TextView) loadView.findViewById(R.id.tv_text);
        tv.setVisibility(View.VISIBLE);
        String firstRefreshText = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(firstRefreshText)) {
            tv.setText(firstRefreshText);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        TextView tv = (TextView) loadView.findViewById(R.id.tv_text);
        // Without a preceding refresh, the footer text is hidden at the end of the list.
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
        // A pull is allowed only when rv_stroll is scrolled to its top. It is checked in place of
        // the content view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_stroll, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Asks for page 1 to reload fresh data.
        isRefresh = true;
        controlCenter.getNetwork().getBalanceList(balanceType(), 1, this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<Balance> holder, Balance legalStroll, int position) {
    }

}
