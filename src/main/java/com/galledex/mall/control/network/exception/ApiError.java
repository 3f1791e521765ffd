/*
 * Immutable description of an API failure: a numeric code, a message text and a visibility flag,
 * plus a helper that shows the message in a TipDialog.
 */
package com.galledex.mall.control.network.exception;

import com.common.util.TipDialog;

public class ApiError {

    public static final int ERROR_CODE_100000 = 100000;
    public static final int ERROR_CODE_100001 = 100001;
    public static final int ERROR_CODE_100002 = 100002;
    public static final int ERROR_CODE_100003 = 100003;
    public static final int ERROR_CODE_100004 = 100004;
    public static final int UNKNOWN_ERROR = -1;

    private final int code;
    public final String message;
    private final boolean visible;

    public ApiError(int code, String errMsg, boolean visible) {
        this.code = code;
        this.message = errMsg;
        this.visible = visible;
    }

    public int getCode() {
        return code;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * A null or empty message never opens the dialog.
     */
    public void showMessage(TipDialog dialog) {
        if (message != null && !message.isEmpty()) {
            dialog.show(message);
        }
    }

}
