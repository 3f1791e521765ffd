/*
 * Lets the user enter a new password, with an eye button that toggles whether the text is shown or
 * masked. A tap on confirm checks the text with BitmapUtils.isValidPassword and either sends a
 * change-password request with a loading indicator or shows an error toast. The network callbacks
 * then toast success and close the screen, or toast failure, and onHandlerFinish hides the
 * indicator.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.utils.BitmapUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChangePasswordActivity extends StandardActivity {

    @InjectView(R.id.et_password)
    EditText et_password;

    @InjectView(R.id.ib_eye)
    ImageButton ib_eye;

    @InjectView(R.id.btn_confirm)
    Button btn_confirm;

    boolean isShowPassword = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class already sees this
        // layout when it runs.
        setContentView(R.layout.act_change_password);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText(R.string.change_password);
        // Applies the starting masked state, since isShowPassword starts false.
        refreshUI();
    }

    @OnClick({R.id.ib_eye, R.id.btn_confirm})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Both buttons share this handler and are told apart by reference to the injected views.
        if (v == ib_eye) {
            isShowPassword = !isShowPassword;
            refreshUI();
        } else if (v == btn_confirm) {
            String newPw = et_password.getText().toString();
            // A rejected password sends nothing, so no loading indicator is shown.
            if (BitmapUtils.isValidPassword(newPw)) {
                controlCenter.getNetwork().changePassword(newPw, this);
                showLoading();
            } else {
                toastUtils.show(getString(R.string.password_min_error));
            }
        }
    }


    /**
     * Sets both the eye icon and the input type from isShowPassword; the visible-password
     * variation shows plain text, and the password variation masks it.
     */
    private void refreshUI() {
        if (isShowPassword) {
            ib_eye.setImageResource(R.drawable.ic_eye_open);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            ib_eye.setImageResource(R.drawable.ic_eye_close);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onHandlerResult(Object[] objects, NetworkRequest request, Object result) {
        super.onHandlerResult(objects, request, result);
        toastUtils.show(getString(R.string.change_password_success));
        finish();
    }

    @Override
    public void onHandlerFinish(Object[] objects, NetworkRequest request) {
        super.onHandlerFinish(objects, request);
        dismissLoading();
    }

    @Override
    public void onHandlerError(Object[] objects, NetworkRequest request, ApiError error) {
        super.onHandlerError(objects, request, error);
        toastUtils.show(getString(R.string.change_password_fail));
    }
}
