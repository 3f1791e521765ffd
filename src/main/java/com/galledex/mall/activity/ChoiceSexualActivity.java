/*
 * Lets the user pick one option from a radio group and returns its label as the "mText" extra with
 * RESULT_OK when the header's right button is tapped. The check listener copies the checked
 * button's text into mText, so the result carries the last checked label, or a null extra if none
 * was checked.
 */
package com.galledex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChoiceSexualActivity extends StandardActivity {

    private CharSequence mText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_choice_sexual);
        super.onCreate(savedInstanceState);
        tvHeaderRight.setText(R.string.ok);
        tvHeaderRight.setTextSize(18);
        tvHeaderContent.setText(R.string.sexual);

        RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup_sexual);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                int radioButtonId = group.getCheckedRadioButtonId();
                // findViewById on the activity finds the button because the group belongs to this
                // activity's layout.
                RadioButton rb = (RadioButton) ChoiceSexualActivity.this.findViewById(radioButtonId);
                mText = rb.getText();
            }
        });
    }

    @Override
    protected void onHeaderRightClick() {
        Intent data = new Intent();
        data.putExtra("mText", mText);
        setResult(RESULT_OK, data);
        finish();
    }
}
