/*
 * Shows toasts through one shared Toast that is created once and then updated, so a new message
 * reuses the same toast rather than making another. Showing goes through the GrowingIO agent.
 */
package com.galledex.mall.common;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class ToastUtils {
    /**
     * 0 and 1 match Toast.LENGTH_SHORT and LENGTH_LONG, the values Toast expects.
     */
    public final static int DURATION_SHORT = 0;
    public final static int DURATION_LONG = 1;

    private static Toast toast = null;

    public static void showShort(Context context, int message) {
        if (context != null) {
            ToastUtils.showToast(context, context.getString(message), ToastUtils.DURATION_SHORT);
        }
    }

    /**
     * A null context is allowed here; showToast then does nothing.
     */
    public static void showShort(Context context, String message) {
        ToastUtils.showToast(context, message, ToastUtils.DURATION_SHORT);
    }

    public static void showWithDuration(Context context, int message, int MsgDuration) {
        if (context != null) {
            ToastUtils.showToast(context, context.getString(message), MsgDuration);
        }
    }

    public static void showWithDuration(Context context, String message, int MsgDuration) {
        ToastUtils.showToast(context, message, MsgDuration);
    }

    private static void showToast(Context context, String message, int MsgDuration) {
        if (context != null) {
            if (toast == null) {
                // Built from the application context, so the shared toast does not keep an
                // activity alive after the first caller goes away.
                toast = Toast.makeText(context.getApplicationContext(), message, MsgDuration);
            } else {
                toast.setDuration(MsgDuration);
                toast.setText(message);
            }
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }

        }
    }
}
