package com.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示信息: shows short tips as a toast. One toast is reused, so a new tip replaces the one on
 * screen instead of queueing behind it.
 */
public class TipDialog {

    private Context context;
    private Toast toast;

    public TipDialog(Context context) {
        // The application context keeps the helper from holding on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Shows message for a short time. A null or empty message shows nothing.
     */
    public void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * Shows the string resource messageRes.
     */
    public void show(int messageRes) {
        show(context.getString(messageRes));
    }
}
