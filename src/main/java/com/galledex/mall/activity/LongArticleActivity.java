/*
 * Runs a form for publishing a long article: a title, up to five text boxes, an image row under
 * each box, an optional linked product or tag, a location and an anonymity flag. onCreate wires
 * the counters and the watchers that reveal boxes, starts one AMap location request whose result
 * reaches the views through mHandler, and requests recommended tags for tagGroup. Adding an image
 * goes through choice, then the camera or gallery, then onActivityResult and changeAdapter, with
 * picSize as the shared total checked against SUMPIC. Publishing runs onClick, then checkString,
 * which builds the text and image maps and sends releaseLongArticle; the network callbacks match
 * replies by request identity.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galledex.mall.R;
import com.galledex.mall.adapter.AddLongShowImgAdapter;
import com.galledex.mall.control.callback.FileUpLoadCallBack;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.OrderCommentEntity;
import com.galledex.mall.entity.Tag;
import com.galledex.mall.utils.BitmapUtils;
import com.galledex.mall.view.Tag.OnTagClickListener;
import com.galledex.mall.view.Tag.TagItem;
import com.galledex.mall.view.Tag.TagView;
import com.common.util.TipDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发布长文
 */
public class LongArticleActivity extends StandardActivity implements
        AMapLocationListener, AddLongShowImgAdapter.AdapterShowPhotoChoice, OnTagClickListener {

    private static final String SHOW_IMAGE_FILE_NAME = "show.jpg";
    /**
     * Static, so the first instance creates it in onCreate and every later instance reuses that
     * dialog. checkString and the result handlers call show on it, which relies on onCreate having
     * run at least once.
     */
    protected static TipDialog toastUtils;

    @InjectView(R.id.show_recommended)
    TextView show_recommended;


    //标题
    @InjectView(R.id.show_release_title_edit)
    EditText title_edit;

    //文章编辑
    @InjectView(R.id.show_release_content1)
    EditText show_release_content1;
    @InjectView(R.id.show_release_content2)
    EditText show_release_content2;
    @InjectView(R.id.show_release_content3)
    EditText show_release_content3;
    @InjectView(R.id.show_release_content4)
    EditText show_release_content4;
    @InjectView(R.id.show_release_content5)
    EditText show_release_content5;

    //编辑框很能输入的字数
    @InjectView(R.id.show_release_title_text)
    TextView show_release_title_text;
    @InjectView(R.id.show_release_text1)
    TextView show_release_text1;
    @InjectView(R.id.show_release_text2)
    TextView show_release_text2;
    @InjectView(R.id.show_release_text3)
    TextView show_release_text3;
    @InjectView(R.id.show_release_text4)
    TextView show_release_text4;
    @InjectView(R.id.show_release_text5)
    TextView show_release_text5;

    //编辑框布局
    @InjectView(R.id.line_content3)
    LinearLayout line_content3;
    @InjectView(R.id.line_content4)
    LinearLayout line_content4;
    @InjectView(R.id.line_content5)
    LinearLayout line_content5;

    //发布
    @InjectView(R.id.bt_release)
    Button bt_release;

    //是否定位
    @InjectView(R.id.text_position)
    TextView text_position;

    //是否匿名
    @InjectView(R.id.show_is_name)
    CheckBox show_is_name;

    //图片
    @InjectView(R.id.id_recyclerview1)
    RecyclerView id_recyclerview1;
    @InjectView(R.id.id_recyclerview2)
    RecyclerView id_recyclerview2;
    @InjectView(R.id.id_recyclerview3)
    RecyclerView id_recyclerview3;
    @InjectView(R.id.id_recyclerview4)
    RecyclerView id_recyclerview4;
    @InjectView(R.id.id_recyclerview5)
    RecyclerView id_recyclerview5;

    @InjectView(R.id.tag_group)
    TagView tagGroup;

    @InjectView(R.id.linear_group)
    LinearLayout linear_group;

    private AddLongShowImgAdapter addShowImgAdapter1;
    private AddLongShowImgAdapter addShowImgAdapter2;
    private AddLongShowImgAdapter addShowImgAdapter3;
    private AddLongShowImgAdapter addShowImgAdapter4;
    private AddLongShowImgAdapter addShowImgAdapter5;

    /**
     * onCreate gives each list exactly one entry, and nothing else adds to them. That entry's img
     * list holds the box's image paths, and code reaches it through itemPosition, which is 0 until
     * choice sets it.
     */
    private List<OrderCommentEntity> dataList1 = new ArrayList<>();
    private List<OrderCommentEntity> dataList2 = new ArrayList<>();
    private List<OrderCommentEntity> dataList3 = new ArrayList<>();
    private List<OrderCommentEntity> dataList4 = new ArrayList<>();
    private List<OrderCommentEntity> dataList5 = new ArrayList<>();

    /**
     * Filled from the product picker's result. When either one is non-empty, checkString no longer
     * requires a tag.
     */
    private String gsn = "";
    private String gid = "";

    /**
     * Running count of images across all five boxes, compared with SUMPIC in choice. It grows by
     * the size of each added batch and drops by one for each deletion.
     */
    private int picSize = 0;
    private List<String> pathList = new ArrayList<>();
    private String picPath = "";

    /**
     * Request code for the product picker; onActivityResult reads gsn and gid from its result.
     */
    private static final int PRODUCT_RESULT = 100;

    private LocationManager lm;

    /**
     * Filled by the location result: lat and lng as six-decimal strings, and cityName only when
     * the result carries a city. All three go to releaseLongArticle as they are, and stay empty if
     * no location arrived.
     */
    private String cityName = "";
    String lat = "";
    String lng = "";
    /**
     * Message codes for mHandler. START shows the pending label, FINISH carries the AMapLocation
     * in obj, and STOP shows the stopped label.
     */
    public static final int MSG_LOCATION_START = 0;
    public static final int MSG_LOCATION_FINISH = 1;
    public static final int MSG_LOCATION_STOP = 2;
    private Long aLong_time;
    /**
     * Which entry and which box (1 to 5) the next added image belongs to. choice sets both before
     * the picker opens, and onActivityResult and doPhoto read them when the image comes back.
     */
    private int itemPosition;
    private int itemphotoChoice;
    /**
     * Cap on picSize: choice refuses to open the picker once 10 images exist across all boxes. The
     * gallery picker is also given this cap together with picSize.
     */
    private static final int SUMPIC = 10;
    private static final int CAMER_RESULT = 11111;
    private static final int RESULT = 1001;
    /**
     * Empty until a tag is clicked, or until checkString falls back to the first recommended tag.
     * Once set, it stays for later submissions.
     */
    private String tagid = "";
    /**
     * Time of the last request sent from checkString. It starts at 0, so the first submission
     * always passes the one-second check.
     */
    private long lastClickTime;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private ArrayList<TagItem> tags = new ArrayList<TagItem>();

    private TagItem tag;
    private Uri photoUri;
    /**
     * Starts true to match the location run begun in onCreate. The text_position click flips it,
     * and its value is sent with the article.
     */
    private boolean isLocatin = true;  //默认定位
    /**
     * Character budgets shown by the counters: 140 for each content box and 20 for the title.
     */
    private int num = 140;
    private int numtitle = 20;
    /**
     * Kept so that onHandlerResult, onHandlerError and onHandlerFinish can tell the two requests
     * apart by identity.
     */
    private NetworkRequest requsetTags;
    private NetworkRequest longArticle;
    /**
     * Null until the tag request answers. onTagClick and the tag fallback in checkString both
     * index into it.
     */
    private List<Tag> tags_text;

    //图片大图点响应动作
    private void showBigImage(List<String> list, int position) {
        // Passes the paths and the tapped index to the viewer. The cast requires list to be an
        // ArrayList at run time.
        Intent intent = new Intent(this, ShowUploadImageActivity.class);
        intent.putStringArrayListExtra("path", (ArrayList<String>)list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    //启动
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, LongArticleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 显示进入设置界面的对话框
     */
    private void updateDialog() {
        //进入GPS设置界面
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Builds a dialog that can't be dismissed by back or outside taps. Its OK button opens the
        // system location settings, and its cancel button only reports the click to VdsAgent.
        builder.setMessage(R.string.startgps);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // create returns an AlertDialog, so the instance check holds and the dialog is shown
        // through VdsAgent.showDialog.
        if (!(dialog instanceof AlertDialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * 检测GPS状态并开始定位
     */
    private void checkGPSIsOpen() {
        //获取位置管理器
        lm = (LocationManager) LongArticleActivity.this
                .getSystemService(Context.LOCATION_SERVICE);
        lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        startLocation();
    }


    /**
     * Destroys any running client and builds a new one, so repeated toggles don't leave two
     * clients reporting. The options ask for a single high-accuracy result with address fields,
     * which is what lets the result carry a city.
     */
    private void startLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setKillProcess(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        // Queues MSG_LOCATION_START, which only sets the pending label; it is handled after this
        // method returns.
        mHandler.sendEmptyMessage(MSG_LOCATION_START);
        // The listener is attached after startLocation. onLocationChanged forwards each result to
        // mHandler.
        locationClient.setLocationListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. Every later line dereferences injected view
        // fields, so those must be bound by the time initEditext runs.
        setContentView(R.layout.show_longarticle_activity);
        super.onCreate(savedInstanceState);
        // The counter watchers are added here, before the reveal watchers below. As a result,
        // boxes 2 to 4 each carry two watchers, with the counter first.
        initEditext();
        // Starts a location run at once, matching isLocatin's default of true.
        checkGPSIsOpen();
        // Boxes are numbered 1 to 5 here, the same numbers that changeAdapter, changdelete and
        // showBigImg switch on.
        addShowImgAdapter1 = new AddLongShowImgAdapter(getContext(), this, 1);
        addShowImgAdapter2 = new AddLongShowImgAdapter(getContext(), this, 2);
        addShowImgAdapter3 = new AddLongShowImgAdapter(getContext(), this, 3);
        addShowImgAdapter4 = new AddLongShowImgAdapter(getContext(), this, 4);
        addShowImgAdapter5 = new AddLongShowImgAdapter(getContext(), this, 5);
        // Each RecyclerView gets its own horizontal LayoutManager, since one instance can't be
        // attached to two lists; each box shows its images in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LongArticleActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(LongArticleActivity.this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(LongArticleActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(LongArticleActivity.this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(LongArticleActivity.this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_recyclerview1.setLayoutManager(linearLayoutManager);
        id_recyclerview2.setLayoutManager(linearLayoutManager1);
        id_recyclerview3.setLayoutManager(linearLayoutManager2);
        id_recyclerview4.setLayoutManager(linearLayoutManager3);
        id_recyclerview5.setLayoutManager(linearLayoutManager4);
        id_recyclerview1.setAdapter(addShowImgAdapter1);
        id_recyclerview2.setAdapter(addShowImgAdapter2);
        id_recyclerview3.setAdapter(addShowImgAdapter3);
        id_recyclerview4.setAdapter(addShowImgAdapter4);
        id_recyclerview5.setAdapter(addShowImgAdapter5);
        // One empty entry per box gives each adapter something to draw before any image is added.
        // checkString and changeAdapter later index these lists by itemPosition.
        OrderCommentEntity dataBean = new OrderCommentEntity();
        OrderCommentEntity dataBean1 = new OrderCommentEntity();
        OrderCommentEntity dataBean2 = new OrderCommentEntity();
        OrderCommentEntity dataBean3 = new OrderCommentEntity();
        OrderCommentEntity dataBean4 = new OrderCommentEntity();
        dataList1.add(dataBean);
        dataList2.add(dataBean1);
        dataList3.add(dataBean2);
        dataList4.add(dataBean3);
        dataList5.add(dataBean4);
        addShowImgAdapter1.refreshDataNotify(dataList1);
        addShowImgAdapter2.refreshDataNotify(dataList2);
        addShowImgAdapter3.refreshDataNotify(dataList3);
        addShowImgAdapter4.refreshDataNotify(dataList4);
        addShowImgAdapter5.refreshDataNotify(dataList5);
        tvHeaderContent.setText("发布");
        tvHeaderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                LongArticleActivity.this.finish();
            }
        });
        if (toastUtils == null) {
            toastUtils = new TipDialog(this);
        }
        // Posts start as non-anonymous; the checkbox is read only when the article is sent.
        show_is_name.setChecked(false);
        //内容输入框变化监听
        show_release_content2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text in box 2 reveals box 3, box 3 reveals box 4, and box 4 reveals
                // box 5. A box stays visible once shown, even if the text that revealed it is
                // deleted.
                if (!TextUtils.isEmpty(editable.toString())) {
                    line_content3.setVisibility(View.VISIBLE);
                }
            }
        });
        show_release_content3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    line_content4.setVisibility(View.VISIBLE);
                }
            }
        });
        show_release_content4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    line_content5.setVisibility(View.VISIBLE);
                }
            }
        });

        // Tag clicks go to onTagClick, which reads tags_text. The tag request below is answered in
        // onHandlerResult, matched against requsetTags.
        tagGroup.setOnTagClickListener(this);

        //获取推荐标签
        requsetTags = controlCenter.getNetwork().requestShowTags(this);
    }

    /**
     * Attaches a remaining-characters counter to the title and to each content box. The count is
     * the budget minus the current length and is not clamped. With numtitle at 20, a 5-character
     * title shows 还可以输入15字, and 23 characters would show -3. The counters update after each edit,
     * not on first display.
     */
    private void initEditext() {
        title_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editSum1 = numtitle - s.length();
                show_release_title_text.setText("还可以输入" + editSum1 + "字 ");
            }

        });
        show_release_content1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All five content boxes share the 140 budget held in num.
                int editSum1 = num - s.length();
                show_release_text1.setText("还可以输入" + editSum1 + "字 ");
            }

        });
        show_release_content2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editSum1 = num - s.length();
                show_release_text2.setText("还可以输入" + editSum1 + "字 ");
            }

        });
        show_release_content3.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editSum1 = num - s.length();
                show_release_text3.setText("还可以输入" + editSum1 + "字 ");
            }

        });
        show_release_content4.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editSum1 = num - s.length();
                show_release_text4.setText("还可以输入" + editSum1 + "字 ");
            }

        });
        show_release_content5.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int editSum1 = num - s.length();
                show_release_text5.setText("还可以输入" + editSum1 + "字 ");
            }

        });
    }


    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity,
     * the main thread. Location results handed to it are therefore applied to the views on that
     * thread. Every message goes through this dispatchMessage switch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {

                case MSG_LOCATION_START:
                    text_position.setText("定位中");
                    break;
                // Coordinates are rounded half-up to six decimals. A longitude of 121.4737019
                // becomes 121.473702 and is stored as the string "121.473702". new
                // BigDecimal(double) starts from the exact binary value, so rounding follows that
                // value.
                case MSG_LOCATION_FINISH:
                    AMapLocation loc = (AMapLocation) msg.obj;
                    double d2;
                    d2 = new BigDecimal(loc.getLongitude()).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                    lng = Double.toString(d2);
                    d2 = new BigDecimal(loc.getLatitude()).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                    lat = Double.toString(d2);
                    // A city name replaces the pending label and is kept in cityName for the
                    // request. An empty city leaves cityName at its earlier value.
                    if (!TextUtils.isEmpty(loc.getCity())) {
                        cityName = loc.getCity();
                        text_position.setText(cityName);
                    } else {
                        text_position.setText("获取失败");
                    }
                    // lng was just filled by Double.toString and is never empty here, so a fix
                    // without loc.getCity() always ends on "定位成功", replacing "获取失败".
                    if (TextUtils.isEmpty(loc.getCity()) && !TextUtils.isEmpty(lng)) {
                        text_position.setText("定位成功");
                    }
                    break;
                case MSG_LOCATION_STOP:
                    text_position.setText("停止定位");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null results are dropped. The error code is not checked here, so any non-null result is
        // queued as MSG_LOCATION_FINISH with the location in obj.
        if (amapLocation != null) {
            android.os.Message locMsg = mHandler.obtainMessage();
            locMsg.obj = amapLocation;
            locMsg.what = MSG_LOCATION_FINISH;
            mHandler.sendMessage(locMsg);
        }
    }

    /**
     * The last accepted publish tap, used by the 800 ms guard in onClick.
     */
    private View tempClickView = null;
    private long tempClickTime = 0;

    /**
     * One handler serves the three injected click targets, told apart by identity against the
     * fields.
     */
    @Override
    @OnClick({R.id.show_recommended, R.id.bt_release, R.id.text_position})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Opens the product picker for a result. onActivityResult reads gsn and gid from its reply
        // under PRODUCT_RESULT.
        if (v == show_recommended) {//推荐商品
            Intent intent = new Intent(LongArticleActivity.this, AssociatedSearchResultActivity.class);
            startActivityForResult(intent, PRODUCT_RESULT);
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "点击发布的推荐商品");
        } else if (v == bt_release) {//发布
            // When not logged in, this opens the login screen and sends nothing; the guard
            // timestamps are left untouched.
            if (!ConfigPrefs.getInstance().isLoggedIn()) {
                LoginActivity.LaunchActivity(this);
            } else {
                // Publish taps within 800 ms of the last accepted tap are dropped without moving
                // the timestamp. Example: a tap accepted at 5000 makes a tap at 5500 return, while
                // a tap at 6000 is accepted and becomes the new reference.
                if (tempClickTime != 0 && tempClickView != null && tempClickView.equals(v)) {
                    if (System.currentTimeMillis() - tempClickTime < 800) {
                        return;
                    } else {
                        tempClickTime = System.currentTimeMillis();
                    }
                } else {
                    tempClickView = v;
                    tempClickTime = System.currentTimeMillis();
                }
                // Validation and sending happen in checkString, which has its own one-second
                // throttle.
                checkString(title_edit.getText().toString(), show_release_content1.getText().toString());
            }
        } else if (v == text_position) {//定位
            // Turning the display off only changes the label and icon. lat, lng and cityName keep
            // their last values, and the request carries isLocatin as false.
            if (isLocatin) {
                text_position.setText("不显示");
                text_position.setTextColor(getResources().getColor(R.color.gray));
                Drawable drawable = getResources().getDrawable(R.drawable.ico_position_off);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text_position.setCompoundDrawables(drawable, null, null, null);
                isLocatin = false;
            } else {
                // Turning it back on restarts location; its START message replaces the label with
                // the pending text.
                text_position.setTextColor(getResources().getColor(R.color.location_color));
                Drawable drawable = getResources().getDrawable(R.drawable.ico_position_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text_position.setCompoundDrawables(drawable, null, null, null);
                checkGPSIsOpen();
                isLocatin = true;
            }
        }
    }

    /**
     * 检验内容  获取数据
     */
    private void checkString(String title, String dec) {
        // Only an empty title is refused; a title made only of spaces passes.
        if (title.isEmpty()) {
            toastUtils.show("请输入标题");
        } else {
            {
                // Box texts go in as file1 to file5 in box order, skipping empty boxes, and
                // LinkedHashMap keeps that order for the request. If only boxes 1 and 3 have text,
                // the map holds just file1 and file3.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                if (!TextUtils.isEmpty(show_release_content1.getText().toString())) {
                    map.put("file1", show_release_content1.getText().toString());
                }
                if (!TextUtils.isEmpty(show_release_content2.getText().toString())) {
                    map.put("file2", show_release_content2.getText().toString());
                }
                if (!TextUtils.isEmpty(show_release_content3.getText().toString())) {
                    map.put("file3", show_release_content3.getText().toString());
                }
                if (!TextUtils.isEmpty(show_release_content4.getText().toString())) {
                    map.put("file4", show_release_content4.getText().toString());
                }
                if (!TextUtils.isEmpty(show_release_content5.getText().toString())) {
                    map.put("file5", show_release_content5.getText().toString());
                }
                if (map.size() <= 0) {
                    toastUtils.show("请输入要发布的内容");
                } else {
                    // A tag is required only when no product is linked and none was clicked. The
                    // fallback takes the first recommended tag, the one onHandlerResult
                    // highlights, and stops with a prompt if the tags have not arrived.
                    if (TextUtils.isEmpty(gsn) && TextUtils.isEmpty(gid) && TextUtils.isEmpty(tagid)) {
                        if (tags_text != null && tags_text.size() > 0) {
                            tagid = tags_text.get(0).getTagid();
                        } else {
                            toastUtils.show("请选择标签");
                            return;
                        }
                    }
                    // Image keys restart at 1 in each box: two images in box 1 and one in box 3
                    // give file1pic1, file1pic2 and file3pic1. Each box is read at itemPosition,
                    // the entry that choice last pointed at.
                    LinkedHashMap<String, String> map2 = new LinkedHashMap<>();
                    List<String> list1 = dataList1.get(itemPosition).getImg();
                    List<String> list2 = dataList2.get(itemPosition).getImg();
                    List<String> list3 = dataList3.get(itemPosition).getImg();
                    List<String> list4 = dataList4.get(itemPosition).getImg();
                    List<String> list5 = dataList5.get(itemPosition).getImg();
                    int i = 1;
                    if (list1 != null && list1.size() > 0) {
                        for (String path : list1) {
                            map2.put("file1pic" + i, path);
                            i++;
                        }
                    }
                    i = 1;
                    if (list2 != null && list2.size() > 0) {
                        for (String path : list2) {
                            map2.put("file2pic" + i, path);
                            i++;
                        }
                    }
                    i = 1;
                    if (list3 != null && list3.size() > 0) {
                        for (String path : list3) {
                            map2.put("file3pic" + i, path);
                            i++;
                        }
                    }
                    i = 1;
                    if (list4 != null && list4.size() > 0) {
                        for (String path : list4) {
                            map2.put("file4pic" + i, path);
                            i++;
                        }
                    }
                    i = 1;
                    if (list5 != null && list5.size() > 0) {
                        for (String path : list5) {
                            map2.put("file5pic" + i, path);
                            i++;
                        }
                    }
                    // At most one request is sent per second. A call inside that window does
                    // nothing and shows no message.
                    if (System.currentTimeMillis() - lastClickTime >= 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // The progress callback is empty; the outcome arrives in onHandlerResult
                        // or onHandlerError, matched against longArticle.
                        longArticle = controlCenter.getNetwork().releaseLongArticle(title, lat, lng, show_is_name.isChecked(), gsn, gid, cityName, tagid, isLocatin, map, map2, new FileUpLoadCallBack() {
                            @Override
                            public void onFileUpLoadProgress(String path, int position, long l, long l1, long speed, long length) {

                            }
                        }, LongArticleActivity.this);
                        // The loading view is closed in onHandlerFinish.
                        showLoading();
                    }
                }
            }
        }
    }

    /**
     * Stores a batch of new paths on the chosen box's entry and redraws that box. With type 0, the
     * box's current images are appended after the new ones, so box 2 holding [a, b] plus a new [c]
     * ends as [c, a, b]. Other types store only the new paths, and an itemPhotoChoice outside 1 to
     * 5 changes nothing.
     */
    private void changeAdapter(int itemPosition, int itemPhotoChoice, List<String> pathList, int type) {
        if (type == 0) {
            if (itemPhotoChoice == 1 && dataList1.get(itemPosition).getImg() != null)
                pathList.addAll(dataList1.get(itemPosition).getImg());
            else if (itemPhotoChoice == 2 && dataList2.get(itemPosition).getImg() != null)
                pathList.addAll(dataList2.get(itemPosition).getImg());
            else if (itemPhotoChoice == 3 && dataList3.get(itemPosition).getImg() != null)
                pathList.addAll(dataList3.get(itemPosition).getImg());
            else if (itemPhotoChoice == 4 && dataList4.get(itemPosition).getImg() != null)
                pathList.addAll(dataList4.get(itemPosition).getImg());
            else if (itemPhotoChoice == 5 && dataList5.get(itemPosition).getImg() != null)
                pathList.addAll(dataList5.get(itemPosition).getImg());
        }
        switch (itemPhotoChoice) {
            case 1:
                dataList1.get(itemPosition).setImg(pathList);
                addShowImgAdapter1.refreshDataNotify(dataList1);
                addShowImgAdapter1.notifyDataSetChanged();
                break;
            case 2:
                dataList2.get(itemPosition).setImg(pathList);
                addShowImgAdapter2.refreshDataNotify(dataList2);
                addShowImgAdapter2.notifyDataSetChanged();
                break;
            case 3:
                dataList3.get(itemPosition).setImg(pathList);
                addShowImgAdapter3.refreshDataNotify(dataList3);
                addShowImgAdapter3.notifyDataSetChanged();
                break;
            case 4:
                dataList4.get(itemPosition).setImg(pathList);
                addShowImgAdapter4.refreshDataNotify(dataList4);
                addShowImgAdapter4.notifyDataSetChanged();
                break;
            case 5:
                dataList5.get(itemPosition).setImg(pathList);
                addShowImgAdapter5.refreshDataNotify(dataList5);
                addShowImgAdapter5.notifyDataSetChanged();
                break;
        }

    }


    /**
     * A cancelled result is ignored entirely, including the call to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // Both ids empty counts as a failed link. Otherwise a linked product lifts the tag
                // requirement in checkString, and linear_group is hidden.
                case PRODUCT_RESULT:
                    gsn = data.getStringExtra("gsn");
                    gid = data.getStringExtra("gid");
                    if (TextUtils.isEmpty(gsn) && TextUtils.isEmpty(gid)) {
                        toastUtils.show("关联商品失败");
                    } else {
                        toastUtils.show("关联商品成功");
                        linear_group.setVisibility(View.GONE);
                    }
                    break;
                // The gallery's list is added to picSize and merged into the box chosen in choice.
                // An empty or missing list adds nothing.
                case RESULT:
                    if (data != null) {
                        pathList = data.getStringArrayListExtra("pathList");
                        if (pathList != null && pathList.size() > 0) {
                            picSize = picSize + pathList.size();
                            changeAdapter(itemPosition, itemphotoChoice, pathList, 0);
                        }
                    }
                    break;
                // The camera wrote into photoUri, so doPhoto reads the picture back from there.
                case CAMER_RESULT:
                    doPhoto();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resolves photoUri to a file path and accepts only .png or .jpg names, in either case. It
     * then decodes the image, runs BitmapUtils.processBitmap and saves the result as a timestamped
     * .png in the external cache. The saved path then joins the chosen box the same way a gallery
     * pick does.
     */
    private void doPhoto() {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getContext().getContentResolver().query(photoUri, proj, null, null, null);
        // If the query gives no cursor, picPath keeps its previous value. On a first run that is
        // the empty string, which fails the extension check below.
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
            actualimagecursor.moveToFirst();
            picPath = actualimagecursor.getString(actual_image_column_index);
            actualimagecursor.close();
        }
        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 1 decodes every pixel, so memory use follows the photo's full
            // resolution.
            options.inSampleSize = 1;
            Bitmap bm = BitmapFactory.decodeFile(picPath, options);
            Long aLong2 = System.currentTimeMillis();
            bm = BitmapUtils.processBitmap(bm);
            List<String> pathList = new ArrayList<>();
            // The .png name makes saveBitmap write PNG. The path lands in pathList only if the
            // write was flushed.
            saveBitmap(bm, aLong2 + ".png", pathList);

            if (pathList != null && pathList.size() > 0) {
                picSize = picSize + pathList.size();
                changeAdapter(itemPosition, itemphotoChoice, pathList, 0);
            }
        } else {
            Toast toast = Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 保存拍摄的照片
     */
    private void saveBitmap(Bitmap bitmap, String str, List<String> pathList) {
        // The extension of str picks the format: ".png" writes PNG, anything else writes JPEG at
        // quality 100. The full cache path is then added to pathList if the write was flushed.
        FileOutputStream out = null;
        // The cache directory is created first so FileOutputStream can open a file inside it. If
        // opening fails, the method returns with pathList unchanged, so doPhoto skips
        // changeAdapter.
        File file = new File(getContext().getExternalCacheDir() + "");
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(getContext().getExternalCacheDir() + "/" + str);
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        if (str.endsWith(".png")) {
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
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (flushed) {
            pathList.add(getContext().getExternalCacheDir() + "/" + str);
        }
    }

    /**
     * 上传图片的方式
     */
    private void pictureselect() {
        // Shows a full-width sheet at the bottom of the screen with three choices: camera, gallery
        // and cancel. Each choice closes the dialog.
        View contentView = View.inflate(this,
                R.layout.dialog_upphoto_layout, null);

        final Dialog dialog = new Dialog(this,
                R.style.FullHeightDialog);
        View.OnClickListener Listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                switch (v.getId()) {
                    case R.id.phone_photo:
                        getPhoto();
                        dialog.dismiss();
                        break;
                    case R.id.phone_pic:
                        // The gallery activity receives picSize and SUMPIC, and its reply comes
                        // back to onActivityResult under request code RESULT as the pathList
                        // extra.
                        com.galledex.mall.activity.SelectShowImgActivity.actionSelectShowImgActivity(LongArticleActivity.this, RESULT, picSize, SUMPIC);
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
        ((TextView) contentView.findViewById(R.id.phone_photo))
                .setOnClickListener(Listener);
        ((TextView) contentView.findViewById(R.id.phone_pic))
                .setOnClickListener(Listener);
        ((TextView) contentView.findViewById(R.id.quxiao))
                .setOnClickListener(Listener);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // dialog显示在底部
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        android.view.WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        p.width = d.getWidth() * 1; // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(p);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Inserts an empty MediaStore image row and passes its Uri to the camera as EXTRA_OUTPUT. The
     * Uri is kept in photoUri so doPhoto can query its file path once CAMER_RESULT returns.
     */
    public void getPhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        aLong_time = System.currentTimeMillis();
        File file = new File(getContext().getExternalCacheDir(), aLong_time + ".png");
        if (!file.exists()) {
            file.mkdirs();
        }
        ContentValues values = new ContentValues();
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(openCameraIntent, CAMER_RESULT);
    }


    @Override
    //删除
    public void photoChoice(int position, int itemPhotoChoice) {
        // The count is decremented before the removal, freeing a slot for the next add.
        picSize = picSize - 1;
        changdelete(position, itemPhotoChoice);
    }


    /**
     * position is the image index within the box, and the entry used is the one at itemPosition.
     * Precondition: that entry already has an image list containing position, since remove is
     * called on it directly.
     */
    private void changdelete(int position, int itemPhotoChoice) {
        switch (itemPhotoChoice) {
            case 1:
                dataList1.get(itemPosition).getImg().remove(position);
                addShowImgAdapter1.refreshDataNotify(dataList1);
                addShowImgAdapter1.notifyDataSetChanged();
                break;
            case 2:
                dataList2.get(itemPosition).getImg().remove(position);
                addShowImgAdapter2.refreshDataNotify(dataList2);
                addShowImgAdapter2.notifyDataSetChanged();
                break;
            case 3:
                dataList3.get(itemPosition).getImg().remove(position);
                addShowImgAdapter3.refreshDataNotify(dataList3);
                addShowImgAdapter3.notifyDataSetChanged();
                break;
            case 4:
                dataList4.get(itemPosition).getImg().remove(position);
                addShowImgAdapter4.refreshDataNotify(dataList4);
                addShowImgAdapter4.notifyDataSetChanged();
                break;
            case 5:
                dataList5.get(itemPosition).getImg().remove(position);
                addShowImgAdapter5.refreshDataNotify(dataList5);
                addShowImgAdapter5.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Records the target box and entry, then opens the source dialog unless 10 images already
     * exist in total. A picSize of 9 still opens it, while a picSize of 10 shows the limit toast.
     */
    @Override
    //添加
    public void choice(int itemPosition, int itemPhotoChoice) {
        this.itemphotoChoice = itemPhotoChoice;
        this.itemPosition = itemPosition;
        if (picSize >= SUMPIC) {
            Toast toast = Toast.makeText(this, "提交照片数量不得超过十张", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            pictureselect();
        }
    }

    /**
     * Always reads entry 0 of the chosen box, so the viewer gets that box's whole image list and
     * opens at position.
     */
    @Override
    public void showBigImg(int position, int photoChoice) {
        List<String> list = null;
        switch (photoChoice) {
            case 1:
                list = dataList1.get(0).getImg();
                break;
            case 2:
                list = dataList2.get(0).getImg();
                break;
            case 3:
                list = dataList3.get(0).getImg();
                break;
            case 4:
                list = dataList4.get(0).getImg();
                break;
            case 5:
                list = dataList5.get(0).getImg();
                break;
        }
        showBigImage(list, position);
    }


    /**
     * Dispatches on which stored request has answered.
     */
    @Override
    public void onHandlerResult(Object[] fromUrl, NetworkRequest request, Object data) {
        super.onHandlerResult(fromUrl, request, data);
        if (request == requsetTags) {
            tags.clear();
            // The data is cast to a list of tags. The first tag is drawn in the highlight colour,
            // matching the default that checkString falls back to.
            tags_text = (List<Tag>) data;
            for (int i = 0; i < tags_text.size(); i++) {
                tag = new TagItem(tags_text.get(i).getName());
                if (i == 0) {
                    tag.layoutColor = Color.parseColor("#ff16a6");
                    tag.layoutBorderColor = Color.parseColor("#ff16a6");
                }
                tags.add(tag);
            }
            tagGroup.addTags(tags);
        } else if (request == longArticle) {
            // On success this records an analytics event, opens the success screen and closes the
            // form.
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "达人秀发布成功");
            ReleaseSuccessActivity.launchActivity(getContext());
            LongArticleActivity.this.finish();
        }
    }

    @Override
    public void onHandlerError(Object[] fromUrl, NetworkRequest request, ApiError error) {
        super.onHandlerError(fromUrl, request, error);
        // Only publish errors are handled here. A 401 sends the user to log in, any other code
        // shows a generic failure, and both cases record the failure event.
        if (request == longArticle) {
            if (error.getCode() == 401) {
                toastUtils.show("登陆超时，请重新登陆");
                LoginActivity.LaunchActivity(getContext());
            } else {
                toastUtils.show("发布失败");
            }
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "ArticlesFragment", "达人秀发布失败");
        }
    }

    @Override
    public void onHandlerFinish(Object[] fromUrl, NetworkRequest request) {
        // Runs after either request, so dismissLoading is also called for the tag request, which
        // never showed loading.
        super.onHandlerFinish(fromUrl, request);
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client created by startLocation.
        super.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Stores the clicked tag's id and rebuilds every item so that only the clicked one is
     * highlighted. position indexes tags_text, the list the items shown in tagGroup were built
     * from, so the two stay aligned.
     */
    @Override
    public void onTagClick(TagItem clickedTag, int position) {
        tags.clear();
        tagid = tags_text.get(position).getTagid();
        for (int i = 0; i < tags_text.size(); i++) {
            TagItem tag = new TagItem(tags_text.get(i).getName());
            if (i == position) {
                tag.layoutColor = Color.parseColor("#ff16a6");
                tag.layoutBorderColor = Color.parseColor("#ff16a6");
            }
            tags.add(tag);
        }
        tagGroup.addTags(tags);
    }
}
