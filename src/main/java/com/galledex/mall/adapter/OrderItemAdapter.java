/*
 * Shows a list of orders in a RecyclerView, one row per Order, through the BaseRecyclerAdapter
 * hooks that inflate the row, build the holder and bind data. Binding copies the order number,
 * status, first product, time, count, pay name and sum into the row's views. It shows the row's
 * button only for orders whose status equals the "已完成" string. The order is stored as the button's
 * tag, so the adapter can act as the shared click listener for every row. A click opens
 * AddCommentActivity with that order's number, and only does so once an OrderClickListener has
 * been set.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.activity.AddCommentActivity;
import com.galledex.mall.entity.Order;
import com.galledex.mall.entity.Product;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.collection.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class OrderItemAdapter extends BaseRecyclerAdapter<OrderItemAdapter.ViewHolder,Order> implements View.OnClickListener{
    /**
     * Only checked for null in onClick; its onBuyAgain method is not called anywhere in this
     * adapter.
     */
    private OrderClickListener orderClickListener;
    public void setOrderClickListener(OrderClickListener orderClickListener){
        this.orderClickListener=orderClickListener;
    }
    /**
     * Holds two spaces between the date and the time; one instance is shared by every bind.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
    private Map<ViewHolder ,Button> buttonMap;
    public OrderItemAdapter(Context context) {
        super(context);
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return layoutInflater.inflate(R.layout.act_orders_item,viewGroup,false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View view, int i) {
        return new ViewHolder(getContext(),view);
    }

    /**
     * Sets every view on every call, because a recycled holder still shows whatever the previous
     * order left in it.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i, Order order) {
        String s=order.getStatus();//状态
        String y=dateFormat.format(order.getAtime());
        viewHolder.tv_order_num.setText(order.getOsn());
        viewHolder.tv_order_state.setText(s);
        List<Product> glist = order.getGlist();//商品列表
        // Only the first product's name and thumbnail are shown; an empty or missing list clears
        // both so a recycled row shows no earlier product.
        if (!ListUtils.isEmpty(glist)) {
            viewHolder.tv_order_title.setText(glist.get(0).getName());
            viewHolder.iv_order_pic.setImageURI(Uri.parse(order.getGlist().get(0).getThumb()));
        } else {
            viewHolder.tv_order_title.setText("");
            viewHolder.iv_order_pic.setImageURI((Uri) null);
        }
        // Labels are fixed Chinese literals joined to the values; the price gets a "￥" prefix and
        // the pay name is wrapped in parentheses.
        viewHolder.tv_order_time.setText("时间："+y);
        viewHolder.tv_order_count.setText("数量："+order.getCount());
        viewHolder.tv_pay_type.setText("("+order.getPayname()+")");
        viewHolder.tv_order_price.setText("￥"+order.getSum());
        // One listener, this adapter, serves all rows; the tag set next tells onClick which order
        // was tapped.
        viewHolder.btn_buy_again.setOnClickListener(this);
        viewHolder.btn_buy_again.setTag(order);
        // Both branches set visibility, because a recycled row may have had the button shown for
        // an earlier order.
        if ("已完成".equals(order.getStatus())) {
            viewHolder.btn_buy_again.setVisibility(View.VISIBLE);
        }else{
            viewHolder.btn_buy_again.setVisibility(View.GONE);
        }
        // A status of "已评价" hides the button too; with the check above it is already hidden, since
        // that status is not "已完成".
        if ("已评价".equals(order.getStatus())){
            viewHolder.btn_buy_again.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Passes the click to the GrowingIO agent before the adapter handles it.
        VdsAgent.onClick(this, view);
        if (orderClickListener!=null){
            // The tag was set to the row's Order during binding, so the cast holds for any button
            // bound by this adapter.
            Order o= (Order) view.getTag();
            Intent intent=new Intent(getContext(), AddCommentActivity.class);
            intent.putExtra("osn",o.getOsn());
            getContext().startActivity(intent);
        }
    }

    /**
     * The ButterKnife annotations are resolved when the constructor calls inject on the root view,
     * so the fields are usable as soon as construction returns.
     */
    public class ViewHolder extends BaseRecyclerViewHolder<Order>{

        @InjectView(R.id.tv_order_num)
        TextView tv_order_num;
        @InjectView(R.id.tv_order_state)
        TextView tv_order_state;
        @InjectView(R.id.iv_order_pic)
        SimpleDraweeView iv_order_pic;
        @InjectView(R.id.tv_order_title)
        TextView tv_order_title;
        @InjectView(R.id.tv_order_time)
        TextView tv_order_time;
        @InjectView(R.id.tv_order_count)
        TextView tv_order_count;
        @InjectView(R.id.tv_order_price)
        TextView  tv_order_price;
        @InjectView(R.id.tv_pay_type)
        TextView tv_pay_type;
        @InjectView(R.id.btn_buy_again)
        Button btn_buy_again;

        public ViewHolder(Context context,View root){
            super(context,root);
            ButterKnife.inject(this,root);
        }
    }
    public interface OrderClickListener{
        void onBuyAgain(String osn);
    }
}
