/*
 * Stand-in for the analytics SDK, which is not part of this project. It can't upload, so it
 * records each call in the log with all its values.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName());
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i(TAG, "onEvent " + eventId + " " + new TreeMap<String, Object>(eventData));
	}
}
