/*
 * List view with a pull-to-refresh header. The header row starts hidden behind a negative top
 * margin equal to its height. onTouchEvent turns downward drags at the top of the list into margin
 * changes, and those changes move a small state machine from pulling, to release, to refreshing.
 * Entering refreshing calls the listener, and the caller must then call onRefreshComplete. Header
 * snaps are TranslateAnimations of the whole list, and the real margin is only applied when
 * HeaderAnimationListener sees the animation end.
 */
package com.galledex.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galledex.mall.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MultiColumnPullToRefreshListView extends PullRefreshListBase {
	private static final float DRAG_RESISTANCE = 1.7f;
	private static final int MIN_HEADER_PADDING = 0;
	private static final int ANIMATION_DURATION_SHORT = 200;
	private static final int ANIMATION_DURATION_LONG = 250;
	/**
	 * Static, so the header height measured by any instance is shared by every instance of this
	 * class.
	 */
	private static int headerHeight;
	
	private OnRefreshListener refreshListener;
	private LinearLayout headerView;
	private RelativeLayout headerContent;
	private TextView hintText;
	private TextView lastUpdatedTextView;
	private ImageView arrowImage;
	private View progressBar;
	private SimpleDateFormat lastUpdatedDateFormat = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
	private String pullToRefreshText;
	private String releaseToRefreshText;
	private String refreshingText;
	private String lastUpdatedFormat;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private RotateAnimation loadingAnimation;
	private TranslateAnimation headerAnimation;
	private State state;
	
	/**
	 * Set when resetHeader is called while a header animation is still running;
	 * HeaderAnimationListener.onAnimationEnd clears it and posts the deferred reset.
	 */
	private boolean pendingRefresh;
	
	private float lastMotionY;
	/**
	 * Current top margin of the header content: minus its height means hidden, 0 means fully
	 * shown, and a positive value means pulled past full view.
	 */
	private int headerPadding;
	private boolean lockScrollWhileRefreshing;
	private boolean hadVerticalScrollBar;
	private boolean initialScrollDone;
	private boolean showLastUpdatedText;
	/**
	 * -1 means no refresh has happened yet, so the last-updated text stays hidden.
	 */
	private long lastUpdatedTime = -1;
	private boolean pulling = true;
	
	public MultiColumnPullToRefreshListView(Context context) {
		super(context);
		initView();
	}
	
	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	public boolean isRefreshing() {
		return state == State.REFRESHING;
	}
	
	public void setLockScrollWhileRefreshing(boolean lock) {
		lockScrollWhileRefreshing = lock;
	}
	
	public void setShowLastUpdatedText(boolean show) {
		showLastUpdatedText = show;
		if(!show)
			lastUpdatedTextView.setVisibility(View.GONE);
	}
	
	public void setLastUpdatedDateFormat(SimpleDateFormat format) {
		this.lastUpdatedDateFormat = format;
	}
	
	/**
	 * Sets the state directly instead of going through setState, so the listener is not called and
	 * the header is not moved; only the spinner and refreshing text appear.
	 */
	public void startRefreshing() {
		state = State.REFRESHING;
		startLoadingAnimation();
	}
	
	/**
	 * The state must be reset before resetHeader, so that animateHeaderToTarget picks the hiding
	 * target rather than the refreshing one.
	 */
	public void onRefreshComplete() {
		state = State.PULL_TO_REFRESH;
		resetHeader();
		lastUpdatedTime = System.currentTimeMillis();
	}
	
	public void setTextPullToRefresh(String text) {
		pullToRefreshText = text;
		if(state == State.PULL_TO_REFRESH) 
			hintText.setText(text);
	}
	
	public void setTextReleaseToRefresh(String text) {
		releaseToRefreshText = text;
		if(state == State.RELEASE_TO_REFRESH) 
			hintText.setText(text);
	}
	
	public void setTextRefreshing(String text) {
		refreshingText = text;
		if(state == State.REFRESHING) 
			hintText.setText(text);
	}
	
	private void initView() {
		setVerticalFadingEdgeEnabled(false);
		headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.vw_header, null);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.header_content);
		hintText = (TextView) headerContent.findViewById(R.id.header_hint_text);
		lastUpdatedTextView = (TextView) headerContent.findViewById(R.id.header_hint_time);
		arrowImage = (ImageView) headerContent.findViewById(R.id.header_arrow);
		progressBar = headerContent.findViewById(R.id.header_progressbar);
		
		pullToRefreshText = getContext().getString(R.string.header_hint_refresh_normal);
		releaseToRefreshText = getContext().getString(R.string.header_hint_refresh_ready);
		refreshingText = getContext().getString(R.string.header_hint_refresh_loading);
		lastUpdatedFormat = getContext().getString(R.string.header_hint_refresh_time);
		
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(ANIMATION_DURATION_LONG);
		flipAnimation.setFillAfter(true);
		
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(ANIMATION_DURATION_LONG);
		reverseFlipAnimation.setFillAfter(true);
		
		loadingAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		loadingAnimation.setDuration(1200);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
		loadingAnimation.setRepeatMode(RotateAnimation.RESTART);
		
		addHeaderView(headerView);
		setState(State.PULL_TO_REFRESH);
		hadVerticalScrollBar = isVerticalScrollBarEnabled();
		headerContent.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener());
	}
	
	private void setHeaderPadding(int padding) {
		headerPadding = padding;
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)headerContent.getLayoutParams();
		marginParams.setMargins(0, Math.round(padding), 0, 0);
		headerContent.setLayoutParams(marginParams);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// By operator precedence, this reads as "lock off, or (not refreshing and no header
		// animation running)". With the lock on, events during a refresh or a snap are consumed
		// without scrolling.
		if(!lockScrollWhileRefreshing || state != State.REFRESHING 
				&& (getAnimation() == null || getAnimation().hasEnded()))  {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The drag origin is taken on every press and follows the finger until a
					// pull begins.
					lastMotionY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					// On release, a header past the threshold starts a refresh and slides to its
					// held position, while a partly pulled header at the top slides back out of
					// sight.
					if(state == State.RELEASE_TO_REFRESH || getFirstVisiblePosition() == 0) {
						switch (state) {
							case RELEASE_TO_REFRESH:
								setState(State.REFRESHING);
								animateHeaderToTarget();
								break;
							case PULL_TO_REFRESH:
								resetHeader();
								break;
						}
					}
					pulling = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// A drag counts as a pull only at the top of the list, and only when the
					// finger moves down or the header is already partly visible.
					if(getFirstVisiblePosition() == 0 && ((event.getY() - lastMotionY) > 0
							|| headerPadding > -headerContent.getHeight())) 
						pulling = true;
					else {
						pulling = false;
						// Moving the origin with the finger means a pull that starts later is
						// measured from where it began, not from the first press.
						lastMotionY = event.getY();
					}
					
					if(pulling) {
						float y = event.getY();
						float pullY = y - lastMotionY;
						// Only downward moves are damped: a 34 px move becomes 20 px of margin,
						// taking the margin from -100 to -80.
						if (pullY > 0)
							pullY = pullY / DRAG_RESISTANCE;
						lastMotionY = y;
						// Clamped so that dragging up can never push the header further than fully
						// hidden.
						int expHeaderPadding = Math.max(Math.round(pullY + headerPadding), -headerContent.getHeight());
						
						if(expHeaderPadding != headerPadding && state != State.REFRESHING) {
							setHeaderPadding(expHeaderPadding);
							// Margin 0 is the threshold: crossing it either way flips the arrow
							// and swaps the hint text.
							if (state == State.PULL_TO_REFRESH && headerPadding > MIN_HEADER_PADDING) {
								setState(State.RELEASE_TO_REFRESH);
								arrowImage.clearAnimation();
								arrowImage.startAnimation(flipAnimation);
							} else if (state == State.RELEASE_TO_REFRESH && headerPadding < MIN_HEADER_PADDING) {
								setState(State.PULL_TO_REFRESH);
								arrowImage.clearAnimation();
								arrowImage.startAnimation(reverseFlipAnimation);
							}
						}
					}
					break;
				default:
					break;
			}
			return super.onTouchEvent(event);
		} else 
			return true;
	}
	
	/**
	 * When refreshing, the list moves up by however much the header row is taller than its content
	 * (a 160 px row with 100 px content gives -60), so the header ends exactly in view. Otherwise
	 * it moves up by the row's height plus its top offset (160 + 0 gives -160), taking the header
	 * out of view.
	 */
	private void animateHeaderToTarget() {
		int destHeight;
		if (state == State.REFRESHING) 
			destHeight = headerContent.getHeight() - headerView.getHeight();
		else 
			destHeight = -headerView.getHeight() - headerView.getTop();
		
		// The translation only moves the drawn list. FillBefore with no FillAfter lets the view
		// fall back to its real layout at the end, and by then onAnimationEnd has set the matching
		// margin.
		headerAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, destHeight);
		
		headerAnimation.setDuration(ANIMATION_DURATION_SHORT);
		headerAnimation.setFillEnabled(true);
		headerAnimation.setFillAfter(false);
		headerAnimation.setFillBefore(true);
		headerAnimation.setAnimationListener(new HeaderAnimationListener(destHeight));
		startAnimation(headerAnimation);
	}
	
	final void resetHeader() {
		// If the header is already scrolled out of view, it is hidden at once without animating.
		if (getFirstVisiblePosition() > 0) {
			setHeaderPadding(-headerContent.getHeight());
			setState(State.PULL_TO_REFRESH);
		} else {
			if (getAnimation() != null && !getAnimation().hasEnded()) 
				pendingRefresh = true;
			else 
				animateHeaderToTarget();
		}
	}
	
	private void startLoadingAnimation() {
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.startAnimation(loadingAnimation);
		hintText.setText(refreshingText);
	}
	
	private void stopLoadingAnimation() {
		progressBar.clearAnimation();
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Updates the arrow, spinner and hint text for the new state. Entering REFRESHING also records
	 * the time and calls the listener.
	 */
	private void setState(State state) {
		this.state = state;
		switch (state) {
			case RELEASE_TO_REFRESH:
				stopLoadingAnimation();
				arrowImage.setVisibility(View.VISIBLE);
				hintText.setText(releaseToRefreshText);
				break;
			case PULL_TO_REFRESH:
				stopLoadingAnimation();
				arrowImage.setVisibility(View.VISIBLE);
				hintText.setText(pullToRefreshText);
				
				if(showLastUpdatedText && lastUpdatedTime != -1) {
					lastUpdatedTextView.setVisibility(View.VISIBLE);
					lastUpdatedTextView.setText(String.format(lastUpdatedFormat, lastUpdatedDateFormat.format(new Date(lastUpdatedTime))));
				}
				break;
			case REFRESHING:
				startLoadingAnimation();
				lastUpdatedTime = System.currentTimeMillis();
				
				// Without a listener, a refresh ends immediately by recursing into
				// PULL_TO_REFRESH, which stops the spinner and shows the arrow again.
				if(refreshListener == null) {
					setState(State.PULL_TO_REFRESH);
				} else {
					refreshListener.onRefresh();
				}
				break;
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(!initialScrollDone) {
			if(headerHeight > 0 && state != State.REFRESHING) {
				setHeaderPadding(-headerHeight);
			}
			initialScrollDone = true;
		}
	}
	
	private static enum State {
		PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}
	
	/**
	 * One-shot listener: it removes itself after the first global layout even when the height is
	 * still 0, and in that case it leaves the header unhidden.
	 */
	private class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {
			int initialHeaderHeight = headerContent.getHeight();
			if(initialHeaderHeight > 0) {
				headerHeight = initialHeaderHeight;
				if(headerHeight > 0 && state != State.REFRESHING) {
					setHeaderPadding(-headerHeight);
					requestLayout();
				}
			}
			getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
	
	/**
	 * Carries the animation's target offset from animateHeaderToTarget into the start and end
	 * callbacks.
	 */
	class HeaderAnimationListener implements Animation.AnimationListener {
		private int headerOffset;
		public HeaderAnimationListener(int offset) {
			headerOffset = offset;
		}
		
		private State startState;
		private int savedHeight;
		
		@Override
		public void onAnimationStart(Animation animation) {
			startState = state;
			ViewGroup.LayoutParams lp = getLayoutParams();
			savedHeight = lp.height;
			// The offset is zero or negative, so the list is made taller for the slide (800 px
			// with offset -60 becomes 860) and no empty strip shows at its bottom; the original
			// height is saved so it can be restored.
			lp.height = getHeight() - headerOffset;
			setLayoutParams(lp);
			if(hadVerticalScrollBar)
				setVerticalScrollBarEnabled(false);
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			// After a refresh snap, the margin becomes 0 so the header stays fully shown; after a
			// hide snap, it becomes minus the header height, adjusted by the row's top.
			setHeaderPadding(startState == State.REFRESHING ? MIN_HEADER_PADDING : -headerHeight - headerView.getTop());
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = savedHeight;
			setLayoutParams(lp);
			
			if(hadVerticalScrollBar)
				setVerticalScrollBarEnabled(true);
			
			// A reset that was deferred is posted with zero delay, so it runs after this callback
			// returns rather than inside it.
			if(pendingRefresh) {
				pendingRefresh = false;
				postDelayed(new ResetHeaderRunnable(this), 0);
			} else if(startState != State.REFRESHING) {
				// A snap that did not start in REFRESHING restores the arrow and pull hint through
				// PULL_TO_REFRESH.
				setState(State.PULL_TO_REFRESH);
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {}
	}
	
	/**
	 * Called on the UI thread from setState when a refresh starts; the implementer must later call
	 * onRefreshComplete to hide the header.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}
	
}
