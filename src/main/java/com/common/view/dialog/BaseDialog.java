/*
 * A Dialog that uses the R.style.Dialog theme and sets its content in the constructor. The back
 * key can cancel it; a touch outside cannot. Helpers change the dim amount, gravity and animations
 * of its window.
 */
package com.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.common.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.Dialog);
        setContentView(layoutId);
        configSetting();
    }

    public BaseDialog(Context context, View view) {
        super(context, R.style.Dialog);
        setContentView(view);
        configSetting();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 关闭背景阴影
     */
    public void closeBackgroundDim() {
        // Reads the current attributes, changes one field and writes them back, so the other
        // window settings are kept.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置取消行为
     */
    public void configSetting() {
        // Both constructors call this after setting content, so subclasses overriding it change
        // every new dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 设置弹框位置
     */
    public void setGravity(int startPosition) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = startPosition;
        getWindow().setAttributes(lp);
    }

    /**
     * 设置弹框动画
     */
    public void setDialogAnimation(int animationId) {
        getWindow().setWindowAnimations(animationId);
    }

}
