/*
 * Shows a single flash-sale session: a header with a countdown and start-time text above a list of
 * its goods. setList must hand over a non-null session before the view is created, because
 * onViewCreated reads it at once. initHeadView compares the session's time with its start and end
 * to choose pre-start, running or finished, then sets the header text and creates the adapter in
 * that state. The countdown callbacks later move the header and adapter to the next state.
 * mStartType holds the current state and decides which detail page a tapped item opens.
 */
package com.galledex.mall.fragment.flashsale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.iwgang.countdownview.CountdownView;

import com.galledex.mall.R;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.adapter.NewFlashSaleListAdapter;
import com.galledex.mall.entity.FlashSaleInfo;
import com.galledex.mall.fragment.BaseFragment;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;

/**
 * Function:concrete flashsalefragment
 */
public class FlashSale1Fragment extends BaseFragment implements
        CountdownView.OnCountdownEndListener,
        NewFlashSaleListAdapter.OnFlashSaleItemClickListener, OnRecyclerItemClickListener<FlashSaleInfo.FlashsalelistEntity.GoodslistEntity> {
    /**
     * State codes passed to the adapter, and all but 4 to the countdown view: 1 before start, 2
     * running, 3 finished, and 4 running for more than TIMECHANGE since stime.
     */
    private static final int UPEND = 1;
    private static final int STARTEND = 2;
    private static final int DOWNEND = 3;
    private static final int STARTENDSECOND = 4;
    private FlashSaleInfo.FlashsalelistEntity flashsalelistEntity = null;

    private CountdownView mCvCountdownViewTest1;
    private NewFlashSaleListAdapter newflashsaleListAdapter;

    @InjectView(R.id.flash_sale_list)
    RecyclerView flashsale_list;

    private View headView;
    /**
     * Both formatters use the default time zone, which setday also uses to shift timestamps into
     * local days.
     */
    private SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat day = new SimpleDateFormat("dd");
    private int mStartType = -1;

    private TextView title_second_stime;
    private TextView title_second_hint;

    /**
     * 30 minutes in milliseconds; a session that has already run longer than this since stime is
     * shown with state 4.
     */
    private final int TIMECHANGE = 1800000;

    public void setList(FlashSaleInfo.FlashsalelistEntity entityList) {
        // A null argument is ignored and leaves any earlier session in place.
        if (entityList != null) {
            this.flashsalelistEntity = entityList;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.flash_sale_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.flashsale_head_view, null);
        // initHeadView creates newflashsaleListAdapter, so it must run before the adapter is used
        // below.
        initHeadView();
        newflashsaleListAdapter.setItemClickListener(this);
        flashsale_list.setLayoutManager(new LinearLayoutManager(getContext()));
        flashsale_list.setAdapter(newflashsaleListAdapter);
        newflashsaleListAdapter.refreshDataNotify(flashsalelistEntity.getGoodslist());
        newflashsaleListAdapter.setHeaderView(headView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("", "devlog....onDestroy()...FlashSale1Fragment");
        // Empties the session's goods list and then drops the references this fragment holds to
        // the session, header, adapter and list.
        if (flashsalelistEntity != null) {
            flashsalelistEntity.getGoodslist().clear();
            flashsalelistEntity = null;
        }
        headView = null;
        newflashsaleListAdapter = null;
        flashsale_list = null;
    }

    private void initHeadView() {

        mCvCountdownViewTest1 = (CountdownView) butterknife.ButterKnife.findById(headView, R.id.cv_countdownViewTest1);
        mCvCountdownViewTest1.setTag("test1");
        // This fragment receives the countdown's end callbacks, which drive the later state
        // changes.
        mCvCountdownViewTest1.setOnCountdownEndListener(this);
        title_second_stime = (TextView) butterknife.ButterKnife.findById(headView, R.id.title_second_stime);
        title_second_hint = (TextView) butterknife.ButterKnife.findById(headView, R.id.title_second_hint);
        // The buffer collects the header's start text: a state word, then the day part and
        // "HH:mm开抢" from setday, giving for example "抢购中 明天10:00开抢".
        StringBuffer buffer = new StringBuffer();
        // The entity's time decides the state: from stime up to, not including, etime means running,
        // before stime means preview, and from etime on means finished.
        if (flashsalelistEntity.getStime() <= flashsalelistEntity.getTime() && flashsalelistEntity.getEtime() > flashsalelistEntity.getTime()) {
            //in progress
            buffer.append("抢购中 ");
            title_second_hint.setText("距结束");
            mStartType = STARTEND;
            // Example: stime at 10:00 and time at 10:40 give 2,400,000, which is above 1,800,000,
            // so the adapter starts in state 4; at 10:20 the difference is 1,200,000 and state 2
            // is used.
            if (flashsalelistEntity.getTime() - flashsalelistEntity.getStime() > TIMECHANGE) {
                newflashsaleListAdapter = new NewFlashSaleListAdapter(getContext(), STARTENDSECOND, this);

            } else {
                newflashsaleListAdapter = new NewFlashSaleListAdapter(getContext(), mStartType, this);

            }
            // Counts down the time left until etime; for example, etime 12:00 and time 10:40 give
            // 4,800,000 ms.
            mCvCountdownViewTest1.start(flashsalelistEntity.getEtime() - flashsalelistEntity.getTime(), mStartType);
            setday(buffer);
        } else if (flashsalelistEntity.getStime() > flashsalelistEntity.getTime()) {//not start
            buffer.append("秒杀预告 ");
            title_second_hint.setText("距开始");
            mStartType = UPEND;
            newflashsaleListAdapter = new NewFlashSaleListAdapter(getContext(), mStartType, this);
            // Counts down to stime instead; onUpEnd later switches the header and adapter to
            // running.
            mCvCountdownViewTest1.start(flashsalelistEntity.getStime() - flashsalelistEntity.getTime(), mStartType);
            setday(buffer);
        } else if (flashsalelistEntity.getEtime() <= flashsalelistEntity.getTime()) {//finish
            title_second_hint.setText("已结束");
            title_second_stime.setText("已结束");
            mStartType = DOWNEND;
            newflashsaleListAdapter = new NewFlashSaleListAdapter(getContext(), mStartType, this);
        }

    }

    /**
     * Appends the day part and start time to buffer and shows the result. Each timestamp has its
     * zone offset added before dividing by 86,400,000 ms, so the division counts local calendar
     * days. Example at UTC+8: time at 23:00 and stime at 10:00 the next morning fall on
     * consecutive local days, giving 1 and "明天10:00开抢".
     */
    private void setday(StringBuffer buffer) {
        // Difference in calendar days: 0 means same day and 1 means "明天". Otherwise the start day
        // is printed.
        switch ((int) ((flashsalelistEntity.getStime() + day.getTimeZone().getOffset(flashsalelistEntity.getStime())) / 86400000L
                - (flashsalelistEntity.getTime() + day.getTimeZone().getOffset(flashsalelistEntity.getTime())) / 86400000L)) {
            case 0:
                break;

            case 1:
                buffer.append("明天");
                break;

            // A negative difference, as when a running sale started on an earlier day, also lands
            // here and prints stime's day of month.
            default:
                buffer.append(day.format(flashsalelistEntity.getStime()) + "号");
                break;
        }
        buffer.append(hour.format(flashsalelistEntity.getStime()) + "开抢");
        title_second_stime.setText(buffer.toString());
    }

    @Override
    public void onDownEnd(CountdownView cv) {

    }

    /**
     * Called when the pre-start countdown ends. It switches the header to running and restarts the
     * same view toward etime, counting from stime.
     */
    @Override
    public void onUpEnd(CountdownView cv) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("抢购中 ");
        title_second_hint.setText("距结束");
        // Same local-day computation as setday, repeated here to rebuild the header text with the
        // running prefix.
        switch ((int) ((flashsalelistEntity.getStime() + day.getTimeZone().getOffset(flashsalelistEntity.getStime())) / 86400000L
                - (flashsalelistEntity.getTime() + day.getTimeZone().getOffset(flashsalelistEntity.getTime())) / 86400000L)) {
            case 0:
                break;
            case 1:
                buffer.append("明天");
                break;
            default:
                buffer.append(day.format(flashsalelistEntity.getStime()) + "号");
                break;
        }
        buffer.append(hour.format(flashsalelistEntity.getStime()) + "开抢");
        title_second_stime.setText(buffer.toString());
        mStartType = STARTEND;
        // The sale starts now, so the time left runs from stime, not from the loaded server time.
        cv.start(flashsalelistEntity.getEtime() - flashsalelistEntity.getStime(), mStartType);
        // When this follows the pre-start state, the stored time still lies before stime, so the
        // difference is negative and state 2 is set.
        if (flashsalelistEntity.getTime() - flashsalelistEntity.getStime() > TIMECHANGE) {
            newflashsaleListAdapter.setState(STARTENDSECOND);
        } else {
            newflashsaleListAdapter.setState(mStartType);
        }
        // Redraws every row so the items pick up the new state.
        newflashsaleListAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the running state: both header texts show 已结束, and the adapter is moved to state 3 and
     * redrawn.
     */
    @Override
    public void onStartEnd(CountdownView cv) {
        title_second_hint.setText("已结束");
        title_second_stime.setText("已结束");
        mStartType = DOWNEND;
        newflashsaleListAdapter.setState(mStartType);
        newflashsaleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerViewClickListener(RecyclerView parent, BaseRecyclerViewHolder<FlashSaleInfo.FlashsalelistEntity.GoodslistEntity> holder, FlashSaleInfo.FlashsalelistEntity.GoodslistEntity item, int position) {
        // Only state 2 passes the daily id. mStartType is never set to 4, so a sale shown in state
        // 4 still takes this branch, while preview and finished items open by gid alone.
        if (mStartType == 2) {
            ProductDetailActivity.launchActivity(getContext(), item.getGid(), item.getDaily_id());
            MobclickAgent.onEvent(getContext(), "FlashSale1Fragment", "点击限时抢购商品列表进入商品详情");
        } else {
            ProductDetailActivity.launchActivity(getContext(), item.getGid());
            MobclickAgent.onEvent(getContext(), "FlashSale1Fragment", "点击限时抢购商品列表进入商品详情");
        }

    }

    @Override
    public void onflashClick(FlashSaleInfo.FlashsalelistEntity.GoodslistEntity item) {
        // Same routing as onRecyclerViewClickListener, for taps the adapter reports through its
        // own flash-sale listener.
        if (mStartType == 2) {
            ProductDetailActivity.launchActivity(getContext(), item.getGid(), item.getDaily_id());
            MobclickAgent.onEvent(getContext(), "FlashSale1Fragment", "点击限时抢购商品列表进入商品详情");
        } else {
            ProductDetailActivity.launchActivity(getContext(), item.getGid());
            MobclickAgent.onEvent(getContext(), "FlashSale1Fragment", "点击限时抢购商品列表进入商品详情");
        }
    }

}
