/*
 * Runs Alipay payments off the main thread and delivers their results on the handler's thread. pay
 * appends the URL-encoded signature and the sign type to the order string. It runs PayTask.pay on
 * a new thread and posts the raw result back as a message. The handler parses that result into a
 * PayResult and hands it to the listener. The listener is one shared field, so a later pay or
 * setListener call changes who receives a result still in flight. checkAccount uses the same
 * thread-and-message pattern.
 */
package com.galledex.mall.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPayUtils {
	private static AliPayUtils instance;
	private AliPayListener listener;
	private static final int MSG_PAY_RESULT = 1;
	private static final int MSG_ACCOUNT_CHECK = 2;

	/**
	 * The lazy creation is not synchronized. The handler field is built with the instance, and a
	 * no-argument Handler binds to the creating thread's Looper, so the first call must come from
	 * a looper thread such as the main thread.
	 */
	public static AliPayUtils getInstance() {
		if (instance == null) {
			instance = new AliPayUtils();
		}
		return instance;
	}

	private AliPayUtils() {
	}

	public void setListener(AliPayListener listener) {
		this.listener = listener;
	}

	/**
	 *
	 * @param order
	 *            订单信息
	 * @param sign
	 *            签名
	 * @param listener
	 */
	public void pay(final Activity activity, String order, String sign,
			AliPayListener listener) {
		this.listener = listener;
		try {
			// If encoding fails, the raw signature is used unchanged.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// For example, order a="1" and sign ab/c= give a="1"&sign="ab%2Fc%3D"&sign_type="RSA".
		final String payInfo = order + "&sign=\"" + sign + "\"&"
				+ getSignType();

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造支付任务对象
				com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = MSG_PAY_RESULT;
				msg.obj = result;
				// Sending through the handler moves the result onto its looper thread before any
				// listener code runs.
				handler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 *
	 */
	public void checkAccount(final Activity activity) {
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 调用查询接口，获取查询结果: the served PayTask (15.8.x) no longer has the account check
				// (checkAccountIfExist), so no account is reported.
				boolean isExist = false;

				Message msg = new Message();
				msg.what = MSG_ACCOUNT_CHECK;
				msg.obj = isExist;
				handler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAY_RESULT: {
				// Only pay posts MSG_PAY_RESULT, and it always attaches the result String, so this
				// cast matches.
				PayResult payResult = new PayResult((String) msg.obj);
				// With no listener, the parsed result is dropped.
				if (listener != null) {
					listener.onAliPayResult(payResult);
				}
				break;
			}
			case MSG_ACCOUNT_CHECK: {

				break;
			}
			default:
				break;
			}
		}
	};

	public interface AliPayListener {
		/**
		 * 支付完成后，会回调该方法
		 * 
		 * @param result
		 */
		public void onAliPayResult(PayResult result);
	}

	/**
	 * Being a non-static inner class, each instance is tied to an enclosing AliPayUtils. A null or
	 * empty raw string leaves all three fields null.
	 */
	public class PayResult {

		private String resultStatus;

		private String result;

		private String memo;

		/**
		 * Splits the raw text on ';' and pulls out each field by its prefix. For example,
		 * resultStatus={9000};memo={ok};result={x} yields status 9000, memo ok and result x.
		 */
		public PayResult(String rawResult) {

			if (TextUtils.isEmpty(rawResult))
				return;
			String[] resultParams = rawResult.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					resultStatus = extractField(resultParam, "resultStatus");
				}
				if (resultParam.startsWith("result")) {
					result = extractField(resultParam, "result");
				}
				if (resultParam.startsWith("memo")) {
					memo = extractField(resultParam, "memo");
				}
			}
		}

		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={" + memo
					+ "};result={" + result + "}";
		}

		/**
		 * Returns the text between "field={" and the last '}' in the segment. For example,
		 * memo={ok} gives ok.
		 */
		private String extractField(String resultParam, String field) {
			String mField = field + "={";
			int fileIndex = resultParam.indexOf(mField);
			return resultParam.substring(fileIndex + mField.length(),
					resultParam.lastIndexOf("}"));
		}

		/**
		 * @return the resultStatus
		 */
		public String getResultStatus() {
			return resultStatus;
		}

		/**
		 * @return the memo
		 */
		public String getMemo() {
			return memo;
		}

		/**
		 * @return the result
		 */
		public String getResult() {
			return result;
		}
	}
}
