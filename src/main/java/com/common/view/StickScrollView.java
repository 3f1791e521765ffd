/*
 * A ScrollView whose single child ViewGroup holds, by index, topView (0), bottomView (1) and
 * stickView (2). Each measure pass records the scroll view's screen Y and sizes bottomView to the
 * view's height minus stickView's height. Each scroll change, and each layout (which replays the
 * last scroll values), lays stickView and bottomView out by hand: stickView sits under topView, or
 * is pinned 45dp below the scroll view's top once topView has scrolled past that line. Touch
 * interception on ACTION_DOWN changes once topView is scrolled away, using isIntercept and the
 * optional checkListener.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/***
 * StickScrollView: 可以悬停在顶部View下的ScrollView,
 *                  适用于既有sticky header或者sticky nav的同时也要求可以垂直滚动的场景
 *                  子view是垂直线性布局，相当于在LinearLayout的中间添加了一个ScrollView
 *********/
public class StickScrollView extends ScrollView {

    /**
     * Decides how the next ACTION_DOWN is handled while topView is scrolled away; starts true.
     */
    boolean isIntercept = true;
    private float lastX;
    private static final int HORIZONTAL_SLIDIN_DISTANCE = 6;
    private int mScreenWidth;
    private OnStickScrollChangeListener scrollListener;
    private OnStickCheckListener checkListener;
    private View topView;
    private View bottomView;
    private View stickView;
    private ViewGroup viewGroup;
    /**
     * Screen Y of this scroll view, -1 until the first measure pass.
     */
    private int originalLocationY = -1;
    /**
     * Screen Y of topView's bottom edge, updated on every scroll change.
     */
    private int currentLocationY;
    private int bottomLocationY = -1;
    private int scrollX;
    private int scrollY;
    private int oldScrollX;
    private int oldScrollY;
    private Context mContext = null;
    /**
     * Shared buffer for every getLocationOnScreen call; read right after each call.
     */
    int[] location = new int[2];
    //显示当前状态和原始状态有高度的差距，滑动过程中判断于0会有误差，就把判断是否拦截头部滚动事件的判断加上这个值
    private static final int DEVIATION = 2;
    private static final boolean IS_DEBUG = false;
    private static final boolean DEBUG = true;

    public interface OnStickCheckListener {
        boolean onCheckCanPutDownScroll(StickScrollView scrollView, View content);
    }
    public interface OnStickScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
    public StickScrollView(Context context) {
        this(context, null);
    }

    public StickScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        setVerticalScrollBarEnabled(false);
    }

    public void setCheckListener(OnStickCheckListener checkListener) {
        this.checkListener = checkListener;
    }
    public void setScrollChangeListener(OnStickScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // super.onLayout puts the children back at their XML positions, so the manual layout of
        // stickView and bottomView is redone with the last known scroll values.
        onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The order of the inner children fixes their roles, so the layout must keep top, bottom,
        // stick in that order.
        viewGroup = (ViewGroup) getChildAt(0);
        topView = viewGroup.getChildAt(0);
        bottomView = viewGroup.getChildAt(1);
        stickView = viewGroup.getChildAt(2);
        // 编辑模式下把bottomView移到最后，使其绘制在stickView之上
        if (isInEditMode()) {
            viewGroup.removeView(bottomView);
            viewGroup.addView(bottomView);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getLocationOnScreen(location);
        originalLocationY = location[1];
        // The cast requires bottomView's layout params to be MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
        // For example, a 1000px tall scroll view with a 100px stickView gives bottomView 900px.
        params.height = this.getMeasuredHeight() - stickView.getMeasuredHeight();
        bottomView.setLayoutParams(params);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        scrollX = l;
        scrollY = t;
        oldScrollX = oldl;
        oldScrollY = oldt;

        // 获取topView底部距屏幕顶部的距离
        topView.getLocationOnScreen(location);
        // Screen Y of topView's bottom; it falls by one pixel for each pixel scrolled.
        currentLocationY = location[1] + topView.getMeasuredHeight();
        // 获取bottomView顶部距离topView底部位置偏移量
        bottomLocationY = topView.getMeasuredHeight();

        // For example, 90px at density 2.0.
        int dp45 = dp2px(45);
        if (currentLocationY <= originalLocationY + dp45) { //dp45表示导航栏到达指定位置时的偏移量
            // How far topView's bottom has passed the pin line. For example, originalLocationY
            // 100, dp45 90 and currentLocationY 150 give deltaY 40, so bottomView starts 40px
            // lower than in the unpinned branch and stays just below the pinned stickView.
            int deltaY = originalLocationY + dp45 - currentLocationY;
            // Adding the scroll offset t keeps stickView at a fixed spot on screen, 45dp below the
            // top of this view.
            stickView.layout(0, t + dp45, stickView.getMeasuredWidth(),
                    t + dp45 + stickView.getMeasuredHeight());
            bottomView.layout(0, bottomLocationY + stickView.getMeasuredHeight() + deltaY,
                    stickView.getMeasuredWidth(), bottomLocationY + bottomView.getMeasuredHeight() + stickView.getMeasuredHeight() + deltaY);
        } else {
            // 底部view移动到topView 顶部位置开始布局: 不然两方重叠
            // 当底部view进行布局时，原点坐标就从(0, topView.getMeasuredHeight())开始
            stickView.layout(0,
                    topView.getMeasuredHeight(),
                    stickView.getMeasuredWidth(),
                    topView.getMeasuredHeight() + stickView.getMeasuredHeight());
            bottomView.layout(0,
                    bottomLocationY + stickView.getMeasuredHeight(),
                    stickView.getMeasuredWidth(),
                    bottomLocationY + bottomView.getMeasuredHeight() + stickView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 顶部view被遮挡, 滚动可用事件就不被拦截
                if (currentLocationY <= originalLocationY + DEVIATION) {
                    if (isIntercept == true) {
                        return isIntercept = false;
                    }
                    if (checkListener == null) {
                        return super.onInterceptTouchEvent(ev);
                    }
                    // The listener receives this view and bottomView. Its answer is both the return
                    // value and the next flag.
                    return isIntercept = checkListener.onCheckCanPutDownScroll(this, bottomView);
                }
                // 未被遮挡时交给父类处理
            default:
                // Other actions are always handled by ScrollView. So is a down while topView is
                // still visible, which falls through from the case above.
                intercepted = super.onInterceptTouchEvent(ev);
        }

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private int dp2px(int dp) {
        // The cast truncates the pixel value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
