/*
 * Shows and edits the signed-in user's profile. It binds a UserInfo passed in the intent, or one
 * fetched over the network, and then saves the nickname or the sex one field at a time through
 * updateUserInfo. Each save first records its field and value in pendingField and pendingValue.
 * onHandlerResult writes them into the views only when the update request answers, so the screen
 * changes after the save rather than before it. The introduction and the sex are edited in other
 * screens started for a result, and onActivityResult turns their answers into view updates or save
 * requests.
 */
package com.galledex.mall.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galledex.mall.R;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.entity.UserInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The signed-in user's own profile: avatar, nickname, sex and introduction. The introduction is
 * edited (and saved) in EditInfoTextActivity, the sex is picked in ChoiceSexualActivity and saved
 * here, the nickname is edited in a dialog and saved here. Opened from ApplyGirlActivity it also
 * shows the button that completes the application.
 */
public class MyInfoActivity extends StandardActivity {

    /**
     * Intent keys shared by actionMyInfo, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_USER_INFO = "userInfo";
    private static final String EXTRA_IS_APPLY = "isApply";

    /**
     * Request codes that onActivityResult uses to tell the introduction editor's answer from the
     * sex picker's.
     */
    private static final int REQUEST_INTRO = 1;
    private static final int REQUEST_SEX = 2;

    /**
     * The sex codes as bindUserInfo reads them from UserInfo.getSex, and as updateUserInfo sends
     * them in text form.
     */
    private static final int SEX_FEMALE = 0;
    private static final int SEX_MALE = 1;

    /**
     * Longest nickname accepted, counted after trimming.
     */
    private static final int NICKNAME_MAX = 15;

    @InjectView(R.id.my_info_avatar)
    SimpleDraweeView avatar;

    @InjectView(R.id.my_info_nickname)
    TextView nickname;

    @InjectView(R.id.my_info_sex)
    TextView sex;

    @InjectView(R.id.my_info_intro)
    TextView intro;

    @InjectView(R.id.my_info_commit_apply)
    Button commitApply;

    /**
     * Both requests are kept so that the handler callbacks can tell, by identity, which request is
     * answering.
     */
    private NetworkRequest requestUserInfo;
    private NetworkRequest requestUserInfoUpdate;

    /**
     * -1 until user info is bound; then 0 female, 1 male.
     */
    private int sexValue = -1;

    /**
     * The field and value of the update in flight. Only one update is sent at a time, so the
     * result is applied to the view of this field.
     */
    private String pendingField;
    private String pendingValue;

    /**
     * @param userInfo the user info already loaded by the caller, or null to load it here
     * @param isApply  true when opened as a step of the goddess application
     */
    public static void actionMyInfo(Activity activity, UserInfo userInfo, boolean isApply) {
        // A caller that already holds the profile passes it in and saves a network round trip.
        Intent intent = new Intent(activity, MyInfoActivity.class);
        // With a null userInfo the extra is left out, and onCreate then fetches the profile
        // itself.
        if (userInfo != null) {
            intent.putExtra(EXTRA_USER_INFO, userInfo);
        }
        intent.putExtra(EXTRA_IS_APPLY, isApply);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, and the injected views and
        // tvHeaderContent are used only after it.
        setContentView(R.layout.act_my_info);
        super.onCreate(savedInstanceState);
        // The title and the visibility of the commit button both depend on whether the screen was
        // opened as an application step.
        boolean isApply = getIntent().getBooleanExtra(EXTRA_IS_APPLY, false);
        if (isApply) {
            tvHeaderContent.setText(R.string.my_info_apply_title);
            commitApply.setVisibility(View.VISIBLE);
        } else {
            tvHeaderContent.setText(R.string.my_info_title);
            commitApply.setVisibility(View.GONE);
        }

        // A missing extra casts to null and leads to the network branch.
        UserInfo passed = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        if (passed != null) {
            bindUserInfo(passed);
        } else {
            // The loading indicator stays until onHandlerFinish, and onHandlerResult binds the
            // fetched profile.
            showLoading();
            requestUserInfo = controlCenter.getNetwork().getUserInfo(this);
        }
    }

    /**
     * Fills every profile view from one UserInfo. An empty image string shows the bundled default
     * picture instead of an empty URI.
     */
    private void bindUserInfo(UserInfo info) {
        if (!TextUtils.isEmpty(info.getImg())) {
            avatar.setImageURI(Uri.parse(info.getImg()));
        } else {
            avatar.setImageResource(R.drawable.moren);
        }
        nickname.setText(info.getName());
        // sexValue is stored so that onActivityResult can skip sending a sex equal to the current
        // one.
        sexValue = info.getSex();
        sex.setText(sexLabel(sexValue));
        intro.setText(info.getIntro());
    }

    /**
     * 0 is shown as female and every other value as male, as on the other profile screens.
     */
    private String sexLabel(int value) {
        return getString(value == SEX_FEMALE ? R.string.my_info_sex_female : R.string.my_info_sex_male);
    }

    @OnClick({R.id.my_info_nickname_layout, R.id.my_info_sex_layout, R.id.my_info_intro_layout,
            R.id.my_info_password_layout, R.id.my_info_commit_apply})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The base click handling runs first, and then the ids listed in @OnClick are handled
        // here.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.my_info_nickname_layout:
                showNicknameDialog();
                break;
            case R.id.my_info_sex_layout:
                intent = new Intent(this, ChoiceSexualActivity.class);
                startActivityForResult(intent, REQUEST_SEX);
                break;
            case R.id.my_info_intro_layout:
                intent = new Intent(this, EditInfoTextActivity.class);
                // The editor opens with the introduction as it is shown now, and its saved text
                // comes back as "info_content".
                intent.putExtra("intro", intro.getText().toString());
                startActivityForResult(intent, REQUEST_INTRO);
                break;
            case R.id.my_info_password_layout:
                intent = new Intent(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.my_info_commit_apply:
                intent = new Intent(this, ApplyGirlSuccessActivity.class);
                startActivity(intent);
                // The profile screen is finished, so pressing back from the success screen does
                // not return to it.
                finish();
                break;
            default:
                break;
        }
    }

    private void showNicknameDialog() {
        // The dialog's input starts from the nickname on screen, with the cursor placed after its
        // last character.
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint(R.string.my_info_nickname_hint);
        input.setText(nickname.getText());
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(this)
                .setTitle(R.string.my_info_nickname)
                .setView(input)
                .setPositiveButton(R.string.my_info_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The text is trimmed before it is checked, so "  Anna " counts as 4
                        // characters, while 16 non-space characters are rejected as too long.
                        String content = input.getText().toString().trim();
                        if (content.length() == 0) {
                            toastUtils.show(getString(R.string.my_info_nickname_empty));
                        } else if (content.length() > NICKNAME_MAX) {
                            toastUtils.show(getString(R.string.my_info_nickname_too_long));
                        } else if (!content.equals(nickname.getText().toString())) {
                            updateUserInfo("nickname", content);
                        }
                    }
                })
                .setNegativeButton(R.string.my_info_cancel, null)
                .show();
    }

    /**
     * Records what is being saved before sending it, because onHandlerResult reads pendingField
     * and pendingValue to update the matching view. A second call before the first answers
     * overwrites them.
     */
    private void updateUserInfo(String field, String value) {
        pendingField = field;
        pendingValue = value;
        showLoading();
        requestUserInfoUpdate = controlCenter.getNetwork().updateUserInfo(field, value, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor, or one that returns no data, leaves the screen as it is.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_INTRO:
                // EditInfoTextActivity has already saved the text; only the view is updated.
                intro.setText(data.getStringExtra("info_content"));
                break;
            case REQUEST_SEX:
                CharSequence label = data.getCharSequenceExtra("mText");
                if (label == null) {
                    // ChoiceSexualActivity returns null when nothing was picked.
                    break;
                }
                int picked;
                // The picker answers with a label, so the label is matched against the same
                // strings that sexLabel shows. contentEquals compares the String with the
                // CharSequence by content. For example, picking the female label while sexValue is
                // 1 sends "sex" with "0".
                if (getString(R.string.my_info_sex_female).contentEquals(label)) {
                    picked = SEX_FEMALE;
                } else if (getString(R.string.my_info_sex_male).contentEquals(label)) {
                    picked = SEX_MALE;
                } else {
                    break;
                }
                // An unchanged sex sends nothing.
                if (picked != sexValue) {
                    updateUserInfo("sex", String.valueOf(picked));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandlerResult(Object[] objects, NetworkRequest request, Object result) {
        super.onHandlerResult(objects, request, result);
        // The requests are compared by reference to the stored objects, so answers to any other
        // request are ignored here.
        if (request == requestUserInfo) {
            if (result != null) {
                bindUserInfo((UserInfo) result);
            }
        } else if (request == requestUserInfoUpdate) {
            toastUtils.show(getString(R.string.my_info_update_success));
            // The success toast is shown first, and then only the view of the field that was sent
            // is changed.
            if ("nickname".equals(pendingField)) {
                nickname.setText(pendingValue);
            } else if ("sex".equals(pendingField)) {
                // For "sex", pendingValue is always "0" or "1", because it is built with
                // String.valueOf in onActivityResult.
                sexValue = Integer.parseInt(pendingValue);
                sex.setText(sexLabel(sexValue));
            }
        }
    }

    @Override
    public void onHandlerError(Object[] objects, NetworkRequest request, ApiError error) {
        super.onHandlerError(objects, request, error);
        // Errors of the initial profile load show no message here, and only failed saves are
        // reported.
        if (request == requestUserInfoUpdate) {
            // The server's text (e.g. a nickname already taken) when there is one.
            if (error != null && !TextUtils.isEmpty(error.message)) {
                error.showMessage(toastUtils);
            } else {
                toastUtils.show(getString(R.string.my_info_update_fail));
            }
        }
    }

    @Override
    public void onHandlerFinish(Object[] objects, NetworkRequest request) {
        super.onHandlerFinish(objects, request);
        // Hides the loading indicator that both the profile load and each save show before they
        // are sent.
        dismissLoading();
    }
}
