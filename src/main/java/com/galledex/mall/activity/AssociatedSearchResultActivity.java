/*
 * Lets the user search products by keyword and pick one to link, returning its gsn and gid as the
 * activity result. The top list shows search results in a grid or list style remembered in
 * ConfigPrefs, and the lower grid shows other products; both adapters report loads and taps back
 * here. A search can come from the keyboard's search key, the search button or a pull-to-refresh.
 * Each one resets the result page to 1 and sends both requests, and replies are told apart by
 * comparing the stored request handles. A tap marks one item across the two lists, and the confirm
 * button returns it only after an item has been chosen.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.AssorProductAdapter;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关联搜索结果页面
 */
public class AssociatedSearchResultActivity extends BaseActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener<Product>, PtrHandler {
    private static final int REQUEST_DEFAULT_PAGE_SIZE = 10;
    /**
     * Intent extra key for the initial keyword, written by showAction and read in onCreate.
     */
    private static final String KEY = "keyword";
    /**
     * Each RecyclerView needs its own layout manager, because a manager can be attached to only
     * one RecyclerView at a time; this is why there are two staggered managers.
     */
    private StaggeredGridLayoutManager layoutStaggeredManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
    private StaggeredGridLayoutManager layoutStaggeredManager2 = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
    /**
     * Created during field initialization with the activity as context; changeMode switches
     * rv_searchResult between this and the first staggered manager.
     */
    private LinearLayoutManager layoutListManager = new LinearLayoutManager(this);
    @InjectView(R.id.rv_searchResult)
    RecyclerView rv_searchResult;
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;
    @InjectView(R.id.rv_searchLookOther)
    RecyclerView rv_searchLookOther;
    private boolean isListMode = false;
    /**
     * Next page for each list, kept separate so that loading more in one list does not move the
     * other's position.
     */
    private int pageIndex = 1;
    private int otherPageIndex = 1;

    /**
     * Handles of the latest requests, compared by identity in onHandlerResult; a new request
     * replaces the handle, so a reply to an older request matches neither branch.
     */
    private NetworkRequest searchResult;
    private NetworkRequest lookOther;
    private AssorProductAdapter searchResultAdapter;
    private AssorProductAdapter searchResultAdapter2;

    @InjectView(R.id.et_search_keyword)
    EditText et_search_keyword;
    @InjectView(R.id.btn_search)
    TextView btn_search;
    @InjectView(R.id.btn_back)
    TextView btn_back;
    @InjectView(R.id.associate_right)
    Button associate_right;
    @InjectView(R.id.layout_no_result)
    LinearLayout layout_no_result;

    /**
     * The keyword passed here is the one that pull-to-refresh and load-more repeat until the user
     * submits a new one.
     */
    public static void showAction(Activity act, String keyword) {
        Intent i1 = new Intent(act, AssociatedSearchResultActivity.class);
        i1.putExtra(KEY, keyword);
        act.startActivity(i1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_associated_search_result);
        super.onCreate(savedInstanceState);

        // keyword is stored before any search, so onRefreshBegin and load-more have a value to
        // send.
        keyword = getIntent().getStringExtra(KEY);

        // A stored style of 1 selects the grid and every other value selects the list; changeMode
        // then writes back 1 or 2, so a stored 0 becomes 2.
        int mode = ConfigPrefs.getInstance().getListStyle();
        if (mode == 1) {
            isListMode = false;
        } else {
            isListMode = true;
        }

        ptr_refresh.setPtrHandler(this);

        searchResultAdapter = new AssorProductAdapter(this);
        searchResultAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        searchResultAdapter.setLoadMoreListener(this);
        searchResultAdapter.setItemClickListener(this);

        searchResultAdapter2 = new AssorProductAdapter(this);
        searchResultAdapter2.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        searchResultAdapter2.setLoadMoreListener(this);
        searchResultAdapter2.setItemClickListener(this);
        // Type 4 matches the grid type that changeMode gives the result adapter, and this list
        // always uses a staggered grid.
        searchResultAdapter2.setType(4);
        // changeMode runs before setAdapter, so the result list already has its layout manager
        // when the adapter is attached.
        changeMode();

        rv_searchResult.setAdapter(searchResultAdapter);
        rv_searchLookOther.setAdapter(searchResultAdapter2);
        rv_searchLookOther.setLayoutManager(layoutStaggeredManager2);

        et_search_keyword.requestFocus();
        // The keyboard is toggled 200 ms later on the Timer's background thread, after
        // requestFocus; the task then cancels the timer so its thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 200);


        et_search_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // Only the keyboard's search action triggers a search; returning false leaves the
                // event unconsumed for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) et_search_keyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A whitespace-only entry is refused, but an accepted keyword is stored
                    // untrimmed and sent as typed; the other products restart from page 1.
                    if (!et_search_keyword.getText().toString().trim().equals("")) {
                        keyword = et_search_keyword.getText().toString();
                        pageIndex = 1;
                        searchResult = controlCenter.getNetwork().searchProducts(et_search_keyword.getText().toString(), pageIndex, AssociatedSearchResultActivity.this);
                        /**
                         * 搜索结果下方的其他商品
                         */
                        lookOther = controlCenter.getNetwork().requestOtherProducts(1, AssociatedSearchResultActivity.this);
                    } else {
                        toastUtils.show("关键字不能为空");
                    }

                }
                return false;
            }
        });
    }
    /**
     * 改变显示样式
     */
    private void changeMode() {
        // Style 2 with adapter type 0 is the linear list, and style 1 with type 4 is the
        // two-column staggered grid; the choice is saved so the next launch opens in the same
        // style.
        if (isListMode) {
            ConfigPrefs.getInstance().setListStyle(2);
            searchResultAdapter.setType(0);
            rv_searchResult.setLayoutManager(layoutListManager);
        } else {
            ConfigPrefs.getInstance().setListStyle(1);
            searchResultAdapter.setType(4);
            rv_searchResult.setLayoutManager(layoutStaggeredManager);
        }
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest networkRequest, Object data) {
        super.onHandlerResult(params, networkRequest, data);
        // Search results carry their position in params[1], while the other-products request uses
        // params[0]. Each branch writes its own page counter, which load more then uses for that
        // list.
        if (networkRequest == searchResult) {
            List<Product> products = (List<Product>) data;
            int itemPosition = (Integer) params[1];
            // A null reply leaves pageIndex unchanged.
            if (data != null) {
                pageIndex = searchResultAdapter.addMoreNotify(products, itemPosition, itemPosition);
            }
        } else if (networkRequest == lookOther) {
            List<Product> more = (List<Product>) data;
            int itemPostion = (Integer) params[0];
            otherPageIndex = searchResultAdapter2.addMoreNotify(more, itemPostion, 4);
        }
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest networkRequest, ApiError error) {
        super.onHandlerError(params, networkRequest, error);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest networkRequest) {
        super.onHandlerFinish(params, networkRequest);
        dismissLoading();
        ptr_refresh.refreshComplete();
        // A count of exactly 1 is treated as no search results: the no-result layout replaces the
        // list and the confirm button hides. Any other count, 0 included, shows the list.
        if (searchResultAdapter.getItemCount() == 1) {
            layout_no_result.setVisibility(View.VISIBLE);
            associate_right.setVisibility(View.GONE);
            ptr_refresh.setVisibility(View.GONE);
        } else {
            associate_right.setVisibility(View.VISIBLE);
            layout_no_result.setVisibility(View.GONE);
            ptr_refresh.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_search, R.id.associate_right, R.id.btn_back})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Same search path as the keyboard's search action, repeated for the button.
        if (v == btn_search) {
            if (!et_search_keyword.getText().toString().trim().equals("")) {
                keyword = et_search_keyword.getText().toString();
                pageIndex = 1;
                searchResult = controlCenter.getNetwork().searchProducts(et_search_keyword.getText().toString(), pageIndex, AssociatedSearchResultActivity.this);
                /**
                 * 搜索结果下方的其他商品
                 */
                lookOther = controlCenter.getNetwork().requestOtherProducts(1, AssociatedSearchResultActivity.this);
            } else {
                toastUtils.show("关键字不能为空");
            }
        } else if (v == btn_back) {
            finish();
        } else if (v == associate_right) {
            // gsn and gid are set only by tapping an item, so confirming before any tap shows the
            // hint instead of finishing.
            if (!TextUtils.isEmpty(gsn) && !TextUtils.isEmpty(gid)) {
                Intent intent = new Intent();
                intent.putExtra("gsn",gsn);
                intent.putExtra("gid",gid);
                // The chosen product's gsn and gid go back in the result intent under those key
                // names.
                setResult(RESULT_OK,intent);
                finish();
            } else {
                toastUtils.show("你还没有选择要关联的商品哦");
            }
        }
    }

    /**
     * The selected product's gsn and gid, and the last submitted keyword, which refresh and
     * load-more reuse.
     */
    private String gsn;
    private String gid;
    private String keyword;

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Uses the library's default test of whether the content can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh repeats the stored keyword, not the text currently in the field, and asks for
        // the first page of both lists.
        pageIndex = 1;
        searchResult = controlCenter.getNetwork().searchProducts(keyword, pageIndex, AssociatedSearchResultActivity.this);
        lookOther = controlCenter.getNetwork().requestOtherProducts(1, AssociatedSearchResultActivity.this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Product> holder, Product data, int position) {
        // Taps from both lists land here, so the position is marked in the tapped list only and
        // the other list's mark is cleared.
        gsn = data.getGsn();
        gid = data.getGid();
        // For a tap at position 3 in rv_searchLookOther, the result adapter gets -1 and the other
        // adapter gets 3; each list is then fully redrawn.
        searchResultAdapter.setRight(parent == rv_searchResult ? position : -1);
        searchResultAdapter.notifyDataSetChanged();
        searchResultAdapter2.setRight(parent == rv_searchResult ? -1 : position);
        searchResultAdapter2.notifyDataSetChanged();
    }


    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
        // The adapter that asked decides the request, and each list sends its own page counter.
        if (adapter == searchResultAdapter) {
            searchResult = controlCenter.getNetwork().searchProducts(keyword, pageIndex, AssociatedSearchResultActivity.this);
        } else if (adapter == searchResultAdapter2) {
            lookOther = controlCenter.getNetwork().requestOtherProducts(otherPageIndex, AssociatedSearchResultActivity.this);
        }
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        // The footer text comes from the shared hint manager; an empty hint keeps the layout's
        // text.
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        String emptyHint = EmptyHintManager.getInstance().getFirstLoadHint();
        if (!TextUtils.isEmpty(emptyHint)) {
            textView.setText(emptyHint);
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        // Same handling for the last-page footer.
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        String emptyHint = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(emptyHint)) {
            textView.setText(emptyHint);
        }
    }
}
