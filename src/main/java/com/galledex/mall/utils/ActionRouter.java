/*
 * Maps an integer action code and its string parameters to a screen launch. dispatchIntent reads
 * the same extra keys that PushClickHandler writes. It passes them to handleAction only when the
 * action is positive and value is non-null, and reports whether it did so. handleAction picks the
 * target activity by code, and a code with no matching case launches nothing. The instance is
 * created eagerly and holds no state.
 */
package com.galledex.mall.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galledex.mall.activity.ActionWebActivity;
import com.galledex.mall.activity.LongArticleDetailActivity;
import com.galledex.mall.activity.ProductDetailActivity;
import com.galledex.mall.activity.ProductListActivity;
import com.galledex.mall.activity.ProductListNewActivity;

/**
 * 页面跳转调度，通知到首页以及消息详情以及点击进入这些页面进行通用调度。
 *
 */
public class ActionRouter {

    private final static ActionRouter INSTANCE = new ActionRouter();

    private ActionRouter() {
    }

    public static ActionRouter getInstance() {
        return INSTANCE;
    }

    public boolean dispatchIntent(Context context, Intent intent) {
        boolean handled = false;
        if (intent == null || intent.getExtras() == null) {
            return handled;
        }
        // A missing action reads as -1, which the positive check below rejects.
        int action = intent.getIntExtra("action", -1);
        String value = intent.getStringExtra("value");
        String extra = intent.getStringExtra("extra");
        String simg = intent.getStringExtra("simg");
        String scontent = intent.getStringExtra("scontent");
        if (action > 0 && value != null) {
            // true means the parameters were valid, not that a screen opened. Codes 5 and 6, for
            // example, report handled but launch nothing.
            handled = true;
            handleAction(context, action, value, extra, simg, scontent);
        }
        return handled;
    }

    public void handleAction(Context context, int action, String value,
                             String extra, String simg, String scontent) {
        Log.e("", "tavio....action="+action +" value="+value+" extra="+extra+" simg="+simg+" scontent="+scontent);
        switch (action) {
            case 1: {// 跳转至商品列表
                // When extra equals one fixed label, the older product list opens with value as
                // both of its first two arguments. Any other extra, including null, opens
                // ProductListNewActivity.
                if ("\u5236\u670d\u8bf1\u60d1".equals(extra)) {

                    ProductListActivity.launchActivity(context, value,
                            value, "\u5546\u54c1\u5217\u8868");
                } else {
                    ProductListNewActivity.launchActivity(context, value,
                            extra);
                }
                break;
            }
            case 2: {// 跳转至WebView
                // dispatchIntent already rejects a null value, but handleAction is public. An
                // empty value skips the web page here.
                if (!TextUtils.isEmpty(value)) {
                    ActionWebActivity.launchActivity(context, extra,
                            value, simg, scontent);
                }
                break;
            }
            case 3: {// 跳转至商品详情
                ProductDetailActivity.launchActivity(context, value);
                break;
            }
            case 4: {// 跳转至长文章详情
                LongArticleDetailActivity.launchActivity(context, value,
                        "");
                break;
            }
            case 7: {// 跳转至商品列表
                // Unlike case 1, the first argument is empty and value goes only into the second.
                ProductListActivity.launchActivity(context, "",
                        value, "\u5546\u54c1\u5217\u8868");
                break;
            }
        }
    }

}
