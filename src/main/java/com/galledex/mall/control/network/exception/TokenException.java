/*
 * Checked exception carrying a numeric code with its message; TOKEN_NULL and TOKEN_SIGN_ERROR are
 * the codes defined here.
 */
package com.galledex.mall.control.network.exception;

public class TokenException extends Exception {

    public static final int TOKEN_NULL = -10000;
    public static final int TOKEN_SIGN_ERROR = -10001;

    private final int code;

    public TokenException(String message,int code){
        super(message);
        this.code = code;
    }

}
