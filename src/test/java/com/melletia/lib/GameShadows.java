/*
 * Each nested class replaces the native methods of one helper with Java bodies that append a short
 * text to the shared calls list. A test compares that list with the sequence it expects. Nothing
 * here clears calls, so tests clear it after starting the activity and before acting. push drives
 * the service to completion synchronously, so assertions can follow it directly.
 */
package com.melletia.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.tmgp.CookierunCN.DSXGCMIntentService;
import com.tencent.tmgp.CookierunCN.UniPayCallback;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only shadows of the native game library's callbacks (robolectric.properties names them):
 * each records in calls what reached the game. Also the tests' way to reach the push service and
 * to read the log.
 */
public class GameShadows {
	/**
	 * Entries are appended in the order the calls happen, each formatted as a keyword followed by
	 * selected arguments, separated by spaces.
	 */
	public static final List<String> calls = new ArrayList<String>();

	/** Hands intent to the push service, as the push client would, and waits until it is handled. */
	public static void push(Intent intent) {
		// startCommand(0, 1) passes flags 0 and start id 1 and delivers the intent the service was
		// built with.
		Robolectric.buildService(DSXGCMIntentService.class, intent).create().startCommand(0, 1);
		// The service may post work to any looper, so every known looper is idled before push
		// returns.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	/** The messages logged under tag. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only the message text is kept; level, tag and throwable are dropped.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * isInAndroidSdk = false marks a shadow of an app class. Extending ShadowBroadcastReceiver
	 * keeps Robolectric's receiver behaviour for DSXDeviceInfoHelper, which tests call as a
	 * broadcast receiver.
	 */
	@Implements(value = DSXDeviceInfoHelper.class, isInAndroidSdk = false)
	public static class DeviceInfo extends ShadowBroadcastReceiver {
		@Implementation
		protected static void nativeCallbackFocusChangeMessageDidReceive(boolean nowFocused) {
			calls.add("focus " + nowFocused);
		}

		@Implementation
		protected static void nativeCallbackLowBatteryAlarmDidReceive() {
			calls.add("lowBattery");
		}
	}

	@Implements(value = DSXAppStateHelper.class, isInAndroidSdk = false)
	public static class AppState {
		@Implementation
		protected static void nativeCallbackStartWithCustomScheme(String customScheme) {
			calls.add("scheme " + customScheme);
		}
	}

	@Implements(value = DSXSimpleVideoViewHelper.class, isInAndroidSdk = false)
	public static class Video {
		@Implementation
		protected static void nativeVideoViewDidEnd() {
			calls.add("videoEnd");
		}
	}

	@Implements(value = DSXInAppStoreGooglePlayV3Helper.class, isInAndroidSdk = false)
	public static class Store {
		@Implementation
		protected static void nativeCallbackInventorySetupDidEnd(int result) {
			calls.add("inventory " + result);
		}

		@Implementation
		protected static void nativeCallbackRequestPurchase(int result, String productId, String purchaseInfo,
				String signature, String payload, String purchaseToken) {
			// Only result, product id and payload are recorded, so tests cannot check purchase
			// info, signature or token.
			calls.add("purchase " + result + " " + productId + " " + payload);
		}

		@Implementation
		protected static void nativeCallbackConsumeProduct(int result, String productId) {
			calls.add("consume " + result + " " + productId);
		}

		@Implementation
		protected static void nativeCallbackGetIncompletedItem(String productId, String purchaseInfo, String signature,
				String payload, String purchaseToken) {
			// Records only the product id, which prints as "null" when none is given.
			calls.add("incomplete " + productId);
		}
	}

	@Implements(value = UniPayCallback.class, isInAndroidSdk = false)
	public static class Pay {
		@Implementation
		protected static void NeedLogin() {
			calls.add("needLogin");
		}

		@Implementation
		protected static void Callback(int resultCode, int payChannel, int payState, int providerState, int saveNum,
				String resultMsg, String extendInfo) {
			// resultMsg and extendInfo are left out of the record.
			calls.add("pay " + resultCode + " " + payChannel + " " + payState + " " + providerState + " " + saveNum);
		}
	}
}
