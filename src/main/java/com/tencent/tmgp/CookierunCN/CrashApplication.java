/*
 * Installs JavaCrashHandler when the application starts, before any of its activities, services or
 * receivers are created.
 */
package com.tencent.tmgp.CookierunCN;

import android.app.Application;

public class CrashApplication  extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        JavaCrashHandler javaCrashHandler = JavaCrashHandler.getInstance();
        javaCrashHandler.init(this);
    }
}
