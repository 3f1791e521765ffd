/*
 * Shows the accounts the current user follows, with pull-to-refresh, load-more paging and an empty
 * panel whose button closes the host activity. onViewCreated wires the adapter and pull handler,
 * then requests page 1. The pull and load-more paths go through the same requestAttentionList call
 * with type 1, the stored uid and this fragment as callback. onHandlerResult hands each batch to
 * the adapter and keeps the page number it returns for the next load more. onHandlerFinish closes
 * the pull header and the loading indicator. The isCheck flag limits the empty-panel decision to
 * the first successful response.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.activity.MyCenterActivity;
import com.galledex.mall.adapter.AttentionListAdapter;
import com.galledex.mall.control.callback.HandlerCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Attention;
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

public class MyAttentionFragment extends BaseFragment implements View.OnClickListener,
        HandlerCallBack, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<Attention>, PtrHandler {

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.rv_attention_list)
    RecyclerView rv_attentions;
    @InjectView(R.id.attention_none)
    LinearLayout attention_none;
    @InjectView(R.id.attention_go)
    TextView attention_go;

    private AttentionListAdapter attentionListAdapter;
    /**
     * Holds only the latest response batch; the adapter keeps the accumulated list.
     */
    private List<Attention> attentions;
    /**
     * Read once in onViewCreated and reused by every request, so it must be set before the first
     * call.
     */
    private String uid;
    /**
     * Page sent by the next load-more request; starts at 1 and is then replaced by the adapter's
     * return value.
     */
    private int page = 1;
    /**
     * True until the first result is handled, so only that result decides between the empty panel
     * and the list.
     */
    private boolean isCheck = true;
    /**
     * Decides whether the last-page footer shows a hint; starts false.
     */
    private boolean isRefresh = false;

    public static MyAttentionFragment instance() {
        return new MyAttentionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_attention, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uid = ConfigPrefs.getInstance().getUid();
        attentionListAdapter = new AttentionListAdapter(getContext());
        // Makes checkCanDoRefresh and onRefreshBegin below drive the pull gesture.
        // disableWhenHorizontalMove keeps sideways swipes from starting a pull.
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        attentionListAdapter.setLoadMoreListener(this);
        attentionListAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        attentionListAdapter.setItemClickListener(this);
        rv_attentions.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before the first request, so onHandlerResult always has an
        // adapter to feed.
        rv_attentions.setAdapter(attentionListAdapter);
        // list type 1: users followed by this account
        controlCenter.getNetwork().requestAttentionList(1, uid, 1, this);
        attention_go.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // attention_go is registered with this listener in onViewCreated, so tapping it ends the
        // host activity after the click is reported to VdsAgent and BaseFragment.
        getActivity().finish();
    }

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object result) {
        super.onHandlerResult(args, request, result);
        // Unchecked cast: the result of a type-1 attention request is taken to be a
        // List<Attention>.
        attentions= (List<Attention>)result;
        // Example: the first response holds 0 items, so attention_none is shown and the list
        // hidden. Any later response skips this block, so an empty later page leaves a filled list
        // visible.
        if (isCheck) {
            if (attentions.size() == 0) {
                attention_none.setVisibility(View.VISIBLE);
                ptr_refresh.setVisibility(View.GONE);
            } else {
                attention_none.setVisibility(View.GONE);
                ptr_refresh.setVisibility(View.VISIBLE);
            }
        }
        int requestedPage = (Integer) args[0];
        // args[0] is read as the page that was requested; for the first request it is 1. The
        // adapter's return value becomes the page that onRecyclerLoadMore sends next.
        page = attentionListAdapter.addMoreNotify(attentions, requestedPage, 10);
        // Cleared after the first result, so later pull-to-refresh results no longer toggle the
        // empty panel.
        isCheck = false;
    }

    @Override
    public void onHandlerError(Object[] args, NetworkRequest request, ApiError error) {
        super.onHandlerError(args, request, error);
        // An error shows the empty panel and hides the list only when no attentions are loaded.
        if (attentionListAdapter.getData().size() == 0) {
            attention_none.setVisibility(View.VISIBLE);
            ptr_refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHandlerFinish(Object[] args, NetworkRequest request) {
        super.onHandlerFinish(args, request);
        // Runs for first loads, pulls and load-more requests alike, so the pull header is closed
        // whichever one just ended.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests rv_attentions rather than the content argument, so a pull starts only when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_attentions, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull restarts from page 1 with the same list type and uid as the first load.
        controlCenter.getNetwork().requestAttentionList(1, uid, 1, this);
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // Sends the page saved from the last result, so pages follow in order as the footer comes
        // into view.
        controlCenter.getNetwork().requestAttentionList(1, uid, page, this);
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View emptyView) {
        // The adapter's empty view must contain tv_text. The layout's default text stays unless
        // the hint manager supplies a non-empty first-load hint.
        TextView tv_text = (TextView) emptyView.findViewById(R.id.tv_text);
        String firstLoadEmptyText = EmptyHintManager.getInstance()
                .getFirstLoadHint();
        if (!TextUtils.isEmpty(firstLoadEmptyText))
            tv_text.setText(firstLoadEmptyText);
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View emptyView) {
        TextView tv_text = (TextView) emptyView.findViewById(R.id.tv_text);
        // When isRefresh is true, the footer shows the last-page hint once and the flag is reset,
        // so the next last-page callback hides the text. When it is false, the text is hidden.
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
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Attention> holder, Attention data, int position) {
        // Logs an analytics event under the "WetFragment" id, then opens the profile of the tapped
        // account by its uid.
        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "WetFragment", "点击我的关注列表");
        MyCenterActivity.launchActivity(getContext(), data.getUid());
    }
}
