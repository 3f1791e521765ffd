/*
 * A BaseDialog with a title and confirm and cancel buttons. Each constructor sets the content
 * first, then calls initView to find those views, which subclasses extend. A click goes through
 * onConfirm or onCancel, which tell the listener the result and the stored type, then dismiss. The
 * type is -1 until set with setType or show(int).
 */
package com.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SimpleDialog extends BaseDialog implements View.OnClickListener {

    public TextView tv_title;
    public Button btn_confirm;
    public Button btn_cancel;
    private OnDialogClickListener onDialogClickListener;

    private int type = -1;

    public SimpleDialog(Context context, int layoutId) {
        super(context, layoutId);
        initView();
    }

    public SimpleDialog(Context context, View view) {
        super(context, view);
        initView();
    }

    /**
     * 设置监听器
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public OnDialogClickListener getOnDialogClickListener() {
        return onDialogClickListener;
    }

    /**
     * 初始化View
     */
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // The layout must hold both buttons, or these calls throw.
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setTitle(int stringId) {
        // The resource text goes through the CharSequence overload, so it fills tv_title and not
        // the window title.
        setTitle(getContext().getText(stringId));
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    public void show(int type) {
        // Stored before showing, so later clicks report the type given here.
        this.type = type;
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two buttons use this listener, so any click other than confirm counts as
        // cancel.
        if (v == btn_confirm) {
            onConfirm();
        } else {
            onCancel();
        }
    }

    protected void onConfirm() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, true, type);
        }
        // Dismissed after the listener returns, so the listener still sees the dialog as showing.
        dismiss();
    }

    protected void onCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, false, type);
        }
        dismiss();
    }

    public interface OnDialogClickListener {
        void onDialogClick(BaseDialog dialog, boolean isConfirm, int type);
    }
}
