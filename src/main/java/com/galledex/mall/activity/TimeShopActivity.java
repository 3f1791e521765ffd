/*
 * Shows a two-column grid of timed-sale products from the home-main request, grouped into up to
 * three sections, each headed by a division item. onCreate wires the views, the adapter and the
 * countdown, then sends the first request. Pull-to-refresh resends the request and stores the new
 * handle in homeMainStatus, so onHandlerResult rebuilds the list only for the latest request. Each
 * successful result starts the countdown, whose per-second callback makes the adapter refresh its
 * timers. Item clicks and the adapter's buy-now callback both open the product detail screen and
 * log an analytics event.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.LoadingFooter;
import com.galledex.mall.R;
import com.galledex.mall.adapter.TimeShopAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.HomeMain;
import com.galledex.mall.entity.HomeMainProduct;
import com.galledex.mall.entity.other.HomeMainDivision;
import com.galledex.mall.view.PtrRefresh;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.util.time.Countdown;
import com.common.view.ManagerContentView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class TimeShopActivity extends BaseActivity implements TimeShopAdapter.OnBuyNowAdapterListener, OnRecyclerItemClickListener,
        Countdown.CountDownSecondListener, PtrHandler {

    /**
     * Handle of the latest home-main request. onHandlerResult compares by identity against it to
     * pick out that request's response.
     */
    private NetworkRequest homeMainStatus;

    @InjectView(R.id.tv_header_left)
    TextView tv_header_left;

    @InjectView(R.id.managerContentView)
    ManagerContentView managerContentView;

    @InjectView(R.id.ptr_refresh)
    PtrRefresh ptrRefresh;

    @InjectView(R.id.rv_product_list)
    RecyclerView rv_product_list;

    private TimeShopAdapter timeShopAdapter;
    private Countdown countdown;

    /**
     * Raw list that mixes HomeMainDivision headers, HomeMainProduct items and empty String
     * fillers, cleared at the start of each result.
     */
    private List list = new ArrayList();

    private NetworkRequest articlesStatus;

    /**
     * 启动限时秒杀
     */
    public static void actionShopping(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TimeShopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_time_shop);
        // The countdown is created before the first request is sent, so it exists when a result
        // calls start, and onDestroy stops it.
        countdown = new Countdown();
        countdown.setCountDownSecondListener(this);
        // Keeps horizontal swipes inside the list from starting a pull-to-refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setPtrHandler(this);
        timeShopAdapter = new TimeShopAdapter(getContext());
        rv_product_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_product_list.setAdapter(timeShopAdapter);
        // The adapter gets the shared loading footer view to show at the end of the list.
        timeShopAdapter.setLoadView(LoadingFooter.getInstance().inflateFooter(getContext()));
        timeShopAdapter.setItemClickListener(this);
        timeShopAdapter.setAdapterBuyListener(this);
        // First load; onRefreshBegin repeats this same call and overwrites the handle.
        homeMainStatus = controlCenter.getNetwork().requestHomeMain(this);
    }

    @Override
    @OnClick({R.id.tv_header_left})
    public void onClick(View v) {
        super.onClick(v);
        // Only the header-left view closes the screen; any other view gets just the base handling.
        if (v == tv_header_left) {
            finish();
        }
    }

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request, Object responseBean) {
        super.onHandlerResult(params, request, responseBean);
        if (request == homeMainStatus) {
            // The local list is rebuilt from scratch on every result, so a refresh does not stack
            // sections twice in it.
            list.clear();
            HomeMain homeMain = (HomeMain) responseBean;
            managerContentView.showContentView();
            List<HomeMainProduct> jrsx = homeMain.getJrsx(); //今日上新
            List<HomeMainProduct> mrbk = homeMain.getMrbk();//每日必看
            List<HomeMainProduct> jjxx = homeMain.getJjxx();  //即将下线
            if (jrsx != null) {
                // Each section's products are tagged 1, 2 or 3 to match the number of the division
                // inserted before them. A null section is skipped entirely, header included.
                HomeMainProduct.setAllTag(jrsx, 1);
                list.add(new HomeMainDivision(1, "今日上新", "每晚20点 新品特卖", R.drawable.ic_fm_toady_online));
                list.addAll(jrsx);
            }
            if (mrbk != null) {
                HomeMainProduct.setAllTag(mrbk, 2);
                list.add(new HomeMainDivision(2, "每日必看", "多款爆款 特卖中", R.drawable.ic_fm_day_look));
                list.addAll(mrbk);
                // An odd product count gets one empty String cell so the section fills whole rows
                // of the two-column grid. For example, 5 products become 6 cells in three rows.
                // Clicks on these fillers are ignored.
                if  (mrbk.size()%2==1){
                    list.add(new String());
                }
            }
            if (jjxx != null) {
                HomeMainProduct.setAllTag(jjxx, 3);
                list.add(new HomeMainDivision(3, "即将下线", "正品折扣 过时不候", R.drawable.ic_fm_quick_down));
                list.addAll(jjxx);
                if  (jjxx.size()%2==1){
                    list.add(new String());
                }
            }
            // Started on every successful result, refreshes included.
            countdown.start();
            timeShopAdapter.addAllNotify(list);
        }
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request, ApiError apiError) {
        super.onHandlerError(params, request, apiError);
        apiError.showMessage(toastUtils);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        // Ends the pull-to-refresh animation for any finished request, without checking which
        // request it was.
        ptrRefresh.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-second callbacks that would otherwise keep notifying the adapter after the
        // screen is gone.
        countdown.stop();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the product list rather than the passed content view, so a pull refreshes only
        // when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_product_list, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        homeMainStatus = controlCenter.getNetwork().requestHomeMain(this);
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView, BaseRecyclerViewHolder recyclerViewHolder, Object bean, int
            position) {
        // Division headers, guide holders and String fillers carry no product, so clicks on them
        // do nothing. Any other bean is cast to HomeMainProduct.
        if (recyclerViewHolder instanceof TimeShopAdapter.DivisionViewHolder || recyclerViewHolder instanceof TimeShopAdapter
                .GoddessGuideHolder || bean instanceof String) {

        } else {
            HomeMainProduct homeMainProduct = (HomeMainProduct) bean;
            ProductDetailActivity.launchActivity(getContext(), homeMainProduct.getGid());
            //友盟统计
            MobclickAgent.onEvent(getContext(), "HomeMainFragment", "点击商品");

        }
    }

    @Override
    public void buyNowProduct(String gid) {
        // Opens the same destination as an item click, but logs its own analytics label.
        ProductDetailActivity.launchActivity(getContext(), gid);
        MobclickAgent.onEvent(getContext(), "HomeMainFragment", "点击立即购买");
    }

    @Override
    public void onCountdownSecond() {
        // Called each second by the countdown, so the adapter can redraw its remaining-time
        // displays.
        timeShopAdapter.notifyTimer();
    }
}
