/*
 * Initializes the crash handler singleton with the application as soon as the app process starts.
 */
package com.tencent.tmgp.CookierunCN;

import android.app.Application;

public class CookieRunApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		JavaCrashHandler javaCrashHandler = JavaCrashHandler.getInstance();
		// 注册crashHandler
		javaCrashHandler.init(this);
	}
}
