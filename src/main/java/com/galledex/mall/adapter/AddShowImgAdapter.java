/*
 * Shows a list of OrderCommentEntity rows in a RecyclerView, each row having eight fixed image
 * slots filled from local file paths plus one add button. onBindViewHolder decodes up to eight
 * paths from the item into the slot images, tags each delete icon with its slot index and the add
 * button with the row position, and hides unused slots. Clicks arrive through the injector in
 * ViewHolder.onClick, which turns the clicked view into a row position or slot index and passes it
 * to the AdapterShowPhotoChoice callback given at construction. The adapter itself never changes
 * the item list; it only reports clicks.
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

public class AddShowImgAdapter extends BaseRecyclerAdapter<AddShowImgAdapter.ViewHolder, OrderCommentEntity> {
    /**
     * Receives every click from every row and is shared by all holders through the inner
     * ViewHolder class.
     */
    private AdapterShowPhotoChoice adapterShowPhotoChoice;

    /**
     * Each method receives an int taken from the clicked view. choice receives the row position,
     * photoChoice a slot index from 0 to 7 from a delete icon, and showBigImg a slot index from 0
     * to 7 from a preview image.
     */
    public interface AdapterShowPhotoChoice {
        void choice(int postion);

        void photoChoice(int postion);

        void showBigImg(int position);
    }

    public AddShowImgAdapter(Context context, AdapterShowPhotoChoice adapterShowPhotoChoice) {
        super(context);
        this.adapterShowPhotoChoice = adapterShowPhotoChoice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_show_add_img, parent, false);
        return view;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(Context context, View itemView, int viewType) {
        // Uses the adapter's own context from getContext() rather than the context parameter.
        return new ViewHolder(getContext(), itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, OrderCommentEntity item) {
        // The three arrays are ordered by slot, so index j in each refers to the same slot. This
        // lets one loop handle image, delete icon and frame together.
        ImageView[] img_show_add = {holder.iv_show_add1, holder.iv_show_add2, holder.iv_show_add3, holder.iv_show_add4, holder.iv_show_add5,
                holder.iv_show_add6, holder.iv_show_add7, holder.iv_show_add8};
        ImageView[] img_delete = {holder.img_delete1, holder.img_delete2, holder.img_delete3, holder.img_delete4, holder.img_delete5,
                holder.img_delete6, holder.img_delete7, holder.img_delete8};
        FrameLayout[] img_framelayout = {holder.img_framelayout1, holder.img_framelayout2, holder.img_framelayout3, holder.img_framelayout4,
        holder.img_framelayout5, holder.img_framelayout6, holder.img_framelayout7, holder.img_framelayout8};
        // The add button's tag is read back in onClick as the row number passed to choice.
        int position2 = holder.getLayoutPosition();
        holder.show_release_addimg.setTag(position2);
        // Delete tags are fixed slot indexes 0 to 7, unlike the add button's row-based tag.
        // onClick unboxes these with an int cast, so a click relies on this bind having run.
        holder.img_delete1.setTag(0);
        holder.img_delete2.setTag(1);
        holder.img_delete3.setTag(2);
        holder.img_delete4.setTag(3);
        holder.img_delete5.setTag(4);
        holder.img_delete6.setTag(5);
        holder.img_delete7.setTag(6);
        holder.img_delete8.setTag(7);
        // With a list, slots below its size are filled and shown, and the rest are hidden. Example
        // with 3 paths: slots 0 to 2 are visible, slots 3 to 7 are gone, and the add button is
        // shown by the else branch. A null list hides every slot.
        if (item.getImg() != null) {
            Bitmap bm;
            for (int j = 0; j < img_show_add.length; j++) {
                // Decodes the file synchronously on each bind. If getLoacalBitmap returns null,
                // the slot stays visible with no image set.
                if (item.getImg().size() > j) {
                    bm = getLoacalBitmap(item.getImg().get(j));
                    img_show_add[j].setImageBitmap(bm);
                    img_show_add[j].setVisibility(View.VISIBLE);
                    img_delete[j].setVisibility(View.VISIBLE);
                    img_framelayout[j].setVisibility(View.VISIBLE);
                    // Only exactly eight paths hide the add button. With eight, the else branch
                    // never runs, so nothing in the loop shows the button again.
                    if(item.getImg().size()==8){
                        holder.show_release_addimg.setVisibility(View.GONE);
                    }
                } else {
                    img_show_add[j].setVisibility(View.GONE);
                    img_delete[j].setVisibility(View.GONE);
                    img_framelayout[j].setVisibility(View.GONE);
                    // This is repeated for every empty slot, but any single empty slot is enough
                    // to make the add button visible.
                    holder.show_release_addimg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Hides all eight slots when the item has no image list, leaving only the add button.
            for (int j = 0; j < img_show_add.length; j++) {
                    img_show_add[j].setVisibility(View.GONE);
                    img_delete[j].setVisibility(View.GONE);
                    img_framelayout[j].setVisibility(View.GONE);
            }
            holder.show_release_addimg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fields are package-visible so the injector in the same package can assign and clear them.
     * The single onClick serves as the target for all 17 clickable ids.
     */
    public class ViewHolder extends BaseRecyclerViewHolder<Object> implements View.OnClickListener {
        @InjectView(R.id.iv_show_add1)
        ImageView iv_show_add1;
        @InjectView(R.id.iv_show_add2)
        ImageView iv_show_add2;
        @InjectView(R.id.iv_show_add3)
        ImageView iv_show_add3;
        @InjectView(R.id.iv_show_add4)
        ImageView iv_show_add4;
        @InjectView(R.id.iv_show_add5)
        ImageView iv_show_add5;
        @InjectView(R.id.iv_show_add6)
        ImageView iv_show_add6;
        @InjectView(R.id.iv_show_add7)
        ImageView iv_show_add7;
        @InjectView(R.id.iv_show_add8)
        ImageView iv_show_add8;
        @InjectView(R.id.img_delete1)
        ImageView img_delete1;
        @InjectView(R.id.img_delete2)
        ImageView img_delete2;
        @InjectView(R.id.img_delete3)
        ImageView img_delete3;
        @InjectView(R.id.img_delete4)
        ImageView img_delete4;
        @InjectView(R.id.img_delete5)
        ImageView img_delete5;
        @InjectView(R.id.img_delete6)
        ImageView img_delete6;
        @InjectView(R.id.img_delete7)
        ImageView img_delete7;
        @InjectView(R.id.img_delete8)
        ImageView img_delete8;
        @InjectView(R.id.show_release_addimg)
        ImageView show_release_addimg;
        @InjectView(R.id.img_framelayout1)
        FrameLayout img_framelayout1;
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
        @InjectView(R.id.img_framelayout8)
        FrameLayout img_framelayout8;

        @OnClick({R.id.iv_show_add1, R.id.iv_show_add2, R.id.iv_show_add3, R.id.iv_show_add4, R.id.iv_show_add5,
                R.id.iv_show_add6, R.id.iv_show_add7, R.id.iv_show_add8,
                R.id.img_delete1, R.id.img_delete2, R.id.img_delete3, R.id.img_delete4,
                R.id.img_delete5, R.id.img_delete6, R.id.img_delete7, R.id.show_release_addimg,
                R.id.img_delete8})
        @Instrumented
        public void onClick(View v) {
            // Passes the click to the VdsAgent hook before the adapter acts on it.
            VdsAgent.onClick(this, v);
            // Dispatch is by view identity, not by id, so it only works on the holder whose fields
            // were injected from this row.
            if (v == show_release_addimg) {
                adapterShowPhotoChoice.choice((int) v.getTag());
            } else if (v == img_delete1) {
                // Each delete icon passes its own tag, which is the slot index set during bind,
                // for example 2 for img_delete3.
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == img_delete2) {
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == img_delete3) {
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == img_delete4) {
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == img_delete5) {
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == img_delete6) {
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == img_delete7) {
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == img_delete8) {
                adapterShowPhotoChoice.photoChoice((int) v.getTag());
            } else if (v == iv_show_add1) {
                // Preview clicks pass a constant slot index and no row position, so the callback
                // cannot tell which row was tapped from this value alone.
                adapterShowPhotoChoice.showBigImg(0);
            } else if (v == iv_show_add2) {
                adapterShowPhotoChoice.showBigImg(1);
            }else if (v == iv_show_add3) {
                adapterShowPhotoChoice.showBigImg(2);
            }else if (v == iv_show_add4) {
                adapterShowPhotoChoice.showBigImg(3);
            }else if (v == iv_show_add5) {
                adapterShowPhotoChoice.showBigImg(4);
            }else if (v == iv_show_add6) {
                adapterShowPhotoChoice.showBigImg(5);
            }else if (v == iv_show_add7) {
                adapterShowPhotoChoice.showBigImg(6);
            } else if (v == iv_show_add8) {
                adapterShowPhotoChoice.showBigImg(7);
            }

        }

        /**
         * ButterKnife.inject must run here, before any bind or click, because both use the fields
         * it assigns.
         */
        public ViewHolder(Context context, View view) {
            super(context, view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Decodes a bitmap from a filesystem path. It returns null when the file cannot be opened and
     * also when BitmapFactory cannot decode the stream.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            // A missing file is only logged, and the method falls through to return null instead
            // of throwing.
            e.printStackTrace();
        } finally {
            // Runs whether or not opening or decoding succeeded, so the stream is closed on every
            // path.
            FileUtils.closeQuietly(in);
        }
        return bitmap;
    }
}
