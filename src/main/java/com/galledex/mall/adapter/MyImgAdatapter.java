/*
 * Shows a grid of images from one directory and lets the user select them, building each image's
 * full path as the directory path, a slash, and the file name. Selected paths go into a static
 * list that is shared by every instance, and a new selection is allowed only while the list holds
 * fewer than 10 minus size entries. Each tap toggles a cell's checkmark and dark tint, then passes
 * the whole shared list to the image-click listener.
 */
package com.galledex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.galledex.mall.R;
import com.galledex.mall.photoup.CommonAdapter;
import com.galledex.mall.photoup.PhotoViewHolder;

import java.util.LinkedList;
import java.util.List;

public class MyImgAdatapter extends CommonAdapter<String> {
    private String mDirPath;
    private Context context;
    private int size;
    /**
     * Because this list is static, selections survive across adapters and directories until
     * adapterCline clears it.
     */
    public static List<String> mSelectedImage = new LinkedList<String>();

    public MyImgAdatapter(Context mContext, List<String> mDatas,
                          int itemLayoutId, String dirPath, int size) {
        super(mContext, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        this.context = mContext;
        this.size = size;
    }

    @Override
    public void convert(final PhotoViewHolder holder, final String item) {
        // 设置no_pic
        holder.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        // 设置no_selected
        holder.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);

        // 设置图片

        holder.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        final ImageView mImageView = holder.getView(R.id.id_item_image);
        final ImageView mSelect = holder.getView(R.id.id_item_select);

        // Clearing the tint first stops a reused cell from keeping a previous image's darkening.
        // The check further down reapplies it when this path is selected.
        mImageView.setColorFilter(null);
        // 设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            // 选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {
                if (mSelectedImage.contains(mDirPath + "/" + item)) // 已经选择过该图片
                {
                    mSelectedImage.remove(mDirPath + "/" + item);
                    mSelect.setImageResource(R.drawable.picture_unselected);
                    mImageView.setColorFilter(null);
                } else
                // 未选择该图片
                {
                    // For example, when size is 3 at most 7 paths can be selected, and a tap while
                    // 7 are held shows the toast instead.
                    if (mSelectedImage.size() < 10 - size) {
                        mSelectedImage.add(mDirPath + "/" + item);
                        mSelect.setImageResource(R.drawable.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    } else {
                        Toast.makeText(context, "提交照片数量不得超过十张", Toast.LENGTH_SHORT).show();
                    }
                }
                // This runs after every tap, including one refused by the limit, so the listener
                // must be set before the grid is tapped.
                imageClickListener.onImageClick(mSelectedImage);
            }
        });
        // Restores the checkmark and tint for a path that was already selected when the cell is
        // bound.
        if (mSelectedImage.contains(mDirPath + "/" + item)) {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    /**
     * Clears the shared selection, which affects every instance.
     */
    public void adapterCline() {
        mSelectedImage.clear();
    }

    /**
     * Unlike the selection, this belongs to each instance, so it is set on every adapter that is
     * shown.
     */
    private MyImageClickListener imageClickListener;

    public void setImageClickListener(MyImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Receives the shared selection list after each tap.
     */
    public interface MyImageClickListener {
        public void onImageClick(List<String> data);
    }

}
