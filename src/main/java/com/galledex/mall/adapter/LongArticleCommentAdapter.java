/*
 * Renders the comments of a long article as a load-more list, each row showing the author's
 * picture, name, a relative posting time, the text, a floor label and a nested list of replies.
 * onBindItemViewHolder fills the row, then addChild rebuilds the reply container. It calls addItem
 * for each shown reply and addLoadMore once when a collapsed comment has more than four. Tapping
 * the load-more row sets the comment's expand flag and rebinds all rows, so the next addChild pass
 * lists every reply. Picture and reply taps go to the OnCommentItemClickListener given to
 * setCommentItemClickListener.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LongArticleCommentAdapter
        extends BaseLoadMoreRecyclerViewAdapter<LongArticleCommentAdapter.ViewHolder,ArticleComment> {
    /**
     * Context from the constructor, used to inflate reply rows and to load profile pictures.
     */
    private Context mContext = null;
    /**
     * Total used to number floors; it is 1 until setCommnum is called and feeds the floor label in
     * onBindItemViewHolder.
     */
    private int commnum = 1;
    /**
     * Receives picture and reply taps; it stays null until setCommentItemClickListener is called.
     */
    private OnCommentItemClickListener listener = null;

    public LongArticleCommentAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their labels until they are
     * rebound.
     */
    public void setCommnum(int commnum) {
        this.commnum = commnum;
    }

    public void setCommentItemClickListener(OnCommentItemClickListener l){
        listener = l;
    }

    @Override
    public View onCreateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup, int item_type) {
        // The view is inflated without attaching it, so the RecyclerView can add it itself;
        // item_type is ignored, and every row uses this one layout.
        View view = layoutInflater.inflate(R.layout.forum_artical_directory_item, viewGroup, false);
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View view, int item_type) {
        return new ViewHolder(getContext(), view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items shift.
        return position;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, final int position, final ArticleComment item, int i) {
        // Starts from the default picture, so a recycled row drops the previous comment's image
        // before the profile image is requested.
        AspectRatioLoader.getInstance().showResourceImage(viewHolder.iv_forum_artical_directory_item_pic, R.drawable.moren);
        if (!TextUtils.isEmpty(item.getProfile())) {
            AspectRatioLoader.getInstance().showCategoryLeftSquareImage(mContext, viewHolder.iv_forum_artical_directory_item_pic, Uri.parse(item.getProfile()));
        } else {
            viewHolder.iv_forum_artical_directory_item_pic.setImageResource(R.drawable.moren);
        }
        // A fresh listener is attached on each bind so it captures this row's item. Unlike reply
        // taps, it calls the listener directly, so the listener has to be set before a picture is
        // tapped.
        viewHolder.iv_forum_artical_directory_item_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.onCommentItemPicClick(item.getUid());
            }
        });

        // A null or empty nickname shows the anonymous placeholder.
        String nickname = item.getNickname();
        if(nickname == null || "".equals(nickname))
            nickname = "匿名";
        viewHolder.tv_forum_artical_directory_item_name.setText(nickname);
        // Age in whole seconds; getAtime is in milliseconds, as the Date built from it below also
        // takes it.
        long timediff = System.currentTimeMillis()/1000 - item.getAtime()/1000;
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdfdy = new SimpleDateFormat("yyyy-MM-dd");
        // Yesterday's date as yyyy-MM-dd. It is compared as a string with the comment's date, so
        // the test follows calendar days, not a 24-hour window.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        String beforedate = sdfdy.format(calendar.getTime());
        Date date = new Date(item.getAtime());
        String nowdate = sdfdy.format(date);
        // The yesterday check runs first, so a comment from late yesterday shows as yesterday even
        // when it is under an hour old. Otherwise, under an hour gives minutes with a floor of one
        // (40 s gives 1, 150 s gives 2). One hour to under 24 hours gives today plus the time.
        // Anything older, or a future atime with a negative difference, gives month, day and time.
        if(beforedate.equals(nowdate)){
            String times = sdfs.format(date);
            viewHolder.tv_forum_artical_directory_item_time.setText("昨天 "+times);
        } else if ( timediff >= 0 && timediff < 3600 ){
            viewHolder.tv_forum_artical_directory_item_time.setText( ( ( timediff/60 == 0 ? 1 : timediff/60 ) + "分钟前" ) );
        } else if ( timediff >= 3600 && timediff < 24*3600 ) {
            String times = sdfs.format(date);
            viewHolder.tv_forum_artical_directory_item_time.setText( "今天 " + times);
        } else {
            String times = sdf.format(date);
            viewHolder.tv_forum_artical_directory_item_time.setText(times);
        }
        viewHolder.tv_forum_artical_directory_item_content.setText(item.getContent().trim());
        // Floors count down from commnum + 1: with commnum 10, position 0 reads 11F and position 3
        // reads 8F.
        viewHolder.tv_forum_artical_directory_item_floor.setText(commnum + 1 - position + "F");

        // position goes on as the floor number that reply taps report.
        addChild(viewHolder.tv_forum_artical_directory_item_comment, item, position);
    }

    /**
     * Clears the container first because a recycled holder still holds the previous comment's
     * replies; a null reply list leaves it empty.
     */
    private void addChild(LinearLayout name, ArticleComment item, int floorNum){
        name.removeAllViews();
        List<ArticleCommentDetail> commentList = item.getReply();
        if(commentList != null){
            for(int i = 0 ; i < commentList.size() ; i++){
                // collapsed comments show at most four replies, then a "load more" row
                if(item.isExpand() || i < 4){
                    addItem(name, floorNum, i, item);
                } else {
                    // With five or more replies, the load-more row follows the fourth and the loop
                    // stops; a comment with exactly four replies gets no such row.
                    addLoadMore(name, item);
                    break;
                }
            }
        }
    }

    private void addLoadMore(LinearLayout name, final ArticleComment item){
        // Inflated with no parent, so its size comes from the layout params passed to addView
        // below.
        LinearLayout loadMore = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.forum_artical_directory_item_load_more, null);
        TextView loadMoreContent = (TextView) loadMore.findViewById(R.id.forum_artical_directory_item_load_more);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The flag is set on the data item itself, so it outlives view recycling;
                // notifyDataSetChanged rebinds every row, and addChild then lists all replies.
                item.setIsExpand(true);
                notifyDataSetChanged();
            }
        });
        name.addView(loadMore, linearLayoutParams);
    }

    private void addItem(LinearLayout name, final int floorNum, final int childIndex, final ArticleComment item){
        ArticleCommentDetail child = item.getReply().get(childIndex);
        String nicknamearticle = null; String nicknamecomment = null;
        // Both names start as the anonymous placeholder and are replaced only by non-empty values.
        nicknamecomment = "匿名"; nicknamearticle = "匿名";
        if(!TextUtils.isEmpty(child.getNickname())){
            nicknamecomment = child.getNickname();
        }
        if(!TextUtils.isEmpty(child.getReplayname())){
            nicknamearticle = child.getReplayname();
        }
        String replay_content = nicknamecomment + "：@" + nicknamearticle+" "+child.getContent();
        SpannableString spanString = new SpannableString(replay_content);
        ForegroundColorSpan colorSpanNic = new ForegroundColorSpan(Color.BLUE);
        // The span starts just past the one-character colon and ends after the target name, so it
        // covers "@" plus that name. With author Tom, target Ann and content hi, the text is
        // "Tom：@Ann hi" and the span runs from index 4 to 8, covering "@Ann".
        spanString.setSpan(colorSpanNic, nicknamecomment.length() + 1, nicknamecomment.length() + 2
                + nicknamearticle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinearLayout childLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.forum_artical_directory_item_comment, null);
        TextView commentEdt = (TextView) childLayout.findViewById(R.id.forum_artical_directory_item_comment_text);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        commentEdt.setText(spanString);
        commentEdt.setBackgroundColor(getResources().getColor(R.color.white));
        childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reports the position minus one, the reply's index in the list and the parent
                // comment; the tap is ignored when no listener is set.
                if(listener != null)
                    listener.onCommentItemClick(floorNum-1, childIndex, item);
            }
        });
        name.addView(childLayout, p);
    }

    /**
     * Callbacks for row taps: onCommentItemClick gets the values that addItem passes, and
     * onCommentItemPicClick gets the tapped author's uid.
     */
    public interface OnCommentItemClickListener{
        void onCommentItemClick(int floorNum, int childNum, ArticleComment item);
        void onCommentItemPicClick(String uid);
    }

    /**
     * Holds the row views, which ButterKnife.inject fills from view through the matching
     * ViewInjector. The comment field is a LinearLayout that addChild refills with reply rows on
     * every bind.
     */
    class ViewHolder extends BaseRecyclerViewHolder<ArticleComment>{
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

}
