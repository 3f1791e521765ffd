/*
 * Search screen: each onResume loads the saved history from local storage and hot keywords from
 * the network, and onHandlerResult routes each reply to its list by matching the request handle.
 * Every way of searching ends in SearchResultActivity.showAction with the box's text: the keyboard
 * search action, the search button, or tapping a hot keyword or a history entry. History entries
 * can be deleted one at a time or all at once, and each deletion updates both the adapter and
 * local storage.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.SearchHistoryRecordAdapter;
import com.galledex.mall.adapter.SearchRecordAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements SearchHistoryRecordAdapter.HistotyRecord, OnRecyclerItemClickListener<String> {

    private static final String TAG = "SearchActivity";

    @InjectView(R.id.et_search_keyword)
    EditText et_search_keyword;
    @InjectView(R.id.rv_searchRecord)
    RecyclerView rv_searchRecord;

    @InjectView(R.id.rv_searchRecord_h)
    RecyclerView rv_searchRecord_h;

    @InjectView(R.id.btn_search)
    TextView btn_search;

    @InjectView(R.id.btn_clearRecord)
    Button btn_clearRecord;

    @InjectView(R.id.btn_back)
    TextView btn_back;


    private SearchHistoryRecordAdapter searchRecordAdapter2;
    private SearchRecordAdapter searchRecordAdapter;
    private NetworkRequest historySearch;
    private NetworkRequest hotSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_search);
        super.onCreate(savedInstanceState);
        // Hot keywords show in a four-column grid and history in a one-column grid, which is a
        // plain list.
        rv_searchRecord.setLayoutManager(new GridLayoutManager(this, 4));
        rv_searchRecord_h.setLayoutManager(new GridLayoutManager(this, 1));
        searchRecordAdapter = new SearchRecordAdapter(this);
        // The history adapter gets this activity as its HistotyRecord, which delivers recordDelete
        // and recordOnClik.
        searchRecordAdapter2 = new SearchHistoryRecordAdapter(this, this);
        searchRecordAdapter.setItemClickListener(this);
        rv_searchRecord.setAdapter(searchRecordAdapter);
        rv_searchRecord_h.setAdapter(searchRecordAdapter2);
        et_search_keyword.requestFocus();
        // Forces the soft keyboard up 200 ms after creation. The timer cancels itself after this
        // single run so its thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                timer.cancel();
            }
        }, 200);

        et_search_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) et_search_keyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The blank check uses trimmed text, but the untrimmed text is passed on, so "
                    // tea " is searched with its spaces.
                    if (!et_search_keyword.getText().toString().trim().equals(""))
                        SearchResultActivity.showAction(SearchActivity.this,et_search_keyword.getText().toString());
                    else {
                        toastUtils.show("关键字不能为空");
                    }
                }
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume and replace the stored handles, so only the newest
        // replies match in onHandlerResult.
        historySearch = controlCenter.getLocalLoader().loadSearchHistory(this);
        hotSearch = controlCenter.getNetwork().requestHotSearch(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_search, R.id.btn_clearRecord})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == btn_search) {
            if (!et_search_keyword.getText().toString().trim().equals(""))
                SearchResultActivity.showAction(SearchActivity.this, et_search_keyword.getText().toString());
            else {
                toastUtils.show("关键字不能为空");
            }
        } else if (v == btn_clearRecord) {
            // Empties the shown list at once, then clears the stored history; the two steps are
            // independent.
            searchRecordAdapter2.getList().clear();
            searchRecordAdapter2.notifyDataSetChanged();
            controlCenter.getLocalLoader().clearSearchHistory(this);
        } else if (v == btn_back) {
            finish();
        }
    }

    @Override
    public void onHandlerResult(Object[] args, NetworkRequest request, Object result) {
        super.onHandlerResult(args, request, result);
        // A null result is ignored, leaving the list as it was.
        if (result != null) {
            if (request == historySearch) {
                // Unchecked cast: the loader's result is taken to be a list of strings.
                List<String> list = (List) result;
                searchRecordAdapter2.refreshDataNotify(list);
            } else if (request == hotSearch) {
                List<String> list = (List<String>) result;
                searchRecordAdapter.refreshDataNotify(list);
            }
        }
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder<String> viewHolder, String model, int position) {
        // Setting the box first shows the chosen keyword and makes the launched search use exactly
        // that text.
        et_search_keyword.setText(model);
        SearchResultActivity.showAction(SearchActivity.this, et_search_keyword.getText().toString());
    }

    @Override
    public void recordDelete(int position, String keyword) {
        // Removes by position from the adapter's list but deletes from storage by keyword, so both
        // must refer to the same entry.
        searchRecordAdapter2.getList().remove(position);
        searchRecordAdapter2.notifyDataSetChanged();
        controlCenter.getLocalLoader().deleteSearchHistory(this, keyword);
    }

    @Override
    public void recordOnClik(int position, String keyword) {
        // Same flow as a hot-keyword tap.
        et_search_keyword.setText(keyword);
        SearchResultActivity.showAction(SearchActivity.this, et_search_keyword.getText().toString());
    }
}
