/*
 * Supplies a do-nothing base for a payment framework plugin: each query returns zero, false, null
 * or an empty map, and each action method, including both purchaseProduct and showRedeemView
 * overloads, returns without touching its handler. A subclass extends it to implement only the
 * calls it supports.
 */
package com.privebex.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import com.privebex.lib.bean.PaymentMethod;
import com.privebex.lib.plugin.Plugin;
import com.privebex.lib.plugin.PluginResultHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class PaymentFrameAbstract extends Plugin implements
		PaymentFrameworkInterface {

	@Override
	public float getTotalPaidAmount() {
		return 0;
	}

	@Override
	public boolean isProductPurchased(String pid) {
		return false;
	}

	@Override
	public void showRedeemView(final Activity activity,
			final PluginResultHandler handler) {
	}
	
	@Override
	public void getRedeemResult(final Activity activity,
			final PluginResultHandler handler, String pin) {
	}

	/**
	 * Returns null rather than an empty string, so callers need a null check before using the
	 * result.
	 */
	@Override
	public String getGivensForProduct(String productID) {
		return null;
	}

	@Override
	public void getGivensListForProduct(PluginResultHandler handler) {
	}

	/**
	 * Builds a fresh empty map on each call instead of returning null, so callers can read from it
	 * or add to it without a null check.
	 */
	@Override
	public Map<String, Object> getPayConfig(int target_id) {
		return new HashMap<String, Object>();
	}

	/**
	 * No purchase starts and the handler is never called back, so a caller waiting on it gets no
	 * result unless a subclass overrides this.
	 */
	@Override
	public void purchaseProduct(Activity activity, String productId,
			float money, String identifier, String product_name,
			String product_desc, int payKind, PluginResultHandler handler) {
	}

	@Override
	public void setCharegeOnce(boolean chargeOnce) {
	}

	@Override
	public void onUserLogin() {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void getProductInfoByIdentifier(String bundle,
			PluginResultHandler handler) {
	}

	@Override
	public void registerPaymentPlugin(Context mContext,
			Class<? extends DynamicPaymentPlugin> plugin, PaymentMethod ppm) {
	}
	
	@Override
	public void setCustomVersion(String version){
	}

	@Override
	public void showRedeemView(final Activity activity,
			String nickName, String serverId,
			final PluginResultHandler handler) {
	}

	@Override
	public void purchaseProduct(Activity activity, String productId,
			float money, String identifier, String product_name,
			String server_id, String player_id,
			int pay_kind, PluginResultHandler handler) {
	}
}
