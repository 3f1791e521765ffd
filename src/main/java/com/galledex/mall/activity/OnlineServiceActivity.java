/*
 * Opens a web page for a given gid inside a WebView, adding the saved login token to the address
 * when the user is logged in. launchActivity puts the gid in the intent. onCreate sets the
 * header's back action and the WebView settings in init, then builds and loads the address. Links
 * with an http or https scheme keep loading in the same WebView, and the WebView is destroyed
 * along with the activity.
 */
package com.galledex.mall.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OnlineServiceActivity extends BaseActivity{

    @InjectView(R.id.webview_id)
    WebView webView;
    @InjectView(R.id.tv_header_left)
    TextView tv_header_left;

    /**
     * Intent extra key shared by launchActivity and onCreate.
     */
    private static String GID = "gid";
    private static final String URL = "http://wap.mall.example/ntalker/?gid=";

    public static void launchActivity(Activity activity, String gid){
        Intent intent = new Intent(activity, OnlineServiceActivity.class);
        intent.putExtra(GID, gid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_online_service);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_header_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        init();
        StringBuilder urlTurnto = new StringBuilder(URL);
        String gid = getIntent().getStringExtra(GID);
        // A missing extra gives a null gid, which StringBuilder appends as the text "null".
        urlTurnto.append(gid);
        if(ConfigPrefs.getInstance().isLoggedIn()){
            // For example, gid "12" while logged in gives URL + "12&token=" + the saved token.
            // When logged out, the address ends after the gid.
            urlTurnto.append("&token=" + ConfigPrefs.getInstance().getToken());
        }
        webView.loadUrl(urlTurnto.toString());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void init(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Takes the bridge object with this name out of the page's script scope.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                // The scheme check ignores case. Any other scheme, or a null URL, returns false,
                // which leaves the WebView to handle the load itself.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Shows the same message for every load error, whatever the error code or URL.
                toastUtils.show("页面跳转错误");
            }
        });
    }

    @Override
    @OnClick({R.id.tv_header_left})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if(v == tv_header_left){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is freed after the base class has done its own teardown.
        webView.destroy();
    }
}
