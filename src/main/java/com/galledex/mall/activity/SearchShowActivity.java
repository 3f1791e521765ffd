/*
 * Shows search results for a keyword passed in the intent, with pull-to-refresh and load-more.
 * Every resume and refresh restarts from page 1, and onLoadMore advances the page field before
 * requesting. onResult hands each page to the adapter using that field. onComplete stops the
 * spinners, hides the loading view and steps the page back on failure.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;
import com.galledex.mall.view.XListView;

import java.util.List;

public class SearchShowActivity extends BaseTitleActivity implements
		XListView.IXListViewListener {
	private TextView emptyView;
	private XListView listView;
	private com.galledex.mall.adapter.SearchAdapter adapter;
	private boolean noMore;
	private String keyword;
	private int page = 1;
	private static final String KEYWORD_KEY = "keyword";

	@Override
	protected int getLayoutId() {
		return R.layout.search_list;
	}

	public static void start(Activity activity, String keyword) {
		Intent intent = new Intent(activity, SearchShowActivity.class);
		intent.putExtra(KEYWORD_KEY, keyword);
		activity.startActivity(intent);
	}

	@Override
	public void initViews() {
		titleView.setText(R.string.search);
		keyword = getIntent().getStringExtra(KEYWORD_KEY);
		listView = (XListView) findViewById(R.id.search_listview);
		adapter = new com.galledex.mall.adapter.SearchAdapter(
				getApplicationContext());
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		showLoading();
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// Runs on each resume, so coming back to this screen reloads the first page of results.
		page = 1;
		controller.search(keyword, 1);
		super.onResume();
	}

	@Override
	public void onResult(Event event, Object result, Object... params) {
		super.onResult(event, result, params);
		if (event == Event.SEARCH) {
			List list = (List) result;
			if (result != null) {
				adapter.setPageData(list, page);
				// An empty first page shows the empty view; any empty page sets noMore, which
				// stops load-more from requesting.
				if (list.isEmpty()) {
					if (page == 1) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					noMore = true;
				} else {
					noMore = false;
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onComplete(Event event, MException exception, Object... params) {
		if (event == Event.SEARCH) {
			listView.stopRefresh();
			listView.stopLoadMore();
			hideLoading();
			// Undoes the increment from onLoadMore so a retry asks for the same page: a failed
			// request for page 3 leaves page at 2. Page 1 is never stepped below.
			if (exception != null && page > 1) {
				--page;
			}
		}
		super.onComplete(event, exception, params);
	}

	@Override
	public void onRefresh() {
		page = 1;
		controller.search(keyword, 1);
	}

	@Override
	public void onLoadMore() {
		// No request is made once an empty page has set noMore. A refresh or resume does not clear
		// the flag; only a non-empty result does.
		if (!noMore) {
			++page;
			controller.search(keyword, page);
		}
	}
}
