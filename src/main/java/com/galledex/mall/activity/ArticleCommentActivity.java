/*
 * Lists the comments of one article and lets a logged-in user post a new one. start packs the
 * article header texts and id into the intent; initViews shows them and asks the controller for
 * page 1. onResult fills the adapter from the shared comments list, while page and noMore hold the
 * paging state; the scroll listener is built with this activity. A successful post resets paging
 * and reloads page 1. Touches outside the focused edit box hide the soft keyboard.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galledex.mall.R;
import com.galledex.mall.adapter.ArticleCommentAdapter;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;
import com.galledex.mall.entity.ArticleComment;
import com.galledex.mall.settings.UserSettings;
import com.galledex.mall.view.MarqueeText;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentActivity extends BaseTitleActivity {
	private ArrayList<ArticleComment> comments;
	private ArticleCommentAdapter adapter;
	private static String articleIdKey = "artcid";
	private static String titleKey = "title";
	private static String peopleKey = "people";
	private static String fireKey = "fire";
	private static String timeKey = "time";
	private ListView listView;
	String articleId;
	private MarqueeText titleText;
	private MarqueeText peopleText;
	private TextView fireView;
	private TextView timeView;
	int page = 1;
	boolean noMore;
	private View emptyView;
	private EditText inputEdit;
	private RelativeLayout inputLayout;

	public static void start(Activity context, String title, String people,
			String fire, String time, String id) {
		Intent intent = new Intent(context, ArticleCommentActivity.class);
		intent.putExtra(titleKey, title);
		intent.putExtra(peopleKey, people);
		intent.putExtra(fireKey, fire);
		intent.putExtra(timeKey, time);
		intent.putExtra(articleIdKey, id);
		context.startActivity(intent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down, if the focused view is an EditText and the touch lies outside it,
		// the keyboard is hidden. The event is still dispatched normally, so the tap reaches its
		// target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();

			if (isTouchOutsideEdit(v, ev)) {

				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch falls outside its window rectangle; a
	 * null or non-edit view gives false. Bounds are strict, so a touch exactly on an edge counts
	 * as outside. Example: an edit at (20,100) sized 200x50 spans x 20..220 and y 100..150, so a
	 * touch at (50,120) gives false and one at (50,200) gives true.
	 */
	private boolean isTouchOutsideEdit(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A null token means there is no window to act on, so nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.forum_artical_directory;
	}

	@Override
	protected void initViews() {
		emptyView = findViewById(R.id.empty_comment);
		titleText = (MarqueeText) findViewById(R.id.tv_article_title);
		listView = (ListView) findViewById(R.id.listview_forum_artical_directory);
		comments = new ArrayList<ArticleComment>();
		peopleText = (MarqueeText) findViewById(R.id.tv_people);
		fireView = (TextView) findViewById(R.id.tv_fire);
		timeView = (TextView) findViewById(R.id.tv_time);
		findViewById(R.id.tv_show_view).setVisibility(View.GONE);
		findViewById(R.id.btn_forum_artical_directory_speak)
				.setOnClickListener(this);
		inputEdit = (EditText) findViewById(R.id.et_include_comment_bottom);
		inputEdit.setVisibility(View.VISIBLE);
		articleId = getIntent().getStringExtra(articleIdKey);
		titleView.setText(getResources().getString(R.string.forum));
		titleText.setText(getIntent().getStringExtra(titleKey));
		peopleText.setText(getIntent().getStringExtra(peopleKey));
		fireView.setText(getIntent().getStringExtra(fireKey));
		timeView.setText(getIntent().getStringExtra(timeKey));
		adapter = new ArticleCommentAdapter(this);
		listView.setAdapter(adapter);
		// page is still 1 here, so onResult clears before filling.
		controller.loadArticleComments(articleId, page);
		setupScrollListener();

	}

	private void setupScrollListener() {
		listView.setOnScrollListener(new CommentScrollListener(this));
	}

	@Override
	public void onResult(Event event, Object result, Object... params) {
		super.onResult(event, result, params);
		if (event == Event.ARTICLE_COMMENT_LIST) {
			if (result != null) {
				// Page 1 clears the list first so a reload after posting does not duplicate
				// comments; later pages append.
				if (page == 1) {
					comments.clear();
				}
				comments.addAll((List<ArticleComment>) result);
				adapter.setComments(comments);
				// Fewer than 10 items marks the last page: a page of 7 sets noMore, while a full
				// 10 leaves it as it was.
				if (((List<ArticleComment>) result).size() < 10) {
					noMore = true;
				}
			}
			// Checked even when result is null, so a failed load with no earlier comments shows
			// the empty view.
			if (comments.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onComplete(Event event, MException exception, Object... params) {
		super.onComplete(event, exception, params);
		if (event == Event.ARTICLE_COMMENT_ADD) {
			if (exception == null) {
				Toast.makeText(this, "发表成功", Toast.LENGTH_LONG).show();
				// Reset to page 1 with noMore cleared, so the reload replaces the list and the new
				// comment appears.
				page = 1;
				noMore = false;
				inputEdit.setText("");
				controller.loadArticleComments(articleId, page);
			} else {
				exception.setException(exception);
				Toast.makeText(this, exception.getError(event, this),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_forum_artical_directory_speak:
			if (UserSettings.getInstance().isLoggedIn()) {
				// isEmpty rejects null or empty text, and the trim check rejects whitespace-only
				// input such as three spaces; the untrimmed text is what gets sent.
				if (!TextUtils.isEmpty(inputEdit.getText())
						&& !inputEdit.getText().toString().trim().isEmpty()) {
					controller.addArticleComment(inputEdit.getText().toString(),
							articleId);
				} else {
					Toast.makeText(ArticleCommentActivity.this, "不能发表空评论",
							Toast.LENGTH_LONG).show();
				}
			} else {
				// When not logged in, this opens login instead of posting, and the typed text
				// stays in the box.
				LoginActivity.start(ArticleCommentActivity.this);
			}
			break;
		}
	}
}
