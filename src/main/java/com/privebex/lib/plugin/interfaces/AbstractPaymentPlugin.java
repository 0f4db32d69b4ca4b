/*
 * Gives payment plugins a base whose interface methods and activity lifecycle hooks do nothing or
 * return fixed defaults, so a concrete plugin overrides only what it needs.
 */
package com.privebex.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privebex.lib.bean.PaymentMethod;
import com.privebex.lib.plugin.Plugin;

import java.util.HashMap;

public abstract class AbstractPaymentPlugin extends Plugin implements PaymentInterface {

	public static final String NOT_SUPPORTED = "not_supported";

	public static final String ALREADY_PAID = "already_paid";

	@Override
	public boolean isTransactionSuccess(int requestCode, int resultCode,
			Intent data) {
		return false;
	}
	
	@Override
	public boolean hasAlreadyPaid() {
		return false;
	}
	
	/**
	 * Defaults to false, while isInitialized defaults to true, so an unmodified subclass reads as
	 * ready but switched off.
	 */
	@Override
	public boolean isEnabled() {
		return false;
	}
	
	public void onCreate(Activity activity, Bundle savedInstanceState) {}
	
	public void onDestroy(Activity activity) {}

	public void onResume(Activity activity) {}

	public void onPause(Activity activity) {}
	
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {}
	
	public boolean isInitialized() {
		return true;
	}
	
	public String getPayChannelId() {
		return null;
	}
	
	@Override
	public boolean shouldFilter(HashMap<String, Object> payConfig){
		return false;
	}
	
	@Override
	public void orderCreateBeforePaid(HashMap<String, Object> extras){
		
	}
	
	/**
	 * Fixed defaults of 2 and 5; a plugin that needs other values overrides both.
	 */
	@Override
	public int getOrderType() {
		return 2;
	}
	
	@Override
	public int getCreateOrderPoint(PaymentMethod pm) {
		return 5;
	}

}
