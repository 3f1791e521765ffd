/*
 * Shows recommended products in a two-column staggered grid and lets the user drag a floating
 * image around the content area. onCreate wires the adapter, layout manager and refresh frame,
 * measures the usable area, requests page 1 with a size of 30 and shows a loading state. Replies
 * arrive in onHandlerResult, whose adapter call returns the value stored in page, and
 * onHandlerFinish then ends the refresh indicator and hides the loading state. A quick tap on the
 * floating image scrolls to the top and reloads page 1, while a longer press drags it within the
 * measured bounds.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.adapter.ProductAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.EmptyHintManager;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class RecommendActivity extends StandardActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<Product>, PtrHandler {

    @InjectView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;

    private ProductAdapter productAdapter;
    /**
     * Time of the last accepted item click; clicks within 1000 ms of it are dropped.
     */
    private long lastClickTime;

    private ImageView moveView;
    private DisplayMetrics displayMetrics;
    private int screenWidth = 0;
    /**
     * Usable height (display height minus status bar and title bar), the lower limit for dragging
     * the floating image.
     */
    private int screenHeight = 0;
    private int statusHeight = 0;
    private int titleHeight = 0;
    /**
     * Raw screen coordinates of the previous touch event; each move is measured from them.
     */
    private int lastX;
    private int lastY;
    private int left, top, right, bottom;
    /**
     * Time of the touch-down, compared on release to tell a tap from a drag.
     */
    private long lastTime;

    public static void showAction(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    /**
     * Next page to request; reset to 1 by a tap reload and otherwise set from the adapter's
     * addMoreNotify result.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected fields and tvHeaderContent are
        // first used only after it returns; keep that order when adding setup.
        setContentView(R.layout.act_recommend);
        super.onCreate(savedInstanceState);
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        productAdapter = new ProductAdapter(this);
        productAdapter.setType(1);
        productAdapter.setLoadMoreListener(this);
        productAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        productAdapter.setItemClickListener(this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_recommend.setLayoutManager(layoutManager);
        rv_recommend.setAdapter(productAdapter);
        titleHeight = getResources().getDimensionPixelOffset(R.dimen.head_title_height);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusHeight = frame.top;
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Example: a 1920 px display, a 72 px status bar and a 144 px title give screenHeight 1920
        // - 72 - 144 = 1704.
        screenHeight = displayMetrics.heightPixels - statusHeight - titleHeight;
        moveView = ((ImageView) findViewById(R.id.iv_move));
        tvHeaderContent.setText(getResources().getString(R.string.recommend));
        // Passes 0, the current page and a page size of 30; the reply comes back to this
        // activity's onHandlerResult.
        controlCenter.getNetwork().getRecommendProducts(0, page, 30, this);
        showLoading();
        move();
    }

    private void move() {
        moveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        lastTime = System.currentTimeMillis();
                        Rect visibleFrame = new Rect();
                        v.getWindowVisibleDisplayFrame(visibleFrame);
                        // Re-read on every touch-down so the clamp uses the current status bar
                        // height, not only the value measured in onCreate.
                        statusHeight = visibleFrame.top;
                        screenHeight = displayMetrics.heightPixels - statusHeight - titleHeight;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are taken from the previous event rather than the touch-down,
                        // because lastX and lastY are updated after each move.
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);
                        left = v.getLeft() + dx;
                        right = v.getRight() + dx;
                        top = v.getTop() + dy;
                        bottom = v.getBottom() + dy;
                        if (top < 0) {
                            top = 0;
                            bottom = v.getHeight();
                        }
                        // Keeps the view inside 0..screenHeight, e.g. height 100, screenHeight
                        // 1704 and a proposed top of 1650 give bottom 1750, pulled back to bottom
                        // 1704 and top 1604.
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = screenHeight - v.getHeight();
                        }
                        if (left < 0) {
                            left = 0;
                            right = v.getWidth();
                        }
                        // Same clamp horizontally against screenWidth, keeping the view's width
                        // intact.
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = screenWidth - v.getWidth();
                        }
                        v.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // a short tap scrolls back to the top and reloads
                        if ((System.currentTimeMillis() - lastTime) < 180) {
                            rv_recommend.smoothScrollToPosition(0);
                            page = 1;
                            controlCenter.getNetwork().getRecommendProducts(0, page, 30, RecommendActivity.this);
                            showLoading();
                        }
                        break;
                }
                // Returning true consumes every event, which is what lets MOVE and UP keep
                // arriving after DOWN.
                return true;
            }
        });
    }

    @Override
    public void onHandlerResult(Object[] param, NetworkRequest request, Object result) {
        super.onHandlerResult(param, request, result);
        List<Product> data = (List<Product>) result;
        Integer type = (Integer) param[0];
        // result is cast unchecked to a product list and param[0] to Integer; both go with 4 to
        // addMoreNotify, whose return becomes the next page.
        page = productAdapter.addMoreNotify(data, type, 4);
    }

    @Override
    public void onHandlerError(Object[] param, NetworkRequest request, ApiError error) {
        super.onHandlerError(param, request, error);
    }

    @Override
    public void onHandlerFinish(Object[] param, NetworkRequest request) {
        super.onHandlerFinish(param, request);
        // Ends both the pull refresh indicator and the loading overlay started by showLoading.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        // When the manager has a non-empty first-load hint, a fixed "no more" text is shown
        // instead of the hint itself.
        if (!TextUtils.isEmpty(EmptyHintManager.getInstance().getFirstLoadHint())) {
            tv_text.setText("已没有更多");
        }
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        if (!TextUtils.isEmpty(EmptyHintManager.getInstance().getLastPageHint())) {
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent,
                                            BaseRecyclerViewHolder<Product> holder,
                                            Product data, int position) {
        // Example: clicks at 0 ms and 600 ms open one detail page; a click at 1200 ms opens
        // another, since only accepted clicks update lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        ProductDetailActivity.launchActivity(this, data.getGid());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false tells the frame that a pull may not start a refresh.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Requests page 1 but leaves page unchanged; page is set again when the reply reaches
        // onHandlerResult.
        controlCenter.getNetwork().getRecommendProducts(0, 1, 30, this);
    }

}
