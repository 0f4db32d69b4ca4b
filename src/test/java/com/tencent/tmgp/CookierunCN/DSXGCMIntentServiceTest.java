/*
 * Feeds push intents to DSXGCMIntentService through GameShadows.push and checks the notifications
 * it posts. A message intent carries its text in msg and may carry pushid and imgurl. The
 * notification is posted under pushid, or under 999 when pushid is absent, and is shown only while
 * the game activity is not resumed. A REGISTRATION intent's registration_id becomes the push token
 * read from DSXNotificationHelper.
 */
package com.tencent.tmgp.CookierunCN;

import static com.melletia.lib.GameShadows.push;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melletia.lib.DSXNotificationHelper;
import com.melletia.lib.GameShadows;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DSXGCMIntentServiceTest {
	private static Intent message() {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "Come back!");
	}

	/** The game screen, up and then left for another app. */
	private static ActivityController<OvenbreakX> gameInBackground() {
		// pause then stop takes the activity out of the foreground, the state in which the service
		// posts notifications.
		return Robolectric.buildActivity(OvenbreakX.class).setup().pause().stop();
	}

	private static ShadowNotificationManager notifications() {
		Context context = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void messageShowsNotificationWhileGameIsNotInFront() {
		gameInBackground();
		push(message().putExtra("pushid", "7"));

		Notification notification = notifications().getNotification(7);
		assertEquals("Cookierun", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The title is fixed and the small icon is the app's icon drawable, whatever the message
		// says.
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertEquals(1, notifications().size());
	}

	@Test
	public void messageWithoutPushIdUses999AndNoneWhileGameIsInFront() {
		ActivityController<OvenbreakX> game = Robolectric.buildActivity(OvenbreakX.class).setup();
		push(message());
		assertEquals(0, notifications().size());

		// Pausing alone is enough: the second message is shown, and it goes under id 999 because
		// it has no pushid.
		game.pause();
		push(message());
		assertNotNull(notifications().getNotification(999));
	}

	@Test
	public void messageWithoutTextLogsErrorAndShowsNothing() {
		gameInBackground();
		push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("pushid", "3"));
		// A message without msg logs under the NULL MESSAGE tag and posts nothing.
		assertEquals("Message Not Recieved!!!", GameShadows.logs("NULL MESSAGE").get(0));
		assertEquals(0, notifications().size());
	}

	@Test
	public void imageUrlGivesBigPictureWhenItLoads() throws IOException {
		// The app's own icon is served as a real PNG, so the image decodes successfully.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
		// Port 0 lets the system pick a free port, which is read back below to build the URLs.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/big.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, png.length);
				OutputStream body = exchange.getResponseBody();
				body.write(png);
				body.close();
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			gameInBackground();
			push(message().putExtra("pushid", "1").putExtra("imgurl", base + "/big.png"));
			// No context matches /missing.png, so the server answers 404 and no image can be
			// loaded for the second notification.
			push(message().putExtra("pushid", "2").putExtra("imgurl", base + "/missing.png"));
		} finally {
			// Stopping here is safe for the checks, because push has already waited for the
			// service to finish both messages.
			server.stop(0);
		}
		// A loaded image gives the big-picture template. A failed load leaves no template, so that
		// notification has no style.
		assertEquals(Notification.BigPictureStyle.class.getName(),
				notifications().getNotification(1).extras.getString(Notification.EXTRA_TEMPLATE));
		assertNull(notifications().getNotification(2).extras.getString(Notification.EXTRA_TEMPLATE));
	}

	@Test
	public void registrationIdBecomesPushToken() {
		Robolectric.buildActivity(OvenbreakX.class).setup();
		// Before any registration the token is an empty string, not null.
		assertEquals("", DSXNotificationHelper.getPushToken());
		push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
		assertEquals("token-1", DSXNotificationHelper.getPushToken());
	}
}
