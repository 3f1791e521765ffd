/*
 * Screen for composing and publishing a post with a title, body text, one to eight images and an
 * optional recommended product id. Images come from a bottom dialog that launches either the
 * camera or a multi-select picker. Both return through onActivityResult, where new paths are
 * merged into the image list of the dataList entry at itemPosition and the adapter is refreshed.
 * Pressing release validates the inputs, packs the image paths into a map and sends them through
 * the network layer. Its callbacks open a success screen, send the user to login on a 401, or
 * report failure, and hide the loading indicator when the request finishes.
 */
package com.galledex.mall.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.AddShowImgAdapter;
import com.galledex.mall.control.callback.FileUpLoadCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.OrderCommentEntity;
import com.galledex.mall.utils.BitmapUtils;
import com.common.util.TipDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人秀——发布页面
 */
public class ShowReleaseActivity extends StandardActivity implements AddShowImgAdapter.AdapterShowPhotoChoice {
    @InjectView(R.id.show_recommended)
    TextView show_recommended;  //推荐商品
    @InjectView(R.id.show_release_title_edit)
    EditText title_edit;  //标题
    @InjectView(R.id.show_release_content)
    EditText content;  //发布内容
    @InjectView(R.id.bt_release)
    Button bt_release;  //发布按钮
    @InjectView(R.id.show_img_list)
    RecyclerView show_img_list;  //添加图片列表
    @InjectView(R.id.show_is_name)
    CheckBox show_is_name;

    /**
     * Horizontal image-list adapter, which calls back into this activity through photoChoice,
     * choice and showBigImg.
     */
    private AddShowImgAdapter addShowImgAdapter;

    /**
     * Holds one entry, added in onCreate; that entry's image list is what is displayed and
     * uploaded.
     */
    private List<OrderCommentEntity> dataList = new ArrayList<>();

    /**
     * Stays empty until the product picker returns a gid, and is sent as it stands either way.
     */
    private String gid = "";  //推荐商品的商品id
    private Long aLong_time; //获取当前时间
    /**
     * Content URI reserved in the media store before the camera is launched; doPhoto later reads
     * the saved file's path back from it.
     */
    private Uri photoUri;
    /**
     * Request codes that onActivityResult switches on.
     */
    private static final int CAMER_RESULT = 11111;
    private static final int PRODUCT_RESULT = 100;
    private static final int RESULT = 1001;

    /**
     * Static, so the first instance's onCreate creates it and later instances reuse it.
     */
    protected static TipDialog toastUtils;

    /**
     * Index into dataList of the entry that picked and captured images attach to; choice sets it,
     * and it starts at 0.
     */
    private  int itemPosition;
    private static final String SHOW_IMAGE_FILE_NAME = "show.jpg";
    /**
     * Mirrors the image count of the current entry and is passed to the picker as the number
     * already chosen.
     */
    private int picSize = 0;

    private List<String> pathList = new ArrayList<>();


    /**
     * Path of the last camera image; if the media query returns no cursor, the previous value is
     * kept.
     */
    private String picPath = "";

    /**
     * Starts the screen from any context with a plain intent and no extras.
     */
    public static void launchActivity(Context context){
        context.startActivity(new Intent(context,ShowReleaseActivity.class));
    }

    /**
     * Time of the last accepted release request, used to drop taps that come within one second of
     * it.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist while the
        // superclass's onCreate runs.
        setContentView(R.layout.show_release_activity);
        super.onCreate(savedInstanceState);
        addShowImgAdapter = new AddShowImgAdapter(getContext(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        show_img_list.setLayoutManager(linearLayoutManager);
        show_img_list.setAdapter(addShowImgAdapter);
        // One empty entry is added so the adapter has an item to show before any image is picked.
        OrderCommentEntity entity = new OrderCommentEntity();
        dataList.add(entity);
        addShowImgAdapter.refreshDataNotify(dataList);

        tvHeaderContent.setText("发布");
        tvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowReleaseActivity.this.finish();
            }
        });

        if (toastUtils == null) {
            toastUtils = new TipDialog(this);
        }

        show_is_name.setChecked(false);

    }

    @OnClick({R.id.show_recommended, R.id.bt_release})
    @Override
    public void onClick(View v) {
        // Views are compared by reference to the bound fields, so only the two views wired by the
        // injector are handled here.
        if (v == show_recommended) {
            // The product screen's chosen id comes back under PRODUCT_RESULT as the "gid" extra.
            Intent intent = new Intent(this, RecommendedProduct.class);
            startActivityForResult(intent, PRODUCT_RESULT);
            MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击发布的推荐商品");
        } else if (v == bt_release) {
            checkString(title_edit.getText().toString(), content.getText().toString());
        }
    }

    /**
     * Checks the title, then the content, then that the current entry has at least one image,
     * showing a message and stopping at the first failure.
     */
    private void checkString(String title, String content) {
        if (title.isEmpty()) {
            toastUtils.show("请输入标题");
            return;
        } else if (content.isEmpty()) {
            toastUtils.show("请输入要发布的内容");
            return;
        } else if (dataList.get(itemPosition).getImg() != null && dataList.get(itemPosition).getImg().size() != 0) {
            //正常
        } else {
            toastUtils.show("亲,发布的图片不能少于一张~");
            return;
        }


        // Keys follow list order: three paths give img0, img1 and img2.
        Map<String, String> bitValue = new HashMap<>();
        String key;
        int i = 0;
        for (String s : dataList.get(itemPosition).getImg()) {
            key = "img" + i;
            bitValue.put(key, s);
            i++;
        }
        // 禁止按钮连续点击
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            // lastClickTime is updated only when a request goes out, so a dropped tap does not
            // extend the wait.
            lastClickTime = System.currentTimeMillis();
            // Sends the title, content, checkbox state, product id and image map; the progress
            // callback is empty, and this activity receives the result callbacks below.
            controlCenter.getNetwork().releaseShow(title, content, show_is_name.isChecked(), gid, bitValue, new FileUpLoadCallBack() {
                @Override
                public void onFileUpLoadProgress(String key, int percentDouble, long totalSize, long offset, long speed, long elapsed) {
                }
            }, this);
            // The loading indicator is hidden again in onHandlerFinish.
            showLoading();
        }

    }

    //成功联网回调
    @Override
    public void onHandlerResult(Object[] tag, NetworkRequest request, Object result) {
        super.onHandlerResult(tag, request, result);
        MobclickAgent.onEvent(getContext(), "ArticlesFragment", "达人秀发布成功");
        // On success the analytics event is logged, the success screen opens and this screen
        // closes, so the draft is not kept.
        ReleaseSuccessActivity.launchActivity(getContext());
        finish();
    }

    @Override
    public void onHandlerError(Object[] tag, NetworkRequest request, ApiError error) {
        super.onHandlerError(tag, request, error);
        // A 401 code shows a session-timeout message and opens the login screen; any other error
        // shows a generic failure message. The failure event is logged in both cases.
        if (error.getCode() == 401) {
            toastUtils.show("登陆超时，请重新登陆");

            LoginActivity.LaunchActivity(getContext());
        } else {
            toastUtils.show("发布失败");
        }
        MobclickAgent.onEvent(getContext(), "ArticlesFragment", "达人秀发布失败");
    }

    @Override
    public void onHandlerFinish(Object[] tag, NetworkRequest request) {
        super.onHandlerFinish(tag, request);
        // Pairs with the showLoading call in checkString.
        dismissLoading();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled camera, picker or product
        // screen changes nothing, and super is called only for other results.
        if (resultCode != 0) {
            switch (requestCode) {
                case PRODUCT_RESULT:
                    gid = data.getStringExtra("gid");
                    toastUtils.show("推荐商品成功");
                    break;
                case RESULT:
                    if (data != null) {
                        // The returned list is stored in pathList and then becomes the entry's
                        // image list itself, so both names refer to the same list.
                        pathList = data.getStringArrayListExtra("pathList");
                        if (pathList != null && pathList.size() > 0) {
                            if (dataList.get(itemPosition).getImg() != null) {
                                // Merge rule with a cap of eight. If old and new fit, the new
                                // paths come first, followed by the old ones: 3 old plus 4 new
                                // gives 7 with the new first. Otherwise the new selection replaces
                                // the old: 6 old plus 3 new leaves just the 3 new.
                                if (dataList.get(itemPosition).getImg().size() + pathList.size() <= 8) {
                                    pathList.addAll(dataList.get(itemPosition).getImg());
                                    dataList.get(itemPosition).setImg(pathList);
                                    // picSize follows the count so the next picker call knows how
                                    // many images are already chosen.
                                    picSize = dataList.get(itemPosition).getImg().size();
                                    addShowImgAdapter.refreshDataNotify(dataList);
                                    addShowImgAdapter.notifyDataSetChanged();
                                } else {
                                    dataList.get(itemPosition).setImg(pathList);
                                    picSize = dataList.get(itemPosition).getImg().size();
                                    addShowImgAdapter.refreshDataNotify(dataList);
                                    addShowImgAdapter.notifyDataSetChanged();
                                }
                            } else {
                                dataList.get(itemPosition).setImg(pathList);
                                picSize = dataList.get(itemPosition).getImg().size();
                                addShowImgAdapter.refreshDataNotify(dataList);
                                addShowImgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case CAMER_RESULT:
                    // The camera has written to photoUri, which getPhoto set before launching it.
                    doPhoto();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resolves the camera image's file path from photoUri and passes the decoded bitmap through
     * BitmapUtils.processBitmap. It then saves the result as <timestamp>.png in the external cache
     * directory and merges that path into the current entry under the same cap of eight as picker
     * results.
     */
    private void doPhoto() {
        Cursor cursor = getContext().getContentResolver().query(photoUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            picPath = cursor.getString(idx);
            // The cursor is closed once the path is read.
            cursor.close();
        }
        // Only .png, .PNG, .jpg and .JPG paths pass; an empty or null path is rejected with a
        // message.
        if (picPath == null || (!picPath.endsWith(".png") && !picPath.endsWith(".PNG") && !picPath.endsWith(".jpg") && !picPath.endsWith(".JPG"))) {
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        } else {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A sample size of 1 decodes the image at full resolution before processing.
            opt.inSampleSize = 1;
            Bitmap b = BitmapFactory.decodeFile(picPath, opt);
            Long aLong_time1 = System.currentTimeMillis(); //获取照片照相时间
            Bitmap b2 = BitmapUtils.processBitmap(b);
            List<String> url = new ArrayList<>();
            saveBitmap(b2, aLong_time1 + ".png", url);
            // url stays empty when saving failed, and the image list is then left as it was.
            if (url != null && url.size() > 0) {
                if (dataList.get(itemPosition).getImg() != null) {
                    // With one new photo, 7 existing gives 8 with the photo first; 8 existing
                    // exceeds the cap, and the list becomes just the new photo.
                    if (dataList.get(itemPosition).getImg().size() + url.size() <= 8) {
                        url.addAll(dataList.get(itemPosition).getImg());
                        dataList.get(itemPosition).setImg(url);
                        picSize = dataList.get(itemPosition).getImg().size();
                        addShowImgAdapter.refreshDataNotify(dataList);
                        addShowImgAdapter.notifyDataSetChanged();
                    } else {
                        dataList.get(itemPosition).setImg(url);
                        picSize = dataList.get(itemPosition).getImg().size();
                        addShowImgAdapter.refreshDataNotify(dataList);
                        addShowImgAdapter.notifyDataSetChanged();
                    }
                } else {
                    dataList.get(itemPosition).setImg(url);
                    picSize = dataList.get(itemPosition).getImg().size();
                    addShowImgAdapter.refreshDataNotify(dataList);
                    addShowImgAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Function：保存bitmap到指定目录
     */
    private void saveBitmap(Bitmap bitmap, String filename, List<String> url) {
        // Adds the saved file's path to url only after the write and flush succeed. If the file
        // can't be opened or flushing fails, url is left unchanged, and the caller checks its size
        // to tell.
        FileOutputStream out = null;
        String savepath = null;
        // The external cache directory is created if missing, before a file is opened in it.
        File circuitstatus = new File(getContext().getExternalCacheDir() + "");
        if (!circuitstatus.exists()) {
            circuitstatus.mkdirs();
        }
        savepath = getContext().getExternalCacheDir() + "/" + filename;
        try {
            out = new FileOutputStream(savepath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The format follows the extension: .png writes PNG and anything else writes JPEG, both at
        // quality 100.
        if (filename.endsWith(".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        boolean flushed = true;
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            flushed = false;
        }
        // Close errors are only logged and do not stop the path from being added.
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (flushed) {
            url.add(getContext().getExternalCacheDir() + "/" + filename);
        }
    }

    /**
     * Function：显示照相和相册面板
     */

    private void pictureselect() {
        // Builds a bottom-anchored, full-width dialog with camera, gallery and cancel options;
        // each option dismisses the dialog after acting.
        View inflater = View.inflate(this, R.layout.dialog_upphoto_layout, null);
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        View.OnClickListener paramOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.phone_photo:
                        getPhoto();
                        dialog.dismiss();
                        break;
                    case R.id.phone_pic:
                        // The picker gets the RESULT request code, the count already chosen and
                        // the maximum of eight, and it replies through onActivityResult.
                        SelectShowImgActivity.actionSelectShowImgActivity(ShowReleaseActivity.this,  RESULT, picSize, 8);
                        dialog.dismiss();
                        break;
                    case R.id.quxiao:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }

            }
        };

        TextView text = (TextView) inflater.findViewById(R.id.phone_photo);
        text.setOnClickListener(paramOnClickListener);
        text = (TextView) inflater.findViewById(R.id.phone_pic);
        text.setOnClickListener(paramOnClickListener);
        text = (TextView) inflater.findViewById(R.id.quxiao);
        text.setOnClickListener(paramOnClickListener);
        dialog.setContentView(inflater);
        dialog.setCanceledOnTouchOutside(true);

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = null;


        w.setGravity(Gravity.BOTTOM);
        // Zero decor padding, together with the display width set below, lets the dialog span the
        // full width of the screen.
        w.getDecorView().setPadding(0, 0, 0, 0);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        lp = dialog.getWindow().getAttributes();

        lp.width = d.getWidth() * 1; // 调整宽度
        w.setAttributes(lp);
        dialog.show();
    }

    public void getPhoto() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        aLong_time = System.currentTimeMillis(); //获取照片照相时间
        File file1 = new File(getContext().getExternalCacheDir(), aLong_time + ".png");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        ContentValues values = new ContentValues();
        // An empty row is inserted into the external media store to get a URI. Passing it as
        // EXTRA_OUTPUT makes the camera write the full image there, and doPhoto reads it back
        // after CAMER_RESULT.
        photoUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, CAMER_RESULT);
    }

    @Override
    public void photoChoice(int position) {
        // Removes the image at the adapter's position from the current entry and keeps picSize in
        // step with the list.
        dataList.get(itemPosition).getImg().remove(position);
        picSize--;
        addShowImgAdapter.refreshDataNotify(dataList);
        addShowImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void choice(int position) {
        // Remembers which entry the next picked or captured images belong to, before the dialog
        // opens.
        itemPosition = position;
        pictureselect();
    }

    @Override
    public void showBigImg(int position) {
        // Reads images from the first entry, the only one onCreate adds.
        showBigImage(dataList.get(0).getImg(), position);
    }

    private void showBigImage(List<String> listbitmap, int position) {
        Intent i = new Intent(this, ShowUploadImageActivity.class);
        // The cast requires the entry's image list to be an ArrayList.
        i.putStringArrayListExtra("path", (ArrayList<String>) listbitmap);
        i.putExtra("position", position);
        startActivity(i);
    }
}
