/*
 * Serves as the single entry point for the host activity. init hands the activity, and where
 * needed the listener, to each DSX helper. The lifecycle methods then forward to the helpers that
 * react to them.
 */
package com.melletia.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class DSXHelper {

	static Activity mCurrentActivity;
	
    /**
     * The host implements this so that helpers can run native callbacks on the GL thread.
     */
    public static interface DSXHelperListener	{
    	
    	public void runOnGLThread(final Runnable r);
    }
	
	public static void init(Activity activity, DSXHelperListener pCocos2dxHelperListener) {
		
		mCurrentActivity = activity;
		
		DSXAppRaterHelper.init(activity);
		DSXDeviceInfoHelper.init(activity, pCocos2dxHelperListener);
		DSXNotificationHelper.init(activity);
		DSXFileUtilHelper.init(activity);
		DSXSimpleVideoViewHelper.init(activity);
		DSXFlurryHelper.init(activity);	
		// These two helpers also get the listener, like DSXDeviceInfoHelper, for callbacks on the
		// GL thread.
		DSXAppStateHelper.init(activity, pCocos2dxHelperListener);
		DSXInAppStoreGooglePlayV3Helper.init(activity, pCocos2dxHelperListener);
	}
	
	public static void onCreate(Bundle savedInstanceState)
	{
		
	}
	
	public static void onStart()
	{
		// A URI in the launching intent's data is recorded as the last custom scheme and
		// forwarded. Without one, the scheme is reset to "", so a value from an earlier start does
		// not linger.
		if(mCurrentActivity.getIntent() != null) {
			Uri uri = mCurrentActivity.getIntent().getData();
			if(uri != null) {
				DSXAppStateHelper.setLastCustomScheme(uri.toString());
				DSXAppStateHelper.onStartWithCustomScheme(uri);
			} else {
				DSXAppStateHelper.setLastCustomScheme("");
			}
		}
	}
	
	public static void onStop()
	{
		
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}
	
	public static void onSaveInstanceState(Bundle outState)
	{
		
	}
	
	public static void onDestroy()
	{
		// Clears the notification helper's activity, so its isActivityResume reports false
		// afterwards.
		DSXNotificationHelper.onDestroy();
	}
	
	public static void onWindowFocusChanged(boolean hasFocus)
	{
		DSXDeviceInfoHelper.onWindowFocusChanged(hasFocus);
	}
}
