/*
 * Turns a list of ProductComment entries into review rows for a load-more RecyclerView. Each row
 * shows an avatar, name, text, up to four tappable photos, tag chips, a rank image and a star
 * rating. onCreateItemView inflates item_product_appraise, onCreateItemViewHolder wraps it in a
 * ViewHolder whose fields ButterKnife fills, and onBindItemViewHolder writes one comment into
 * those fields. Tapping a photo opens GIFImageShowActivity with that comment's picture list and
 * the tapped index.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.activity.GIFImageShowActivity;
import com.galledex.mall.entity.ProductComment;
import com.galledex.mall.view.WordWrapView;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentAdapter extends BaseLoadMoreRecyclerViewAdapter<CommentAdapter.ViewHolder
        , ProductComment> {

    private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd   HH:mm");
    private Context mContext = null ;
    /**
     * Replaced with a new list on every bind. Each click listener keeps the list of its own row,
     * not this field.
     */
    private ArrayList<String> stringList = null ;

    public CommentAdapter(Context context){
        super(context);
        // Kept so that the photo click listeners can launch GIFImageShowActivity.
        this.mContext = context ;

    }

    @Override
    public View onCreateItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_product_appraise, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(getContext(), view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position, ProductComment data, int viewType) {
        holder.iv_icon.setImageURI(Uri.parse(data.getImg()));
        holder.tv_name.setText(data.getName());
        holder.tv_content.setText(data.getContent());

        // Holders are reused, so every photo slot and the photo strip are hidden first. Otherwise
        // a comment with fewer pictures would still show photos left over from an earlier binding.
        holder.sd_photo1.setVisibility(View.GONE);
        holder.sd_photo2.setVisibility(View.GONE);
        holder.sd_photo3.setVisibility(View.GONE);
        holder.sd_photo4.setVisibility(View.GONE);
        holder.lin_product_photo.setVisibility(View.GONE);
        // Slots in display order: entry i of the picture list goes into photos[i].
        SimpleDraweeView[] photos={holder.sd_photo1,holder.sd_photo2,holder.sd_photo3,holder.sd_photo4};
        stringList = new ArrayList<>();
        stringList.addAll(data.getPicture());
        if(stringList!=null && stringList.size()>0){
            holder.lin_product_photo.setVisibility(View.VISIBLE);
            // Stops at four even for longer lists, so six pictures show only the first four. A
            // null entry leaves its slot hidden but keeps later indexes aligned: pictures [a,
            // null, c] fill slots 1 and 3.
            for(int i=0;i<stringList.size() && i<photos.length;i++){
                if(stringList.get(i)==null){
                    continue ;
                }
                // Captured by the listener, so the viewer gets this comment's list even after a
                // later bind replaces stringList.
                final ArrayList<String> photoUrls = stringList;
                photos[i].setVisibility(View.VISIBLE);
                ImageRequest imageRequest= ImageRequestBuilder.newBuilderWithSource(Uri.parse(stringList.get(i))).build();
                AbstractDraweeController controller= Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                        .setAutoPlayAnimations(true).build();
                photos[i].setController(controller);
                // This is the index in the full list, null entries included, so the viewer opens
                // on the picture that was tapped.
                final int photoIndex = i ;
                photos[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        GIFImageShowActivity.launchActivity(mContext,photoUrls,photoIndex);
                    }
                });
            }
        }


        // Tag chips from an earlier binding of this holder are removed before this comment's tags
        // are added.
        holder.tv_comment_tag.removeAllViews();

        if(data.getComtag()!=null){
            for (int j = 0; j < data.getComtag().size(); j++) {
                CheckBox checkBox=new CheckBox(getContext());
                checkBox.setText(data.getComtag().get(j).getTagname());
                checkBox.setTextSize(10.0f);
                // The transparent button drawable hides the check mark, so each CheckBox shows
                // only its text over product_tag_bg. setTextSize reads 10 as scaled pixels.
                checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                checkBox.setChecked(false);
                checkBox.setBackgroundResource(R.drawable.product_tag_bg);
                checkBox.setTextColor(getResources().getColor(R.color.white));
                holder.tv_comment_tag.addView(checkBox);
            }
        }

        holder.iv_level.setImageURI(Uri.parse(data.getRankimg()));
        holder.rb_product_simple.setRating(data.getStar());
    }

    public class ViewHolder extends BaseRecyclerViewHolder<ProductComment> {

        @InjectView(R.id.iv_icon)
        SimpleDraweeView iv_icon;

        @InjectView(R.id.iv_level)
        SimpleDraweeView iv_level;

        @InjectView(R.id.tv_name)
        TextView tv_name;

        /**
         * A WordWrapView that receives one CheckBox child per comment tag.
         */
        @InjectView(R.id.tv_comment_tag)
        WordWrapView tv_comment_tag;

        @InjectView(R.id.tv_content)
        TextView tv_content;

        @InjectView(R.id.rb_product_simple)
        RatingBar rb_product_simple;

        @InjectView(R.id.lin_product_photo)
        LinearLayout lin_product_photo;

        @InjectView(R.id.sd_photo1)
        SimpleDraweeView sd_photo1;

        @InjectView(R.id.sd_photo2)
        SimpleDraweeView sd_photo2;

        @InjectView(R.id.sd_photo3)
        SimpleDraweeView sd_photo3;

        @InjectView(R.id.sd_photo4)
        SimpleDraweeView sd_photo4;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
        }
    }


}
