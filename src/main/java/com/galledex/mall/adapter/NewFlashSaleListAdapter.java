/*
 * Renders flash-sale goods as rows of a load-more recycler list, where one sale state shared by
 * every row decides how each row's action button and sold-percentage bar look. The state comes
 * from the constructor or setState and is read on each bind. onBindItemViewHolder fills prices,
 * name, images and the state views, and stores the bound item as the button's tag. The holder's
 * onClick reads that tag back and passes the item to the listener supplied at construction.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.entity.FlashSaleInfo.FlashsalelistEntity;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.text.TextViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewFlashSaleListAdapter extends BaseLoadMoreRecyclerViewAdapter<NewFlashSaleListAdapter.ViewHolder, FlashsalelistEntity.GoodslistEntity> {
    private OnFlashSaleItemClickListener onFlashSaleItemClickListener;


    public NewFlashSaleListAdapter(Context context, int state, OnFlashSaleItemClickListener onFlashSaleItemClickListener) {
        super(context);
        this.state = state;
        this.onFlashSaleItemClickListener = onFlashSaleItemClickListener;
    }

    private int flag;
    private long timeDifference;
    SimpleDateFormat month = new SimpleDateFormat("MM月dd日 HH:mm");
    SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int state = 1;
    private String aTime;

    /**
     * Only stores the value, so rows already on screen keep their look until they are bound again.
     */
    public void setState(int state) {
        this.state = state;
    }

    private Calendar cal;
    private long nowTimeStamp;

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_flash_sale, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder itemViewHolder, int position, FlashsalelistEntity.GoodslistEntity data, int viewState) {
        // Both prices go through the same string resource as a format pattern, and the old price
        // is then struck through.
        itemViewHolder.tv_price.setText(String.format(getContext().getString((R.string.flashsaleprice)), data.getSale_price()));
        itemViewHolder.tv_oldPrice.setText(String.format(getContext().getString((R.string.flashsaleprice)), data.getSprice()));
        TextViewUtils.setStrikeThrough(itemViewHolder.tv_oldPrice, true);
        itemViewHolder.tv_flash_content.setText(data.getName());
        itemViewHolder.iv_flash_sale.setImageURI(Uri.parse(data.getImg()));
        itemViewHolder.iv_flash_sale_tag.setImageURI(Uri.parse(data.getTag()));
        // The tag carries the bound item to ViewHolder.onClick. Holders are reused, so it is
        // rewritten on every bind and a tap reports the row's current item.
        itemViewHolder.flashsale_state_miao.setTag(data);
        // States 3 and 1 show only the action button with fixed text and background, while states
        // 2 and 4 also show the percentage bar. Any other value changes none of these views, so a
        // reused row keeps what its previous bind set.
        if (state == 3) {// 已结束
            itemViewHolder.flashsale_state_miao.setVisibility(View.VISIBLE);
            itemViewHolder.flashsale_state_deng.setVisibility(View.GONE);
            itemViewHolder.rela_percent.setVisibility(View.GONE);
            itemViewHolder.flashsale_state_miao.setText("已结束");
            itemViewHolder.flashsale_state_miao.setBackgroundResource(R.drawable.btn_gray_base);
        } else if (state == 1) {// 待秒杀
            itemViewHolder.flashsale_state_miao.setVisibility(View.VISIBLE);
            itemViewHolder.flashsale_state_miao.setText("待秒杀");
            itemViewHolder.flashsale_state_deng.setVisibility(View.GONE);
            itemViewHolder.flashsale_state_miao.setBackgroundResource(R.drawable.btn_flashsale_green);
            itemViewHolder.rela_percent.setVisibility(View.GONE);
        } else if (state == 2 || state == 4) {// 正在秒杀
            itemViewHolder.flashsale_state_miao.setVisibility(View.VISIBLE);
            itemViewHolder.flashsale_state_deng.setVisibility(View.GONE);
            itemViewHolder.rela_percent.setVisibility(View.VISIBLE);
            // percent stays 0 when a count fails to parse (NumberFormatException) or the divisor
            // is zero (ArithmeticException), so such a row shows 0% sold instead of failing the
            // bind.
            int percent = 0;
            try {
                // State 4 adds start_value to both the sold count and the stock: start 50, sold
                // 30, goodsnum 50 gives (50+30)*100/(50+50) = 80. State 2 uses the raw counts:
                // sold 30 of 120 gives 3000/120 = 25. Integer division truncates, so 119 of 120
                // gives 99 and still counts as not sold out.
                if (state == 4) {//基础销量+已售
                    percent = (Integer.parseInt(data.getStart_value()) + Integer.parseInt(data.getSale_count())) * 100 / (Integer.parseInt(data.getStart_value()) + Integer.parseInt(data.getGoodsnum()));
                } else {
                    percent = Integer.parseInt(data.getSale_count()) * 100 / Integer.parseInt(data.getGoodsnum());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ArithmeticException e) {
                e.printStackTrace();
            }
            // At 100 or more the row is treated as sold out: the bar is hidden and the button
            // turns gray.
            if (percent >= 100) {
                itemViewHolder.rela_percent.setVisibility(View.GONE);
                itemViewHolder.flashsale_state_miao.setText("已抢光");
                itemViewHolder.flashsale_state_miao.setBackgroundResource(R.drawable.btn_gray_base);
            } else {
                // A reused holder may have been turned into the sold-out button by an earlier
                // bind, so the text and background captured in the constructor are restored before
                // the percentage is shown.
                itemViewHolder.flashsale_state_miao.setText(itemViewHolder.miaoDefaultText);
                itemViewHolder.flashsale_state_miao.setBackgroundDrawable(itemViewHolder.miaoDefaultBackground);
                itemViewHolder.flashsale_text.setText("已售" + percent + "%");
                itemViewHolder.flashsale_progressbar.setProgress(percent);
            }
        }
    }

    /**
     * Holds one row's views; the ten annotated fields are filled by ButterKnife.inject in the
     * constructor.
     */
    class ViewHolder extends BaseRecyclerViewHolder<FlashsalelistEntity.GoodslistEntity> implements View.OnClickListener {

        @InjectView(R.id.tv_price)
        TextView tv_price;
        @InjectView(R.id.tv_oldPrice)
        TextView tv_oldPrice;
        @InjectView(R.id.tv_flash_content)
        TextView tv_flash_content;
        @InjectView(R.id.iv_flash_sale)
        ImageView iv_flash_sale;
        @InjectView(R.id.iv_flash_sale_tag)
        ImageView iv_flash_sale_tag;
        @InjectView(R.id.flashsale_state_deng)
        Button flashsale_state_deng;
        @InjectView(R.id.flashsale_state_miao)
        Button flashsale_state_miao;
        @InjectView(R.id.flashsale_progressbar)
        ProgressBar flashsale_progressbar;
        @InjectView(R.id.flashsale_text)
        TextView flashsale_text;
        @InjectView(R.id.rela_percent)
        RelativeLayout rela_percent;
        CharSequence miaoDefaultText;
        Drawable miaoDefaultBackground;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
            // The button's text and background are read right after injection, while they still
            // hold the layout's values, so onBindItemViewHolder can restore them later.
            miaoDefaultText = flashsale_state_miao.getText();
            miaoDefaultBackground = flashsale_state_miao.getBackground();
        }


        @OnClick(R.id.flashsale_state_miao)
        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent receives every click before the view check.
            VdsAgent.onClick(this, v);
            if (v == flashsale_state_miao)//抢购秒杀
            {
                // The tag set during bind identifies the item, and the listener from the adapter's
                // constructor receives it.
                FlashsalelistEntity.GoodslistEntity models = (FlashsalelistEntity.GoodslistEntity) flashsale_state_miao.getTag();
                onFlashSaleItemClickListener.onflashClick(models);
            }
        }
    }

    /**
     * Receives the goods item whose action button was tapped.
     */
    public interface OnFlashSaleItemClickListener {
        public void onflashClick(FlashsalelistEntity.GoodslistEntity goodslistEntity);
    }

}
