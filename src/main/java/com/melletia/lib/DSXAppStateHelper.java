package com.melletia.lib;

import android.app.Activity;
import android.net.Uri;

/**
 * Keeps the URI the app was launched with and hands it to native code on the GL thread.
 */
public class DSXAppStateHelper {
	
	private static native void nativeCallbackStartWithCustomScheme(final String customScheme);
	
	static Activity mCurrentActivity;
	static DSXHelper.DSXHelperListener sCocos2dxHelperListener;
	static String sLastCustomScheme = "";
	
	public static void init(Activity activity, DSXHelper.DSXHelperListener pCocos2dxHelperListener) {
		mCurrentActivity = activity;
		sCocos2dxHelperListener = pCocos2dxHelperListener;
	}
	
	public static void setLastCustomScheme(String customScheme) {
		sLastCustomScheme = customScheme;
	}
	
	public static void onStartWithCustomScheme(final Uri uri) {
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			  @Override
			  public void run() {
				  nativeCallbackStartWithCustomScheme(uri.toString());
			  }
		});
	}
}
