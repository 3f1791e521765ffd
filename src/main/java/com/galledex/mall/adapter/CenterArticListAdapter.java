/*
 * Fills each article row with the author, a relative timestamp, the title and content, repost,
 * comment and like counts, and up to two pictures. onBindItemViewHolder rebuilds every view of a
 * recycled holder from one NewArticle and stores that article (and, for the like button, its
 * position) as view tags. The holder's onClick reads those tags back and hands them to the
 * OnArticleItemClickListener given to the constructor. The time fields and flag are shared across
 * all binds and are overwritten on each call.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.NewArticle;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CenterArticListAdapter extends BaseLoadMoreRecyclerViewAdapter<CenterArticListAdapter.ViewHolder, NewArticle> {
    private OnArticleItemClickListener onArticleItemClickListener;
    /**
     * Written on every bind from ConfigPrefs and only read within that same bind, so it holds the
     * like state of the last row bound.
     */
    private int flag;//判断文章是否点赞
    /**
     * All three formatters use the device's default time zone and locale, so "yesterday" and
     * "today" are judged by local calendar dates.
     */
    SimpleDateFormat month = new SimpleDateFormat("MM月dd日 HH:mm");
    SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * aTime, nowTimeStamp, timeDifference and cal are scratch values for the timestamp in
     * onBindItemViewHolder.
     */
    private String aTime;
    private long nowTimeStamp;
    private long timeDifference;
    private Calendar cal;

    /**
     * Receives the article stored on the clicked view, taken from its tags when the holder's
     * onClick runs.
     */
    public interface OnArticleItemClickListener {

        void onAttention(int positon, NewArticle forum);

        void onRepost(NewArticle forum, View view);

        void onComment(NewArticle forum);

        void onPraise(int position, NewArticle forum, View view);

        void onAvatarClick(NewArticle forum);
    }

    public CenterArticListAdapter(Context context, OnArticleItemClickListener onArticleItemClickListener) {
        super(context);
        this.onArticleItemClickListener = onArticleItemClickListener;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_new_article, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, NewArticle s, int viewType) {
        // Uptime is in seconds, so the current time is also reduced to seconds before subtracting;
        // the multiply by 1000L below turns it back into milliseconds for Date.
        nowTimeStamp = System.currentTimeMillis() / 1000;
        timeDifference = nowTimeStamp - s.getUptime();
        cal = Calendar.getInstance();
        Date currentdate = new Date(s.getUptime() * 1000L);
        aTime = sdf.format(currentdate);
        // The yesterday check runs first and compares formatted day strings, so a post from 23:50
        // yesterday shows "昨天 23:50" even when it is only 20 minutes old.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date yesTerDate = cal.getTime();
        if (sdf.format(yesTerDate).equals(aTime)) {
            String yesTerdayTime = hour.format(currentdate);
            holder.tv_time.setText("昨天" + " " + yesTerdayTime);
        } else if (timeDifference >= 0 && timeDifference < 3600) {//一小时内
            long minute = timeDifference / 60;
            holder.tv_time.setText((minute) + "分钟前");
        } else if (timeDifference >= 3600 && timeDifference < 3600 * 24) {
            String currentDate = hour.format(currentdate);
            holder.tv_time.setText("今天" + " " + currentDate);
        } else {
            String otherDate = month.format(currentdate);
            holder.tv_time.setText(otherDate);
        }
        String title = s.getTitle() == null ? "" : s.getTitle();
        // getContent() is dereferenced directly, so content must be non-null; a null title is
        // treated as empty.
        String str= title + s.getContent().trim();
        // ToDBC replaces characters one for one and keeps the length, so the span below still
        // covers exactly the title characters at the start of the text.
        String sbc = ToDBC(str);
        SpannableStringBuilder style=new SpannableStringBuilder(sbc);
        int red = Color.parseColor("#2b6faf");
        // Colours only the first title.length() characters; with an empty title the span is
        // zero-length and nothing is coloured.
        style.setSpan(new ForegroundColorSpan(red), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_content.setText(style);
        // isuser == 1 shows "匿名" (anonymous); any other value shows the nickname.
        if (s.getIsuser() == 1) {
            holder.tv_name.setText("匿名");
        } else {
            holder.tv_name.setText(s.getNickname());
        }

        // Only isuser == 0 loads the profile URL; every other value, not just 1, gets the default
        // avatar.
        if (s.getIsuser() == 0) {
            //外网头像
            holder.iv_avatar.setImageURI(Uri.parse(s.getProfile()));
        } else {
            holder.iv_avatar.setImageResource(R.drawable.moren);

        }

        if (s.getIsgoddess() == 1) {
            holder.iv_level_mag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_level_mag.setVisibility(View.GONE);
        }

        // A zero count shows the action label ("转发", "评论", "赞") instead of the number.
        if (s.getTransmitnum() == 0) {
            holder.tv_repost_numbear.setText("转发");
        } else {
            holder.tv_repost_numbear.setText(s.getTransmitnum() + "");
        }
        if (s.getCommnum() == 0) {
            holder.tv_comment_number.setText("评论");
        } else {
            holder.tv_comment_number.setText(s.getCommnum() + "");
        }
        if (s.getGoodnum() == 0) {
            holder.tv_praise.setText("赞");
        } else {
            holder.tv_praise.setText(s.getGoodnum() + "");
        }
        // Tags must be rewritten on every bind because holders are recycled; onClick reads the
        // plain tag for repost, comment and avatar, and the two keyed tags for the like button.
        holder.tv_repost_numbear.setTag(s);
        holder.ll_comment.setTag(s);
        holder.iv_avatar.setTag(s);
        holder.tv_praise.setTag(R.id.tag_first, s);
        holder.tv_praise.setTag(R.id.tag_second, position);
        // Focus point at the horizontal centre of the top edge, which Fresco uses when a
        // focus-crop scale type trims the image.
        PointF pointF = new PointF(0.5f, 0.0f);
        // Both images set shows the two-picture row; only img1 shows the single iv_pic3; any other
        // case, including img2 set with img1 null, hides all pictures.
        if (s.getImg1() != null && s.getImg2() != null) {
            holder.iv_pic3.setVisibility(View.GONE);
            holder.ll_pic.setVisibility(View.VISIBLE);
            holder.iv_pic1.getHierarchy().setActualImageFocusPoint(pointF);

            holder.iv_pic1.setImageURI(Uri.parse(s.getImg1()));
            holder.iv_pic2.getHierarchy().setActualImageFocusPoint(pointF);
            holder.iv_pic2.setImageURI(Uri.parse(s.getImg2()));
        } else if (s.getImg1() != null && s.getImg2() == null) {
            holder.ll_pic.setVisibility(View.GONE);
            holder.iv_pic3.setVisibility(View.VISIBLE);
            holder.iv_pic3.getHierarchy().setActualImageFocusPoint(pointF);
            holder.iv_pic3.setImageURI(Uri.parse(s.getImg1()));
        } else {
            holder.ll_pic.setVisibility(View.GONE);
            holder.iv_pic3.setVisibility(View.GONE);
        }
        //判断是否点赞
        flag = ConfigPrefs.getInstance().getInt(s.getArtid());
        if (flag == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.praised);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
            holder.tv_praise.setTextColor(Color.parseColor("#fe16a5"));
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.praise_default);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_praise.setCompoundDrawables(drawable, null, null, null);
            holder.tv_praise.setTextColor(Color.parseColor("#949494"));
        }
        // The follow button and the distance are hidden in every row, so their views are never
        // shown by this adapter.
        holder.ll_add_attention.setVisibility(View.GONE);
        holder.tv_distance.setVisibility(View.GONE);
    }

    //将全角字符转化为半角字符
    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Non-static inner class, so onClick can reach the adapter's onArticleItemClickListener.
     */
    class ViewHolder extends BaseRecyclerViewHolder<NewArticle> implements View.OnClickListener {
        @InjectView(R.id.iv_avatar)
        SimpleDraweeView iv_avatar;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_is_goddess)
        TextView tv_is_goddess;
        @InjectView(R.id.tv_time)
        TextView tv_time;
        @InjectView(R.id.ll_add_attention)
        LinearLayout ll_add_attention;
        @InjectView(R.id.iv_add_attention)
        ImageView iv_add_attention;
        @InjectView(R.id.tv_add_attention)
        TextView tv_tv_add_attention;
        @InjectView(R.id.iv_level_mag)
        ImageView iv_level_mag;
        @InjectView(R.id.tv_content)
        TextView tv_content;
        @InjectView(R.id.iv_pic1)
        SimpleDraweeView iv_pic1;
        @InjectView(R.id.iv_pic2)
        SimpleDraweeView iv_pic2;
        @InjectView(R.id.iv_pic3)
        SimpleDraweeView iv_pic3;
        @InjectView(R.id.ll_pic)
        LinearLayout ll_pic;
        @InjectView(R.id.tv_repost_numbear)
        TextView tv_repost_numbear;
        @InjectView(R.id.tv_comment_number)
        TextView tv_comment_number;
        @InjectView(R.id.tv_praise)
        TextView tv_praise;
        @InjectView(R.id.ll_comment)
        LinearLayout ll_comment;
        @InjectView(R.id.tv_distances)
        TextView tv_distance;


        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            // Runs the view injector, which fills the annotated fields and attaches the click
            // listeners for the ids listed in @OnClick.
            ButterKnife.inject(this, itemView);

        }


        @OnClick({R.id.tv_repost_numbear, R.id.ll_comment, R.id.tv_praise, R.id.ll_add_attention, R.id.iv_avatar})
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before it is dispatched.
            VdsAgent.onClick(this, v);
            // Dispatch is by view identity; each branch casts the tags set in
            // onBindItemViewHolder, so the tag types must match what bind stores.
            if (v == ll_add_attention) {
                onArticleItemClickListener.onAttention((Integer) v.getTag(R.id.tag_second), (NewArticle) v.getTag(R.id.tag_first));
            } else if (v == tv_repost_numbear) {
                onArticleItemClickListener.onRepost((NewArticle) v.getTag(), v);
            } else if (v == ll_comment) {
                onArticleItemClickListener.onComment((NewArticle) v.getTag());
            } else if (v == tv_praise) {
                onArticleItemClickListener.onPraise((Integer) v.getTag(R.id.tag_second), (NewArticle) v.getTag(R.id.tag_first), v);
            } else if (v == iv_avatar) {
                onArticleItemClickListener.onAvatarClick((NewArticle) v.getTag());
            }
        }
    }
}
