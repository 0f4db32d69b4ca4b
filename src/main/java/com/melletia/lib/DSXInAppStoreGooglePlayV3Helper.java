/*
 * Relays in-app store results to native code. Each public callback wraps its arguments in a
 * Runnable and passes it to the listener's runOnGLThread, and the matching native method runs
 * there later. init must be called before any callback, because every callback reads
 * sCocos2dxHelperListener and throws NullPointerException while it is still null. The arguments
 * are final primitives and Strings captured at the call, so the native side receives the values
 * that were passed, even though it runs later.
 */
package com.melletia.lib;

import android.app.Activity;

/**
 * Hands the store's answers to native code. The native callbacks must not run on the caller's
 * thread, so each one is queued to the GL thread through the listener given to init.
 */
public class DSXInAppStoreGooglePlayV3Helper {
	
	/**
	 * These four native entry points are what the callbacks below reach; in tests,
	 * GameShadows.Store replaces them with bodies that record each call.
	 */
	private static native void nativeCallbackInventorySetupDidEnd(final int result);
	private static native void nativeCallbackRequestPurchase(final int result, final String productId, final String purchaseInfo, final String signature, final String payload, final String purchaseToken);
	private static native void nativeCallbackConsumeProduct(final int result, final String productId);
	private static native void nativeCallbackGetIncompletedItem(final String productId, final String purchaseInfo, final String signature, final String payload, final String purchaseToken);
	
	static Activity mCurrentActivity;
	static DSXHelper.DSXHelperListener sCocos2dxHelperListener;
	
	/**
	 * Calling init again replaces both the activity and the listener for every later callback.
	 */
	public static void init(Activity activity, DSXHelper.DSXHelperListener pCocos2dxHelperListener) {
		mCurrentActivity = activity;
		sCocos2dxHelperListener = pCocos2dxHelperListener;
	}
	
	public static void callbackInventorySetupDidEnd(final int result) {
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			  @Override
			  public void run() {
				  nativeCallbackInventorySetupDidEnd(result);
			  }
		});
	}
	
	public static void callbackRequestPurchase(final int result, final String productId, final String purchaseInfo, final String signature, final String payload, final String purchaseToken) {
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			  @Override
			  public void run() {
				  nativeCallbackRequestPurchase(result, productId, purchaseInfo, signature, payload, purchaseToken);
			  }
		});
	}
	
	public static void callbackConsumeProduct(final int result, final String productId) {
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			  @Override
			  public void run() {
				  nativeCallbackConsumeProduct(result, productId);
			  }
		});
	}
	
	/**
	 * Unlike the other three callbacks, this one carries no result code, only the purchase fields.
	 */
	public static void callbackGetIncompletedItem(final String productId, final String purchaseInfo, final String signature, final String payload, final String purchaseToken) {
		sCocos2dxHelperListener.runOnGLThread(new Runnable() {
			  @Override
			  public void run() {
				  nativeCallbackGetIncompletedItem(productId, purchaseInfo, signature, payload, purchaseToken);
			  }
		});
	}
}
