/*
 * Shows a full-screen confirm/cancel dialog built from the dialog_forget_password layout and
 * passes the user's choice to one registered callback. onCreate stretches the window to fill its
 * parent, then init inflates the layout, keeps its root RelativeLayout for the entry animation,
 * and wires both buttons. Each button first dismisses the dialog and then calls doConfirm or
 * doCancel, but only if a listener has been set. Touching outside the dialog does not close it.
 */
package com.galledex.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galledex.mall.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ForgetPasswordDialog extends Dialog{

	private Context context;
	private TextView btn_confirm;
	private TextView btn_cancel;
	private ClickListenerInterface clickListenerInterface;
	private AnimatorSet mAnimatorSet;
	private RelativeLayout mRelativeLayoutView;
	/**
	 * Length in milliseconds, the unit start(int) passes to setDuration.
	 */
	private static final int DURATION=500;
	public interface ClickListenerInterface {
		public void doConfirm();

		public void doCancel();
	}

	public ForgetPasswordDialog(Context context) {
		this(context, 0);
	}
	/**
	 * The theme argument is not passed on, so the dialog always uses R.style.custom_dialog.
	 */
	public ForgetPasswordDialog(Context context, int theme) {
		super(context, R.style.custom_dialog);
		this.context = context;
		mAnimatorSet=new AnimatorSet();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width and height are set to MATCH_PARENT so the inflated layout can cover the whole
		// screen instead of the default dialog size.
		WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
		mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(mLayoutParams);
		init();
	}

	private void init() {
		View view = View.inflate(context, R.layout.dialog_forget_password, null);
		mRelativeLayoutView=(RelativeLayout) view.findViewById(R.id.main);
		setContentView(view);

		btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
				
		setCanceledOnTouchOutside(false);
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
		
		btn_confirm.setOnClickListener(new View.OnClickListener() {	
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The dialog is dismissed before the callback runs, so whatever the callback shows
				// appears after this dialog has started closing.
				dismiss();
				// Without a listener, a tap only closes the dialog.
				if (clickListenerInterface != null) {
					clickListenerInterface.doConfirm();
				}
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {	
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
				if (clickListenerInterface != null) {
					clickListenerInterface.doCancel();
				}
			}
		});
		
	}

	public void setClickListenerInterface(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
	
	/**
	 * Scales the root from 2x through 1.5x to 1x while fading it in. With 500 ms, scaling takes
	 * 500 ms and the fade takes 3*500/2 = 750 ms. The multiply happens first, so an odd value such
	 * as 333 gives 499 ms.
	 */
	private void start(int duration) {
		mAnimatorSet.playTogether(
				ObjectAnimator.ofFloat(mRelativeLayoutView, "scaleX", 2f,1.5f, 1f).setDuration(duration),
				ObjectAnimator.ofFloat(mRelativeLayoutView, "scaleY", 2f,1.5f, 1f).setDuration(duration),
				ObjectAnimator.ofFloat(mRelativeLayoutView, "alpha", 0f,  1f)               .setDuration(3*duration/2));
		mAnimatorSet.start();
	}
	
	
}
