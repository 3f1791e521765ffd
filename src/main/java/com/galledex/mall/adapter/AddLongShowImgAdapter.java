/*
 * Shows the photos attached to each OrderCommentEntity row as up to ten thumbnail slots plus an
 * add button, loading each photo synchronously from a local file path. onCreateView inflates the
 * row, onCreateViewHolder builds a ViewHolder whose fields ButterKnife fills, and onBindViewHolder
 * shows one slot per image path and hides the rest. Taps never change data here: the holder's
 * onClick hands a slot index or row position, plus the adapter's listPosition, to an
 * AdapterShowPhotoChoice supplied by the caller. That caller must update the entity and rebind for
 * any change to appear.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.entity.OrderCommentEntity;
import com.common.recycler.BaseRecyclerAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.util.file.FileUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Each instance is tied to one outer list position fixed at construction, so several instances can
 * share one callback object and still be told apart by listPosition.
 */
public class AddLongShowImgAdapter extends BaseRecyclerAdapter<AddLongShowImgAdapter.ViewHolder, OrderCommentEntity> {

    /**
     * Passed unchanged as the second argument of every callback; the -1 initializer is always
     * replaced by the constructor argument.
     */
    private int listPosition = -1;
    private AdapterShowPhotoChoice adapterShowPhotoChoice;

    public AddLongShowImgAdapter(Context context, AdapterShowPhotoChoice adapterPhotoChoice , int listPosition) {
        super(context);
        this.adapterShowPhotoChoice = adapterPhotoChoice;
        this.listPosition = listPosition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_long_show_add_img, parent, false);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View root, int viewType) {
        // Uses the adapter's getContext() rather than the context argument; root is the view
        // returned by onCreateView.
        return new ViewHolder(getContext(), root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, OrderCommentEntity bean) {
        // The three arrays line slot i up across preview, delete button and enclosing frame, so
        // index 0 is slot 1 and index 9 is slot 10, matching the delete tags below and the fixed
        // indices in onClick.
        final ImageView[] img = {holder.iv_show_add1, holder.iv_show_add2, holder.iv_show_add3, holder.iv_show_add4,
                holder.iv_show_add5, holder.iv_show_add6, holder.iv_show_add7, holder.iv_show_add8, holder.iv_show_add9
                , holder.iv_show_add10};

        final ImageView[] imgdelete = {holder.img_delete1, holder.img_delete2, holder.img_delete3, holder.img_delete4,
                holder.img_delete5, holder.img_delete6, holder.img_delete7, holder.img_delete8, holder.img_delete9, holder.img_delete10};

        final FrameLayout[] imgframelayout = {holder.img_framelayout1, holder.img_framelayout2, holder.img_framelayout3, holder.img_framelayout4,
                holder.img_framelayout5, holder.img_framelayout6, holder.img_framelayout7, holder.img_framelayout8, holder.img_framelayout9,
                holder.img_framelayout10};

        // The add button's tag is this row's position in the inner list, which onClick passes as
        // the first argument to choice; it is set on every bind because a recycled holder can move
        // to another position.
        int layoutPosition = holder.getLayoutPosition();
        holder.show_release_addimg.setTag(layoutPosition);
        // Delete tags are the zero-based slot index. onClick casts them to Integer, so they must
        // stay boxed ints.
        holder.img_delete1.setTag(0);
        holder.img_delete2.setTag(1);
        holder.img_delete3.setTag(2);
        holder.img_delete4.setTag(3);
        holder.img_delete5.setTag(4);
        holder.img_delete6.setTag(5);
        holder.img_delete7.setTag(6);
        holder.img_delete8.setTag(7);
        holder.img_delete9.setTag(8);
        holder.img_delete10.setTag(9);


        // Example with three paths: i 0 to 2 decode and show slots 1 to 3, while i 3 to 9 hide
        // slots 4 to 10 and make the add button visible. With exactly ten paths every slot shows
        // and the add button is hidden. An empty list takes the hide branch for every slot, giving
        // the same result as null.
        if (bean.getImg() != null) {
            for (int i = 0; i < img.length; i++) {
                if (bean.getImg().size() > i) {
                    // Decoded again on every bind with no caching; a null bitmap from a missing or
                    // undecodable file leaves the slot visible but blank.
                    Bitmap localBitmap = getLoacalBitmap(bean.getImg().get(i));
                    img[i].setImageBitmap(localBitmap);
                    img[i].setVisibility(View.VISIBLE);
                    imgdelete[i].setVisibility(View.VISIBLE);
                    imgframelayout[i].setVisibility(View.VISIBLE);
                    if (bean.getImg().size() == 10) {
                        holder.show_release_addimg.setVisibility(View.GONE);
                    }
                } else {
                    img[i].setVisibility(View.GONE);
                    imgdelete[i].setVisibility(View.GONE);
                    imgframelayout[i].setVisibility(View.GONE);
                    holder.show_release_addimg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Every slot is hidden explicitly because a recycled holder may still show the
            // previous row's photos.
            for (int i = 0; i < img.length; i++) {
                img[i].setVisibility(View.GONE);
                imgdelete[i].setVisibility(View.GONE);
                imgframelayout[i].setVisibility(View.GONE);
            }
            holder.show_release_addimg.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // url is a file system path, not a URL. A missing file is logged and yields null, and
        // BitmapFactory also returns null when the bytes are not a decodable image, so callers get
        // null in both cases.
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs whether the open succeeded or failed, so the stream is released on every path
            // out of the method.
            FileUtils.closeQuietly(fis);
        }
        return bitmap;
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's callback and listPosition;
     * its field names must match the injector, which assigns them directly.
     */
    public class ViewHolder extends BaseRecyclerViewHolder<Object> implements View.OnClickListener {
        @InjectView(R.id.iv_show_add1)
        ImageView iv_show_add1;

        @InjectView(R.id.img_delete1)
        ImageView img_delete1;

        @InjectView(R.id.iv_show_add2)
        ImageView iv_show_add2;

        @InjectView(R.id.img_delete2)
        ImageView img_delete2;

        @InjectView(R.id.iv_show_add3)
        ImageView iv_show_add3;

        @InjectView(R.id.img_delete3)
        ImageView img_delete3;

        @InjectView(R.id.iv_show_add4)
        ImageView iv_show_add4;

        @InjectView(R.id.img_delete4)
        ImageView img_delete4;

        @InjectView(R.id.iv_show_add5)
        ImageView iv_show_add5;

        @InjectView(R.id.img_delete5)
        ImageView img_delete5;

        @InjectView(R.id.iv_show_add6)
        ImageView iv_show_add6;

        @InjectView(R.id.img_delete6)
        ImageView img_delete6;

        @InjectView(R.id.iv_show_add7)
        ImageView iv_show_add7;

        @InjectView(R.id.img_delete7)
        ImageView img_delete7;

        @InjectView(R.id.iv_show_add8)
        ImageView iv_show_add8;

        @InjectView(R.id.iv_show_add9)
        ImageView iv_show_add9;

        @InjectView(R.id.iv_show_add10)
        ImageView iv_show_add10;

        @InjectView(R.id.img_delete8)
        ImageView img_delete8;

        @InjectView(R.id.img_delete9)
        ImageView img_delete9;

        @InjectView(R.id.img_delete10)
        ImageView img_delete10;

        @InjectView(R.id.show_release_addimg)
        ImageView show_release_addimg;//添加图片

        @InjectView(R.id.img_framelayout1)
        FrameLayout img_framelayout1;

        @InjectView(R.id.img_framelayout8)
        FrameLayout img_framelayout8;

        @InjectView(R.id.img_framelayout2)
        FrameLayout img_framelayout2;

        @InjectView(R.id.img_framelayout3)
        FrameLayout img_framelayout3;

        @InjectView(R.id.img_framelayout4)
        FrameLayout img_framelayout4;

        @InjectView(R.id.img_framelayout5)
        FrameLayout img_framelayout5;

        @InjectView(R.id.img_framelayout6)
        FrameLayout img_framelayout6;

        @InjectView(R.id.img_framelayout7)
        FrameLayout img_framelayout7;

        @InjectView(R.id.img_framelayout9)
        FrameLayout img_framelayout9;

        @InjectView(R.id.img_framelayout10)
        FrameLayout img_framelayout10;

        public ViewHolder(Context context, View view) {
            super(context, view);
            // Fills every @InjectView field and attaches the click listeners through the injector,
            // so the fields are usable only after this call.
            ButterKnife.inject(this, view);

        }

        /**
         * The ids list the twenty-one views that get a listener: the add button, ten delete
         * buttons and ten previews.
         */
        @OnClick({R.id.show_release_addimg, R.id.img_delete1, R.id.img_delete2, R.id.img_delete3, R.id.img_delete4,
                R.id.img_delete5, R.id.img_delete6, R.id.img_delete7, R.id.img_delete8, R.id.img_delete9, R.id.img_delete10,
                R.id.iv_show_add1, R.id.iv_show_add2, R.id.iv_show_add3, R.id.iv_show_add4, R.id.iv_show_add5, R.id.iv_show_add6,
                R.id.iv_show_add7, R.id.iv_show_add8, R.id.iv_show_add9, R.id.iv_show_add10
        })
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before dispatch; it runs for every click,
            // including one that matches no branch.
            VdsAgent.onClick(this, v);
            // Views are matched by identity against this holder's own fields, so only this
            // holder's views trigger a callback.
            if (v == show_release_addimg) {
                adapterShowPhotoChoice.choice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete1) {
                // Each delete button passes its tag, 0 to 9, so photoChoice receives the
                // zero-based slot index.
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete2) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete3) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete4) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete5) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete6) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete7) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete8) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete9) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == img_delete10) {
                adapterShowPhotoChoice.photoChoice((Integer) v.getTag(), listPosition);
            } else if (v == iv_show_add1) {
                // Previews pass fixed indices 0 to 9 instead of a tag; they stay aligned with the
                // delete tags only while both keep the slot-minus-one numbering.
                adapterShowPhotoChoice.showBigImg(0, listPosition);
            } else if (v == iv_show_add2) {
                adapterShowPhotoChoice.showBigImg(1, listPosition);
            } else if (v == iv_show_add3) {
                adapterShowPhotoChoice.showBigImg(2, listPosition);
            } else if (v == iv_show_add4) {
                adapterShowPhotoChoice.showBigImg(3, listPosition);
            } else if (v == iv_show_add5) {
                adapterShowPhotoChoice.showBigImg(4, listPosition);
            } else if (v == iv_show_add6) {
                adapterShowPhotoChoice.showBigImg(5, listPosition);
            } else if (v == iv_show_add7) {
                adapterShowPhotoChoice.showBigImg(6, listPosition);
            } else if (v == iv_show_add8) {
                adapterShowPhotoChoice.showBigImg(7, listPosition);
            } else if (v == iv_show_add9) {
                adapterShowPhotoChoice.showBigImg(8, listPosition);
            } else if (v == iv_show_add10) {
                adapterShowPhotoChoice.showBigImg(9, listPosition);
            }

        }
    }

    /**
     * The owner implements these callbacks. position is a slot index for photoChoice and
     * showBigImg but the inner row position for choice, and listPosition is the adapter's
     * constructor value in all three.
     */
    public interface AdapterShowPhotoChoice {
        void choice(int position, int listPosition);

        void photoChoice(int position, int listPosition);

        void showBigImg(int position, int listPosition);
    }
}
