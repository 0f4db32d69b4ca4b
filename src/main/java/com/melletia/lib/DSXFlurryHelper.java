/*
 * Keeps the activity from init and offers helpers to callers. They return key strings copied from
 * DSXSDKSignature, build the absolute path of the bundled "game" native library, and turn a flat
 * JSON object string into a String-to-String map.
 */
package com.melletia.lib;

import android.app.Activity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DSXFlurryHelper  {
	/**
	 * Set by init; logPageViewWithTimed reads nativeLibraryDir from it, so init must run first.
	 */
	static Activity mCurrentActivity;
	
	public static void init(Activity activity) {
		mCurrentActivity = activity;
	}
	
	public static void setAppVersion(String appVersion) {   
	}
	
	public static void setDebugLogEnable(boolean value) {
	}
	
	public static void setSessionContinueSeconds(int sessionContinueSeconds) {    
	}  
	
	public static void setSecureTransportEnable(boolean value) {
	}
	
	public static void startSession() {
	}

	public static void endSession() {
	}

	public static void logEvent(String eventName) {
	}

	public static void logEventWithParam(String eventName, String paramDictJson) {
	}

	public static void logEventWithTimed(String eventName, boolean timed) {
	}

	public static void logEventWithParamNTimed(String eventName, String paramDictJson, boolean timed) {
	}

	public static void endTimedEvent(String eventName, String paramDictJson) {
	}

	public static void logPageView() {
	}
	
	// Returns the absolute path of the native "game" library
	public static String logPageViewWithTimed(boolean timed) {
		File libFile = new File(
				mCurrentActivity.getApplicationInfo().nativeLibraryDir,
				System.mapLibraryName("game"));
		return libFile.getAbsolutePath();
	}
	
	public static String getFlurryAdKey() {
		// new String gives the caller a separate String object with the same characters.
		return new String(DSXSDKSignature.kFlurryAdSignature);
	}
	
	public static String getMobclixSignature() {
		return new String(DSXSDKSignature.kMobclixSignature);
	}
	
	public static String getChartBoostSignature() {
		return new String(DSXSDKSignature.kChartboostSignature);
	}

	public static void setUserID(String userID){
	}

	public static void setAge(int age){
	}

	public static void setGender(String gender){
	}
	
	public static void setSessionReportsOnCloseEnable(boolean sendSessionReportsOnClose){
	}

	public static void setSessionReportsOnPauseEnable(boolean setSessionReportsOnPauseEnable){
	}

	public static void setEventLoggingEnable(boolean value) {
	}
	
	public static Map<String, String> stringMapFromJsonString(String jasonString) {
		JSONObject jasonObj;
		try {
			jasonObj = new JSONObject(jasonString);
		} catch (JSONException e) {
			// Malformed input is logged and replaced by an empty object, so the method returns an
			// empty map instead of throwing.
			jasonObj = new JSONObject();
			e.printStackTrace();
		}

		Map<String, String> map = new HashMap<String, String>();
		Iterator<?> iter = jasonObj.keys();

		while (iter.hasNext()) {
			String key = (String) iter.next();

			String value;
			try {
				// getString turns non-string values into text, so {"a":1,"b":"x"} yields a="1" and
				// b="x"; a key that fails is logged and left out.
				value = jasonObj.getString(key);
				map.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return map;
	}
}
