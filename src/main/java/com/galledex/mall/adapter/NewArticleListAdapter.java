/*
 * Shows articles as rows of a load-more RecyclerView and sends taps on a row's controls to a
 * caller-supplied listener. onBindItemViewHolder fills a recycled row from one NewArticle: a
 * relative post time, content prefixed with a colored #topic#, author and follow state, counts,
 * zero to two pictures, praise state read from ConfigPrefs, and a distance label. It also stores
 * the article and its position as view tags. ViewHolder.onClick reads those tags back and passes
 * them to OnArticleItemClickListener. The time and flag fields are scratch values that each bind
 * overwrites.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

/**
 * 新文章适配器
 */
public class NewArticleListAdapter extends BaseLoadMoreRecyclerViewAdapter<NewArticleListAdapter.ViewHolder, NewArticle> {
    /**
     * Read from the inner ViewHolder's onClick. It is called without a null check, so it must be
     * set before any row can be clicked.
     */
    private OnArticleItemClickListener onArticleItemClickListener;
    /**
     * These formatters use the device's default time zone, so "yesterday", "today" and the printed
     * times follow local dates.
     */
    SimpleDateFormat month = new SimpleDateFormat("MM月dd日 HH:mm");
    SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Bind-time scratch state that is reset on each call and is not read between binds.
     */
    private long nowTimeStamp, timeDifference;
    private String aTime;
    private Calendar cal;
    private int flag;

    public NewArticleListAdapter(Context context, OnArticleItemClickListener onArticleItemClickListener) {
        super(context);
        this.onArticleItemClickListener = onArticleItemClickListener;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: RecyclerView attaches the row itself, and the parent
        // only supplies layout parameters.
        return inflater.inflate(R.layout.item_new_article, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View v, int viewType) {
        // ViewHolder is an inner class, so it is created through this adapter and can reach the
        // click listener.
        return new ViewHolder(getContext(), v);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, NewArticle date, int itemType) {
        // getUptime is in seconds, so the current time is converted to seconds for the difference,
        // and multiplied back by 1000 to build the Date.
        nowTimeStamp = System.currentTimeMillis() / 1000;// 获取当前的时间戳
        timeDifference = nowTimeStamp - date.getUptime();// 计算时间戳的差值

        // Yesterday is checked first by comparing calendar dates, not elapsed time. The yyyy-MM-dd
        // of the post is compared with that of now minus one day, so a post from 23:50 yesterday
        // shows "昨天" even if it is only minutes old.
        cal = Calendar.getInstance();
        Date c = new Date(date.getUptime() * 1000);
        aTime = sdf.format(c);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        Date d = cal.getTime();
        if (sdf.format(d).equals(aTime)) {// 昨天

            String format = hour.format(c);
            holder.tv_time.setText("昨天" + " " + format);

        } else {// 不是昨天
            // Elapsed time under an hour is shown in whole minutes, rounded down: 150 seconds
            // gives 150/60 = 2, so "2分钟前".
            if (timeDifference >= 0 && timeDifference < 3600) {// 一小时之内
                Long aLong = timeDifference / 60;
                holder.tv_time.setText(aLong + "分钟前");

            } else if (timeDifference >= 3600 && timeDifference < 86400) {// 当天
                String format = hour.format(c);
                holder.tv_time.setText("今天" + " " + format);
            } else {// 不是当天
                // Older posts, and posts with an uptime in the future, get the month-day format.
                String format = month.format(c);
                holder.tv_time.setText(format);
            }
        }

        //添加话题标签
        String title = date.getTitle() == null ? "" : date.getTitle();
        // Adds a # at each end of the title if it lacks one: "abc" becomes "#abc#", while "#abc"
        // only gains the closing one.
        if (!TextUtils.isEmpty(title)) {
            if (!"#".equals(title.substring(0, 1))) {
                title = "#" + title;
            }
            if (!"#".equals(title.substring(title.length() - 1,
                    title.length()))) {
                title = title + "#";
            }
        }
        // ToDBC replaces characters one for one without changing the length, so the title still
        // fills offsets 0 to title.length() and the color span covers exactly the topic.
        String content = ToDBC(title + " " + date.getContent().trim());
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // 设置话题部分的文字颜色
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#2b6faf")),
                0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_content.setText(style);
        // isuser 1 marks an anonymous post, so the name is hidden and the follow control is
        // removed.
        if (date.getIsuser() == 1) {
            holder.tv_name.setText("匿名");
            holder.ll_add_attention.setVisibility(View.GONE);
        } else {
            holder.tv_name.setText(date.getNickname());
            holder.ll_add_attention.setVisibility(View.VISIBLE);
        }
        //只要不是自己的发布 全部显示为关注
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            if (date.getUid().equals(ConfigPrefs.getInstance().getUid())) {
                holder.ll_add_attention.setVisibility(View.GONE);
            } else if (date.getIsuser() == 1) {
                holder.ll_add_attention.setVisibility(View.GONE);
            } else {
                holder.ll_add_attention.setVisibility(View.VISIBLE);
            }
        }

        // Only isuser 0 loads the profile picture; any other value shows the default drawable.
        if (date.getIsuser() == 0) {
            holder.iv_avatar.setImageURI(Uri.parse(date.getProfile()));
        } else {
            holder.iv_avatar.setImageResource(R.drawable.moren);
        }
        if (date.getIsgoddess() == 1) {
            holder.iv_level_mag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_level_mag.setVisibility(View.GONE);
        }
        // A count of zero shows the action's label in place of the digit 0.
        if (date.getTransmitnum() == 0) {
            holder.tv_repost_numbear.setText("转发");
        } else {
            holder.tv_repost_numbear.setText(date.getTransmitnum() + "");
        }
        if (date.getCommnum() == 0) {
            holder.tv_comment_number.setText("评论");
        } else {
            holder.tv_comment_number.setText(date.getCommnum() + "");
        }
        if (date.getGoodnum() == 0) {
            holder.tv_praise.setText("赞");
        } else {
            holder.tv_praise.setText(date.getGoodnum() + "");
        }
        // Tags carry data to ViewHolder.onClick. Single tags hold the article; tv_praise and
        // ll_add_attention also carry the position, under the tag_first and tag_second keys. They
        // must be set on every bind because the row is reused for other articles.
        holder.tv_repost_numbear.setTag(date);
        holder.ll_comment.setTag(date);
        holder.iv_avatar.setTag(date);
        holder.tv_praise.setTag(R.id.tag_first, date);
        holder.tv_praise.setTag(R.id.tag_second, position);
        holder.ll_add_attention.setTag(R.id.tag_first, date);
        holder.ll_add_attention.setTag(R.id.tag_second, position);
        // Focus point at the horizontal center of the top edge, used when Fresco crops each
        // picture.
        PointF p = new PointF(0.5f, 0.0f);

        // Two images fill the paired row and hide the single view. Only img1 uses the single
        // iv_pic3. No img1 hides both, even if img2 is set.
        if (date.getImg1() != null && date.getImg2() != null) {
            holder.iv_pic3.setVisibility(View.GONE);
            holder.ll_pic.setVisibility(View.VISIBLE);
            holder.iv_pic1.getHierarchy().setActualImageFocusPoint(p);
            holder.iv_pic1.setImageURI(Uri.parse(date.getImg1()));
            holder.iv_pic2.getHierarchy().setActualImageFocusPoint(p);
            holder.iv_pic2.setImageURI(Uri.parse(date.getImg2()));
        } else if (date.getImg1() != null && date.getImg2() == null) {
            holder.ll_pic.setVisibility(View.GONE);
            holder.iv_pic3.setVisibility(View.VISIBLE);
            holder.iv_pic3.getHierarchy().setActualImageFocusPoint(p);
            holder.iv_pic3.setImageURI(Uri.parse(date.getImg1()));
        } else {
            holder.ll_pic.setVisibility(View.GONE);
            holder.iv_pic3.setVisibility(View.GONE);
        }

        // The praised marker is stored per article, keyed by the user id followed by the article
        // id when logged in, else by the article id alone. A value of 1 means praised.
        if (ConfigPrefs.getInstance().isLoggedIn()) {
            flag = ConfigPrefs.getInstance().getInt(ConfigPrefs.getInstance().getUid() + date.getArtid());
        } else {
            flag = ConfigPrefs.getInstance().getInt(date.getArtid());
        }
        if (flag == 1) {
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set to its minimum size first or the icon would not appear.
            Drawable raisedNumber = getResources().getDrawable(
                    R.drawable.praised);
            // / 这一步必须要做,否则不会显示.
            raisedNumber.setBounds(0, 0, raisedNumber.getMinimumWidth(),
                    raisedNumber.getMinimumHeight());
            holder.tv_praise.setCompoundDrawables(raisedNumber, null, null,
                    null);
            holder.tv_praise.setTextColor(Color.parseColor("#fe16a5"));
        } else {
            Drawable raisedNumber = getResources().getDrawable(
                    R.drawable.praise_default);
            // / 这一步必须要做,否则不会显示.
            raisedNumber.setBounds(0, 0, raisedNumber.getMinimumWidth(),
                    raisedNumber.getMinimumHeight());
            holder.tv_praise.setCompoundDrawables(raisedNumber, null, null,
                    null);
            holder.tv_praise.setTextColor(Color.parseColor("#949494"));
        }
        //设置是否是关注还是取消关注

        if (date.getIsfollow() != null) {
            if ("0".equals(date.getIsfollow())) {
                holder.tv_tv_add_attention.setText("关注");
                holder.tv_tv_add_attention.setTextColor(Color.parseColor("#ff16a8"));
                holder.iv_add_attention.setVisibility(View.VISIBLE);
            } else if ("1".equals(date.getIsfollow())) {
                holder.tv_tv_add_attention.setText("取消关注");
                holder.tv_tv_add_attention.setTextColor(Color.parseColor("#878787"));
                holder.iv_add_attention.setVisibility(View.GONE);
            }
        }
        // Distance is parsed as an integer, so a non-numeric string throws NumberFormatException.
        // Up to 1000 shows "小于1km". Above that it divides as integers: 2500 gives 2, so "来自2km以内".
        if (date.getDistance() != null) {
            holder.tv_distance.setVisibility(View.VISIBLE);
            int distance = Integer.parseInt(date.getDistance());
            if (distance <= 1000) {
                holder.tv_distance.setText("小于1km");
            } else {
                holder.tv_distance.setText("来自" + distance / 1000 + "km以内");
            }
        } else {
            holder.tv_distance.setVisibility(View.GONE);
        }


    }

    /**
     * Holds the row's views, which are bound by the generated ViewInjector, and handles all six
     * clickable views in one method.
     */
    class ViewHolder extends BaseRecyclerViewHolder<NewArticle> implements
            View.OnClickListener {
        @InjectView(R.id.iv_avatar)
        SimpleDraweeView iv_avatar;//头像
        @InjectView(R.id.tv_name)
        TextView tv_name;//昵称
        @InjectView(R.id.tv_is_goddess)
        TextView tv_is_goddess;//是否是女神
        @InjectView(R.id.tv_time)
        TextView tv_time;//时间
        @InjectView(R.id.ll_add_attention)
        LinearLayout ll_add_attention;//加关注/取消关注
        @InjectView(R.id.iv_add_attention)
        ImageView iv_add_attention;//图标
        @InjectView(R.id.tv_add_attention)
        TextView tv_tv_add_attention;//关注取消关注
        @InjectView(R.id.iv_level_mag)
        ImageView iv_level_mag;//等级
        @InjectView(R.id.tv_content)
        TextView tv_content;//内容
        @InjectView(R.id.iv_pic1)
        SimpleDraweeView iv_pic1;//图片1
        @InjectView(R.id.iv_pic2)
        SimpleDraweeView iv_pic2;//图片2
        @InjectView(R.id.iv_pic3)
        SimpleDraweeView iv_pic3;//图片3
        @InjectView(R.id.ll_pic)
        LinearLayout ll_pic;//图片的线性布局
        @InjectView(R.id.ll_repost)
        LinearLayout ll_repost;//转发线性布局
        @InjectView(R.id.tv_repost_numbear)
        TextView tv_repost_numbear;//转发数
        @InjectView(R.id.tv_comment_number)
        TextView tv_comment_number;//评论数
        @InjectView(R.id.tv_praise)
        TextView tv_praise;//赞
        @InjectView(R.id.ll_comment)
        LinearLayout ll_comment;//评论线性布局
        @InjectView(R.id.ll_praise)
        LinearLayout ll_praise;//赞的线性布局
        @InjectView(R.id.tv_distances)
        TextView tv_distance;//距离的

        public ViewHolder(Context context, View v) {
            super(context, v);
            ButterKnife.inject(this, v);
        }

        @Override
        @OnClick({R.id.ll_add_attention, R.id.ll_repost, R.id.tv_praise, R.id.ll_comment, R.id.ll_praise, R.id.iv_avatar})
        @Instrumented
        //关注或者取消关注
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before it is dispatched.
            VdsAgent.onClick(this, v);
            // Identifies the tapped view by reference. The (int) casts unbox the Integer position
            // that was stored in tag_second at bind time.
            if (v == ll_add_attention) {
                onArticleItemClickListener.onAttention((int) v.getTag(R.id.tag_second), (NewArticle) v.getTag(R.id.tag_first));
            } else if (v == ll_repost) {//转发
                // ll_repost has no tag of its own, so the article is read from tv_repost_numbear,
                // and that text view is passed on.
                onArticleItemClickListener.onRepost((NewArticle) tv_repost_numbear.getTag(), tv_repost_numbear);
            } else if (v == tv_praise) {//赞
                onArticleItemClickListener.onPraise((int) v.getTag(R.id.tag_second), (NewArticle) v.getTag(R.id.tag_first), v);
            } else if (v == ll_comment) {//评论
                onArticleItemClickListener.onComment((NewArticle) v.getTag());
            } else if (v == ll_praise) {//赞线性布局
                // Tapping the praise row reads tv_praise's tags and passes tv_praise, so both
                // praise targets reach onPraise with the same view.
                onArticleItemClickListener.onPraise((int) tv_praise.getTag(R.id.tag_second), (NewArticle) tv_praise.getTag(R.id.tag_first), tv_praise);
            } else if (v == iv_avatar) {//头像点击事件
                onArticleItemClickListener.onAvatarClick((NewArticle) v.getTag());
            }
        }
    }

    /**
     * Implemented by the adapter's owner. The position arguments are the adapter positions
     * recorded at the last bind.
     */
    public interface OnArticleItemClickListener {
        public void onRepost(NewArticle a, View view);//转发

        public void onPraise(int position, NewArticle a, View view);//赞

        public void onComment(NewArticle a);//评论

        public void onAttention(int position, NewArticle a);//关注或者取消关注

        public void onAvatarClick(NewArticle a);//头像单击事件
    }

    // 全角字符转半角
    public String ToDBC(String input) {
        // Works on a char array of the same length. U+3000 (12288) becomes a space. Full-width
        // forms from 65281 to 65374 shift down by 65248 to ASCII 33 to 126, so 'Ａ' (65313) becomes
        // 'A' (65). All other characters pass through unchanged.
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

}
