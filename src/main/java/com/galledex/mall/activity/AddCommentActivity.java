/*
 * Screen where the buyer reviews each good of one order with a rating, text, tags and photos, then
 * submits the review. onCreate requests the order details by order number, and onHandlerResult
 * turns each returned good into an entry in dataList that the adapter shows. The adapter's
 * callbacks write rating, text, tag and photo choices back into that same list by position. Photos
 * come from the camera (request code 1111) or the picker (RESULT) and reach onActivityResult.
 * Commit walks dataList with the location cursor, uploading one good's images at a time and
 * storing the returned paths, then sends the whole list once the cursor passes the end.
 */
package com.galledex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.adapter.AddCommentAdapter;
import com.galledex.mall.control.callback.FileUpLoadCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.BuyItem;
import com.galledex.mall.entity.OrderCommentEntity;
import com.galledex.mall.entity.OrderDetail;
import com.common.view.ManagerContentView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCommentActivity extends BaseActivity implements AddCommentAdapter.AdapterPhotoChoice {

    /**
     * Order number read from the "osn" extra; the detail request, every image upload and the final
     * commit all send it.
     */
    private String orderSn;
    /**
     * Index of the good whose images postPhotos handles next; it advances after each finished
     * upload and past goods without images, and once it reaches dataList.size() the review is
     * committed.
     */
    private int location=0;
    @InjectView(R.id.managerContentView)
    ManagerContentView managerContentView;
    @InjectView(R.id.rv_comment_list)
    RecyclerView rv_comment_list;
    @InjectView(R.id.tv_header_left)
    TextView tv_header_left;
    @InjectView(R.id.cb_is_name)
    CheckBox cb_is_name;
    @InjectView(R.id.btn_commit)
    Button btn_commit;
    private AddCommentAdapter addCommentAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private NetworkRequest requestOrderDetail, requestUpLoadImage,orderCommentCommit;
    /**
     * Request code for the photo picker, kept apart from the camera's 1111 so onActivityResult can
     * tell the two apart.
     */
    private int RESULT = 1001;
    /**
     * One entry per good, in the order the order details list them; the adapter callbacks index
     * into it by item position.
     */
    private List<OrderCommentEntity> dataList = new ArrayList<>();
    /**
     * Good for which the photo dialog was last opened, set by photoChoice and read by
     * onActivityResult to know which entry receives the new photos.
     */
    private int itemPosition;
    /**
     * Image count of the good that photos are being picked for. It is passed on to the photo
     * picker.
     */
    private int picSize = 0;
    /**
     * Collects every path added from the picker or the camera; the shown code only appends to it.
     */
    private List<String> listSize = new ArrayList<>();
    /**
     * One list of chosen tags per good, created alongside dataList so the same position addresses
     * both.
     */
    private List<List<String>> tagList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_comment);
        orderSn = getIntent().getStringExtra("osn");
        addCommentAdapter = new AddCommentAdapter(this, this);
        layoutManager = new LinearLayoutManager(this);
        rv_comment_list.setLayoutManager(layoutManager);
        rv_comment_list.setAdapter(addCommentAdapter);
        // The answer arrives in onHandlerResult, which recognises it by comparing the request
        // handle with this field.
        requestOrderDetail = controlCenter.getNetwork().getOrderDetail(orderSn, this);
    }

    @OnClick({R.id.tv_header_left, R.id.btn_commit})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // The clicked view is matched by reference against the injected views.
        if (v == tv_header_left) { // 返回
            finish();
        } else if (v == btn_commit) {
            // Starts the upload chain from the current location; it continues in onHandlerResult
            // as each upload finishes.
            postPhotos();
            showLoading();
        }
    }

    //循环遍历商品,逐个上传各商品的图片
    public void postPhotos() {
        // Image paths are keyed "img1", "img2", … in list order, e.g. two paths give {"img1":
        // first, "img2": second}.
        Map<String, String> maps = new HashMap<>();
        int index=1;
        if (dataList.size() > location) {
            List<String> imgList = dataList.get(location).getImg();
            if (imgList != null && imgList.size() > 0) {
                for (String url : imgList) {
                    maps.put("img"+index, url);
                    index++;
                }
                if (maps.size() > 0) {
                    // Upload progress is ignored; the next step waits for the upload result in
                    // onHandlerResult, which advances location and calls this method again.
                    requestUpLoadImage = controlCenter.getNetwork().uploadCommentImages(orderSn, maps, new FileUpLoadCallBack() {
                        @Override
                        public void onFileUpLoadProgress(String fileName, int progress, long currentBytes, long contentLength, long currentPartIndex, long totalPartsCount) {

                        }
                    }, this);
                }
            } else {
                //该商品没有图片,直接进行下一件上传
                location++;
                // Goods without images are skipped by recursion, e.g. with three goods where only
                // the third has images, location goes 0 → 1 → 2 and the third good's images are
                // uploaded.
                postPhotos();
            }
        } else {
            // Reached only when every good has been handled; the checkbox state and the whole
            // list, now holding the uploaded paths, are sent together.
            orderCommentCommit=controlCenter.getNetwork().commitOrderComment(cb_is_name.isChecked(),orderSn,dataList,this);
        }
    }

    /**
     * 选择好照片后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, such as after a cancelled pick, leaves every entry unchanged.
        if (data != null) {
            if (RESULT == requestCode) {
                if (data != null) {
                    List<String> list = new ArrayList<>();
                    // The picker returns the chosen file paths under "pathList".
                    list = data.getStringArrayListExtra("pathList");
                    if (list != null && list.size() > 0) {
                        // If the good already has images and old plus new count at most four, the
                        // new paths go first and the old ones follow, e.g. one old and two new
                        // give three paths; otherwise, e.g. three old and two new, the new
                        // selection replaces the good's images.
                        if (dataList.get(itemPosition).getImg() != null && (dataList.get(itemPosition).getImg().size() + list.size()) <= 4) {
                            list.addAll(dataList.get(itemPosition).getImg());
                            dataList.get(itemPosition).setImg(list);
                            listSize.addAll(list);
                            // picSize follows the good's new image count so the next pick starts
                            // from it.
                            picSize = dataList.get(itemPosition).getImg().size();
                            addCommentAdapter.notifyDataSetChanged();
                        } else {
                            dataList.get(itemPosition).setImg(list);
                            listSize.addAll(list);
                            picSize = dataList.get(itemPosition).getImg().size();
                            addCommentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (requestCode == 1111) { //调用相机
                List<String> list = new ArrayList<>();
                // The timestamp makes each shot's file name distinct in the cache directory.
                Long time = System.currentTimeMillis();
                Bundle extras = data.getExtras();
                Bitmap bitmap = (Bitmap) extras.get("data");// 获取返回的照片
                if (bitmap != null) {
                    saveBitmapPath(bitmap, time + ".jpg", list);
                    // The list stays empty when saving the bitmap failed, so the good's images are
                    // left as they were.
                    if (list != null && list.size() > 0) {
                        if (dataList.get(itemPosition).getImg() != null && (dataList.get(itemPosition).getImg().size() + list.size()) <= 4) {
                            list.addAll(dataList.get(itemPosition).getImg());
                            dataList.get(itemPosition).setImg(list);
                            listSize.addAll(list);
                            picSize = dataList.get(itemPosition).getImg().size();
                            addCommentAdapter.refreshDataNotify(dataList);
                            addCommentAdapter.notifyDataSetChanged();
                        } else {
                            dataList.get(itemPosition).setImg(list);
                            listSize.addAll(list);
                            picSize = dataList.get(itemPosition).getImg().size();
                            addCommentAdapter.refreshDataNotify(dataList);
                            addCommentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHandlerResult(Object[] request, NetworkRequest requestID, Object data) {
        super.onHandlerResult(request, requestID, data);
        // Requests are told apart by identity with the stored handles.
        if(requestID==requestOrderDetail){
            OrderDetail orderDetail = (OrderDetail) data;
            List<BuyItem> buyItems = orderDetail.getGoods();
            // One empty tag list per good keeps tagList's positions aligned with dataList.
            for(int i=0;i<orderDetail.getGoods().size();i++){
                List<String> stringList=new ArrayList<>();
                tagList.add(stringList);
            }
            for (BuyItem buy : buyItems) {
                OrderCommentEntity orderCommentEntity = new OrderCommentEntity();
                orderCommentEntity.setGid(buy.getGid());
                orderCommentEntity.setThumb(buy.getThumb());
                orderCommentEntity.setName(buy.getName());
                orderCommentEntity.setAttr(buy.getAttr());
                orderCommentEntity.setNumber(buy.getNumber());
                orderCommentEntity.setTag(buy.getTag());
                // Each good starts with rating 1 until commentChoice sets another value.
                orderCommentEntity.setPing(1);
                dataList.add(orderCommentEntity);
            }
            addCommentAdapter.refreshDataNotify(dataList);
            // The content view is shown only after the list has been filled.
            managerContentView.showContentView();
        }else if(requestID==requestUpLoadImage){//当前商品的图片上传完毕
            // The server returns the uploaded image paths, which replace the local paths of the
            // current good so the commit sends them.
            List<String> imgPaths = (List<String>) data;
            dataList.get(location).setImg(imgPaths);
            location++;
            postPhotos();
        }else if(requestID==orderCommentCommit){
            // After the commit succeeds, the loading indicator is hidden and the screen closes.
            toastUtils.show("感谢您的参与~");
            dismissLoading();
            finish();
        }
    }

    @Override
    public void onHandlerFinish(Object[] request, NetworkRequest requestID) {
        super.onHandlerFinish(request, requestID);
    }

    @Override
    public void onHandlerError(Object[] request, NetworkRequest requestID, ApiError error) {
        super.onHandlerError(request, requestID, error);
        // A failure in any request hides the loading indicator without advancing location, so
        // pressing commit again resumes the uploads from the same good.
        error.showMessage(toastUtils);
        dismissLoading();
    }

    /**
     * 选择图片
     */
    @Override
    public void photoChoice(int itemPosition) {
        this.itemPosition = itemPosition;
        List<String> currentImg = dataList.get(itemPosition).getImg();
        // A good without an image list counts as zero images.
        picSize = currentImg == null ? 0 : currentImg.size();
        pictureselect();
    }

    /**
     * 用户选择之后将选择的评价放进去
     */
    @Override
    public void commentChoice(int itemPosition, int ping) {
        dataList.get(itemPosition).setPing(ping);
    }

    /**
     * 写入评论
     */
    @Override
    public void contentWrite(int itemPosition, String s) {
        dataList.get(itemPosition).setContent(s);
    }


    /**
     * 点击勾选
     */
    @Override
    public void tagChoice(int itemPosition, String choiceTag, boolean isCheck) {
            // Checking adds the tag only when the good's list lacks it, so repeated checks leave a
            // single copy; unchecking removes it. The good's list of chosen tags is then stored on
            // its entry.
            if(isCheck){
                for(int i=0;i<dataList.get(itemPosition).getTag().size();i++){
                    if(tagList.get(itemPosition).size()>0){
                        if(!tagList.get(itemPosition).contains(choiceTag)){
                            tagList.get(itemPosition).add(choiceTag);
                        }
                    }else{
                        tagList.get(itemPosition).add(choiceTag);
                    }
                }
            }else{
                for(int i=0;i<dataList.get(itemPosition).getTag().size();i++){
                    if(tagList.get(itemPosition).contains(choiceTag)){
                        tagList.get(itemPosition).remove(choiceTag);
                    }
                }
            }
            dataList.get(itemPosition).setCommtag(tagList.get(itemPosition));
    }

    /**
     * 调用相机拍照
     */
    public void getPhoto() {
        // 拍照所需要的action，照片存储路径
        String path = String.valueOf(getContext().getExternalCacheDir());
        Intent getimage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相机
        File fileDir = new File(path, "cache.jpg");
        if (!fileDir.exists()) {
            fileDir.mkdirs();// 创建照片的存储目录
        }
        Uri uri = Uri.fromFile(fileDir);
        // Code 1111 routes the result to the camera branch of onActivityResult.
        startActivityForResult(getimage, 1111);
    }

    /**
     * 选择图片
     */
    private void pictureselect() {
        // Builds a dialog with three choices: take a photo, pick from the gallery, or cancel.
        View view = View.inflate(this, R.layout.dialog_upphoto_layout, null);
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        View.OnClickListener dialogListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each choice dismisses the dialog; the gallery choice passes the current good's
                // image count to the picker.
                switch (v.getId()) {
                    case R.id.quxiao:
                        dialog.dismiss();
                        break;
                    case R.id.phone_photo:
                        getPhoto();
                        dialog.dismiss();
                        break;
                    case R.id.phone_pic:
                        SelectPhotosActivity.actionSelectPhotosActivity(AddCommentActivity.this, RESULT, picSize);
                        dialog.dismiss();
                        break;
                }
            }
        };
        TextView takePhoto = (TextView) view.findViewById(R.id.phone_photo);
        TextView phone_pic = (TextView) view.findViewById(R.id.phone_pic);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        takePhoto.setOnClickListener(dialogListener);
        phone_pic.setOnClickListener(dialogListener);
        quxiao.setOnClickListener(dialogListener);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom of the screen with no padding and spans the full display
        // width.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = display.getWidth() * 1;
        window.setAttributes(attributes);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }


    /**
     * 保存文件
     */
    private void saveBitmapPath(Bitmap bm, String picName, List<String> list) {
        // The cache directory is created if absent so the file below can be opened.
        File fileDir = new File(String.valueOf(getContext().getExternalCacheDir()));
        if (!fileDir.exists()) {
            fileDir.mkdirs();// 创建照片的存储目录
        }
        File file = new File(getContext().getExternalCacheDir() + "/" + picName);
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // When the file cannot be opened, nothing is written and no path is added.
            return;
        }
        // The format follows the name's extension; the camera path always passes ".jpg", giving
        // JPEG at quality 100.
        if (picName.endsWith(".png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        boolean flushed = true;
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            flushed = false;
        }
        try {
            // A failed close is only logged; the path is still added if the flush succeeded.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is appended only after a successful write. The caller reads the list to check
        // that a path was added.
        if (flushed) {
            list.add(getContext().getExternalCacheDir() + "/" + picName);
        }
    }
}
