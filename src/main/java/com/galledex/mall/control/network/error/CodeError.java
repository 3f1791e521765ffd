package com.galledex.mall.control.network.error;

import com.galledex.mall.control.network.core.volley.VolleyError;

/**
 * The server answered with a code other than success. errMsg is the server's message or, for
 * most codes, the api name.
 */
public class CodeError extends VolleyError {

    private final int code;
    private final String errMsg;

    public CodeError(int code, String errMsg) {
        super(errMsg);
        this.code = code;
        this.errMsg = errMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
