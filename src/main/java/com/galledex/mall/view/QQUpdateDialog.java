package com.galledex.mall.view;

import android.content.Context;

/**
 * The update prompt of the QQ browser offer on the home page; it behaves as UpdateDialog.
 */
public class QQUpdateDialog extends UpdateDialog {

    public QQUpdateDialog(Context context) {
        super(context);
    }
}
