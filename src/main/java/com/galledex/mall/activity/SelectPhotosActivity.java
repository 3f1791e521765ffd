/*
 * Lets the user pick images from the device's media store in a three-column grid. onCreate works
 * out how many images may still be chosen, sets up a thumbnail cache and an adapter, and then
 * loads the image paths once read permission is held. Taps toggle paths in the ordered selected
 * list, which is capped at maxSize, and the header's right button returns a copy of that list.
 * Thumbnails are decoded by ThumbTask on a thread pool into thumbCache, and the adapter either
 * shows a cached bitmap or starts a task that writes to the cell only if its tag still holds the
 * same path.
 */
package com.galledex.mall.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's pictures. The caller says how many it already holds and how many
 * it takes at most; this screen lets the user choose the difference and returns the chosen file
 * paths, in the order they were tapped, as the "pathList" string list with RESULT_OK.
 * Backing out returns RESULT_CANCELED without data.
 */
public class SelectPhotosActivity extends StandardActivity {

    /**
     * The key of the result extra, which callers read from the returned Intent.
     */
    public static final String EXTRA_PATH_LIST = "pathList";
    /**
     * These keys are protected so that SelectShowImgActivity can put its own total under
     * EXTRA_MAX_SIZE.
     */
    protected static final String EXTRA_PIC_SIZE = "picSize";
    protected static final String EXTRA_MAX_SIZE = "maxSize";

    /**
     * Photos a goods comment takes in total (AddCommentActivity merges up to this many).
     */
    private static final int COMMENT_MAX_PHOTOS = 4;

    /**
     * Identifies the storage permission request in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_PHOTOS = 1;

    /**
     * Thumbnails are decoded to about this many pixels on their longer side.
     */
    private static final int THUMB_SIZE = 240;

    private View emptyView;
    private PhotoAdapter adapter;

    /**
     * photos holds every path shown in the grid, and selected holds the chosen paths in the order
     * they were tapped.
     */
    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxSize;

    /**
     * Keyed by file path and sized in bytes, so that the limit and sizeOf use the same unit.
     */
    private LruCache<String, Bitmap> thumbCache;

    /**
     * @param picSize photos the caller already holds; at most 4 minus this many can be chosen
     */
    public static void actionSelectPhotosActivity(Activity activity, int requestCode, int picSize) {
        // EXTRA_MAX_SIZE is not set here, so onCreate falls back to COMMENT_MAX_PHOTOS as the
        // total.
        Intent intent = new Intent(activity, SelectPhotosActivity.class);
        intent.putExtra(EXTRA_PIC_SIZE, picSize);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_select_photos);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(R.string.select_photos_title);

        // Both counts fall back to defaults when their extras are missing: nothing held, and a
        // total of 4.
        int picSize = getIntent().getIntExtra(EXTRA_PIC_SIZE, 0);
        int total = getIntent().getIntExtra(EXTRA_MAX_SIZE, COMMENT_MAX_PHOTOS);
        // The remaining count never goes below zero. A total of 4 with 1 already held allows 3,
        // while 5 already held allows 0, so every tap then shows the limit toast.
        maxSize = Math.max(total - picSize, 0);
        // The header shows "0 of maxSize" at once, before any photo is loaded.
        refreshDoneButton();

        // An eighth of the memory this app may use.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        thumbCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };

        GridView grid = (GridView) findViewById(R.id.select_photos_grid);
        emptyView = findViewById(R.id.select_photos_empty);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        // The activity itself handles taps, through onItemClick.
        grid.setOnItemClickListener(this);

        // Photos are read only when permission is already granted. Otherwise loading waits for the
        // answer in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_PHOTOS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_PHOTOS) {
            // An empty grantResults array counts as a refusal, which leaves the empty view and a
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                toastUtils.show(getString(R.string.select_photos_no_permission));
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the paths of the device's images, newest first, skipping rows whose file is gone.
     */
    private void loadPhotos() {
        // The list is cleared first, so calling this again does not duplicate the rows.
        photos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves photos empty, so the empty view is shown.
        if (cursor != null) {
            try {
                // Only the DATA column, which holds the file path, is queried, sorted with the
                // most recently modified first.
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    if (path != null && new File(path).exists()) {
                        photos.add(path);
                    }
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view is shown whenever no usable path was found.
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void refreshDoneButton() {
        // The done label shows the chosen count against the limit, such as 2 and 3.
        tvHeaderRight.setText(getString(R.string.select_photos_done, selected.size(), maxSize));
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A tap on a chosen path removes it and keeps the others in order. A tap on an unchosen
        // path adds it only while there is room.
        String path = photos.get(position);
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxSize) {
            selected.add(path);
        } else {
            // When the limit is reached, the toast names it and nothing is redrawn.
            toastUtils.show(getString(R.string.select_photos_limit, maxSize));
            return;
        }
        refreshDoneButton();
        // The whole grid is refreshed, so the tapped cell redraws its check mark and darkening.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onHeaderRightClick() {
        Intent data = new Intent();
        // A copy is returned, so the result does not share the activity's list.
        data.putStringArrayListExtra(EXTRA_PATH_LIST, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached thumbnails are dropped when the screen is destroyed.
        thumbCache.evictAll();
    }

    /**
     * Cells over photos, drawn from the activity's selected list and thumbCache.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_photo, parent, false);
                // Square cells: about as tall as one of the three columns is wide.
                int side = parent.getWidth() > 0 ? parent.getWidth() / 3 : THUMB_SIZE;
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, side));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.select_photo_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.select_photo_check);
            String path = getItem(position);

            // The tag marks which path this cell shows now, and ThumbTask checks it before setting
            // its bitmap.
            image.setTag(path);
            Bitmap cached = thumbCache.get(path);
            if (cached != null) {
                image.setImageBitmap(cached);
            } else {
                // A recycled cell is cleared first, so it does not show the previous path's
                // picture while the new one decodes.
                image.setImageBitmap(null);
                // The thread pool lets several thumbnails decode at the same time rather than one
                // after another.
                new ThumbTask(image, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            if (selected.contains(path)) {
                check.setImageResource(R.drawable.pictures_selected);
                // Darkens the chosen thumbnail.
                image.setColorFilter(Color.parseColor("#77000000"));
            } else {
                check.setImageResource(R.drawable.picture_unselected);
                image.setColorFilter(null);
            }
            return convertView;
        }
    }

    /**
     * Decodes one thumbnail off the main thread. A recycled cell has a new tag by then, so the
     * bitmap is only set if the cell still shows the same path.
     */
    private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * A weak reference, so a pending task does not keep a discarded cell alive.
         */
        private final WeakReference<ImageView> imageRef;
        private final String path;

        ThumbTask(ImageView image, String path) {
            this.imageRef = new WeakReference<>(image);
            this.path = path;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // The sample size doubles while both halved sides stay at THUMB_SIZE or more. A
            // 4000x3000 image goes through 2, 4 and 8, stops before 16 because 3000/16 is 187, and
            // decodes at about 500x375.
            while (options.outWidth / (sample * 2) >= THUMB_SIZE
                    && options.outHeight / (sample * 2) >= THUMB_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // The second pass decodes the pixels, scaled down by the chosen power of two.
            return BitmapFactory.decodeFile(path, options);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A file that fails to decode leaves the cell blank and caches nothing.
            if (bitmap == null) {
                return;
            }
            // The bitmap is cached even when the cell has moved on, so the next bind of this path
            // finds it.
            thumbCache.put(path, bitmap);
            ImageView image = imageRef.get();
            if (image != null && path.equals(image.getTag())) {
                image.setImageBitmap(bitmap);
            }
        }
    }
}
