/*
 * Drives the game's main activity through each lifecycle step under Robolectric and checks, from
 * what the stub SDKs log under each tag, which calls each step makes: sign-in and push setup in
 * create, payment binding in start and unbinding in stop, analytics on resume and pause. Two
 * smaller tests cover a stored push id and the WeChat entry screen.
 */
package com.tencent.tmgp.CookierunCN;

import static com.melletia.lib.GameShadows.logs;
import static org.junit.Assert.*;

import android.content.Intent;

import com.melletia.lib.DSXNotificationHelper;
import com.melletia.lib.GameShadows;
import com.melletia.lib.LocalNotification.LocalNotificationManager;
import com.tencent.tmgp.CookierunCN.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * Also the README's start command: run alone with -Drobolectric.logging=stdout, it prints what each
 * step of the game screen's lifecycle did.
 */
@RunWith(RobolectricTestRunner.class)
public class OvenbreakXTest {
	@Test
	public void lifecycle() {
		ActivityController<OvenbreakX> controller = Robolectric.buildActivity(OvenbreakX.class).create();
		OvenbreakX activity = controller.get();
		// offerId carries the same value as qqAppId, and create hands its launch intent to
		// handleCallback only after Initialized, since the list is compared in order.
		assertEquals(Arrays.asList("Initialized qqAppId=YOUR_QQ_APP_ID qqAppKey=YOUR_QQ_APP_KEY wxAppId=YOUR_WX_APP_ID"
				+ " wxAppKey=YOUR_WX_APP_KEY offerId=YOUR_QQ_APP_ID", "handleCallback " + activity.getIntent()),
				logs("WGPlatform"));
		assertEquals(Arrays.asList("register [YOUR_GCM_SENDER_ID]"), logs("GCMRegistrar"));
		assertSame(activity, LocalNotificationManager.getInstance().getMainActivity());

		controller.start();
		assertEquals(Arrays.asList("bindUnipayService"), logs("UnipayPlugAPI"));
		controller.resume();
		assertTrue(activity.isResume());
		assertTrue(DSXNotificationHelper.isActivityResume());
		Intent newIntent = new Intent("again");
		controller.newIntent(newIntent);
		// Index 2 because create already logged two WGPlatform entries, so the new intent must
		// reach handleCallback as the third.
		assertEquals("handleCallback " + newIntent, logs("WGPlatform").get(2));

		controller.pause();
		assertFalse(activity.isResume());
		assertEquals(Arrays.asList("onResume OvenbreakX", "onPause OvenbreakX"), logs("TalkingDataGA"));
		controller.stop();
		// The full list shows that stop adds exactly one unbind entry and that nothing rebinds in
		// between.
		assertEquals(Arrays.asList("bindUnipayService", "unbindUnipayService"), logs("UnipayPlugAPI"));
		controller.destroy();
		assertFalse(DSXNotificationHelper.isActivityResume());
	}

	@Test
	public void storedPushIdIsLoggedNotRegisteredAgain() {
		GameShadows.push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "stored-id"));
		Robolectric.buildActivity(OvenbreakX.class).create();
		assertTrue(logs("GCMRegistrar").isEmpty());
		// subList(1, 3) skips the first GCM entry and checks the next two, so the stored id is
		// logged right after the "Already registered" entry.
		assertEquals(Arrays.asList("Already registered", "stored-id"), logs("GCM").subList(1, 3));
	}

	@Test
	public void weChatEntryOpens() {
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertFalse(activity.isFinishing());
	}
}
