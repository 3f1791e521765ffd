/*
 * Shows one review form per ordered product in a recycler list and reports every user edit to an
 * AdapterPhotoChoice callback. onBindViewHolder fills a CommentHolder from an OrderCommentEntity:
 * image, name, spec, count, rating, text, up to four local photos and a set of tag checkboxes
 * built on each bind. It also stamps the row's layout position onto the interactive views as a
 * tag. The holder's click handler, its text watcher and the tag listeners read that position back
 * and pass it to the callback with the rating code (1 to 3), the text, the photo request or the
 * tag id. The adapter does not write these changes into the entity itself.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.entity.OrderCommentEntity;
import com.galledex.mall.utils.AspectRatioLoader;
import com.galledex.mall.view.WordWrapView;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.file.FileUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class AddCommentAdapter extends BaseRecyclerAdapter<AddCommentAdapter.CommentHolder, OrderCommentEntity> {

    /**
     * Receives every edit made in any row. It is used unchecked, so the constructor must get a
     * non-null listener.
     */
    private AdapterPhotoChoice photoChoiceListener;


    public AddCommentAdapter(Context context, AdapterPhotoChoice reportAdapter) {
        super(context);
        this.photoChoiceListener = reportAdapter;
    }

    // 填充显示的条目
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_add_comment, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View inflate, int viewType) {
        // Returns a CommentHolder, whose constructor binds the views and attaches the text watcher
        // once per holder.
        return new CommentHolder(context,inflate);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position, OrderCommentEntity orderCommentListEntity) {
        AspectRatioLoader.getInstance().showProductListImage(getContext(),holder.sd_comment_product, Uri.parse(orderCommentListEntity.getThumb()));
        holder.tv_comment_product_name.setText(orderCommentListEntity.getName());
        holder.tv_comment_product_time.setText(String.format(getResources().getString(R.string.product_standard) ,orderCommentListEntity.getAttr()));
        holder.tv_comment_product_count.setText(String.format(getResources().getString(R.string.order_confirm_count), orderCommentListEntity.getNumber()));//个数
        // Every row callback uses this position as its item index, so the tags below are how a
        // recycled holder learns which item it now shows.
        final int index = holder.getLayoutPosition();
        holder.cb_choose_good.setTag(index);
        holder.cb_choose_meddle.setTag(index);
        holder.cb_choose_bad.setTag(index);
        holder.ed_comment_text.setTag(index);
        holder.im_choice_picture.setTag(index);

        // Ratings 1, 2 and 3 check exactly one of the three boxes. Any other value changes none of
        // them, so they keep whatever state the reused view already had.
        switch (orderCommentListEntity.getPing()) {
            case 1://好评
                holder.cb_choose_good.setChecked(true);
                holder.cb_choose_meddle.setChecked(false);
                holder.cb_choose_bad.setChecked(false);

                break;
            case 2://中评
                holder.cb_choose_good.setChecked(false);
                holder.cb_choose_meddle.setChecked(true);
                holder.cb_choose_bad.setChecked(false);
                break;
            case 3://差评
                holder.cb_choose_good.setChecked(false);
                holder.cb_choose_meddle.setChecked(false);
                holder.cb_choose_bad.setChecked(true);
                break;
            default:

                break;
        }
        // The position tag was set above before this setText on purpose. setText fires the
        // watcher, which unboxes that tag and reports the bound text back through contentWrite.
        holder.ed_comment_text.setText(orderCommentListEntity.getContent());
        // Exactly four thumbnail slots, so at most the first four image paths are shown.
        final ImageView[] im_upload={holder.im_upload_1,holder.im_upload_2,holder.im_upload_3,holder.im_upload_4};
        //显示图片列表
        if (orderCommentListEntity.getImg()!=null){
            holder.lin_photo_list.setVisibility(View.VISIBLE);
            final List<String> imgList=orderCommentListEntity.getImg();
            Bitmap bitmap;
            // For example, with two paths, slots 0 and 1 get the decoded files and slots 2 and 3
            // get the default icon. If a file can't be read, its slot receives a null bitmap.
            for (int i=0;i<im_upload.length;i++){
                if (imgList.size()>i){
                    bitmap = getLoacalBitmap(imgList.get(i));//传入图片地址
                    im_upload[i].setImageBitmap(bitmap);
                }else {
                    im_upload[i].setImageResource(R.drawable.ic_category_default);
                }
            }
        } else {
            holder.lin_photo_list.setVisibility(View.GONE);
        }
        // Tag checkboxes are rebuilt on every bind, so the old ones are removed first to keep a
        // recycled row from stacking duplicates.
        holder.ed_comment_radiogroup.removeAllViews();
        // Sized from getTag, so the tag list must be non-null even when commtag is null.
        final CheckBox[] checkBox=new CheckBox[orderCommentListEntity.getTag().size()];
        // commtag holds the ids already chosen for this item. When it is present, matching tags
        // start checked. Otherwise every tag starts unchecked.
        if (orderCommentListEntity.getCommtag()!=null){
            for (int i = 0; i < orderCommentListEntity.getTag().size(); i++) {
                checkBox[i] = new CheckBox(getContext());
                checkBox[i].setText(orderCommentListEntity.getTag().get(i).getTagname());
                checkBox[i].setButtonDrawable(null);
                checkBox[i].setChecked(false);
                checkBox[i].setBackgroundResource(R.color.gray_ee);
                checkBox[i].setTextColor(getResources().getColor(R.color.gray_dark));
                // The box stores its own array index, so the shared listener code can find its
                // slot and its tag id.
                checkBox[i].setTag(i);
                holder.ed_comment_radiogroup.addView(checkBox[i]);
                // Checked boxes use the highlight color and white text, and unchecked ones the
                // gray style. Both cases report the tag id and the new state for this row's
                // position.
                checkBox[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @Instrumented
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, view, isChecked);
                        int selectId = (int) view.getTag();
                        if (isChecked) {
                            checkBox[selectId].setBackgroundResource(R.color.comment_tag);
                            checkBox[selectId].setTextColor(getResources().getColor(R.color.white));
                            photoChoiceListener.tagChoice(index, orderCommentListEntity.getTag().get(selectId).getTagid(), isChecked);

                        } else {
                            checkBox[selectId].setBackgroundResource(R.color.gray_ee);
                            checkBox[selectId].setTextColor(getResources().getColor(R.color.gray_dark));
                            photoChoiceListener.tagChoice(index, orderCommentListEntity.getTag().get(selectId).getTagid(), isChecked);
                        }
                    }
                });
                    // The listener is attached before this loop, so setChecked(true) for a saved
                    // id also runs it. That restyles the box and reports the tag again through
                    // tagChoice as checked.
                    for (int j=0;j<orderCommentListEntity.getCommtag().size();j++){
                        if (orderCommentListEntity.getTag().get(i).getTagid().equals(orderCommentListEntity.getCommtag().get(j))){
                            checkBox[i].setChecked(true);
                            checkBox[i].setBackgroundResource(R.color.comment_tag);
                            checkBox[i].setTextColor(getResources().getColor(R.color.white));
                        }
                    }
            }
        }else {

            // Same construction without saved choices, so no tag starts checked and nothing is
            // reported until the user taps.
            for (int i = 0; i < orderCommentListEntity.getTag().size(); i++) {
                checkBox[i] = new CheckBox(getContext());
                checkBox[i].setText(orderCommentListEntity.getTag().get(i).getTagname());
                checkBox[i].setButtonDrawable(null);
                checkBox[i].setChecked(false);
                checkBox[i].setBackgroundResource(R.color.gray_ee);
                checkBox[i].setTextColor(getResources().getColor(R.color.gray_dark));
                checkBox[i].setTag(i);
                holder.ed_comment_radiogroup.addView(checkBox[i]);
                checkBox[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @Instrumented
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, view, isChecked);
                        int selectId = (int) view.getTag();
                        if (isChecked) {
                            checkBox[selectId].setBackgroundResource(R.color.comment_tag);
                            checkBox[selectId].setTextColor(getResources().getColor(R.color.white));
                            photoChoiceListener.tagChoice(index, orderCommentListEntity.getTag().get(selectId).getTagid(), isChecked);

                        } else {
                            checkBox[selectId].setBackgroundResource(R.color.gray_ee);
                            checkBox[selectId].setTextColor(getResources().getColor(R.color.gray_dark));
                            photoChoiceListener.tagChoice(index, orderCommentListEntity.getTag().get(selectId).getTagid(), isChecked);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the views of one row. The fields are filled by ButterKnife.inject in the constructor
     * and later read by onBindViewHolder.
     */
    public class CommentHolder extends BaseRecyclerViewHolder<Object> implements View.OnClickListener {
        @InjectView(R.id.sd_comment_product)
        SimpleDraweeView sd_comment_product;
        @InjectView(R.id.tv_comment_product_name)
        TextView tv_comment_product_name;
        @InjectView(R.id.tv_comment_product_time)
        TextView tv_comment_product_time;
        @InjectView(R.id.tv_comment_product_count)
        TextView tv_comment_product_count;
        @InjectView(R.id.lin_comment)
        LinearLayout lin_comment;
        @InjectView(R.id.cb_choose_good)
        CheckBox cb_choose_good;
        @InjectView(R.id.cb_choose_meddle)
        CheckBox cb_choose_meddle;
        @InjectView(R.id.cb_choose_bad)
        CheckBox cb_choose_bad;
        @InjectView(R.id.ed_comment_text)
        EditText ed_comment_text;//评论内容
        @InjectView(R.id.im_choice_picture)
        ImageView im_choice_picture;

        @InjectView(R.id.lin_photo_list)
        LinearLayout lin_photo_list;
        @InjectView(R.id.im_upload_1)
        ImageView im_upload_1;
        @InjectView(R.id.im_upload_2)
        ImageView im_upload_2;
        @InjectView(R.id.im_upload_3)
        ImageView im_upload_3;
        @InjectView(R.id.im_upload_4)
        ImageView im_upload_4;
        @InjectView(R.id.ed_comment_radiogroup)
        WordWrapView ed_comment_radiogroup;//评论标签
        public CommentHolder(Context context, View itemView) {
            super(context, itemView);
            ButterKnife.inject(this, itemView);
            // One watcher per holder for its whole life. It reads the current position from the
            // EditText's tag, not from a captured value, so it stays correct after rebinding.
            ed_comment_text.addTextChangedListener(mTextWatcher);
        }

        TextWatcher mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable comment) {
                // Runs on both user typing and programmatic setText. It reports the full current
                // text, not the change, for the position last set in onBindViewHolder.
                photoChoiceListener.contentWrite((Integer) ed_comment_text.getTag(), comment.toString());
            }
        };
        /**
         * Views are matched by identity. The codes 1, 2 and 3 sent to commentChoice are the same
         * values the bind switch reads from getPing.
         */
        @Override
        @OnClick({R.id.cb_choose_good, R.id.cb_choose_meddle, R.id.cb_choose_bad, R.id.im_choice_picture})
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v == cb_choose_good) {
                comment((CheckBox) v);
                photoChoiceListener.commentChoice((int) v.getTag(), 1);
            } else if (v == cb_choose_meddle) {
                comment((CheckBox) v);
                photoChoiceListener.commentChoice((int) v.getTag(), 2);
            } else if (v == cb_choose_bad) {
                comment((CheckBox) v);
                photoChoiceListener.commentChoice((int) v.getTag(), 3);
            } else if (v == im_choice_picture) {
                // Only the position is sent. Picking the photo and updating the entity are left to
                // the listener.
                photoChoiceListener.photoChoice((int) v.getTag());
            }
        }

        /**
         * 改变选择样式
         * @param v
         */
        private void comment(CheckBox v){
            cb_choose_good.setChecked(false);
            cb_choose_meddle.setChecked(false);
            cb_choose_bad.setChecked(false);
            v.setChecked(true);
        }

    }


    /**
     * 录入内容回调
     */
    public interface AdapterPhotoChoice {
        //选择照片
        void photoChoice(int itemPosition);

        /**
         * Gets the complete text after each change, keyed by item position.
         */
        void contentWrite(int itemPosition,String comment);

        /**
         * The rating code is 1 for good, 2 for medium and 3 for bad.
         */
        void commentChoice(int itemPostion, int commentNumber );

        /**
         * Called once per check state change of a tag box, with that tag's id.
         */
        void tagChoice(int itemPostion,String tagid,boolean isChecked);
    }


    /**
     * Treats url as a file path, not a URI. It returns null when the file is missing or when
     * BitmapFactory can't decode it. The finally block closes the stream on every path, including
     * the not-found case where fis is still null.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
         try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
             return bitmap;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
              return bitmap;
         } finally {
             FileUtils.closeQuietly(fis);
         }
    }
}
