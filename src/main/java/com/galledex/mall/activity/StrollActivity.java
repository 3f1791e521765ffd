/*
 * Shows the "stroll" product list as a two-column staggered grid that loads pages from the network
 * and adds each result to ProductAdapter. Paging state lives in page, which is set from what
 * addMoreNotify returns. A floating iv_move button can be dragged within the area below the title
 * bar, and a quick tap on it scrolls to the top and reloads page 1. Loading and refresh indicators
 * are cleared in onHandlerFinish, which runs after each request.
 */
package com.galledex.mall.activity;

import android.app.Activity;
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

/**
 * 我去逛逛
 **/
public class StrollActivity extends StandardActivity implements BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener,
    OnRecyclerItemClickListener<Product>, PtrHandler {
  @InjectView(R.id.rv_stroll)
  RecyclerView rv_stroll;
  @InjectView(R.id.ptr_refresh)
  PtrRefresh ptr_refresh;
  private NetworkRequest bt_status;
  private NetworkRequest page_status;
  private ProductAdapter productAdapter;
  /**
   * The floating button that can be dragged around the list and tapped.
   */
  private ImageView moveView;// 拖动的View
  private int screenWidth = 0;// 屏幕宽度
  private int screenHeight = 0; // 屏幕高度
  private int statusHeight = 0; // 状态栏高度
  private int titleHeight = 0; // 标题栏高度
  /**
   * lastX and lastY hold the raw coordinates of the previous touch event, so each ACTION_MOVE
   * shifts the view by the distance since the last event.
   */
  private int lastX; // 按下时距左边的距离
  private int lastY; // 按下时距上边的距离
  private int right; // 滑动时距右边的距离
  private int bottom; // 滑动时距下边的距离
  private int left; // 滑动时距左边的距离
  private int top; // 滑动时距上边的距离
  /**
   * Press-down time, used to tell a tap from a drag on ACTION_UP.
   */
  private long lastTime;
  private long lastClickTime;
  /**
   * 手机的屏幕大小的辅助类
   **/
  private DisplayMetrics displayMetrics;

  public static void showAction(Activity activity) {
    activity.startActivity(new Intent(activity, StrollActivity.class));
  }

  /**
   * The page passed to requestStrollProducts. It is reset to 1 on a tap of moveView and otherwise
   * comes from addMoreNotify.
   */
  private int page = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The content view must be set before super.onCreate, because StandardActivity looks up the
    // header views there.
    setContentView(R.layout.act_stroll);
    super.onCreate(savedInstanceState);
    ptr_refresh.setPtrHandler(this);
    ptr_refresh.disableWhenHorizontalMove(true);
    productAdapter = new ProductAdapter(this);
    productAdapter.setType(1);
    productAdapter.setLoadMoreListener(this);
    productAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
    productAdapter.setItemClickListener(this);
    StaggeredGridLayoutManager mLayoutManager3 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    rv_stroll.setLayoutManager(mLayoutManager3);
    rv_stroll.setAdapter(productAdapter);

    // 获取状态高度
    titleHeight = this.getResources().getDimensionPixelOffset(R.dimen.head_title_height);// 标题栏的高度
    Rect rect = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    // The status bar height is taken from the top of the visible frame. ACTION_DOWN measures it
    // again.
    statusHeight = rect.top;
    displayMetrics = getResources().getDisplayMetrics();
    screenWidth = displayMetrics.widthPixels;
    // Example: a heightPixels of 1920 with a status bar of 60 and a title of 144 gives 1716, the
    // lowest bottom edge the dragged view may reach.
    screenHeight = displayMetrics.heightPixels - statusHeight - titleHeight;

    moveView = (ImageView) findViewById(R.id.iv_move);
    tvHeaderContent.setText(getResources().getString(R.string.stroll));
    // The first load requests page 1, since page starts at 1.
    controlCenter.getNetwork().requestStrollProducts(page, this);
    showLoading();
    move();
  }

  /**
   * 拖动的View
   */
  private void move() {
    moveView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            lastX = (int) event.getRawX();// / 获取触摸事件触摸位置的原始X坐标
            lastY = (int) event.getRawY();
            lastTime = System.currentTimeMillis();
            Rect frame = new Rect();
            v.getWindowVisibleDisplayFrame(frame);
            statusHeight = frame.top;
            // Measured again on each press, so the drag bounds follow the current window.
            screenHeight = displayMetrics.heightPixels - statusHeight - titleHeight;
            break;
          case MotionEvent.ACTION_MOVE:
            // Example: a previous raw X of 300 and a current one of 340 give dx 40, so every edge
            // of the view moves 40 px right.
            int dx = (int) (event.getRawX() - lastX);
            int dy = (int) (event.getRawY() - lastY);
            left = v.getLeft() + dx;
            right = v.getRight() + dx;
            top = v.getTop() + dy;
            bottom = v.getBottom() + dy;
            // Keeps the view inside the area: for example a top of -20 becomes 0 with bottom set
            // to the view height. The right and bottom checks follow, so they take the final say.
            if (top < 0) {
              top = 0;
              bottom = v.getHeight();
            }
            if (bottom > screenHeight) {
              bottom = screenHeight;
              top = screenHeight - v.getHeight();
            }

            if (left < 0) {
              left = 0;
              right = left + v.getWidth();
            }
            if (right > screenWidth) {
              right = screenWidth;
              left = screenWidth - v.getWidth();
            }
            // The view is moved by laying it out directly at the clamped position.
            v.layout(left, top, right, bottom);

            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            break;

          case MotionEvent.ACTION_UP:
            // A press shorter than 180 ms counts as a tap. It scrolls to the top and requests page
            // 1.
            if (System.currentTimeMillis() - lastTime < 180) {
              rv_stroll.smoothScrollToPosition(0);
              page = 1;
              controlCenter.getNetwork().requestStrollProducts(page, StrollActivity.this);
              showLoading();
            }
            break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this listener, which is
        // also why taps are detected by hand here.
        return true;
      }
    });
  }

  @Override
  public void onHandlerResult(Object[] pro, NetworkRequest request, Object result) {
    super.onHandlerResult(pro, request, result);
    List<Product> products = (List<Product>) result;
    // pro[0] is the page the request was made for. addMoreNotify merges the products and returns
    // the page to request next.
    int page = (Integer) pro[0];
    this.page = productAdapter.addMoreNotify(products, page, 4);
  }

  @Override
  public void onHandlerError(Object[] pro, NetworkRequest request, ApiError error) {
    super.onHandlerError(pro, request, error);
  }

  @Override
  public void onHandlerFinish(Object[] arguments, NetworkRequest request) {
    super.onHandlerFinish(arguments, request);
    // Runs after success or error, so the refresh header and loading dialog are always cleared.
    ptr_refresh.refreshComplete();
    dismissLoading();
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Returning false for every check means a pull gesture never starts a refresh.
    return false;
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    // Always requests page 1. page is updated afterwards through onHandlerResult.
    controlCenter.getNetwork().requestStrollProducts(1, this);
  }

  @Override
  public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<Product> holder, Product item, int
      position) {
    // Item taps less than 1 s apart are ignored, so one product detail screen opens per burst of
    // taps.
    if ((System.currentTimeMillis() - lastClickTime) >= 1000) {
      lastClickTime = System.currentTimeMillis();
      ProductDetailActivity.launchActivity(this, item.getGid());
    }
  }

  @Override
  public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
    // The adapter asks for more, and the request uses the page stored from the last result.
    controlCenter.getNetwork().requestStrollProducts(page, this);
  }

  @Override
  public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
    TextView textView = (TextView) loadView.findViewById(R.id.tv_text);
    String hintStr = EmptyHintManager.getInstance().getFirstLoadHint();
    // The footer text is replaced only when a hint is set; otherwise the layout's own text stays.
    if (!TextUtils.isEmpty(hintStr)) {
      textView.setText(hintStr);
    }
  }

  @Override
  public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View loadView) {
    TextView textView = (TextView) loadView.findViewById(R.id.tv_text);
    String hintStr = EmptyHintManager.getInstance().getLastPageHint();
    if (!TextUtils.isEmpty(hintStr)) {
      textView.setText(hintStr);
    }
  }
}
