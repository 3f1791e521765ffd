/*
 * Hosts a web page passed in by Intent extras and adds a share button for it. launchActivity packs
 * the URL, title, share image and share text, and init reads them back. init keeps the plain URL
 * in URL_, adds the login token for type=1 pages, prepares the share image and loads the page.
 * Links tapped in the page go to the shop home, to UrlDispatcher, or back into the WebView.
 * onActivityResult reloads the page with a fresh token, onHeaderRightClick shares the tokenless
 * URL, and back steps through web history first.
 */
package com.galledex.mall.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.core.volley.toolbox.ImageLoader;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.utils.UrlDispatcher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ActionWebActivity extends StandardActivity {
    private static String URL = "action_url";
    private static String TITLE = "action_title";
    private static String SIMG = "action_simg";
    private static String SCONTENT = "action_scontent";
    /**
     * url is the address actually loaded, possibly with a token; URL_ keeps the address exactly as
     * received, so sharing and reloads can start from it.
     */
    private String url;
    private String URL_;
    private NetworkRequest getURL;
    private String simg = "";
    private String scontent = "";
    /**
     * True when the received URL contains the text type=1. Such pages get the login token appended
     * on load, and again after request code 1000 returns OK.
     */
    private boolean isSynchronous = false;

    @InjectView(R.id.webview_id)
    WebView webView;
    @InjectView(R.id.tv_header_content)
    TextView tvTitle;

    public static void launchActivity(Context from, String title, String url, String simg, String scontent) {
        Intent intent = new Intent(from, ActionWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(SIMG, simg);
        intent.putExtra(SCONTENT, scontent);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_action);
        super.onCreate(savedInstanceState);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void init() {
        // The url extra must be present, because url.contains below throws on null.
        url = getIntent().getStringExtra(URL);
        simg = getIntent().getStringExtra(SIMG);
        scontent = getIntent().getStringExtra(SCONTENT);
        tvHeaderContent.setText(getIntent().getStringExtra(TITLE));
        Log.e("", "robin22222.....init....url=" + url);
        URL_ = url;
        isSynchronous = url.contains("type=1");
        // The token is joined with &, so the received URL is expected to carry a query already: a
        // ...?type=1 page becomes ...?type=1&token=<token>.
        if (isSynchronous && ConfigPrefs.getInstance().isLoggedIn()) {
            url = url + "&token=" + ConfigPrefs.getInstance().getToken();
        }
        // Missing share extras become empty strings, so the equals checks below cannot throw.
        if (simg == null || scontent == null) {
            scontent = scontent == null ? "" : scontent;
            simg = simg == null ? "" : simg;
        }
        tvHeaderRight.setVisibility(View.VISIBLE);
        tvHeaderRight.setBackgroundResource(R.drawable.ic_share);
        mShareAPI = UMShareAPI.get(this);
        if (simg.equals("")) {
            shareUrlImage = new UMImage(this, R.drawable.icon);
        } else {
            shareUrlImage = new UMImage(this, simg);
        }
        // Without share text, the title extra serves as the share title.
        if(scontent.equals("")){
            scontent=getIntent().getStringExtra(TITLE);
        }
        // Once the page reports its own title, it replaces the header text set from the extra.
        WebChromeClient wcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tvTitle.setText(title);
            }
        };
        // Registers the chrome client through VdsAgent, the GrowingIO hook, which takes both the
        // view and the client.
        if(!(webView instanceof WebView)){
            webView.setWebChromeClient(wcc);
        }else{
            VdsAgent.setWebChromeClient(webView,wcc);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Caching is turned off and the cache cleared before loading, so each open fetches the
        // page fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.clearCache(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if ("http://wap.shop.example/".equals(url)) {
                        goHome();
                    } else if (!UrlDispatcher.getInstance(ActionWebActivity.this).dispatchUrl(url, simg, scontent)) {
                        view.loadUrl(url);
                    }
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                toastUtils.show("页面跳转错误");
            }
        });
    }

    private UMImage shareUrlImage;
    private UMShareAPI mShareAPI = null;

    /**
     * Reports share success, failure or cancel with a toast naming the platform; failures also log
     * the throwable's message when there is one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast toast=Toast.makeText(ActionWebActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast toast=Toast.makeText(ActionWebActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast toast=Toast.makeText(ActionWebActivity.this, platform + " 分享取消", Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to UMShareAPI, once it exists, before the request code is
        // checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mShareAPI) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        // On request code 1000 with RESULT_OK, a type=1 page is reloaded from URL_ with the
        // current token, so the token added in init is not appended twice.
        if (1000 == requestCode && resultCode == Activity.RESULT_OK) {
            if (isSynchronous) {
                webView.loadUrl(URL_ + "&token=" + ConfigPrefs.getInstance().getToken());
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
    }


    @Override
    protected void onHeaderRightClick() {
        // Eight targets are offered: three WeChat entries, QQ, QZone, Sina, SMS and email. Results
        // come back to umShareListener.
        super.onHeaderRightClick();
        // 分享不带登录token的原始链接
        new ShareAction(this).withMedia(shareUrlImage)
                .withTargetUrl(URL_)
                .withText(URL_)
                .withTitle(scontent)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .setCallback(umShareListener)
                .open();
    }


    @Override
    protected void onHeaderLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history first, and leaves the activity only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            Log.e("", "robin....onBackPressed...goBack");
            webView.goBack();
        } else {
            Log.e("", "robin....onBackPressed..");
            super.onBackPressed();
        }
    }

    /**
     * Memory cache of bitmaps keyed by URL for Volley's ImageLoader. It evicts the least recently
     * used entries once the total byte size passes 10 * 1024 * 1024 = 10,485,760.
     */
    public class BitmapCache implements ImageLoader.ImageCache {
        private LruCache<String, Bitmap> cache;

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public BitmapCache() {
            cache = new LruCache<String, Bitmap>(10 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return sizeOfBitmap(key, value);
                }

                protected int sizeOfBitmap(String key, Bitmap bitmap) {
                    // Byte size is row bytes times height: a 100x100 ARGB_8888 bitmap counts 400 *
                    // 100 = 40,000 bytes, so about 262 of them fit.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }

    }
}
