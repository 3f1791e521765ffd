/*
 * Static helpers that show toasts, an image toast and dialogs, plus a message-notification
 * builder. The toast methods post their work to one Handler bound to the main looper, so callers
 * on background threads, such as the blacklist callbacks in ChattingUICustomPage, can use them
 * directly. showImage takes its Context from the package-visible static context field rather than
 * a parameter. The dialog methods run on the caller's thread and build with the Context they are
 * given.
 */
package com.galledex.mall.plugin.ALI;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.mobileim.conversation.YWMessage;
import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class Notification {

    static Context context;

    /**
     * Created when the class loads and tied to the main looper, so every posted Runnable runs on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The Toast is made inside the posted Runnable, so building and showing both happen on the
     * main thread.
     */
    public static void showToast(final Context context, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        });
    }

    public static void showToastMessage(final Context context, final String messageString) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, messageString, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        });
    }

    /**
     * Uses the static context field, not a passed Context.
     */
    public static void showImage(final byte[] imageData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, "图片", Toast.LENGTH_SHORT);
                ImageView imageView = new ImageView(context);
                // decodeByteArray returns null for data it cannot decode, which leaves the
                // ImageView empty.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
                toast.setView(imageView);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }
        });

    }

    public static void showAlertDialog(Context context, String message) {

        // The neutral button only dismisses the dialog; no result is reported back to the caller.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("对话框").setMessage(message).setNeutralButton("看完了", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface arg0, int arg1) {
                VdsAgent.onClick(this, arg0, arg1);
                arg0.dismiss();
            }
        }).create();
        if (!dialog.isShowing()) {
            if (dialog instanceof AlertDialog) {
                VdsAgent.showDialog(dialog);
            } else {
                dialog.show();
            }
        }
    }

    public static void showChoiceDialog(Context context, String[] items) {

        // A checked index of -1 means no item starts selected.
        new AlertDialog.Builder(context).setTitle("对话框").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
            }

        }).create();

    }

    public static void showMessageNotification(Context context, YWMessage tdriveMsg, YWMessage fromTribe) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification n = new android.app.Notification(R.drawable.icon, "新消息", System.currentTimeMillis());
        // FLAG_AUTO_CANCEL makes the notification dismiss itself when tapped.
        n.flags = android.app.Notification.FLAG_AUTO_CANCEL;

    }

    /**
     * Numeric tags telling one-to-one message notifications (1) from tribe message notifications
     * (2).
     */
    interface NotificationType {

        long P2PMessage = 1;
        long TribeMessage = 2;
    }
}
