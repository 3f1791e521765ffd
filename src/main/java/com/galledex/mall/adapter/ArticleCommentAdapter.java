/*
 * Shows forum comments as load-more recycler rows: avatar, name, time, text, a floor number and a
 * nested list of replies. onBindItemViewHolder fills the fixed views, then addChild rebuilds the
 * reply container. It adds one row per reply through addItem or, for a collapsed comment, four
 * reply rows plus a load-more row from addLoadMore. The expanded state lives on the ArticleComment
 * itself, so it survives rebinding and scrolling; tapping load-more sets it and rebinds every row.
 * Taps on avatars and on replies go to the OnCommentItemClickListener.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.entity.ArticleComment;
import com.galledex.mall.entity.other.ArticleCommentDetail;
import com.galledex.mall.utils.AspectRatioLoader;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArticleCommentAdapter extends BaseLoadMoreRecyclerViewAdapter<ArticleCommentAdapter.ViewHolder, ArticleComment> {

    /**
     * The pattern puts three spaces between the date and the time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    private Context mContext = null;

    private OnCommentItemClickListener listener = null;

    public void setCommentItemClickListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    public ArticleCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.forum_artical_directory_item, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public long getItemId(int position) {
        // IDs follow the row's place in the list, not the comment, so they change when rows shift.
        return position;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, final ArticleComment comment, int viewType) {
        // The bundled placeholder is set before the comment's image is requested, replacing
        // whatever the recycled view still showed.
        AspectRatioLoader.getInstance().showResourceImage(holder.iv_forum_artical_directory_item_pic, R.drawable.moren);
        AspectRatioLoader.getInstance().showCategoryLeftSquareImage(mContext, holder.iv_forum_artical_directory_item_pic, Uri.parse(comment.getImg()));

        holder.iv_forum_artical_directory_item_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                listener.onCommentItemPicClick(comment.getUid());
            }
        });

        String temp = comment.getName();
        // Null and empty names both show the anonymous label.
        if (temp == null || "".equals(temp)) {
            temp = "匿名";
        }

        holder.tv_forum_artical_directory_item_name.setText(temp);

        // getTime is handed to Date(long), which counts milliseconds since the epoch.
        holder.tv_forum_artical_directory_item_time.setText(format.format(new Date(comment.getTime())));
        holder.tv_forum_artical_directory_item_content.setText(comment.getContent().trim());
        // The floor label is the adapter position followed by "F", so position 3 shows "3F".
        holder.tv_forum_artical_directory_item_floor.setText(position + "F");
        addChild(holder.tv_forum_artical_directory_item_comment, comment, position);
    }

    private void addChild(LinearLayout linearLayout, ArticleComment comment, int position) {
        // Holders are reused, so without this clear the replies of an earlier comment would stay
        // in the row.
        linearLayout.removeAllViews();
        List<ArticleCommentDetail> list = comment.getReply();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // A collapsed comment shows replies 0 to 3, then a load-more row, and stops. Example:
            // six replies show four plus load-more; exactly four replies show all four and no
            // load-more; an expanded comment with six replies shows all six.
            if (!comment.isExpand() && i >= 4) {
                addLoadMore(linearLayout, comment);
                return;
            }
            addItem(linearLayout, position, i, comment);
        }
    }

    private void addLoadMore(LinearLayout linearLayout, final ArticleComment comment) {
        // Inflated with no parent; the layout params are supplied at addView instead.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.forum_artical_directory_item_load_more, null);
        TextView tv = (TextView) ll.findViewById(R.id.forum_artical_directory_item_load_more);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The flag is stored on the comment, so this row and any later rebind list every
                // reply.
                comment.setIsExpand(true);
                ArticleCommentAdapter.this.notifyDataSetChanged();
            }
        });
        linearLayout.addView(ll, params);
    }

    private void addItem(LinearLayout linearLayout, final int position, final int clickPosition, final ArticleComment comment) {
        // clickPosition is the reply's index in comment.getReply(), and the tap reports that same
        // index back.
        ArticleCommentDetail detail = comment.getReply().get(clickPosition);
        String first = "匿名";
        String second = "匿名";

        if (detail.getName() != null) {
            first = detail.getName();
        }
        if (detail.getReplyer_name() != null) {
            second = detail.getReplyer_name();
        }

        // Builds "name：@replyer content", where the colon is one full-width character.
        String text = first + "：" + "@" + second + " " + detail.getContent();
        SpannableString spanness = new SpannableString(text);
        //匹配：到@的
        spanness.setSpan(new ForegroundColorSpan(Color.BLUE), first.length() + 1, first.length() + 2 + second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.forum_artical_directory_item_comment, null);
        TextView tv = (TextView) ll.findViewById(R.id.forum_artical_directory_item_comment_text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setText(spanness);

        tv.setBackgroundColor(getResources().getColor(R.color.white));

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // Reports the floor as position - 1, so a reply under the row at position 3
                    // reports 2, along with the reply index and the comment. The tap is dropped
                    // while no listener is set.
                    listener.onCommentItemClick(position - 1, clickPosition, comment);
                }
            }
        });
        linearLayout.addView(ll, params);
    }

    /**
     * The fields are package-private so the injector class in this package can assign them.
     * ButterKnife.inject in the constructor fills them before any bind.
     */
    class ViewHolder extends BaseRecyclerViewHolder<ArticleComment> {

        @InjectView(R.id.iv_forum_artical_directory_item_pic)
        SimpleDraweeView iv_forum_artical_directory_item_pic;
        @InjectView(R.id.tv_forum_artical_directory_item_name)
        TextView tv_forum_artical_directory_item_name;
        @InjectView(R.id.tv_forum_artical_directory_item_time)
        TextView tv_forum_artical_directory_item_time;
        @InjectView(R.id.tv_forum_artical_directory_item_content)
        TextView tv_forum_artical_directory_item_content;
        @InjectView(R.id.tv_forum_artical_directory_item_comment)
        LinearLayout tv_forum_artical_directory_item_comment;
        @InjectView(R.id.tv_forum_artical_directory_item_floor)
        TextView tv_forum_artical_directory_item_floor;


        public ViewHolder(Context context, View view) {
            super(context, view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnCommentItemClickListener {

        void onCommentItemClick(int floor, int comment_position, ArticleComment comment);

        void onCommentItemPicClick(String uid);
    }


}
