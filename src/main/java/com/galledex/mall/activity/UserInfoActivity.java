/*
 * Shows and edits the current user's profile. Each resume asks the controller for fresh user info,
 * and the USER_INFO event binds it into the views and caches it in userInfo. The incognito switch
 * toggles and persists through UserSettings at any time. The other clicks act only once userInfo
 * is set: the avatar opens a PortraitDialog, nickname and gender open a ModifyDialog, and email
 * and phone open WebWrapActivity. ModifyDialog reads the activity's modifyType and sex fields and
 * submits changes with controller.updateUser. The result comes back as USER_INFO_UPDATE through
 * onEventError, where a null exception means success, which closes the dialog and reloads the
 * profile.
 */
package com.galledex.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galledex.mall.R;
import com.galledex.mall.config.UserSettings;
import com.galledex.mall.controller.Event;
import com.galledex.mall.controller.MException;
import com.galledex.mall.entity.Protrait;
import com.galledex.mall.entity.UserInfo;
import com.galledex.mall.util.Validator;
import com.galledex.mall.view.PortraitDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserInfoActivity extends BaseTitleActivity implements
		PortraitDialog.PortraitSelectListener {
	private ImageView avatarView;
	private TextView nickView;
	private TextView genderView;
	private TextView emailView;
	private TextView phoneView;

	private UserInfo userInfo;

	/**
	 * Holds -1 until user info is bound. After that it holds the server value, and the gender
	 * radio group overwrites it directly.
	 */
	int sex = -1;
	private static final int SEX_FEMALE = 0;
	private static final int SEX_MALE = 1;
	private PortraitDialog portraitDialog;
	private static final int MODIFY_NICK = 1;
	private static final int MODIFY_GENDER = 2;
	private static final int MODIFY_EMAIL = 3;
	private static final int MODIFY_PHONE = 4;
	/**
	 * Must be assigned before a ModifyDialog is built, because setupView reads it to choose
	 * between the radio group and the text input.
	 */
	private int modifyType;
	private ModifyDialog modifyDialog;

	private ImageView incognitoSwitch;
	private boolean incognito;

	@Override
	protected int getLayoutId() {
		return R.layout.act_userinfo;
	}

	@Override
	protected void initView() {
		bindViews();
	}

	private void bindViews() {
		titleView.setText(R.string.user_info);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		findViewById(R.id.head_view).setOnClickListener(this);
		nickView = (TextView) findViewById(R.id.tv_nick_name);
		nickView.setOnClickListener(this);
		genderView = (TextView) findViewById(R.id.tv_gender);
		genderView.setOnClickListener(this);
		emailView = (TextView) findViewById(R.id.tv_email);
		emailView.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.tv_phone);
		phoneView.setOnClickListener(this);
		incognitoSwitch = (ImageView) findViewById(R.id.iv_incognito_switch);
		incognitoSwitch.setOnClickListener(this);
		// The switch starts from the stored setting, not from the server's user info.
		incognito = UserSettings.getInstance().isIncognito();
		incognitoSwitch
				.setImageResource(incognito ? R.drawable.btn_switch_on
						: R.drawable.btn_switch_off);
	}


	@Override
	protected void onResume() {
		// Requested before super.onResume on every resume, so edits made elsewhere show up when
		// returning.
		controller.refreshUserInfo();
		super.onResume();
	}

	private void bindUserInfo(UserInfo userInfo) {

		if (userInfo != null) {
			this.userInfo = userInfo;
			nickView.setText(userInfo.getName());
			if (userInfo.getPortrait() != null
					&& !userInfo.getPortrait().equals("")) {
				// The portrait is a 1-based number string, so "3" selects protrait_ID[2]. A value
				// outside 1 to the array length, or one that is not numeric, throws.
				int id = Integer.valueOf(userInfo.getPortrait());
				avatarView.setImageResource(Protrait.protrait_ID[id - 1]);
			}
			sex = userInfo.getSex();
			// A value of 0 shows the female label and any other value the male label.
			if (userInfo.getSex() == 0) {
				genderView.setText("女");
			} else {
				genderView.setText("男");
			}
			emailView.setText(userInfo.getEmail());
			phoneView.setText(String.valueOf(userInfo.getMobile()));
			String url = userInfo.getImgurl();
			// Runs after the portrait resource is set, so a non-empty image URL replaces that
			// avatar.
			if(!TextUtils.isEmpty(url)){
				ImageLoader.getInstance().displayImage(url, avatarView);
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The toggle does not depend on userInfo, and its id matches none of the switch cases
		// below.
		if (v.getId() == R.id.iv_incognito_switch) {
			incognito = !incognito;
			incognitoSwitch
					.setImageResource(incognito ? R.drawable.btn_switch_on
							: R.drawable.btn_switch_off);
			UserSettings.getInstance().setIncognito(incognito);
		}
		// Profile clicks are ignored until the first USER_INFO event has been bound.
		if (userInfo != null) {
			int index = 5;
			switch (v.getId()) {
			case R.id.head_view:
				if (userInfo.getPortrait() == null
						|| userInfo.getPortrait().equals("")) {
					// 5 is the preselected index when no portrait is stored.
					index = 5;
				} else {

					index = Integer.valueOf(userInfo.getPortrait());

				}

				portraitDialog = new PortraitDialog(this, index);
				portraitDialog.setPortraitSelectListener(this);
				portraitDialog.show();

				break;
			case R.id.tv_nick_name:
				modifyType = MODIFY_NICK;
				modifyDialog = new ModifyDialog(this, "请输入昵称");
				modifyDialog.show();
				break;
			case R.id.tv_gender:
				modifyType = MODIFY_GENDER;
				modifyDialog = new ModifyDialog(this, "请选择性别");
				modifyDialog.show();
				break;
			case R.id.tv_email:
				modifyType = MODIFY_EMAIL;
				// modifyType is recorded, but email and phone are edited in WebWrapActivity rather
				// than in ModifyDialog.
				WebWrapActivity.openEmail(this);
				break;
			case R.id.tv_phone:
				modifyType = MODIFY_PHONE;
				WebWrapActivity.openPhone(this);
				break;
			}
		}

	}

	/**
	 * An inner class, so it reads and writes the activity's modifyType, sex, userInfo and
	 * controller directly.
	 */
	class ModifyDialog extends Dialog implements View.OnClickListener {
		private TextView titleView;
		private TextView okView;
		private TextView cancelView;
		private EditText inputView;
		private Context context;
		private Resources resources;
		private RadioGroup sexGroup;

		public ModifyDialog(Context context, String title) {
			super(context);
			this.context = context;
			this.resources = this.context.getResources();
			setupView(title);
		}

		private void setupView(String name) {
			LayoutInflater inflate = LayoutInflater.from(context);
			View v = inflate.inflate(R.layout.dialog_modify_view, null);
			titleView = (TextView) v.findViewById(R.id.tv_dialog_modify_title);
			titleView.setText(name);
			sexGroup = (RadioGroup) v.findViewById(R.id.group_sex);
			okView = (TextView) v.findViewById(R.id.tv_dialog_modify_ok);
			okView.setOnClickListener(this);
			cancelView = (TextView) v.findViewById(R.id.tv_dialog_modify_cancle);
			cancelView.setOnClickListener(this);
			inputView = (EditText) v.findViewById(R.id.et_dialog_modify);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					resources.getDimensionPixelSize(R.dimen.Dialogwidth),
					resources.getDimensionPixelSize(R.dimen.Dialogheight));
			// A window feature must be requested before setContentView or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(v, layoutParams);
			setCanceledOnTouchOutside(true);
			UserInfoActivity.this.setTheme(R.style.loading_dialog);
			// In gender mode the radio group is preselected from sex, so -1 preselects the female
			// button, and the text input is hidden. Otherwise only the text input is shown.
			if (modifyType == MODIFY_GENDER) {
				sexGroup.setVisibility(View.VISIBLE);
				if(sex == SEX_MALE){
					sexGroup.check(R.id.check_man);
				}else{
					sexGroup.check(R.id.check_woman);
				}
				
				inputView.setVisibility(View.GONE);
			} else {
				sexGroup.setVisibility(View.GONE);
				inputView.setVisibility(View.VISIBLE);
			}

			// Registered after the preselection above, so only user taps change sex. The change
			// lands in the activity field even if the dialog is then cancelled.
			sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.check_man) {
						sex = SEX_MALE;
					} else {
						sex = SEX_FEMALE;
					}
				}
			});

		}
		
		/**
		 * The dialog stays open here; it is dismissed only when the update succeeds in
		 * onEventError.
		 */
		private void submit(int modifyType){
			String content = inputView.getText().toString();
			switch (modifyType) {
			case MODIFY_NICK:
				if (checkNotEmpty(content)) {
					// The length check uses the trimmed text, but the untrimmed text is sent. For
					// example, "  abc  " passes and is sent with its spaces, while 16 non-blank
					// characters are rejected.
					if (content.trim().length() > 15) {
						Toast.makeText(context, "昵称太长啦", Toast.LENGTH_SHORT).show();
						return;
					} else {
						controller.updateUser("nickname", content);
					}
				}
				break;
			case MODIFY_GENDER:
				// No request is sent when the chosen sex matches the bound user info.
				if (userInfo == null || userInfo.getSex() == sex) {
					return;
				} else {
					controller.updateUser("sex", String.valueOf(sex));
				}
				break;
			case MODIFY_EMAIL:
				if (checkNotEmpty(content)) {
					if (Validator.isEmail(content)) {
						controller.updateUser("email", content);
					} else {
						Toast.makeText(context, "邮箱不合法", Toast.LENGTH_LONG).show();
					}
				}

				break;
			case MODIFY_PHONE:
				if (checkNotEmpty(content)) {
					if (Validator.isMobile(content)) {
						controller.updateUser("mobile", content);
					} else {
						Toast.makeText(context, "手机号码不合法", Toast.LENGTH_LONG).show();
					}
				}

				break;
			}
		}

		private boolean checkNotEmpty(String content) {
			// On empty input this shows a toast and returns false, so the caller sends nothing.
			if (Validator.isEmpty(content)) {
				Toast.makeText(UserInfoActivity.this, "请输入内容", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			return true;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_dialog_modify_ok:
				 submit(modifyType);
				break;
			case R.id.tv_dialog_modify_cancle:
				dismiss();
				break;
			}
		}

	}

	@Override
	public void onPortraitSelected(int index) {
		// The chosen index is used as a drawable resource id and shown locally only; nothing is
		// sent to the controller here.
		avatarView.setImageResource(index);
		portraitDialog.dismiss();
	}

	@Override
	public void onEventError(Event event, MException e, Object... params) {
		super.onEventError(event, e, params);
		if (event == Event.USER_INFO_UPDATE ) {
			// Success and failure of an update both arrive here, told apart only by whether the
			// exception is null.
			if(e==null){
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				if(modifyDialog!=null){
					modifyDialog.dismiss();
				}
				// Reloads the profile so the views show the saved values through onEventData.
				controller.refreshUserInfo();
			}else{
				Toast.makeText(this, e.getError(event,this), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onEventData(Event event, Object data, Object... params) {
		super.onEventData(event, data, params);
		// Only USER_INFO events with non-null data rebind the views; anything else is left to the
		// base class.
		if (event == Event.USER_INFO) {
			if (data != null) {
				UserInfo userInfo = (UserInfo) data;
				bindUserInfo(userInfo);
			}
		}
	}


}
