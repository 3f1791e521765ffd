/*
 * Turns an operation type and server error code into user-facing text. getMessage first checks a
 * few codes shared by all operations, read from Android string resources, then falls back to fixed
 * texts per operation type. The singleton needs setContext before any getMessage call.
 */
package com.galledex.mall.control.network.exception;

import android.content.Context;
import android.content.res.Resources;

import com.galledex.mall.R;

public class ErrorMessages {

    /**
     * Maps to an empty string in getResourceMessage, so this code yields no text whatever the
     * operation.
     */
    public static final int CODE_NO_MESSAGE = 9999;

    /**
     * CODE_RETRY and CODE_RETRY_ALT both resolve to the same error_retry string.
     */
    public static final int CODE_RETRY = 10;

    public static final int CODE_RETRY_ALT = 101;

    public static final int CODE_INVALID_TOKEN = 1;

    private ErrorMessages() {

    }

    /**
     * Eagerly created sole instance; the private constructor keeps it single, so every caller
     * shares one context.
     */
    private static ErrorMessages instance = new ErrorMessages();

    public static ErrorMessages getInstance() {
        return instance;
    }

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public String getMessage(String operationType, String operation, int errorCode) {

        // Fails before any lookup when setContext was never called, because getResourceMessage
        // reads resources through the context.
        if (context == null) {
            throw new NullPointerException("ExceptionMessage is not initialize");
        }

        String message = this.getResourceMessage(errorCode);

        // A non-null resource message wins, so codes 1, 9999, 10 and 101 return here for every
        // operation type.
        if (message != null) {
            return message;
        }

        // Unlisted operation types, and codes a branch does not match, such as anything for
        // CART_LIST or code 2 for COUPON_OBTAIN, return this empty string.
        message = "";

        if ("REG".equals(operationType)) {

            switch (errorCode) {
                case 1:
                    message = "已经注册";
                    break;
                case 2:
                    message = "验证码不对";
                    break;
                default:
                    message = "注册失败,未知错误";
                    break;
            }

        } else if ("LOGIN".equals(operationType)) {

            message = "登录失败，用户名或密码错误";

        } else if ("PRODUCT_DETAIL".equals(operationType)) {

            switch (errorCode) {
                case 2:
                    message = "商品不存在";
                    break;
                default:
                    break;
            }

        } else if ("AUTH_CODE".equals(operationType)) {

            switch (errorCode) {
                case 6:
                    message = "您已经注册过了";
                    break;
                default:
                    message = "未知错误，发送失败";
                    break;
            }

        } else if ("CART_LIST".equals(operationType)) {

        } else if ("CART_ADD".equals(operationType)) {

            switch (errorCode) {
                case 2:
                case 3:
                    message = "请选择颜色或尺码";
                    break;
                case 7:
                    message = "已超过最大购买限制";
                    break;
                case 5:
                    message = "只能购买一件";
                    // A non-empty operation argument replaces the fixed text: operation "X" with
                    // code 5 returns "X", while "" keeps the fixed text; a null operation also
                    // passes this check and makes the result null.
                    if (!"".equals(operation)) {
                        message = operation;
                    }
                    break;
                case 6:
                case 9:
                    message = "该商品已售罄";
                    break;
                case 8:
                    message = "该颜色或尺码已售罄";
                    break;
                default:
                    message = "添加失败，请重试";
                    break;
            }

        } else if ("CART_UPDATE_COUNT".equals(operationType)) {

            switch (errorCode) {
                case 5:
                    message = "谢谢支持,限购商品只能购买一件哦!";
                    break;
                default:
                    message = "更新数量失败";
                    break;
            }

        } else if ("COUPON_OBTAIN".equals(operationType)) {

            switch (errorCode) {
                case 3:
                    message = "已经领取过了";
                    break;
                default:
                    break;
            }

        } else if("USER_INFO_UPDATE".equals(operationType)){
            switch (errorCode){
                case 4:
                    message = "修改失败，该昵称已被占用";
                    break;
            }
        } else if("ORDER_SUBMIT".equals(operationType)) {
            switch (errorCode) {
                case 5:
                    message = "商品金额最低需满10元";
                    break;
            }
        } else if("FREE_PRODUCTS".equals(operationType)) {
            switch (errorCode) {
                case 5:
                    message = "只能购买一件";
                    break;
            }
        }

        return message;

    }

    /**
     * Returns null for codes outside the shared set, which tells getMessage to try the
     * per-operation texts.
     */
    private String getResourceMessage(int errorCode) {

        String message = null;

        Resources resources = this.context.getResources();

        switch (errorCode) {

            case CODE_INVALID_TOKEN:
                message = resources.getString(R.string.invalid_token);
                break;

            case CODE_NO_MESSAGE:
                message = "";
                break;

            case CODE_RETRY:
            case CODE_RETRY_ALT:
                message = resources.getString(R.string.error_retry);
                break;

        }

        return message;

    }


}
