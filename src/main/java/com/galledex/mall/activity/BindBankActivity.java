/*
 * Form screen that binds a bank card. The header's right button checks bank name, card number and
 * holder name in that order and stops at the first empty one. It then shows the loading dialog and
 * sends a bindAccount request with type "2" and this activity as the callback. Success shows a
 * toast and closes the screen, failure only shows a toast, and onHandlerFinish dismisses the
 * loading dialog.
 */
package com.galledex.mall.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;

public class BindBankActivity extends StandardActivity {

    private EditText account_num;
    private EditText account_name;
    private EditText bank_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, as in the Alipay screen, so the layout is attached before the
        // superclass chain runs.
        setContentView(R.layout.bind_bank_layout);
        super.onCreate(savedInstanceState);
        tvHeaderContent.setText("银行卡");
        tvHeaderRight.setText("提交");
        account_num = (EditText) findViewById(R.id.account_num);
        account_name = (EditText) findViewById(R.id.account_name);
        bank_name = (EditText) findViewById(R.id.bank_name);
    }

    @Override
    protected void onHeaderRightClick() {
        super.onHeaderRightClick();
        if(bank_name.getText().toString().isEmpty()){
            toastUtils.show("请输入银行名称~");
            return;
        }
        if(account_num.getText().toString().isEmpty()){
            toastUtils.show("请输入你的银行卡号~");
            return;
        }
        if(account_name.getText().toString().isEmpty()){
            toastUtils.show("请输入持卡人名字~");
            return;
        }
        showLoading();
        // Arguments go in the order uid, type, bank name, card number, holder name; the bank name
        // fills the slot where the Alipay screen passes its fixed label.
        controlCenter.getNetwork().bindAccount(
                ConfigPrefs.getInstance().getUid(),"2",
                bank_name.getText().toString(),
                account_num.getText().toString(),
                account_name.getText().toString(),
                this);
    }

    @Override
    public void onHandlerResult(Object[] taskKey, NetworkRequest taskType, Object result) {
        super.onHandlerResult(taskKey, taskType, result);
        toastUtils.show("绑定成功");
        finish();
    }

    @Override
    public void onHandlerError(Object[] taskKey, NetworkRequest taskType, ApiError error) {
        super.onHandlerError(taskKey, taskType, error);
        // Unlike the Alipay screen, no error code is shown, and the loading dialog stays up until
        // onHandlerFinish.
        toastUtils.show("绑定失败");
    }

    @Override
    public void onHandlerFinish(Object[] taskKey, NetworkRequest taskType) {
        super.onHandlerFinish(taskKey, taskType);
        dismissLoading();
    }
}
