package com.tencent.tmgp.CookierunCN;

import android.content.Context;
import android.util.Log;

/**
 * Logs every uncaught throwable with its stack trace, then hands it to the handler that was the
 * default before init, so the process still ends as it did without this handler.
 */
public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "JavaCrashHandler";
	private static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private JavaCrashHandler() {
	}

	public static JavaCrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * A second call keeps the handler found by the first, so this never hands a throwable to itself.
	 */
	public void init(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
