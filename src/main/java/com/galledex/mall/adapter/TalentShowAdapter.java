/*
 * Load-more recycler adapter that lists posts, each row showing a title, a relative publish time,
 * an audit status and a delete icon. onCreateItemView inflates item_mypost, and the ViewHolder
 * finds its views and wires the delete click once. onBindItemViewHolder fills the views and tags
 * the delete icon with the item and its position. The click listener reads those tags back and
 * passes them to the OnItemDelectClickListener given to the constructor, if there is one.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.entity.NewArticle;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * description 达人秀适配器
 */
public class TalentShowAdapter extends BaseLoadMoreRecyclerViewAdapter<TalentShowAdapter.ViewHolder, NewArticle> {
    /**
     * Fallback format for times that fall into neither the yesterday, minutes-ago nor today case.
     */
    SimpleDateFormat month = new SimpleDateFormat("MM月dd号 HH:mm");
    SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
    /**
     * Rewritten on every bind with the date of the item being bound, so between binds it only
     * reflects the last row.
     */
    private String aTime;
    private OnItemDelectClickListener onItemDelectClickListener;

    /**
     * With this constructor the listener stays null, so taps on the delete icon do nothing.
     */
    public TalentShowAdapter(Context context) {
        super(context);
    }

    public TalentShowAdapter(Context context,OnItemDelectClickListener onItemDelectClickListener) {
        super(context);
        this.onItemDelectClickListener = onItemDelectClickListener;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView, viewType);
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_mypost, parent, false);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, NewArticle item, int viewType) {
        holder.tv_title.setText(item.getTitle());
        // Age in seconds, since getUptime is treated as seconds, as the multiplication by 1000L
        // below also shows. For example, now 1000000 and uptime 999100 give 900, which shows as
        // 15分钟前.
        long timerrorder = System.currentTimeMillis() / 1000 - item.getUptime();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        // Yesterday's calendar date as a yyyy-MM-dd string, compared as text with the item's date.
        date.add(Calendar.DAY_OF_YEAR, -1);
        String yesterDay = day.format(date.getTime());
        // The L suffix makes the product a long before it becomes milliseconds.
        Date d = new Date(item.getUptime() * 1000L);
        aTime = day.format(d);
        // 显示分钟 单位 ：秒
        String mm = hour.format(d);
        // The yesterday check comes first, so a post made at 23:50 and viewed at 00:10 shows 昨天
        // 23:50 and not 20分钟前.
        if (yesterDay.equals(aTime)) {
            holder.time.setText("昨天 " + mm);
        } else {
            // Future uptimes match neither range and fall to the full month-day format.
            if (timerrorder >= 0 && timerrorder < 60 * 60) {
                // Integer division rounds down: 30 seconds shows 0分钟前 and 3599 seconds shows
                // 59分钟前.
                holder.time.setText(timerrorder / 60 + "分钟前");
            } else if (timerrorder >= 60 * 60 && timerrorder < 24 * 60 * 60) {
                holder.time.setText("今天 " + mm);
            } else {
                String time = month.format(d);
                holder.time.setText(time);
            }

        }
        // Values 0, 1 and 2 mean checking, passed and rejected; any other value leaves the status
        // image and text as they were.
        if (item.getIsaudit() == 0) {
            holder.state_img.setBackgroundResource(R.drawable.ico_checking);
            holder.state_text.setText("审核中");
            holder.state_text.setTextColor(getResources().getColor(R.color.checking));
        } else if(item.getIsaudit() == 1){
            holder.state_img.setBackgroundResource(R.drawable.ico_checked);
            holder.state_text.setText("审核通过");
            holder.state_text.setTextColor(getResources().getColor(R.color.checked));
        }else if(item.getIsaudit() == 2){
            holder.state_img.setBackgroundResource(R.drawable.ico_uncheck);
            holder.state_text.setText("审核不通过");
            holder.state_text.setTextColor(getResources().getColor(R.color.uncheck));
        }
        // Item and bind-time position are stored on the icon as tags so the one listener set in
        // the ViewHolder can tell which row was tapped.
        holder.item_delect.setTag(R.id.tag_first, item);
        holder.item_delect.setTag(R.id.tag_second, position);
    }

    /**
     * Inner rather than static so the click listener can read the adapter's
     * onItemDelectClickListener.
     */
    class ViewHolder extends BaseRecyclerViewHolder<NewArticle> {
        TextView tv_title, time;
        ImageView state_img;
        TextView state_text;
        ImageView item_delect;

        public ViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            tv_title = (TextView) ButterKnife.findById(itemView, R.id.item_post_title);
            time = (TextView) ButterKnife.findById(itemView, R.id.item_post_time);
            state_img = (ImageView) ButterKnife.findById(itemView, R.id.item_state_img);
            state_text = (TextView) ButterKnife.findById(itemView, R.id.item_state_text);
            item_delect = (ImageView) ButterKnife.findById(itemView,R.id.item_delect);
            item_delect.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (onItemDelectClickListener != null) {
                        // The position tag was stored as an Integer, and the cast unboxes it.
                        onItemDelectClickListener.delect((int)view.getTag(R.id.tag_second),(NewArticle) view.getTag(R.id.tag_first));
                    }
                }
            });
        }
    }
    /**
     * Receives the tapped row's bound position and its article.
     */
    public interface OnItemDelectClickListener{
        void delect(int position,NewArticle article);
    }
}
