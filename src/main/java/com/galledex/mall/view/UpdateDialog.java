package com.galledex.mall.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.galledex.mall.R;
import com.common.view.dialog.MessageDialog;

/**
 * Update prompt: the new version's notes in tv_message with cancel and confirm buttons. A button
 * closes it as in SimpleDialog. While the package downloads, setProgress shows it again as a
 * progress bar without buttons; refresh puts the buttons back for the next prompt.
 */
public class UpdateDialog extends MessageDialog {
    private ProgressBar pb_update;
    private View ll_update_buttons;

    public UpdateDialog(Context context) {
        super(context, R.layout.dialog_update);
        pb_update = (ProgressBar) findViewById(R.id.pb_update);
        ll_update_buttons = findViewById(R.id.ll_update_buttons);
    }

    /**
     * progress is the percent downloaded, 0 to 100.
     */
    public void setProgress(int progress) {
        if (pb_update.getVisibility() != View.VISIBLE) {
            ll_update_buttons.setVisibility(View.GONE);
            pb_update.setVisibility(View.VISIBLE);
        }
        pb_update.setProgress(progress);
        if (!isShowing()) {
            show();
        }
    }

    public void refresh() {
        pb_update.setProgress(0);
        pb_update.setVisibility(View.GONE);
        ll_update_buttons.setVisibility(View.VISIBLE);
    }
}
