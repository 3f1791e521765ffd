/*
 * Carries an integer error code and an optional wrapped exception, and turns the code into a
 * user-facing message for a given Event. getError first asks loadMessage for a resource string
 * tied to the code. Only when that returns null does getError pick a hard-coded message by event
 * and code. The code comes from a constructor or setType and must be set before getError is
 * called.
 */
package com.galledex.mall.controller;

import android.content.Context;
import android.content.res.Resources;

import com.galledex.mall.R;

public class MException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final int UNKNOW = -1;
	public static final int INVALID_TOKEN = 0x01;
    public static final int NETWORK_UNAVAIABLE = 0x2710;
    public static final int FILE_NOT_FOUND = 0x4e20;
    public static final int ERROR_IO_EXCEPTION = 0x7530;
    public static final int ERROR_ACCESS_DENY = 0x7531;

    public static final int SYNC_TIME_BACKWARD = 0x65;
    public static final int SYNC_TIME_AHEAD = 0x0a;

    /**
     * Stays 0 with the no-argument constructor, which matches no loadMessage case, so getError
     * falls through to its per-event messages.
     */
    private int type;
    private Exception exception;

    public MException() {

    }

    public MException(int type) {
        this.type = type;
    }

    /**
     * The cause is stored only in the field and read back through getException.
     */
    public MException(Exception e, int type) {

        setException(e);

        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
    
    /**
     * Codes that loadMessage handles (1, 10, 101, 10000, -1) return its resource string first, so
     * they take precedence over any event case with the same number.
     */
    public String getError(Event e, Context context) {
    	String error = loadMessage(context);
    	if (error != null) {
    		return error;
    	}
    	
    	// Kept when no event branch assigns a message, e.g. COUPON_COLLECT with any code other
    	// than 3.
    	error = "未知错误，请重试";
    	switch(e) {
    	case LOGIN:
    		error = "登录失败，用户名或密码错误";
    		break;
    	case REG:
    		switch(type) {
    		case 1:
        		error = "已经注册";
    			break;
    		case 2:
        		error = "验证码不对";
    			break;
    		default:
        		error = "注册失败,未知错误";
    		}
    		break;
    	case CART_ADD:
    		switch(type) {
    		case 7:
    			error = "已超过最大购买限制";
    			break;
    		case 5:
    			error = "只能购买一件";
    			break;
    		case 2:
    		case 3:
    			error = "请选择颜色或尺码";
    			break;
    		case 6:
    		case 9:
    			error = "该商品已售罄";
    			break;
    		case 8:
    			error = "该颜色或尺码已售罄";
    			break;
    		default:
    			error = "添加失败，请重试";
    		}
    		break;
    	case CART_UPDATE:
    		switch(type) {
    		case 5:
    			error = "谢谢支持，本商品只能购买一件哦！";
    			break;
    		default: error = "更新数量失败";
    		}
    		break;
    	case COUPON_COLLECT:
    		switch(type) {
    		case 3:
    			error = "已经领取过了";
    			break;
    		}
    		break;
    	case AUTH_CODE:
    		switch (type) {
    		case 6:
    			error = "您已经注册过了";
    			break;
    		default:
    			error = "未知错误，发送失败";
    		}
    		break;
    	case USER_INFO_UPDATE:
    		if (type == 4) {
    			error = "修改失败，该昵称已被占用";
    		}
    		break;
    	case PRODUCT_DETAIL:
    		switch(type) {
    		case 2:
    			error = "商品不存在";
    		}
    		break;
    	}
    	return error;
    }

    /**
     * Returns null for every code without a case, including FILE_NOT_FOUND, ERROR_IO_EXCEPTION and
     * ERROR_ACCESS_DENY, which tells getError to use its own table.
     */
    private String loadMessage(Context c) {
        Resources res = c.getResources();

        String message = null;

        switch (type) {

        case INVALID_TOKEN:
        	message = res.getString(R.string.invalid_token);
        	break;
        case NETWORK_UNAVAIABLE:
        	message = res.getString(R.string.network_unavaiable);
        	break;
        case SYNC_TIME_BACKWARD:
        case SYNC_TIME_AHEAD:
        	message = res.getString(R.string.error_retry);
        	break;
        case UNKNOW:
        	// The type is always -1 on this branch, so the formatted text embeds -1.
        	message = String.format(res.getString(R.string.unknow), type);
        }

        return message;

    }
}
