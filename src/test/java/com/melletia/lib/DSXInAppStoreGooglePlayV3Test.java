/*
 * Runs each store operation once in the Robolectric environment and checks that each answer
 * reaches native code, in request order, through the shadowed callbacks of
 * DSXInAppStoreGooglePlayV3Helper.
 */
package com.melletia.lib;

import static com.melletia.lib.GameShadows.calls;
import static org.junit.Assert.*;

import android.os.Handler;

import com.melletia.lib.InAppStoreGooglePlayV3.DSXInAppStoreGooglePlayV3;
import com.tencent.tmgp.CookierunCN.OvenbreakX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DSXInAppStoreGooglePlayV3Test {
	@Test
	public void storeAnswersReachTheGame() {
		OvenbreakX activity = Robolectric.buildActivity(OvenbreakX.class).setup().get();
		// The list is cleared after activity setup, so only the store's callbacks are compared.
		calls.clear();
		DSXInAppStoreGooglePlayV3 store = new DSXInAppStoreGooglePlayV3(activity, new Handler());
		store.setupInventory(Collections.<String>emptyList());
		store.requestPurchase("crystal_100", "payload-1");
		store.consumeProduct("crystal_100", "token-1");
		store.requestIncompletePurchaseItem(0);
		// Result 0 for each step and a null product id for the incomplete item are what the store
		// answers in this environment.
		assertEquals(Arrays.asList("inventory 0", "purchase 0 crystal_100 payload-1", "consume 0 crystal_100",
				"incomplete null"), calls);
	}
}
