/*
 * Stand-in for the push client library, which is not part of this project. There is no push
 * server here: register only logs the sender ids, and the registration id is the one that
 * GCMBaseIntentService stored when a registration answer reached it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;

public final class GCMRegistrar {
	private static final String TAG = "GCMRegistrar";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PERMISSION_RECEIVE = "com.google.android.c2dm.permission.RECEIVE";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8");
		}
	}

	public static void checkManifest(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions == null
					|| !Arrays.asList(info.requestedPermissions).contains(PERMISSION_RECEIVE)) {
				throw new IllegalStateException("Application does not request " + PERMISSION_RECEIVE);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Could not get package " + context.getPackageName());
		}
	}

	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		Log.i(TAG, "register " + Arrays.toString(senderIds));
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
