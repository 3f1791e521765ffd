/*
 * Category page: it requests the category list when its view is created and again on each
 * pull-to-refresh. Each result fills a ListView whose header holds a three-column grid of the same
 * categories. Tapping the search view opens search. Tapping a category row or a sticky header
 * opens that category's product list, guarded by a one-second click interval. onHandlerFinish ends
 * the refresh indicator and hides the loading dialog after each request.
 */
package com.galledex.mall.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.activity.ProductListNewActivity;
import com.galledex.mall.activity.SearchActivity;
import com.galledex.mall.adapter.CateoryHeadAdapter;
import com.galledex.mall.adapter.ListViewAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Category;
import com.galledex.mall.entity.CategoryIndex;
import com.galledex.mall.entity.other.CategoryBean;
import com.galledex.mall.view.PtrRefresh;
import com.common.abslistview.BaseAbsViewHolder;
import com.common.abslistview.UnScrollGridView;
import com.common.abslistview.sticky.grid.StickyGridHeadersGridView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页
 */

public class CategoryPageFragment extends BaseFragment implements StickyGridHeadersGridView.OnHeaderClickListener, PtrHandler {


    @InjectView(R.id.view_search)
    View view_search;
    @InjectView(R.id.tv_change)
    TextView tv_change;
    /**
     * Not injected, because it lives inside headView; onViewCreated finds it there.
     */
    UnScrollGridView gridView;

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;


    private CateoryHeadAdapter cateoryHeadAdapter;
    private List<CategoryIndex> cateoryHeads;
    /**
     * Looked up by hand in onCreateView, not through view injection.
     */
    ListView lv_new_category;
    private View headView;

    private ListViewAdapter mListViewAdapter;
    private boolean isListMode;

    /**
     * Separate from BaseFragment's private timestamp, so the click guards here are unaffected by
     * the base class's click handling.
     */
    private long lastClickTime;
    private List<CategoryBean> categoryBeans = new ArrayList<>();
    private List<Category> categorys = new ArrayList<>();
    private ArrayList<CategoryIndex> categoryIndexs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_new_category, container, false);
        // The returned view must be non-null, because BaseFragment.onViewCreated injects fields
        // from it.
        lv_new_category = (ListView) contentView.findViewById(R.id.lv_new_category);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calling super first runs view injection, so ptr_refresh is non-null on the next line.
        super.onViewCreated(view, savedInstanceState);

        ptr_refresh.setPtrHandler(this);
        // Stops horizontal swipes from starting a pull-to-refresh.
        ptr_refresh.disableWhenHorizontalMove(true);
        // A stored list style of 1 gives false, and any other value gives true.
        isListMode = ConfigPrefs.getInstance().getListStyle() != 1;

        // Inflated without a parent, since ListView.addHeaderView attaches it later in
        // onHandlerResult.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.cateory_head_layout, null, false);

        gridView = (UnScrollGridView) headView.findViewById(R.id.category_head_gridview);

        cateoryHeadAdapter = new CateoryHeadAdapter(getContext());
        gridView.setAdapter(cateoryHeadAdapter);
        mListViewAdapter = new ListViewAdapter(getContext());


        // This fragment is passed as the callback, so the category list arrives in onHandlerResult
        // and completion in onHandlerFinish.
        controlCenter.getNetwork().requestCategory(this);
    }

    @Override
    @OnClick({R.id.view_search, R.id.tv_change})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base implementation reports the click to analytics; the branches below match the
        // view by identity against the injected fields.
        super.onClick(v);
        if (v == view_search) {
            MobclickAgent.onEvent(getContext(), "CategoryFragment", "搜索");
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (v == tv_change) {
            // Each tap on the style toggle flips the stored mode, for example from true to false.
            isListMode = !isListMode;
            MobclickAgent.onEvent(getContext(), "CategoryFragment", "样式切换");
        }
    }

    @Override
    @TargetApi(19)
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);

        // Assumes the result is the category list, the only request this fragment makes; a null
        // result would make the loop below throw.
        categoryIndexs = (ArrayList<CategoryIndex>) result;


        mListViewAdapter.setCateGoryList(categoryIndexs);
        mListViewAdapter.notifyDataSetChanged();

        cateoryHeads = new ArrayList<>();

        // 头部网格只需要分类的编号、名称和图片
        for (CategoryIndex categoryIndex : categoryIndexs) {
            // Fresh objects, so the header grid and the list adapter hold no shared CategoryIndex
            // instances.
            CategoryIndex categoryI = new CategoryIndex();
            categoryI.setClassId(categoryIndex.getClassId());
            categoryI.setNavigationName(categoryIndex.getNavigationName());
            categoryI.setNavigationImage(categoryIndex.getNavigationImage());
            cateoryHeads.add(categoryI);
        }
        cateoryHeadAdapter.refreshDataNotify(cateoryHeads);

        gridView.refreshNumColumns(3);

        // A refresh delivers a new result on the same ListView, so removing the header first keeps
        // exactly one copy of it.
        lv_new_category.removeHeaderView(headView);
        // The header is added before setAdapter, an order that older platform versions require.
        lv_new_category.addHeaderView(headView);
        lv_new_category.setAdapter(mListViewAdapter);

    }

    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {
        super.onHandlerFinish(param, request);

        // Runs once per request, so it ends the pull indicator started by onRefreshBegin and hides
        // any loading dialog.
        ptr_refresh.refreshComplete();
        dismissLoading();

    }

    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {
        super.onHandlerError(param, request, error);
    }


    @Override
    public void onHeaderClick(AdapterView<?> parent, View view, long id) {
        // A tap is accepted only if at least 1000 ms have passed since the last accepted one; with
        // taps at 0, 600 and 1000 ms, the 600 ms tap is ignored.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            // The view's tag is expected to be a BaseAbsViewHolder whose item is a CategoryBean.
            CategoryBean category = (CategoryBean) ((BaseAbsViewHolder) view.getTag()).getItem();
            ProductListNewActivity.launchActivity(getContext(), category.getStickyCid(), category.getName());
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Does not call super, so only this class's lastClickTime governs the interval here.
        VdsAgent.onItemClick(this,parent, view, position, id);
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            if (parent.getAdapter() == mListViewAdapter) {
                // Rows without a tag have no holder to read a category from, so they are skipped.
                if (view.getTag() != null) {
                    CategoryBean category = (CategoryBean) ((BaseAbsViewHolder) view.getTag()).getItem();
                    ProductListNewActivity.launchActivity(getContext(), category.getCid(), category.getName());
                    MobclickAgent.onEvent(getContext(), "CategoryPageFragment", "点击" + category.getName());
                }
            }
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh is allowed only when the category list itself can no longer scroll up,
        // meaning it is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_new_category, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reuses the initial request; the new result rebuilds the list and header, and
        // onHandlerFinish calls refreshComplete.
        controlCenter.getNetwork().requestCategory(this);
    }
}
