/*
 * Stores an activity and handler passed to init, and writes the open ID string given to
 * sendOpenIDtoPush to the log at error level.
 */
package com.melletia.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class JniHelper {

	private static String s_tagString = "baidu_ledou";

	private static Activity mAct;
	
	private static Handler mHandler;
	
	public static void init(Activity act, Handler handler) {
		mAct = act;
		mHandler = handler;
	}
	
	public static void sendOpenIDtoPush(String tencent_open_id) {
		Log.e(s_tagString, "c++ -> sendOpenIDtoPush, id="+tencent_open_id);
	}
}
