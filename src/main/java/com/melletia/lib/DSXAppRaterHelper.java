/*
 * Stores the activity given to init in a package-visible static field.
 */
package com.melletia.lib;

import android.app.Activity;

public class DSXAppRaterHelper {
	static Activity mCurrentActivity;
	
	public static void init(Activity activity) {
		mCurrentActivity = activity;
	}
}
