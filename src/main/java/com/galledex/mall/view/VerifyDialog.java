/*
 * A captcha-entry dialog that shows a code image, checks the typed text against the code held by
 * CaptchaManager and reports the outcome to a listener. onCreate stretches the window to full
 * screen, then init inflates the layout, wires the three click handlers and plays a scale-and-fade
 * animation whenever the dialog is shown. The view fields are assigned only in init, so
 * setImageBitmap works only after onCreate has run, that is, after the dialog is first shown.
 */
package com.galledex.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galledex.mall.R;
import com.galledex.mall.utils.CaptchaManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class VerifyDialog extends Dialog {
    // 弹出动画时长
    private static final int DURATION = 500;
    /**
     * Kept for inflating the layout and showing the error toast.
     */
    private Context context;
    private LinearLayout ll_showCode;
    private Button button_confirm;
    private ClickListenerInterface clickListenerInterface;
    private ImageView img_verify_close;
    private ImageView iv_showCode;
    private EditText editText_moblie;
    /**
     * Created once in the constructor; start() plays it again each time the dialog is shown.
     */
    private AnimatorSet mAnimatorSet;
    private RelativeLayout mRelativeLayoutView;

    /**
     * The three callbacks are fired by the dialog's buttons: doConfirm follows a correct code,
     * doCancel follows the close icon, and setShowcode follows a tap on the code area or a wrong
     * entry.
     */
    public interface ClickListenerInterface {
        public void doConfirm();
        public void doCancel();
        public void setShowcode();
    }

    public VerifyDialog(Context context) {
        // Theme 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public VerifyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.mAnimatorSet = new AnimatorSet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set to MATCH_PARENT in both directions before init, so the inflated
        // content fills the screen instead of wrapping.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_verify_code, null);
        // The root layout is kept as the target of the show animation.
        mRelativeLayoutView = (RelativeLayout) view.findViewById(R.id.main);
        setContentView(view);

        iv_showCode = (ImageView) view.findViewById(R.id.iv_showCode);
        ll_showCode = (LinearLayout) view.findViewById(R.id.ll_showCode);
        img_verify_close = (ImageView) view.findViewById(R.id.img_verify_close);
        button_confirm = (Button) view.findViewById(R.id.button_confirm);
        editText_moblie = (EditText) view.findViewById(R.id.editText_moblie);

        // Outside touches do not close the dialog; the close icon or a correct code dismisses it.
        setCanceledOnTouchOutside(false);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                start(Math.abs(DURATION));
            }
        });

        ll_showCode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListenerInterface != null) {
                    clickListenerInterface.setShowcode();
                }
            }
        });
        img_verify_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
                // The input is cleared so that reopening the dialog starts empty.
                editText_moblie.setText("");
                dismiss();
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Empty input is rejected before any comparison, and the match ignores case, so
                // "aB3d" is accepted for a stored code of "AB3D".
                if (!TextUtils.isEmpty(editText_moblie.getText().toString()) &&
                        CaptchaManager.getInstance().getCode().equalsIgnoreCase(editText_moblie.getText().toString())) {
                    // The dialog is dismissed before doConfirm runs, so the listener sees it
                    // already closing.
                    dismiss();
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doConfirm();
                    }
                    editText_moblie.setText("");
                } else {
                    // Duration 1 is Toast.LENGTH_LONG. On a wrong code the dialog stays open, the
                    // listener is asked via setShowcode and the input is cleared.
                    Toast.makeText(context, "验证码错误", 1).show();
                    if (clickListenerInterface != null) {
                        clickListenerInterface.setShowcode();
                    }
                    editText_moblie.setText("");
                }
            }
        });
    }

    public void setClickListenerInterface(
            ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public void setImageBitmap(String str){
        // Draws str into a bitmap through CaptchaManager; iv_showCode is null until init has run.
        iv_showCode.setImageBitmap(CaptchaManager.getInstance().createCodeBitmap(str));
    }


    /**
     * Scales the root from 2x through 1.5x down to 1x over duration while alpha fades in over 1.5
     * times as long; with 500 the scaling takes 500 ms and the fade 750 ms.
     */
    private void start(int duration) {
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(mRelativeLayoutView, "scaleX", 2f, 1.5f, 1f).setDuration(duration),
                ObjectAnimator.ofFloat(mRelativeLayoutView, "scaleY", 2f, 1.5f, 1f).setDuration(duration),
                ObjectAnimator.ofFloat(mRelativeLayoutView, "alpha", 0f, 1f).setDuration(duration * 3 / 2));
        mAnimatorSet.start();
    }

}
