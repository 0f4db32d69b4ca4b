/*
 * Stand-in for the sign-in SDK, which is not part of this project. There is no sign-in service
 * here: it logs what the app hands it.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class WGPlatform {
	private static final String TAG = "WGPlatform";

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
		Log.i(TAG, "Initialized qqAppId=" + baseInfo.qqAppId + " qqAppKey=" + baseInfo.qqAppKey
				+ " wxAppId=" + baseInfo.wxAppId + " wxAppKey=" + baseInfo.wxAppKey
				+ " offerId=" + baseInfo.offerId);
	}

	public static void handleCallback(Intent intent) {
		Log.i(TAG, "handleCallback " + intent);
	}
}
