/*
 * Bridges static calls from native code to a Handler: each entry point logs, takes a Message from
 * the handler stored by init, sets a fixed what code (48 bind, 49 purchase, 50 login, 53 logout)
 * and, where there are arguments, attaches a BaiduSDKHandlerMessage before sending it.
 */
package com.sdk.skynet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.duoku.BaiduSDKHandlerMessage;

public class JniHelper {

	private static Handler mHandler = null;
	private static String s_tagString = "baidu_ledou";
	
	/**
	 * Must run before any other method here, since each one calls mHandler.obtainMessage and
	 * throws NullPointerException while mHandler is still null; a later call replaces the handler.
	 */
	public static void init(Handler handler) {
		mHandler = handler;
	}
	
	/*
	 * C++请求登陆
	 */
	public static void showLoginRequestJni() {
		Log.e(s_tagString, "c++ -> show Login Request");
		Message msg = mHandler.obtainMessage();
		msg.what = 50;
		msg.sendToTarget();
	}
	
	/*
	 * C++请求登出
	 */
	public static void showLogoutJni() {
		Log.e(s_tagString, "c++ -> show Logout Request");
		Message msg = mHandler.obtainMessage();
		msg.what = 53;
		msg.sendToTarget();
	}

	/*
	 * C++请求绑定腾讯账号
	 */
	public static void bindRequestJni(String tencent_open_id) {
		Log.e(s_tagString, "c++ -> java bind ledou call, id=" + tencent_open_id);
		Message msg = mHandler.obtainMessage();
		msg.what = 48;
		BaiduSDKHandlerMessage dm = new BaiduSDKHandlerMessage();
		dm.tencent_open_id = tencent_open_id;
		msg.obj = dm;
		msg.sendToTarget();
	}
	
	/*
	 * C++请求购买商品，传入的extra_info为钻石数量或其他金币数量、游戏币数量等由游戏定义的量
	 */
	public static void purchageJni(float money, String product_desc, int extra_info, String identify_java) {
		Log.e(s_tagString, "c++ -> java purchage ledou call. money=" + money + "product_desc=" + product_desc + "gem_count" + extra_info);
		Message msg = mHandler.obtainMessage();
		msg.what = 49;
		BaiduSDKHandlerMessage dm = new BaiduSDKHandlerMessage();
		dm.money = money;
		dm.product_desc = product_desc;
		// The integer count travels as a decimal string, so 300 becomes "300".
		dm.extra_info = String.valueOf(extra_info);
		dm.identify = identify_java;
		msg.obj = dm;
		msg.sendToTarget();
	}
}
