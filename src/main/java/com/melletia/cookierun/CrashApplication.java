/*
 * Hands this application to JavaCrashHandler's shared instance in onCreate, after the base
 * Application setup runs.
 */
package com.melletia.cookierun;

import android.app.Application;

import com.tencent.tmgp.CookierunCN.JavaCrashHandler;

public class CrashApplication extends Application {
	@Override
    public void onCreate() {
        super.onCreate();
		JavaCrashHandler crashHandler = JavaCrashHandler.getInstance();
		crashHandler.init(this);
    }
}
