/*
 * Builds the app's dialogs and formats times for display. createProgressDialog inflates a spinner
 * layout into createDialog's full-screen dialog. The alert builders wrap AlertDialog.Builder, and
 * the short overloads go through createAlertDialogWithCancel. When a dialog is not cancelable,
 * createDialog and the five-argument createAlertDialog make the back key close both the dialog and
 * its activity. formatDuration reuses one static Formatter and one argument array on every call.
 */
package com.galledex.mall.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galledex.mall.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * @desc 对话框工具类，便于管理。
 */
public class DialogUtils {
    /**
     * Shared by all formatDuration calls. The builder is cleared at the start of each call, and
     * toString copies the result out before the next call reuses it.
     */
    private static StringBuilder formatBuilder = new StringBuilder();
    private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    /**
     * Five slots filled by formatDuration and passed as the format arguments, so a format string
     * can refer to any of them by position.
     */
    private static final Object[] formatArgs = new Object[5];

    /**
     * @param activity              activity
     * @param message               message
     * @param cancelOnTouchOutside  cancelOnTouchOutside
     * @param isCancelable          isCancelable
     */
    public static Dialog createProgressDialog(Activity activity, CharSequence message,
                                              boolean cancelOnTouchOutside, boolean isCancelable) {
        View view = LayoutInflater.from(activity).inflate(R.layout.progress_hud, null);
        Dialog dialog = createDialog(activity, view, cancelOnTouchOutside, isCancelable);
        if (cancelOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCanceledOnTouchOutside(false);
        }

        // The spinner image's background must be an AnimationDrawable, or the cast throws.
        // Starting it here makes the spinner turn as soon as the dialog shows.
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) view
                .findViewById(R.id.spinnerImageView)).getBackground();
        drawable.start();
        TextView messageTextView = (TextView) view.findViewById(R.id.message);

        // A null or empty message hides the text view, leaving only the spinner.
        if (TextUtils.isEmpty(message)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        }

        return dialog;
    }

    /**
     * @param activity             activity
     * @param customView           customView
     * @param cancelOnTouchOutside cancelOnTouchOutside
     * @param isCancelable         isCancelable
     */
    public static Dialog createDialog(final Activity activity, View customView,
                                      boolean cancelOnTouchOutside, boolean isCancelable) {
        Dialog dialog = new Dialog(activity, R.style.Dialog_FullScreen);
        dialog.setContentView(customView);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // A non-cancelable dialog still reacts to the back key. Only on the key's release, so one
        // press acts once, it dismisses the dialog and finishes the owning activity. Returning
        // false leaves the event unconsumed.
        if (!isCancelable) {
            dialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && keyCode == KeyEvent.KEYCODE_BACK) {

                        dialog.dismiss();
                        activity.finish();
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    public static Dialog createAlertDialog(final Activity activity, String message,
                                           boolean cancelOnTouchOutside, boolean isCancelable, OnClickListener listener) {
        // Has only a confirm button. Cancel and touch-outside behaviour come from the arguments,
        // with the same back-key rule as createDialog when not cancelable.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.confirm, listener).setCancelable(isCancelable)
                .setMessage(message).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!isCancelable) {
            dialog.setOnKeyListener(new OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && keyCode == KeyEvent.KEYCODE_BACK) {

                        dialog.dismiss();
                        activity.finish();
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    /**
     * Both short overloads are cancelable and close on an outside touch. They show a cancel button
     * with no listener beside the confirm button.
     */
    public static Dialog createAlertDialog(Activity activity, int messageId, OnClickListener listener) {
        return createAlertDialogWithCancel(activity, activity.getString(messageId), true, true, listener, null);
    }

    public static Dialog createAlertDialog(Activity activity, String message, OnClickListener listener) {
        return createAlertDialogWithCancel(activity, message, true, true, listener, null);
    }

    /**
     * @desc 显示带取消的dialog
     */
    public static Dialog createAlertDialogWithCancel(Activity activity, String message,
                                                     boolean cancelOnTouchOutside, boolean isCancelable,
                                                     OnClickListener confirmListener, OnClickListener cancelListener) {

        // The cancel button is added even when cancelListener is null; touching it then only
        // closes the dialog.
        Dialog dialog= new AlertDialog.Builder(activity)
                .setNegativeButton(R.string.cancel, cancelListener)
                .setPositiveButton(R.string.confirm, confirmListener).setCancelable(isCancelable)
                .setMessage(message).create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    /**
     * @desc 按开始和结束时间（毫秒）格式化时长
     */
    public static String formatDuration(Context context, long start, long end) {
        // Whole seconds from millisecond timestamps, with the fraction dropped. Under an hour the
        // short format resource is used, otherwise the long one.
        long duration = (end - start) / 1000;
        String durationString;
        if (duration < 60 * 60) {
            durationString = context.getString(R.string.duration_format_short);
        } else {
            durationString = context.getString(R.string.duration_format_long);
        }
        formatBuilder.setLength(0);
        // For 3725 s (one hour, two minutes, five seconds) the slots get 1, 62, 2, 3725, 5: total
        // hours, total minutes, minutes within the hour, total seconds, seconds within the minute.
        formatArgs[0] = duration / 3600;
        formatArgs[1] = duration / 60;
        formatArgs[2] = (duration / 60) % 60;
        formatArgs[3] = duration;
        formatArgs[4] = duration % 60;
        return formatter.format(durationString, formatArgs).toString();
    }

    /**
     * @desc 格式化日期
     */
    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        // A new SimpleDateFormat is made on each call, giving year-month-day in the default locale
        // and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }
}
