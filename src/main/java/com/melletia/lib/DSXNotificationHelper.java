/*
 * Schedules and cancels local notifications through the LocalNotificationManager singleton, and
 * reports the push registration id and whether the activity is resumed. init registers the
 * activity with the manager. The schedule and cancel calls move onto the UI thread, and onDestroy
 * drops the activity so that later isActivityResume calls return false.
 */
package com.melletia.lib;

import android.app.Activity;

import com.melletia.lib.LocalNotification.LocalNotificationManager;
import com.google.android.gcm.GCMRegistrar;
import com.tencent.tmgp.CookierunCN.OvenbreakX;
import com.tencent.tmgp.CookierunCN.R;

public class DSXNotificationHelper {
	static Activity mCurrentActivity;
	
	public static void init(Activity activity)
	{
		mCurrentActivity = activity;
		LocalNotificationManager.getInstance().setActivity(mCurrentActivity);
	}

	public static void scheduleNotification(final String contentTitle, final String contentText, 
			final int notificationID, final long fireTime, final long repeatInterval)
	{
		// Needs mCurrentActivity set, after init and before onDestroy. The work is posted to the
		// UI thread and this call returns at once.
		mCurrentActivity.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
		
						// Every notification uses the app's icon resource.
						int icon = R.drawable.icon;
			            LocalNotificationManager.getInstance().addLocalNotification(notificationID, icon, contentTitle, contentText, fireTime, repeatInterval);
					}          
            	});
	}
	
	public static void cancelScheduledLocalNotification(final int notificationID) {
		 mCurrentActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {							
				            LocalNotificationManager.getInstance().removeLocalNotification(notificationID);
						}          
				});		
	}
	
	public static void cancelAllScheduledLocalNotification() {		
		 mCurrentActivity.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {	
				            LocalNotificationManager.getInstance().removeAllLocalNotification();
						}          
				});		
	}
	
	public static String getPushToken() {
		// GCMRegistrar looks up the registration id stored for this app context.
		String token = GCMRegistrar.getRegistrationId(mCurrentActivity);
		
		return token;
	}
	
	public static void onDestroy() {
		mCurrentActivity = null;
	}
	
	public static boolean isActivityResume() {
		boolean ret;
		
		if(mCurrentActivity == null) {
			ret = false;
		} else {
			// The activity passed to init must be an OvenbreakX, whose isResume supplies the
			// answer.
			OvenbreakX activity = (OvenbreakX) mCurrentActivity;
			ret = activity.isResume(); 
		}
		
		return ret;
	}
}
