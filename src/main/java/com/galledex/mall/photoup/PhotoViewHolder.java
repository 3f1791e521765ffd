package com.galledex.mall.photoup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galledex.mall.utils.BitmapCache;

/**
 * Holder of one CommonAdapter row: it rides on the row's tag and keeps the row's views by id.
 * Local pictures are decoded off the main thread at thumbnail size and cached by path.
 */
public class PhotoViewHolder {
    /**
     * Longest edge of a decoded thumbnail, in pixels.
     */
    private static final int THUMB_SIZE = 240;

    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private PhotoViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row with its holder.
     */
    public static PhotoViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new PhotoViewHolder(context, parent, layoutId, position);
        }
        PhotoViewHolder holder = (PhotoViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public PhotoViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setTag(null);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * Shows the picture file at path. Until it is decoded the view keeps what it shows; a row
     * recycled for another path in the meantime does not get this picture.
     */
    public PhotoViewHolder setImageByUrl(int viewId, final String path) {
        final ImageView view = getView(viewId);
        Bitmap cached = BitmapCache.getInstance().get(path);
        if (cached != null) {
            view.setTag(null);
            view.setImageBitmap(cached);
            return this;
        }
        view.setTag(path);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return decodeThumbnail(path);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                BitmapCache.getInstance().put(path, bitmap);
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.execute();
        return this;
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        while (longer / (inSampleSize * 2) >= THUMB_SIZE) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
