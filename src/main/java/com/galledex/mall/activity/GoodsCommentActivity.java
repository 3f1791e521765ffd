/*
 * Shows one product either as a detail page loaded in a WebView or as a list of comments,
 * switching between them with two tab buttons on one screen. start records the opening tab in the
 * static showComments flag and passes the goods id and detail URL as intent extras. initView reads
 * those extras, wires the views, draws the current tab and requests the first comment page.
 * Results come back through onEvent, which fills the adapter and marks when no further pages are
 * expected. updateTabs and onEvent both decide empty-view and list visibility from the comments
 * list.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.ProductCommentAdapter;
import com.galledex.mall.controller.Event;
import com.galledex.mall.entity.ProductComment;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentActivity extends BaseActivity {

	private ListView commentList;
	private TextView commentTabButton;
	private TextView detailTabButton;
	private View emptyView;
	private WebView detailWebView;

	private ProductCommentAdapter commentAdapter;

	// true shows the comment tab, false the detail page
	private static boolean showComments;

	private List<ProductComment> comments;

	/**
	 * Set once a result is null or holds fewer than 10 comments; nothing in this class clears it
	 * again.
	 */
	boolean noMoreComments;

	/**
	 * Page number passed to CommentLoader.load; onEvent only updates empty and list visibility
	 * while it is 1.
	 */
	int page = 1;

	String goodsId;

	public static void start(final Activity activity, int startTab, String goodsId, String url) {
		// Any startTab other than 1 or 2 keeps whatever value the static flag last held, possibly
		// left by an earlier screen.
		if (startTab == 1)
			showComments = false;
		else if (startTab == 2)
			showComments = true;
		Intent intent = new Intent();
		intent.putExtra("gid", goodsId);
		intent.putExtra("detail", url);
		intent.setClass(activity, GoodsCommentActivity.class);
		activity.startActivity(intent);

	}

	private void setupList() {
		commentAdapter = new ProductCommentAdapter(this);
		commentList.setAdapter(commentAdapter);
		commentList.setOnScrollListener(new CommentScrollListener(this));
	}

	private void updateTabs() {
		if (showComments) {
			titleText.setText(getResources().getString(R.string.goods_comment));
			detailWebView.setVisibility(View.GONE);
			// A null list and a list with no items both count as empty and show the placeholder
			// instead of the list.
			if (comments == null || comments.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				commentList.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				commentList.setVisibility(View.VISIBLE);
			}

			// The selected tab gets the solid color and the other tab the border color; the else
			// branch swaps them.
			detailTabButton.setBackgroundColor(getResources().getColor(R.color.tab_button_border));
			commentTabButton.setBackgroundColor(getResources().getColor(R.color.tab_button_solid));

		} else {
			titleText.setText(getResources().getString(R.string.goods_details));
			emptyView.setVisibility(View.GONE);
			detailWebView.setVisibility(View.VISIBLE);
			commentList.setVisibility(View.GONE);

			detailTabButton.setBackgroundColor(getResources().getColor(R.color.tab_button_solid));
			commentTabButton.setBackgroundColor(getResources().getColor(R.color.tab_button_border));
		}

	}

	@Override
	public void onEvent(Event event, Object eventObject, Object... args) {
		super.onEvent(event, eventObject, args);

		if (event == Event.PRODUCT_COMMENT) {
			comments = (List<ProductComment>) eventObject;
			// Visibility is refreshed here only for the first page while the comment tab is
			// showing; otherwise the next updateTabs call sets it.
			if (showComments && page == 1) {
				if (comments == null || comments.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					commentList.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					commentList.setVisibility(View.VISIBLE);
				}
			}
			commentAdapter.setComments(comments);
			// For example, a result of 7 comments sets noMoreComments, while exactly 10 leaves it
			// unchanged.
			if (comments == null || comments.size() < 10)
				noMoreComments = true;

		}

	}

	@Override
	protected void initView() {
		goodsId = getIntent().getStringExtra("gid");
		// Starts as an empty list so the first updateTabs call shows the empty view before any
		// result arrives.
		comments = new ArrayList<>();
		leftText.setText(getResources().getString(R.string.goods_detail));
		titleText.setText(getResources().getString(R.string.goods_comment));
		commentList = (ListView) findViewById(R.id.comment_tab_root);
		commentTabButton = (TextView) findViewById(R.id.btn_comment);
		detailTabButton = (TextView) findViewById(R.id.btn_details);
		commentTabButton.setOnClickListener(this);
		detailTabButton.setOnClickListener(this);
		emptyView = findViewById(R.id.comment_root_empty);
		detailWebView = (WebView) findViewById(R.id.detail_container);
		detailWebView.getSettings().setJavaScriptEnabled(true);
		detailWebView.getSettings().setBuiltInZoomControls(true);
		detailWebView.setWebViewClient(new CommentWebViewClient(this));
		detailWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		detailWebView.loadUrl(getIntent().getStringExtra("detail"));
		// The adapter must exist before the load request, since onEvent calls setComments on it.
		setupList();
		updateTabs();
		CommentLoader.load(goodsId, page);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_goods_comment;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_comment:
			showComments = true;
			updateTabs();
			break;
		case R.id.btn_details:
			showComments = false;
			updateTabs();
			break;

		default:
			break;
		}
	}

}
