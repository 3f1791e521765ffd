/*
 * Shows a list of flash-sale products with a countdown in three hour, minute and second text
 * views. Each resume asks the controller to refresh the list. The SECK_KILL_LIST event then
 * replaces the shared products field, notifies the adapter and starts the SecKillTimer. The
 * timer's start value is the gap between the first product's time and Mall.getServerTime(). Each
 * timer tick comes back through onCountdownTick, which reformats the remaining milliseconds. The
 * inner adapter reads products directly, so the field must be replaced before
 * notifyDataSetChanged, and the timer is cancelled when the activity is destroyed.
 */
package com.galledex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;
import com.galledex.mall.entity.SalesProduct;
import com.galledex.mall.util.SecKillTimer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SecondKillActicity extends TitleBarActivity implements SecKillTimer.SecKillTimerListener {
    private TextView hourView, minuteView, secondView;
    private ListView listView;
    private SecondKillAdapter adapter;
    /**
     * Shared with SecondKillAdapter, which reads it on every call; it is swapped for the event's
     * list rather than copied into, and starts as an empty list so getCount returns 0 before data
     * arrives.
     */
    List<SalesProduct> products;
    private SecKillTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.act_seconds_kill;
    }

    @Override
    protected void initView() {
        super.initView();
        // The activity registers itself as the timer's listener, so ticks arrive through
        // onCountdownTick.
        timer = new SecKillTimer(this);
        titleView.setText(getResources().getString(R.string.zhangshangmiaosha));
        // Must be set before the adapter is attached below, or the first getCount call would hit a
        // null list.
        products = new ArrayList<SalesProduct>();
        hourView = (TextView) this.findViewById(R.id.tv_hour);
        minuteView = (TextView) this.findViewById(R.id.tv_minute);
        secondView = (TextView) this.findViewById(R.id.tv_second);
        listView = (ListView) this.findViewById(R.id.listview_kill);
        adapter = new SecondKillAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ProductItemClickListener(this));
    }


    @Override
    protected void initListener() {

    }


    @Override
    protected void onResume() {
        // Requested before super.onResume on every resume, so coming back to the screen reloads
        // the list and restarts the countdown.
        controller.refreshSecKill();
        super.onResume();
    }

    @Override
    public void onCountdownTick(int requestCode, long miniseconds) {
        // The request code is ignored; only the remaining time is shown.
        updateCountdown(miniseconds);
    }

    @Override
    public void onDataEmpty() {

    }

    // Splits the remaining milliseconds into hours, minutes and seconds
    private void updateCountdown(long time) {
        int hour = 0;
        int minite = 0;
        int second = 0;

        // Example: 3,725,000 ms gives 3725 s, hour 1, minute (3725 - 3600) / 60 = 2 and second
        // 3725 % 60 = 5, shown as "01", "02", "05". Hours are not wrapped at 24, so 100 hours
        // shows "100".
        long seconds = time / 1000;
        hour = (int) (seconds / 3600);
        minite = (int) ((seconds - hour * 3600) / 60);
        second = (int) (seconds % 60);

        hourView.setText(String.format("%02d", hour));
        minuteView.setText(String.format("%02d", minite));
        secondView.setText(String.format("%02d", second));
    }


    @Override
    public void onEventData(Event event, Object data, Object... args) {
        super.onEventData(event, data, args);
        if (data != null) {
            if (event == Event.SECK_KILL_LIST) {
                // Unchecked cast: the event data is taken to be a List<SalesProduct>.
                products = (List<SalesProduct>) data;
                if (!products.isEmpty()) {
                    // Only the first product's time drives the countdown; on an empty list no
                    // timer starts, but the adapter is still notified so the list clears.
                    timer.start(products.get(0).getTime()-Mall.getServerTime() , 1000L);
                }
                adapter.notifyDataSetChanged();
                // The loading view is hidden only when this event arrives with non-null data.
                hideLoading();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing into the views of a destroyed activity.
        timer.cancel();
    }
    @Override
    public void onEventError(Event event, MException e, Object... params) {
        super.onEventError(event, e, params);
        if (e != null) {
            if (event == Event.SECK_KILL_LIST) {
                // A null exception or any other event is left to the base class alone.
                showError(event,e);
            }
        }
    }
    class SecondKillAdapter extends BaseAdapter {
        /**
         * Field initializers run before the constructor body, so this drawable already exists when
         * its bounds are set below.
         */
        private Drawable unlikedIcon = getResources().getDrawable(R.drawable.icon_love_small_n);
        private Drawable likedIcon;

        SecondKillAdapter() {
            // setCompoundDrawables draws with the drawable's own bounds, unlike the
            // intrinsic-bounds variant, so each icon needs explicit bounds or it would render at
            // zero size.
            unlikedIcon.setBounds(0, 0, unlikedIcon.getMinimumWidth(), unlikedIcon.getMinimumHeight());
            likedIcon = getResources().getDrawable(R.drawable.icon_love_small_p);
            likedIcon.setBounds(0, 0, likedIcon.getMinimumWidth(), likedIcon.getMinimumHeight());
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Inflates and looks up child views only when no recycled row is offered; a recycled
            // row carries its holder in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SecondKillActicity.this).inflate(R.layout.item_second_kill, parent, false);
                viewHolder.productImage = (ImageView) convertView.findViewById(R.id.iv_product_list_item);
                viewHolder.infoText = (TextView) convertView.findViewById(R.id.tv_item_info);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_item_price);
                viewHolder.discountText = (TextView) convertView.findViewById(R.id.tv_item_discount);
                viewHolder.salesText = (TextView) convertView.findViewById(R.id.tv_item_sell);
                viewHolder.likeText = (TextView) convertView.findViewById(R.id.tv_item_zan);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindItem(viewHolder, position);
            return convertView;
        }

        class ViewHolder {
            ImageView productImage;
            TextView infoText;
            TextView priceText;
            TextView discountText;
            TextView salesText;
            TextView likeText;
        }

        private void bindItem(ViewHolder holder, int position) {
            SalesProduct product = products.get(position);
            ImageLoader.getInstance().displayImage(product.getImg(), holder.productImage, Mall.getInstance().getDisplayOptions());
            holder.infoText.setText(product.getName());
            holder.priceText.setText(String.format(SecondKillActicity.this.getResources().getString(R.string.price), product.getPrice()));
            holder.discountText.setText(product.getDiscount() + "折");
            holder.salesText.setText(String.format(SecondKillActicity.this.getResources().getString(R.string.saled), product.getSales()));
            holder.likeText.setText("" + product.getLikenum());
            holder.likeText.setText(String.valueOf(product.getLikenum()));

            // Both branches set an icon so a recycled row never keeps the previous product's like
            // state.
            if (product.isLike()) {
                holder.likeText.setCompoundDrawables(likedIcon, null, null, null);
            } else {
                holder.likeText.setCompoundDrawables(unlikedIcon, null, null, null);
            }
        }
    }
    /**
     * Launches the screen from any context that can start activities.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,SecondKillActicity.class));
    }
}
