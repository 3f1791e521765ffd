/*
 * Form screen that binds an Alipay account. The header's right button checks the account and
 * nickname fields, shows the loading dialog and sends a bindAccount request with this activity as
 * the callback. The callbacks then report the outcome.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;

public class BindAliPayActivity extends StandardActivity {

    private EditText account;
    private EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the layout is already attached when the superclass chain
        // runs; BaseActivity's setContentView needs nothing that onCreate sets up.
        setContentView(R.layout.bind_alipay_layout);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText("支付宝");
        tvHeaderRight.setText("提交");
        account = (EditText) findViewById(R.id.account);
        name = (EditText) findViewById(R.id.name);
    }

    @Override
    protected void onHeaderRightClick() {
        super.onHeaderRightClick();
        // The account is checked before the nickname, so with both empty only the account prompt
        // shows.
        if(account.getText().toString().isEmpty()){
            toastUtils.show("请输入你的支付宝账号~");
            return;
        }
        if(name.getText().toString().isEmpty()){
            toastUtils.show("请输入你的支付宝昵称~");
            return;
        }
        showLoading();
        // Sends type "1" with a fixed Alipay label; the bank screen sends "2" with the bank name
        // in the same slot.
        controlCenter.getNetwork().bindAccount(
                ConfigPrefs.getInstance().getUid(),"1",
                "支付宝",
                account.getText().toString(),
                name.getText().toString(),
                this);
    }

    @Override
    public void onHandlerResult(Object[] taskKey, NetworkRequest taskType, Object result) {
        super.onHandlerResult(taskKey, taskType, result);
        toastUtils.show("绑定成功");
        // Success closes the screen, while onHandlerFinish dismisses the loading dialog.
        finish();
    }

    @Override
    public void onHandlerError(Object[] taskKey, NetworkRequest taskType, ApiError error) {
        super.onHandlerError(taskKey, taskType, error);
        toastUtils.show("绑定失败");
        toastUtils.show("绑定失败"+error.getCode());
    }

    @Override
    public void onHandlerFinish(Object[] taskKey, NetworkRequest taskType) {
        super.onHandlerFinish(taskKey, taskType);
        dismissLoading();
    }
}
