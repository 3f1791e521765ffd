/*
 * A BaseDialog showing the dialog_main layout, with the background dimming turned off each time it
 * is shown.
 */
package com.galledex.mall.view;

import android.content.Context;

import com.galledex.mall.R;
import com.common.view.dialog.BaseDialog;

public class MainDialogAd extends BaseDialog {


	public MainDialogAd(Context context) {
		super(context, R.layout.dialog_main);
	}


	@Override
	public void show() {
		super.show();
		closeBackgroundDim();
	}
}
