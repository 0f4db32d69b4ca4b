/*
 * Gathers device, locale, time, screen, carrier and app-list facts through static methods, and
 * forwards window-focus and low-battery events to native callbacks. init stores the activity, a
 * Handler and the listener in static fields that the other methods share, so it must run before
 * any other call. The activity supplies system services and display metrics. The time helpers take
 * epoch milliseconds and read their fields in GMT. The event paths go through the listener's
 * runOnGLThread before they call the native methods.
 */
package com.melletia.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DSXDeviceInfoHelper extends BroadcastReceiver {
	
	/**
	 * Implemented in native code; each is called only from a runnable posted through
	 * runOnGLThread.
	 */
	private static native void nativeCallbackFocusChangeMessageDidReceive(final boolean nowFocused);
	private static native void nativeCallbackLowBatteryAlarmDidReceive();
	
	static Activity mCurrentActivity;
	static Handler mHandler;
	static DSXHelper.DSXHelperListener sCocos2dxHelperListener;
	
	public static void init(Activity activity, DSXHelper.DSXHelperListener pCocos2dxHelperListener){
		// new Handler() binds to the Looper of the calling thread, so init must be called on a
		// thread that has a Looper; copyToClipboard later posts to this handler.
		mHandler = new Handler();
		mCurrentActivity = activity;
		sCocos2dxHelperListener = pCocos2dxHelperListener;
	}
	
	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}
	
	public static String getCurrentCountry() {
		return Locale.getDefault().getCountry();
	}
	
	public static String getCurrentLocale() {
		return Locale.getDefault().toString();
	}
	
	public static String getDeviceModel() {
		return Build.MODEL;
	}
	
	public static String getSDKVersionCode() {
		// For example, SDK_INT 19 with release "4.4.2" gives "Android API19(4.4.2)".
		return "Android API" + Integer.toString(Build.VERSION.SDK_INT)+"("+Build.VERSION.RELEASE+")";
	}
	
	public static String getCurrentTimeZone() {
		// false selects the standard-time name even while daylight saving is in effect; SHORT asks
		// for the abbreviated form.
		return Calendar.getInstance().getTimeZone().getDisplayName(false, java.util.TimeZone.SHORT);
	}
	
	public static String getMacAddress() {
		// Get MAC Address
		WifiManager wifiManager = (WifiManager) mCurrentActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}
	
	public static String getAndroidId() {
		return Settings.Secure.getString(mCurrentActivity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}
	
	public static long getCurrentDeveiceTime() {
		// Epoch milliseconds, the same instant System.currentTimeMillis would give.
		return Calendar.getInstance().getTimeInMillis();
	}
	
	public static int getScreenResolutionHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm from the default display on every call, in pixels for the current orientation,
		// so width and height swap when the screen rotates.
		mCurrentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		return dm.heightPixels;
	}
	
	public static int getScreenResolutionWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		mCurrentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels;
	}
	
	public static float getScreenDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		mCurrentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// A logical density scale factor, for example 2.0 on a 320 dpi screen.
		return dm.density;
	}
	
	public static int getDeviceTimeZoneDistanceFromGMT() {
		long currentTime = System.currentTimeMillis();
		
		// Includes any daylight-saving shift in effect at currentTime.
		int currentTimeZoneOffset = Calendar.getInstance().getTimeZone().getOffset(currentTime);
		
		int gmtTimeZoneOffset = TimeZone.getTimeZone("GMT").getOffset(currentTime);
		
		// The GMT offset is always 0, so the result is the local offset in milliseconds; UTC+9
		// gives 32400000 and UTC-5 gives -18000000.
		return currentTimeZoneOffset - gmtTimeZoneOffset;
	}
	
	public static int getWeekDayOnGMT(long timeInterval){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInterval);
		// Setting the zone after the millis keeps the instant and recomputes the fields in GMT on
		// get. Input 0 (1 Jan 1970) gives 5 for Thursday, because Sunday is 1.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	
	public static int getDayOnGMT(long timeInterval){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInterval);
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		// Input 0 gives 1, the first day of the month in GMT.
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getHourOnGMT(long timeInterval){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInterval);
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		// HOUR_OF_DAY runs from 0 to 23; 3600000 gives 1.
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getMinuteOnGMT(long timeInterval){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInterval);
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		// 90000 ms is 00:01:30 GMT, which gives minute 1 here and second 30 below.
		return calendar.get(Calendar.MINUTE);
	}
	
	public static int getSecondOnGMT(long timeInterval){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInterval);
		calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
		return calendar.get(Calendar.SECOND);
	}
	
	@SuppressLint("NewApi")
	public static void copyToClipboard(final String text) {
		// The new thread only posts to mHandler, so the clipboard write runs on the thread that
		// called init, and this method returns before the write happens.
		Thread t = new Thread(new Runnable() {
			public void run() {
				mHandler.post(new Runnable() {
				    public void run() {
						// Before Honeycomb, the legacy text ClipboardManager is used; later
						// versions go through ClipData.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
							ClipboardManager clipboard = (ClipboardManager) mCurrentActivity.getSystemService(Context.CLIPBOARD_SERVICE); 
							clipboard.setText(text);
						} else {
							android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mCurrentActivity.getSystemService(Context.CLIPBOARD_SERVICE); 
							// The text serves as both the clip label and its content.
							android.content.ClipData clip = android.content.ClipData.newPlainText(text, text);
							clipboard.setPrimaryClip(clip);							
						}
				    }
				}); 
			}
		});
		t.start();
	}
	
	public static String getInstalledAppsList() {
		PackageManager pm = mCurrentActivity.getPackageManager();
		String installedAppListString = new String();
		
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		 
		for (ApplicationInfo packageInfo : packages) {
			// A comma follows each package name, so the result ends with one, for example
			// "a.b,c.d,". It stays empty if no packages come back.
			installedAppListString += packageInfo.packageName+",";
		}
		
		return installedAppListString;
	}
	
	public static String getRunningAppsList() {
		String runningAppListString = new String();
		
		final ActivityManager am = (ActivityManager) mCurrentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		
		for(int i=0;i<procInfos.size();i++) {
			// The result has the same shape as the installed list: each process name is followed
			// by a comma.
			runningAppListString += (procInfos.get(i).processName + ",");
		}
		
		return runningAppListString;
	}
	
	public static void onWindowFocusChanged(final boolean nowFocused) {
		Log.d("DSXDeviceInfoHelper", "Window Focus Change Message Received!!");

		// Hands the native callback to the listener's GL thread instead of calling it on the
		// caller's thread.
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			  @Override
			  public void run() {
				  nativeCallbackFocusChangeMessageDidReceive(nowFocused);
			  }
		});
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		boolean isBatteryLow = false;
		
		Log.d("DSXDeviceInfoHelper", intent.getAction());
		
		isBatteryLow = intent.getAction().equals("android.intent.action.BATTERY_LOW");

		if (isBatteryLow) {
			Log.d("DSXDeviceInfoHelper", "Low Battery Alarm Received!!");
			
			sCocos2dxHelperListener.runOnGLThread(new Runnable() {
				  @Override
				  public void run() {
					  nativeCallbackLowBatteryAlarmDidReceive();
				  }
			});
		}
	}
	
	static public String getDeviceCarrierName()
	{
		String retValue = "";
		TelephonyManager manager  = (TelephonyManager)mCurrentActivity.getSystemService( Context.TELEPHONY_SERVICE );
		// Falls back to "" when the service or the name is missing, so callers always get a
		// non-null string.
		if( manager != null )
		{
			String carrierName = manager.getSimOperatorName();
			if( carrierName != null )
			{
				retValue = carrierName;
			}
		}
		
		Log.d("CARRIER_NAME", "CarrierName : " + retValue );
		
		return retValue;
	}
	
	static public String getDeviceCarrierID()
	{
		String retValue = "";
		TelephonyManager manager  = (TelephonyManager)mCurrentActivity.getSystemService( Context.TELEPHONY_SERVICE );
		if( manager != null )
		{
			// getSimOperator gives the MCC+MNC digits of the SIM's operator.
			String carrierName = manager.getSimOperator();
			if( carrierName != null )
			{
				retValue = carrierName;
			}
		}
		
		Log.d("CARRIER_NAME", "CarrierID : " + retValue );
		
		return retValue;
	}
	
	static public String getDeviceSimLocation()
	{
		String retValue = "";
		TelephonyManager manager  = (TelephonyManager)mCurrentActivity.getSystemService( Context.TELEPHONY_SERVICE );
		// The country ISO code is read only while the SIM is ready; in every other state the
		// result is "".
		if( manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY)
		{
			String simLocation = manager.getSimCountryIso();
			if( simLocation != null )
			{
				retValue = simLocation;
			}
		}
		
		Log.d("SIM_LOCATION", "SimLocation : " + retValue );
		
		return retValue;
	}
}
