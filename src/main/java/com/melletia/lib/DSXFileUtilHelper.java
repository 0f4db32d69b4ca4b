/*
 * Keeps the activity passed to init in a package-visible static field for later use.
 */
package com.melletia.lib;

import android.app.Activity;

public class DSXFileUtilHelper {
	static Activity mCurrentActivity;
	
	public static void init(Activity activity) {
		mCurrentActivity = activity;
	}
}
