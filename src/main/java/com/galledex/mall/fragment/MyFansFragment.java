/*
 * Shows the accounts that follow the current user, paged through AttentionListAdapter with
 * pull-to-refresh and load more. The flow matches the follow list, but it requests list type 2 and
 * has no empty panel or onHandlerError override. onViewCreated and pull-to-refresh request page 1,
 * and load more asks for the page last returned by the adapter. onHandlerResult feeds each batch
 * into the adapter, and onHandlerFinish closes the pull header and loading indicator.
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
import com.galledex.mall.activity.MyCenterActivity;
import com.galledex.mall.adapter.AttentionListAdapter;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Attention;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class MyFansFragment extends BaseFragment implements HandlerCallBack,
        BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<Attention>, PtrHandler {

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.rv_fans_list)
    RecyclerView rv_fans_list;

    private AttentionListAdapter attentionListAdapter;
    /**
     * Holds only the latest batch; the adapter keeps the accumulated list.
     */
    private List<Attention> attentions;
    private String uid;
    /**
     * Next page for load more; starts at 1 and is then replaced by the adapter's return value.
     */
    private int page = 1;
    /**
     * Decides whether the last-page footer shows a hint; starts false.
     */
    private boolean isRefresh = false;

    public static MyFansFragment instance() {
        return new MyFansFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_fans, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before any request because each fans request is sent with this uid.
        uid = ConfigPrefs.getInstance().getUid();
        attentionListAdapter = new AttentionListAdapter(getContext());
        // Makes checkCanDoRefresh and onRefreshBegin below handle the pull. Horizontal moves do
        // not start one.
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        attentionListAdapter.setLoadMoreListener(this);
        attentionListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        attentionListAdapter.setItemClickListener(this);
        rv_fans_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_fans_list.setAdapter(attentionListAdapter);
        // list type 2: fans of this account
        controlCenter.getNetwork().requestAttentionList(2, uid, 1, this);
    }

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object result) {
        super.onHandlerResult(args, request, result);
        // Unchecked cast: a type-2 response is taken to be a List<Attention>, the same item type
        // the follow list uses.
        attentions = (List<Attention>) result;
        int requestedPage = (Integer) args[0];
        // args[0] is read as the requested page; the adapter's return value is what
        // onRecyclerLoadMore sends next.
        page = attentionListAdapter.addMoreNotify(attentions, requestedPage, 10);
    }

    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        super.onHandlerFinish(args, request);
        // Closes the pull header after first loads, pulls and load-more requests alike.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Type 2 with the saved page continues the fans list where the last result ended.
        controlCenter.getNetwork().requestAttentionList(2, uid, page, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View emptyView) {
        // The empty view must contain tv_text. Its text is replaced only when the hint manager
        // gives a non-empty first-load hint.
        TextView tv_text = (TextView) emptyView.findViewById(R.id.tv_text);
        String firstLoadEmptyText = EmptyHintManager.getInstance()
                .getFirstLoadHint();
        if (!TextUtils.isEmpty(firstLoadEmptyText))
            tv_text.setText(firstLoadEmptyText);
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View emptyView) {
        TextView tv_text = (TextView) emptyView.findViewById(R.id.tv_text);
        // When isRefresh is true, the last-page hint is shown once and the flag is cleared.
        // Otherwise the footer text is hidden.
        if (isRefresh) {
            tv_text.setVisibility(View.VISIBLE);
            String firstLoadEmptyText = EmptyHintManager.getInstance()
                    .getLastPageHint();
            if (!TextUtils.isEmpty(firstLoadEmptyText))
                tv_text.setText(firstLoadEmptyText);
            isRefresh = false;
        } else {
            tv_text.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks rv_fans_list, so a pull starts only when the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_fans_list, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads the fans list from page 1.
        controlCenter.getNetwork().requestAttentionList(2, uid, 1, this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Attention> holder, Attention data, int position) {
        // Logs an analytics event under "WetFragment", then opens the profile of the tapped
        // follower by its uid.
        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "WetFragment", "点击我的粉丝列表");
        MyCenterActivity.launchActivity(getContext(), data.getUid());
    }
}
