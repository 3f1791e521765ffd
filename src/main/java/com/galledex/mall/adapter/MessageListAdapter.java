package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.volley.RequestQueue;
import com.galledex.mall.control.network.core.volley.toolbox.ImageLoader;
import com.galledex.mall.control.network.core.volley.toolbox.Volley;
import com.galledex.mall.entity.Message;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Lists notifications. Types 0, 1, 3, 4 and 5 use the article layout and type 2 uses the
 * direct-message layout.
 */
public class MessageListAdapter
        extends BaseLoadMoreRecyclerViewAdapter<MessageListAdapter.ViewHolder,Message> {
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_MESSAGE = 2;
    RequestQueue mQueue;
    ImageLoader imageLoader;

    public MessageListAdapter(Context con) {
        super(con);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public View onCreateItemView(LayoutInflater layoutInflater, ViewGroup viewGroup, int item_type) {
        View view;

        mQueue = Volley.newRequestQueue(getContext());
        // getBitmap always returns null and putBitmap keeps nothing, so this loader caches no
        // bitmaps.
        imageLoader = new ImageLoader(mQueue,new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
        // item_type values match TYPE_ARTICLE and TYPE_MESSAGE. Any other type gets the article
        // layout.
        switch (item_type) {
            case 1: {
                view = layoutInflater.inflate(R.layout.item_message_list, viewGroup, false);
                break;
            } case 2: {
                view = layoutInflater.inflate(R.layout.item_direct_message, viewGroup, false);
                break;
            } default:{
                view = layoutInflater.inflate(R.layout.item_message_list, viewGroup, false);
                break;
            }
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data, such as a load-more footer, take the base class view type.
        if(position<getData().size()) {
            Message message = getData().get(position);
            if (message.getType() == 1 || message.getType() == 0 || message.getType() == 3
                    || message.getType() == 4 || message.getType() == 5) {
                return TYPE_ARTICLE;

            } else if (message.getType() == 2) {
                return TYPE_MESSAGE;

            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View view, int item_type) {
        return new ViewHolder(getContext(), view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder viewHolder, int i, Message item, int i1) {

        String img = item.getImg();
        String content = item.getContent();
        int type = item.getType();
        int issee = item.issee();
        long ctime = item.getCtime();
        String nickname = item.getNickname();

        // Visibility is set on every bind because holders are recycled. The switch below hides the
        // sender again for system notices.
        if(type == 1){
            viewHolder.tvSender.setVisibility(View.GONE);
        } else {
            viewHolder.tvSender.setText("  " + nickname);
            viewHolder.tvSender.setVisibility(View.VISIBLE);
        }


        switch (type) {
            case 0:
                viewHolder.tvBehavior.setText("回复了你的评论");
                break;
            case 1:
                viewHolder.tvBehavior.setText("你的帖子被人点赞了");
                break;
            case 3:
                viewHolder.tvBehavior.setText("评论了你的帖子");
                break;
            case 4:
                viewHolder.tvBehavior.setText("你的帖子被人踩了");
                break;
            case 5:
                viewHolder.tvSender.setVisibility(View.GONE);
                viewHolder.tvBehavior.setText("你有优惠券即将到期");
                break;
            case 6:
                viewHolder.tvSender.setVisibility(View.GONE);
                viewHolder.tvBehavior.setText("你的女神申请通过了");
                break;
            case 7:
                viewHolder.tvSender.setVisibility(View.GONE);
                viewHolder.tvBehavior.setText("你的女神申请不通过,请重新申请");
                break;
            case 8:
                viewHolder.tvBehavior.setText("购买了你的分成商品");
                break;
            case 9:
                viewHolder.tvSender.setVisibility(View.GONE);
                viewHolder.tvBehavior.setText("你的女神申请资格已取消");
                break;
            case 10:
                viewHolder.tvBehavior.setText("关注了你");
                break;
            case 11://发放优惠券
                viewHolder.tvSender.setVisibility(View.GONE);
                viewHolder.tvBehavior.setText("你获得了新的优惠券");
                break;
            // Unlisted types show the message content itself as the behaviour text.
            default:
                viewHolder.tvBehavior.setText(content);
                break;
        }
        // ctime is in seconds, matching the current time divided by 1000. For example, 7200 gives
        // 2 hours and 90000 gives 1 day.
        long result = System.currentTimeMillis()/1000-ctime;
        if (result < 60) {
            viewHolder.tvTime.setText(result + "秒前");
        } else if (result >= 60 && result < 3600) {
            viewHolder.tvTime.setText((result / 60) + "分钟前");
        } else if (result >= 3600 && result < 24 * 3600) {
            viewHolder.tvTime.setText((result / 3600) + "小时前");
        } else if (result >= 24 * 3600 && result < 1800 * 24 * 3600) {
            viewHolder.tvTime.setText((result / (24 * 3600)) + "天前");
        }

        // INVISIBLE keeps the unread marker's space, so the row layout does not shift once the
        // message is seen.
        if (issee == 1) {
            viewHolder.tvIssee.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvIssee.setVisibility(View.VISIBLE);
        }


        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.moren);
        // An empty image string shows the bundled default as a background instead of loading a
        // URI.
        if(img.equals("")){
            viewHolder.ivSender.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            viewHolder.ivSender.setImageURI(Uri.parse(img));
        }
    }

    public class ViewHolder extends BaseRecyclerViewHolder<Message> {
        @InjectView(R.id.iv_sender)
        SimpleDraweeView ivSender;
        @InjectView(R.id.tv_sender)
        TextView tvSender;
        @InjectView(R.id.tv_behavior)
        TextView tvBehavior;
        @InjectView(R.id.tv_ctime)
        TextView tvTime;
        @InjectView(R.id.tv_issee)
        TextView tvIssee;

        public ViewHolder(Context context, View view) {
            super(context, view);
            ButterKnife.inject(this, view);
        }
    }

}
