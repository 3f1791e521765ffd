package com.galledex.mall.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * 在友盟上注册的事件管理。避免拼写错误
 *
 */
public class EventUtils {

	/**
	 * 注册的事件
	 */
	public enum Event {
		/**
		 * 导航栏第一个面板的按钮点击统计
		 */
		Nav_s,
		/**
		 * 分类的统计
		 */
		classify, /* 分类导航栏点击 */
		search, /* 搜索次数 */

		/**
		 * 二维码跳转首页
		 */
		ErCode,
		/**
		 * 商城点击次数
		 */
		Mall_main,
		/**
		 * 商城中轮播滑动次数
		 */
		Mall_pager_s, Login, ProductDetail, Main_web
	}

	/**
	 * 统计点击事件
	 * 
	 * @param context
	 * @param e
	 */
	public static void onEvent(Context context, Event e) {
		com.umeng.analytics.MobclickAgent.onEvent(context, getEventName(e));
	}

	/**
	 * 带参数的事件统计
	 * 
	 * @param context
	 * @param e
	 * @param label
	 */
	public static void onEventWithLabel(Context context, Event e, String label) {
		com.umeng.analytics.MobclickAgent.onEvent(context, getEventName(e), label);
	}

	public static void onEventWithMap(Context context, Event e, HashMap<String, String> map) {
		com.umeng.analytics.MobclickAgent.onEvent(context, getEventName(e), map);
	}

	/**
	 * Sends the constant name as it is. Example: Mall_main is reported as "Mall_main", so renaming
	 * a constant changes the reported event id.
	 */
	private static String getEventName(Event e) {
		return e.name();
	}
}
