/*
 * Lists recommended products in a two-column staggered grid under a titled header, with a floating
 * image the user can drag around. onCreate sets up the adapter and measures the area the image may
 * move in, asks for page 1, then attaches the drag handler. A quick tap on the image scrolls to
 * the top and requests page 1 again. Results go to the adapter through onHandlerResult, and
 * onHandlerFinish hides the loading indicator. checkCanDoRefresh always returns false, so a pull
 * gesture never starts a refresh.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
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

public class HotproductsActivity extends StandardActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
        OnRecyclerItemClickListener<Product>, PtrHandler {

    @InjectView(R.id.rv_hot_products)
    RecyclerView rv_hot_products;
    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptr_refresh;

    private ProductAdapter productAdapter;

    /**
     * Opens this screen from any context with a plain intent and no extras.
     */
    public static void showAction(Context context) {
        Intent intent = new Intent(context, HotproductsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate. ptr_refresh is used right after with no
        // inject call in this class, so the views must be bound by the time super returns.
        setContentView(R.layout.act_hot_products);
        super.onCreate(savedInstanceState);
        ptr_refresh.setPtrHandler(this);
        ptr_refresh.disableWhenHorizontalMove(true);
        productAdapter = new ProductAdapter(this);
        // Passes 1 to setType before the list is attached.
        productAdapter.setType(1);
        productAdapter.setLoadMoreListener(this);
        productAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        productAdapter.setItemClickListener(this);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_hot_products.setLayoutManager(staggeredGridLayoutManager);
        rv_hot_products.setAdapter(productAdapter);
        // The drag area excludes the status bar and this title bar. Example: a 1920 px display
        // with a 72 px status bar and a 144 px title gives screenHeight 1704.
        titleHeight = getResources().getDimensionPixelOffset(R.dimen.head_title_height);
        Rect rect = new Rect();
        // The status bar height read here is taken again on every ACTION_DOWN, once the window is
        // on screen.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        statusHeight = rect.top;
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels - statusHeight - titleHeight;
        moveView = (ImageView) findViewById(R.id.iv_move);
        tvHeaderContent.setText(getResources().getString(R.string.hot_products));
        // Requests page 1, with the same 1 and 30 arguments the tap reload sends.
        controlCenter.getNetwork().getRecommendProducts(1, page, 30, this);
        showLoading();
        move();
    }

    private ImageView moveView;
    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a small
     * delta.
     */
    private int lastX, lastY;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int statusHeight = 0;
    private int titleHeight = 0;
    private DisplayMetrics displayMetrics;
    /**
     * Frame computed for moveView on each move, after clamping to the drag area.
     */
    private int left;
    private int right;
    private int top;
    private int bottom;
    /**
     * Time in ms of the last ACTION_DOWN, which ACTION_UP measures the tap length from.
     */
    private long lastTime;

    /**
     * Makes moveView draggable inside the content area. Down to up in under 180 ms counts as a
     * tap: it scrolls to the top and reloads from page 1. Returning true keeps every event of the
     * gesture coming to this listener.
     */
    private void move() {
        moveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        lastTime = System.currentTimeMillis();
                        Rect visibleFrame = new Rect();
                        view.getWindowVisibleDisplayFrame(visibleFrame);
                        statusHeight = visibleFrame.top;
                        // screenHeight is recomputed here so the bottom clamp uses the current
                        // status bar height.
                        screenHeight = displayMetrics.heightPixels - statusHeight - titleHeight;
                        break;
                    case MotionEvent.ACTION_UP:
                        long current = System.currentTimeMillis() - lastTime;
                        // Only the duration is checked, so a drag finished within 180 ms also
                        // triggers the reload. Example: down at 1000 ms and up at 1150 ms gives
                        // 150, which reloads.
                        if (current < 180) {
                            rv_hot_products.smoothScrollToPosition(0);
                            page = 1;
                            controlCenter.getNetwork().getRecommendProducts(1, page, 30, HotproductsActivity.this);
                            showLoading();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Delta since the previous event, not since ACTION_DOWN, because lastX and
                        // lastY are updated after every move.
                        int dx = (int) (event.getRawX() - lastX);
                        int dy = (int) (event.getRawY() - lastY);

                        left = view.getLeft() + dx;
                        right = view.getRight() + dx;
                        top = view.getTop() + dy;
                        bottom = view.getBottom() + dy;

                        // Top is clamped before bottom, so a view taller than screenHeight ends up
                        // aligned to the bottom edge.
                        if (top < 0) {
                            top = 0;
                            bottom = view.getHeight();
                        }

                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = screenHeight - view.getHeight();
                        }

                        if (left < 0) {
                            left = 0;
                            right = view.getWidth();
                        }

                        // Example: a view 100 px wide at left 950, with screenWidth 1080 and dx
                        // 80, gives right 1130. That is clamped to right 1080 and left 980.
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = screenWidth - view.getWidth();
                        }

                        // The frame set by layout() lasts only until the parent lays out its
                        // children again.
                        view.layout(left, top, right, bottom);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onHandlerResult(Object[] obj, NetworkRequest request, Object o) {
        super.onHandlerResult(obj, request, o);
        List<Product> list = (List<Product>) o;
        // The page from obj[0] is passed to addMoreNotify, whose return value then becomes page.
        page = (int) obj[0];
        page = productAdapter.addMoreNotify(list, page, 4);
    }

    @Override
    public void onHandlerError(Object[] obj, NetworkRequest request, ApiError error) {
        super.onHandlerError(obj, request, error);
    }

    @Override
    public void onHandlerFinish(Object[] obj, NetworkRequest request) {
        super.onHandlerFinish(obj, request);
        // Also ends any refresh started by reloadList, and removes the loading indicator from
        // onCreate or from the tap reload.
        ptr_refresh.refreshComplete();
        dismissLoading();
    }

    /**
     * Page sent with each request. It is set to 1 by the tap reload and otherwise comes from
     * onHandlerResult.
     */
    private int page = 1;
    private long lastClickTime;
    private NetworkRequest page_status;
    private NetworkRequest bt_status;

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Product> viewHolder, Product data, int position) {
        // Ignores taps within 1000 ms of the last accepted one. The first tap passes because
        // lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            ProductDetailActivity.launchActivity(this, data.getGid());
        }
    }

    @Override
    public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter baseLoadMoreAdapter) {
    }

    @Override
    public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter baseLoadMoreAdapter, View loadingView) {
        TextView tv_text = (TextView) loadingView.findViewById(R.id.tv_text);
        String m = EmptyHintManager.getInstance().getFirstLoadHint();
        // Writes a fixed footer text, and only when the shared first-load hint is non-empty.
        if (!TextUtils.isEmpty(m))
            tv_text.setText("已没有更多");
    }

    @Override
    public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter baseLoadMoreAdapter, View lastPageView) {
        TextView tv_text = (TextView) lastPageView.findViewById(R.id.tv_text);
        String m = EmptyHintManager.getInstance().getLastPageHint();
        if (!TextUtils.isEmpty(m))
            tv_text.setText("已没有更多");
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false, so the pull header never starts and onRefreshBegin is not reached through
        // a pull gesture.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Its reply, if any, arrives through the same handler callbacks as the list requests.
        controlCenter.getNetwork().reloadList(1, this);
    }
}
