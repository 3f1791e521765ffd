/*
 * Shows products that match a search keyword in one list, with a second list of other products,
 * and pages both lists through load-more and pull-to-refresh. onCreate saves the keyword to search
 * history, builds two ProductAdapter instances that both report back to this activity, and
 * requests page 1 of each list. onHandlerResult tells the replies apart by comparing the action
 * with the stored searchResult and lookOther handles, then feeds the data to the matching adapter.
 * onHandlerFinish shows the no-result layout when the search list is empty. The header's right
 * button switches the search list between a linear list and a two-column staggered grid and saves
 * that choice.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.ProductAdapter;
import com.galledex.mall.control.db.AppDatabase;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 搜索结果及商品搜索
 */
public class SearchResultActivity extends StandardActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Product>, PtrHandler {

    /**
     * Page size passed to addMoreNotify for the search list; searchProducts itself is sent only
     * the keyword and page number.
     */
    private static final int REQUEST_DEFAULT_PAGE_SIZE = 10;

    /**
     * Two separate staggered managers are needed because a RecyclerView layout manager can be
     * attached to only one RecyclerView at a time. This one serves the search list in grid mode,
     * and the next one serves the other-products list.
     */
    private StaggeredGridLayoutManager layoutStaggeredManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    private StaggeredGridLayoutManager layoutStaggeredManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    /**
     * Built during field initialisation with this as context, before onCreate runs; the search
     * list uses it while in list mode.
     */
    private LinearLayoutManager layoutListManager = new LinearLayoutManager(this);

    private ProductAdapter searchResultAdapter;
    private ProductAdapter searchResultAdapter2;

    /**
     * True lays the search list out linearly; onCreate sets it from the saved list style and the
     * header button flips it.
     */
    private boolean isListMode = false;
    /**
     * Page numbers sent with the next load-more request of each list. They are set from the
     * adapters' addMoreNotify return values and reset to 1 on pull-to-refresh.
     */
    private int pageIndex = 1;
    private int lookOtherPageIndex = 1;

    /**
     * Handles of the latest request for each list. onHandlerResult matches replies against them by
     * identity, so every new request must replace the stored handle.
     */
    private NetworkRequest searchResult;
    private NetworkRequest lookOther;

    private String keyword;

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;

    @InjectView(R.id.rv_searchResult)
    RecyclerView rv_searchResult;

    @InjectView(R.id.rv_searchLookOther)
    RecyclerView rv_searchLookOther;

    @InjectView(R.id.layout_no_result)
    LinearLayout layout_no_result;

    /**
     * Intent extra name: showAction stores the keyword under it and onCreate reads it back.
     */
    private static final String KEY = "keyword";

    public static void showAction(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra(KEY, keyword);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_search_result);
        super.onCreate(savedInstanceState);

        keyword = getIntent().getStringExtra(KEY);
        // Kept on the device: SearchActivity lists it as history when it next shows.
        AppDatabase.getInstance().addSearchHistory(keyword);

        tvHeaderContent.setText(keyword);

        // A stored style of 1 means grid; any other value starts in list mode. changeMode then
        // writes 1 or 2 back.
        if (ConfigPrefs.getInstance().getListStyle() == 1) {
            isListMode = false;
        } else {
            isListMode = true;
        }

        ptr_refresh.setPtrHandler(this);

        searchResultAdapter = new ProductAdapter(this);
        searchResultAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        searchResultAdapter.setLoadMoreListener(this);
        searchResultAdapter.setItemClickListener(this);

        searchResultAdapter2 = new ProductAdapter(this);
        searchResultAdapter2.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        searchResultAdapter2.setLoadMoreListener(this);
        searchResultAdapter2.setItemClickListener(this);
        // The other-products adapter stays on type 1, the type the search adapter uses in grid
        // mode, and the mode toggle never changes it.
        searchResultAdapter2.setType(1);

        // Runs before the adapters are attached, so the search list already has its layout
        // manager; it also rewrites the saved list style.
        changeMode();

        rv_searchResult.setAdapter(searchResultAdapter);
        rv_searchLookOther.setAdapter(searchResultAdapter2);

        showLoading();

        rv_searchLookOther.setLayoutManager(layoutStaggeredManager2);

        // Both lists start at page 1, and each reply is routed through the handle stored here.
        searchResult = controlCenter.getNetwork().searchProducts(keyword, 1, this);
        lookOther = controlCenter.getNetwork().requestOtherProducts(1, this);

    }

    @Override
    protected void onHeaderRightClick() {
        isListMode = !isListMode;
        changeMode();
    }

    /**
     * Applies isListMode. List mode shows the grid icon, saves style 2, sets adapter type 0 and
     * uses the linear manager. Grid mode shows the list icon, saves style 1, sets type 1 and uses
     * the staggered manager.
     */
    private void changeMode() {
        if (isListMode) {
            tvHeaderRight.setBackgroundResource(R.drawable.icon_grid_mode);
            ConfigPrefs.getInstance().setListStyle(2);
            searchResultAdapter.setType(0);
            rv_searchResult.setLayoutManager(layoutListManager);
        } else {
            tvHeaderRight.setBackgroundResource(R.drawable.icon_list_mode);
            ConfigPrefs.getInstance().setListStyle(1);
            searchResultAdapter.setType(1);
            rv_searchResult.setLayoutManager(layoutStaggeredManager);
        }
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest action, Object result) {
        super.onHandlerResult(params, action, result);

        if (action == searchResult) {
            List<Product> data = (List<Product>) result;
            // The requested page number is read from params[1], matching the keyword-then-page
            // argument order of searchProducts.
            int currentPage = (Integer) params[1];
            // A null result leaves both the adapter and pageIndex unchanged.
            if (result != null) {
                pageIndex = searchResultAdapter.addMoreNotify(data, currentPage, REQUEST_DEFAULT_PAGE_SIZE);
            }
        } else if (action == lookOther) {
            List<Product> data = (List<Product>) result;
            // Here the page is params[0], because requestOtherProducts takes the page as its first
            // argument.
            int currentPage = (Integer) params[0];
            // The "look other" pages hold 4 products.
            lookOtherPageIndex = searchResultAdapter2.addMoreNotify(data, currentPage, 4);
        }
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest action, ApiError errorEvent) {
        super.onHandlerError(params, action, errorEvent);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest action) {
        super.onHandlerFinish(params, action);

        // Runs whenever a request of either list finishes, so the loading dialog and the refresh
        // indicator are both cleared each time.
        dismissLoading();
        ptr_refresh.refreshComplete();
        /**
         * 列表中只剩加载视图一项时，视为没有搜索结果
         */
        if (searchResultAdapter.getItemCount() == 1) {
            // Only the search adapter's count decides this. The header toggle is hidden along with
            // the list because there is nothing to switch.
            tvHeaderRight.setVisibility(View.GONE);
            layout_no_result.setVisibility(View.VISIBLE);
            ptr_refresh.setVisibility(View.GONE);
        } else {
            tvHeaderRight.setVisibility(View.VISIBLE);
            layout_no_result.setVisibility(View.GONE);
            ptr_refresh.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the content can be pulled down, as judged by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets both counters and requests page 1 again. Because the stored handles are replaced,
        // replies to the older requests no longer match either branch in onHandlerResult and are
        // skipped.
        pageIndex = 1;
        lookOtherPageIndex = 1;
        searchResult = controlCenter.getNetwork().searchProducts(keyword, pageIndex, this);
        lookOther = controlCenter.getNetwork().requestOtherProducts(1, this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Product> holder, Product product, int position) {
        ProductDetailActivity.launchActivity(this, product.getGid());
    }

    /**
     * The adapter that hit its end decides which request is sent. Each uses its own page counter.
     */
    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        if (adapter == searchResultAdapter) {
            searchResult = controlCenter.getNetwork().searchProducts(keyword, pageIndex, this);
        } else if (adapter == searchResultAdapter2) {
            lookOther = controlCenter.getNetwork().requestOtherProducts(lookOtherPageIndex, this);
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // The footer text comes from EmptyHintManager; a null or empty hint leaves the footer's
        // current text in place.
        TextView tv = ((TextView) loadView.findViewById(R.id.tv_text));
        String str = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
        // Same handling for the last-page hint, and one handler serves both adapters.
        TextView tv = ((TextView) loadView.findViewById(R.id.tv_text));
        String str = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

}
