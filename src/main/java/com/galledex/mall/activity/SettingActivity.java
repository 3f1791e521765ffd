/*
 * Settings screen that holds a push-notification switch, shows and clears the local cache size,
 * checks for a newer version and downloads and installs it through an update dialog, links to the
 * feedback, about, recommendation and follow pages, and logs the user out. Asynchronous work
 * starts through controlCenter loaders, which return NetworkRequest handles kept in fields.
 * onHandlerResult tells results apart by comparing the finished request against those handles, so
 * each field must hold the latest request of its kind. Both dialogs report to onDialogClick. The
 * update path then continues through the DownLoadFileHelper callbacks, which rely on versionInfo
 * having been set by an earlier version-check result.
 */
package com.galledex.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.galledex.mall.Mall;
import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.VersionInfo;
import com.galledex.mall.view.UpdateDialog;
import com.common.download.DownLoadFileHelper;
import com.common.util.collection.ListUtils;
import com.common.util.device.DeviceIdHelper;
import com.common.view.SlideSwitch;
import com.common.view.dialog.BaseDialog;
import com.common.view.dialog.SimpleDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 设置页
 */
public class SettingActivity extends StandardActivity implements
        DownLoadFileHelper.OnDownFileListener, SimpleDialog.OnDialogClickListener {

    /**
     * Its on/off state mirrors the stored notify preference, and toggling it updates that
     * preference and the push agent together.
     */
    private SlideSwitch slideSwitch;
    private SimpleDialog simpleDialog = null;

    private TextView tv_cacheSize;
    private UpdateDialog updateDialog;
    private DownLoadFileHelper downLoadFileHelper;
    private VersionInfo versionInfo;

    private List<String> mPName;
    /**
     * Handles of the requests in flight, used only as identity keys in onHandlerResult to decide
     * which branch a result belongs to.
     */
    private NetworkRequest checkVersionStatus;
    private NetworkRequest clearCacheStatus;
	private NetworkRequest cacheSizeStatus;

    private View quit;
    /**
     * Broadcast action sent on logout; receivers must register for exactly this string to react.
     */
    private final String INTENT_ACTION_LOGOUT = "logout";

    /**
     * The layout is set before super.onCreate, and tvHeaderContent is used right after it, so the
     * header view must exist once the base class has initialised.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_setting);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(R.string.setting);
        tv_cacheSize = (TextView) findViewById(R.id.tv_cacheSize);
        // The clear-cache confirmation cannot be dismissed with back, so it closes only through
        // onDialogClick.
        simpleDialog = new SimpleDialog(this, R.layout.dialog_simple);
        simpleDialog.setOnDialogClickListener(this);
        simpleDialog.setCancelable(false);

        initView();
    }

    private void initView() {

        //退出按钮
        quit = findViewById(R.id.quit);
        quit.setOnClickListener(this);
        // The logout row is shown only for a logged-in user, and this is checked once at creation.
        if (!ConfigPrefs.getInstance().isLoggedIn()) {
            quit.setVisibility(View.GONE);
        } else {
            quit.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.check_new_version).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.recommended_wall).setOnClickListener(this);
        findViewById(R.id.about_view).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.mark_forme).setOnClickListener(this);
        findViewById(R.id.followus).setOnClickListener(this);

        slideSwitch = (SlideSwitch) findViewById(R.id.slideSwitch);
        // The switch starts from the saved preference so the UI matches the push state chosen
        // earlier.
        slideSwitch.setState(ConfigPrefs.getInstance().isNotify());
        slideSwitch.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                // Turning on enables the push agent first and then stores true.
                PushAgent.getInstance(SettingActivity.this).enable();

                ConfigPrefs.getInstance().setNotify(true);
                MobclickAgent.onEvent(getContext(), "SettingActivity", "消息提醒ON");

            }

            @Override
            public void close() {
                // Turning off stores false first and then disables the push agent.
                ConfigPrefs.getInstance().setNotify(false);

                PushAgent.getInstance(SettingActivity.this).disable();

                // umeng 友盟统计专区
                MobclickAgent.onEvent(getContext(), "SettingActivity", "消息提醒OFF");

            }
        });

        updateDialog = new UpdateDialog(getContext());
        updateDialog.setOnDialogClickListener(this);

		// Starts the initial cache-size load, and the result arrives in onHandlerResult under
		// cacheSizeStatus.
		cacheSizeStatus = controlCenter.getLocalLoader().loadCacheSize(this);
	}

    @Override
    public void onHandlerResult(Object[] params, NetworkRequest request,
                                Object result) {
        super.onHandlerResult(params, request, result);
        // Each branch matches by reference, so a result from a request whose handle was
        // overwritten matches none of them and is ignored here.
        if (request == checkVersionStatus) {
            versionInfo = (VersionInfo) result;
            int currentVersion = DeviceIdHelper.getVersionCode(this);
            // An update is offered only when the server version code is strictly greater: local 5
            // against server 7 shows the dialog, while 7 against 7 shows the up-to-date toast.
            if (currentVersion < versionInfo.getVersion_code()) {
                List<String> changeList = versionInfo.getChange_list();
                if (!ListUtils.isEmpty(changeList)) {
                    // Joins the change entries with a newline between them and none at the start:
                    // ["a","b"] gives "a\nb".
                    StringBuilder sb = new StringBuilder();
                    for (String change : changeList) {
                        if (sb.length() > 0) {
                            sb.append("\n");
                            sb.append(change);
                        } else {
                            sb.append(change);
                        }
                    }
                    updateDialog.tv_message.setText(sb.toString());
                } else {
                    updateDialog.tv_message.setVisibility(View.GONE);
                }
                // Hiding cancel forces the update when the installed version is below the server
                // minimum: with local 5, minimum 6 and server 7, only the confirm path is left.
                updateDialog.btn_cancel
                        .setVisibility(currentVersion < versionInfo
                                .getMin_version() ? View.GONE : View.VISIBLE);
                updateDialog.show();
            } else {
                toastUtils.show("已经是最新版本了");
            }
        } else if (request == cacheSizeStatus) {
			// Integer division truncates: 3,500,000 bytes gives Mb 3 and shows "3MB", while
			// 500,000 bytes gives Mb 0, so it falls back to Kb 488 and shows "488KB".
			long size = (Long)result;
			// Mb
			long Mb = size / 1024 / 1024;
			// Kb
			long Kb = size / 1024;
			if (Mb == 0) {
				tv_cacheSize.setText("已使用：" + String.valueOf(Kb) + "KB");
			} else {
				tv_cacheSize.setText("已使用：" + String.valueOf(Mb) + "MB");
			}
		} else if (request == clearCacheStatus) {
			//重新获取缓存大小
			cacheSizeStatus = controlCenter.getLocalLoader().loadCacheSize(this);
		}
    }

    @Override
    public void onHandlerError(Object[] params, NetworkRequest request,
                               ApiError error) {
        super.onHandlerError(params, request, error);
        // The error is shown as a toast, and no request-specific cleanup happens here.
        error.showMessage(toastUtils);
    }

    @Override
    public void onHandlerFinish(Object[] params, NetworkRequest request) {
        super.onHandlerFinish(params, request);
        // Runs for every finished request, closing the loading indicator that was opened for the
        // version check.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so that neither window outlives the activity.
        simpleDialog.dismiss();
        updateDialog.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);

        // Each click is first recorded by the tracking agent and the base class, then dispatched
        // by view id, and ids not listed fall through with no action.
        switch (v.getId()) {
            case R.id.clear_cache:
                simpleDialog.setTitle("确定清除缓存么？");
                simpleDialog.show();
                MobclickAgent.onEvent(getContext(), "SettingActivity", "清除缓存");
                break;
            case R.id.recommended_wall:
                MobclickAgent.onEvent(getContext(), "SettingActivity", "推荐墙");
                RecommendedWallActivity.LaunchActivity(this);
                break;
            case R.id.feedback:
                MobclickAgent.onEvent(getContext(), "SettingActivity", "反馈");
                // Feedback needs a logged-in user, and otherwise the login screen opens instead.
                if (ConfigPrefs.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.LaunchActivity(this);
                }
                break;
            case R.id.check_new_version:
                MobclickAgent.onEvent(getContext(), "SettingActivity", "检查版本");
                // Stores the handle so the result can be matched, and shows loading until
                // onHandlerFinish.
                checkVersionStatus = controlCenter.getNetwork().checkVersion(
                        this);
                showLoading();
                break;
            case R.id.mark_forme:
                MobclickAgent.onEvent(getContext(), "SettingActivity", "打开手机安装的应用商场");

                // Opens the installed app store's page for this app's own package name, in a new
                // task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(marketIntent);
                break;
            case R.id.followus:
                MobclickAgent.onEvent(getContext(), "SettingActivity", "关注微博");
                WebWrapActivity.actionFollowAgreement(this);
                break;
            case R.id.about_view:
                MobclickAgent.onEvent(getContext(), "SettingActivity", "关于");
                AboutUsActivity.showAction(this);
                break;

            case R.id.quit:
                MobclickAgent.onEvent(getContext(), "SettingActivity", "退出登录");
                // Logout overwrites the stored token, password and user id, broadcasts the logout
                // action, and closes this screen.
                ConfigPrefs.getInstance().setToken("");
                ConfigPrefs.getInstance().setPassword("");
                ConfigPrefs.getInstance().setUserid("");
                Intent intent = new Intent(INTENT_ACTION_LOGOUT);
                getContext().sendBroadcast(intent);
                finish();
                break;
        }
    }


    private void aliLogin() {

        Log.e("ali", "sam..aliLogin()...userid：YOUR_USER_ID");
        Mall.getMIMKit().getLoginService()
                .login(YWLoginParam.createLoginParam("YOUR_USER_ID", "YOUR_PASSWORD"), new IWxCallback() {
                    @Override
                    public void onSuccess(Object... arg0) {
                        dismissLoading();
                        Log.e("ali", "sam...ali访客登陆成功：");
                        //访问阿里聊天
                        EServiceContact serviceContact = new EServiceContact("service_account", 157928857);
                        //打开客服聊天页面
                        Intent intent = Mall.getMIMKit().getChattingActivityIntent(serviceContact);
                        startActivity(intent);
                    }

                    @Override
                    public void onProgress(int arg0) {
                    }

                    @Override
                    public void onError(int arg0, final String arg1) {
                        Log.e("ali", "sam 访客错误信息："+ arg1+"=======code=="+arg0);
                    }


                });
    }

    /**
     * Shared callback for both dialogs; only a positive click acts, and the dialog is identified
     * by reference.
     */
    public void onDialogClick(BaseDialog dialog, boolean positive, int type) {
        if (positive) {
            if (dialog == updateDialog) {
                if (versionInfo != null) {
                    try {
                        // Downloads from the URL given in the last version-check result, and
                        // progress and completion come back through the OnDownFileListener methods
                        // below.
                        downLoadFileHelper = new DownLoadFileHelper(getContext(),
                                versionInfo.getDownload_url(), null, this);
                        downLoadFileHelper.startDownload();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure to create or start the download is reported through the same
                        // path as a download error.
                        onError();
                    }
                }
            } else if (dialog == simpleDialog) {//清除缓存
                // Stores the handle so that its result triggers a fresh cache-size load, which
                // refreshes the displayed size.
                clearCacheStatus = controlCenter.getLocalLoader().clearCache(this);
                toastUtils.show("清理成功");
            }
        }

    }

    @Override
    public void onStart(long totalSize) {
    }

    @Override
    public void onProgress(int progress) {
        // Forwards download progress to the update dialog.
        updateDialog.setProgress(progress);
    }

    @Override
    public void onSuccess(long totalSize, String fileMd5File, File file) {
        updateDialog.dismiss();
        // When the server supplies a hash, the downloaded file's MD5 is lowercased and must equal
        // it before install, and a mismatch only shows a retry message.
        if (versionInfo.getHash() != null && !versionInfo.getHash().isEmpty()) {
            if (fileMd5File != null
                    && fileMd5File.toLowerCase().equals(versionInfo.getHash())) {
                updateDialog.refresh();
                toastUtils.show("更新包校验成功，开始安装");
                DeviceIdHelper.installApk(getContext(), file.getPath());

                MobclickAgent.onEvent(getContext(), "update", "校验成功开始安装:oppo");
            } else {
                toastUtils.show("更新包校验失败，请重试");
                MobclickAgent.onEvent(getContext(), "update", "校验失败:oppo");
            }
        } else {
            // With no hash supplied, the package is installed without any check.
            DeviceIdHelper.installApk(getContext(), file.getPath());
            MobclickAgent.onEvent(getContext(), "update", "无校验安装:oppo");
        }
    }

    @Override
    public void onError() {
        // Download failure only shows a toast and logs an event, and the update dialog state is
        // left as it is.
        toastUtils.show("更新包下载失败");
        MobclickAgent.onEvent(getContext(), "update", "更新包下载失败:oppo");

    }

}
