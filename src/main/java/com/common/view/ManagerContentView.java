/*
 * Wraps its single XML child in a content container and stacks a loading container and an error
 * container over it, choosing which one shows by visibility. The constructor builds the three
 * containers. Once inflation finishes, the child moves into the content container and all three
 * are added. It starts with loading visible and content and error hidden; showContentView and
 * showErrorView switch between them. setLoadingView and setErrorView replace what each container
 * holds.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 管理内容显示
 * 
 */
public class ManagerContentView extends FrameLayout {

	private ViewGroup contentView;
	private ViewGroup loadingView;
	private ViewGroup errorView;

	public ManagerContentView(Context context) {
		this(context, null);
	}

	public ManagerContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * All three containers share one match_parent params object. Only the error container is
	 * hidden here, so loading is what shows first.
	 */
	private void initView() {
		contentView = new LinearLayout(getContext());

		loadingView = onCreateLoadingView();
		errorView = onCreateErrorView();

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		loadingView.setLayoutParams(params);
		errorView.setLayoutParams(params);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Subclasses may override both factories, but they run from the constructor, before a
	 * subclass's own fields are set.
	 */
	protected ViewGroup onCreateLoadingView() {
		return new LinearLayout(getContext());
	}

	protected ViewGroup onCreateErrorView() {
		return new LinearLayout(getContext());
	}

	/**
	 * Wraps the XML child once it is inflated, so a show call made before the view is attached
	 * (an answer that comes back at once) is not undone by the wrapping.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Three children means wrapping already ran, so it is skipped.
		if(getChildCount() != 3) {
			// With no XML child, only a message is added to the content container; loading and
			// error are never added.
			if(getChildCount() == 0) {
				TextView emptyText = new TextView(getContext());
				emptyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				emptyText.setGravity(Gravity.CENTER);
				emptyText.setText("This view must include a child view!");
				contentView.addView(emptyText);
				addView(contentView);
			} else {
				View childView = getChildAt(0);
				removeView(childView);
				contentView.addView(childView);
				addView(contentView);
				// Hidden so the loading container shows first.
				contentView.setVisibility(View.GONE);
				
				// At this point the count is contentView plus any further XML children; more than
				// one drops all of them and adds a message to the content container.
				if (getChildCount() > 1) {
					removeAllViews();
					TextView emptyText = new TextView(getContext());
					emptyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					emptyText.setGravity(Gravity.CENTER);
					emptyText.setText("This view must only include a child view!");
					contentView.addView(emptyText);
					addView(contentView);
				}
				// Later children draw on top, so error sits over loading, which sits over content.
				addView(loadingView);
				addView(errorView);
				
				// In the layout editor the content is shown in place of the loading view.
				if (isInEditMode()) {
					contentView.setVisibility(View.VISIBLE);
					loadingView.setVisibility(View.GONE);
				}
			}
		}
	}

	public void setLoadingViewResource(int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with a null root leaves the view without layout params, so
		// attachViewLayoutParams gives it match_parent.
		setLoadingView(inflater.inflate(layoutId, null));
	}

	public void setErrorViewResource(int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		setErrorView(inflater.inflate(layoutId, null));
	}

	/**
	 * Clears the container's old contents but keeps the container and its current visibility.
	 */
	public void setLoadingView(View view) {
		attachViewLayoutParams(view);
		loadingView.removeAllViews();
		loadingView.addView(view);
	}

	public void setErrorView(View view) {
		attachViewLayoutParams(view);
		errorView.removeAllViews();
		errorView.addView(view);
	}

	public void showContentView() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	public void showErrorView() {
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	/**
	 * Only fills in params when none are set, so params the caller already gave are kept.
	 */
	private void attachViewLayoutParams(View view) {
		if(view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
