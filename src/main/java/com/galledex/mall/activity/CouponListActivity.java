/*
 * Shows the user's coupons in two ViewPager tabs, each an inflated list layout with a RecyclerView
 * and an empty-state view. onCreate builds both pages, links the tab strip to the pager and starts
 * the coupon list request. The result reaches onHandlerResult, and refreshData splits it into
 * unused and used coupons. Tapping a usable coupon sends an add-to-cart request; on success the
 * screen shows a toast and finishes. Each network callback tells requests apart by comparing the
 * NetworkRequest reference with the stored handles.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.adapter.CouponsAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.Coupon;
import com.galledex.mall.view.NoContentFrameLayout;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.common.view.tab.PagerSlidingTabStrip;
import com.common.view.viewpager.OldViewPagerAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends StandardActivity implements OnRecyclerItemClickListener {

    /**
     * Tab titles, matched by index with the pages in views.
     */
    private List<String> navigation;
    private List<View> views;


    @InjectView(R.id.stl_navigationCoupon)
    PagerSlidingTabStrip stl_navigationCoupon;

    @InjectView(R.id.vp_coupon)
    ViewPager vp_coupon;

    private OldViewPagerAdapter viewPagerAdapter;

    private RecyclerView rv_all, rv_unused;


    private CouponsAdapter allAdapter, unusedAdapter;
    /**
     * Handles compared by reference in the callbacks; handleStatus stays null until a coupon is
     * tapped.
     */
    private NetworkRequest requestCouponList, handleStatus;

    private NoContentFrameLayout noContentAll;
    private NoContentFrameLayout noContentUnused;

    private LinearLayoutManager linearLayoutManager1, linearLayoutManager2;

    public static void showAction(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CouponListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected tab strip and pager are first
        // used only after super returns.
        setContentView(R.layout.act_coupon_list);
        super.onCreate(savedInstanceState);

        tvHeaderContent.setText(getResources().getString(R.string.coupon));
        navigation = new ArrayList<String>();
        navigation.add(getString(R.string.unused));
        navigation.add("已使用");

        linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager2 = new LinearLayoutManager(this);


        // This first inflated page holds allAdapter, which refreshData fills with used coupons,
        // and it becomes the second tab.
        View view1 = LayoutInflater.from(this).inflate(R.layout.include_coupon_list, null);

        rv_all = (RecyclerView) view1.findViewById(R.id.rv_coupon);
        noContentAll = (NoContentFrameLayout) view1.findViewById(R.id.noContentFrameLayout);
        rv_all.setLayoutManager(linearLayoutManager1);
        noContentAll.initIcon(R.drawable.ic_coupon, 10);
        noContentAll
                .initText(getString(R.string.no_coupons_hint), Color.rgb(170, 170, 170), 15, 10);
        allAdapter = new CouponsAdapter(this);
        rv_all.setAdapter(allAdapter);

        // The second inflated page holds the unused coupons and becomes the first tab.
        View view2 = LayoutInflater.from(this).inflate(R.layout.include_coupon_list, null);
        rv_unused = (RecyclerView) view2.findViewById(R.id.rv_coupon);
        noContentUnused = (NoContentFrameLayout) view2.findViewById(R.id.noContentFrameLayout);
        rv_unused.setLayoutManager(linearLayoutManager2);
        noContentUnused.initIcon(R.drawable.ic_coupon, 10);
        noContentUnused
                .initText(getString(R.string.no_coupons_hint), Color.rgb(170, 170, 170), 15, 10);
        unusedAdapter = new CouponsAdapter(this);
        rv_unused.setAdapter(unusedAdapter);

        unusedAdapter.setItemClickListener(this);
        allAdapter.setItemClickListener(this);

        // Order must match navigation: view2 (unused) under the first title, view1 (used) under
        // the second. Swapping one list without the other puts lists under the wrong titles.
        views = new ArrayList<View>();
        views.add(view2);
        views.add(view1);

        viewPagerAdapter = new OldViewPagerAdapter(this);

        vp_coupon.setAdapter(viewPagerAdapter);

        stl_navigationCoupon.setShouldExpand(true);
        stl_navigationCoupon.setViewPager(vp_coupon);

        // Titles and pages are given to the adapter after the strip is attached, so
        // notifyDataSetChanged is needed to rebuild the tabs from them.
        viewPagerAdapter.refreshTitle(navigation);
        viewPagerAdapter.refreshDataNotify(views);
        stl_navigationCoupon.notifyDataSetChanged();


        requestCouponList = controlCenter.getNetwork().getCouponList(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
    }


    /**
     * Splits by stat and status. For example, stat 0 with status 3 goes to the unused list, stat 1
     * with status 4 goes to the used list, and stat 0 with status 4 goes to neither. No coupon
     * lands in both, because stat differs. A null list changes nothing on screen.
     */
    private void refreshData(List<Coupon> couponList) {

        if (couponList != null) {
            List<Coupon> couponUnUserList = new ArrayList<Coupon>();
            List<Coupon> couponUsedList = new ArrayList<Coupon>();
            for (int i = 0; i < couponList.size(); i++) {
                Coupon c = couponList.get(i);
                if (c.getStat() == 0 && (c.getStatus() == 1 || c.getStatus() == 3)) {
                    couponUnUserList.add(c);
                }
                if (c.getStat() == 1 && c.getStatus() == 4) {
                    couponUsedList.add(c);
                }
            }
            allAdapter.refreshDataNotify(couponUsedList);
            unusedAdapter.refreshDataNotify(couponUnUserList);
            // Each page's empty view follows its own adapter's count after the refresh.
            noContentAll.showNoContentView(allAdapter.getItemCount() == 0);
            noContentUnused.showNoContentView(unusedAdapter.getItemCount() == 0);
        }


    }

    @Override
    public void onHandlerResult(Object[] requestParams, NetworkRequest networkRequest, Object result) {
        super.onHandlerResult(requestParams, networkRequest, result);
        if (networkRequest == requestCouponList) {
            List<Coupon> couponList = (List<Coupon>) result;
            refreshData(couponList);

        } else if (networkRequest == handleStatus) {
            // The name was attached with putExtra when the coupon was tapped.
            String exchangeName = (String) handleStatus.getExtra("exchangeName");
            toastUtils.show(String.format(getResources().getString(R.string.success_exchange),
                    exchangeName));
            requestCouponList = controlCenter.getNetwork().getCouponList(this);
            finish();
        }


    }

    @Override
    public void onHandlerFinish(Object[] requestParams, NetworkRequest networkRequest) {
        super.onHandlerFinish(requestParams, networkRequest);
        // Runs after both success and error; it ends the loading shown in the click handler.
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] requestParams, NetworkRequest networkRequest, ApiError error) {
        super.onHandlerError(requestParams, networkRequest, error);
        // A failed list load leaves both tabs showing their empty views.
        if (networkRequest == requestCouponList) {
            error.showMessage(toastUtils);
            noContentAll.showNoContentView(true);
            noContentUnused.showNoContentView(true);
        } else if (networkRequest == handleStatus) {
            String exchangeName = (String) handleStatus.getExtra("exchangeName");
            toastUtils.show(String.format(getResources().getString(R.string.fail_exchange),
                    exchangeName));
        }

    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView recyclerView,
                                            BaseRecyclerViewHolder holder, Object o, int position) {
        // Only exchange rows react to taps.
        if (holder instanceof CouponsAdapter.ExchangeViewHolder) {
            Coupon coupon = (Coupon) o;
            int status = coupon.getStatus();
            // Statuses 1, 2 and 4 are refused; status 3 proceeds. refreshData puts both status 1
            // and status 3 into the unused tab, so a status 1 coupon there still gets this toast.
            if (status == 1 || status == 2 || status == 4) {
                toastUtils.show("优惠券不可用哦~");
            } else {
                CouponsAdapter.ExchangeViewHolder exchangeViewHolder =
                        (CouponsAdapter.ExchangeViewHolder) holder;
                CharSequence exchangeName = exchangeViewHolder.getItemData().getName();
                // The handle is kept so the callbacks can recognise this request, and the coupon
                // name is attached for their toasts.
                handleStatus = controlCenter.getNetwork().addToCart(coupon.getCotypeext(), "", "", 1, false, "", "",
                        this);
                handleStatus.putExtra("exchangeName", exchangeName);
                showLoading();
                MobclickAgent.onEvent(getContext(), "CouponListActivity", "商品加入购物车");
            }
        }
    }
}
