/*
 * Adds a tv_message text view, found in initView after the title and buttons of SimpleDialog.
 */
package com.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.R;

public class MessageDialog extends SimpleDialog {

    public TextView tv_message;

    public MessageDialog(Context context, int layoutId) {
        super(context, layoutId);
    }

    public MessageDialog(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initView() {
        // Runs from SimpleDialog's constructor, so tv_message is found before this constructor
        // returns.
        super.initView();
        tv_message = (TextView) findViewById(R.id.tv_message);
    }
}
