/*
 * Schedules local notifications through DSXNotificationHelper, then stands in for AlarmManager: it
 * takes each scheduled alarm's saved Intent and passes it to LocalNotificationReceiver. Each
 * notification becomes an RTC alarm at the given time, repeating when an interval is given.
 * LocalNotificationManager keeps a LocalNotificationData per id until a one-shot alarm fires or
 * the id is cancelled; a repeating alarm keeps its data after firing.
 */
package com.tencent.tmgp.CookierunCN;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melletia.lib.DSXNotificationHelper;
import com.melletia.lib.LocalNotification.LocalNotificationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationReceiverTest {
	/**
	 * A fixed trigger time, compared as is with what the alarm manager received.
	 */
	private static final long FIRE_TIME = 2000000000000L;
	private Context context;
	private ShadowAlarmManager alarms;

	@Before
	public void startGame() {
		Robolectric.buildActivity(OvenbreakX.class).setup();
		context = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private static Intent intentOf(ScheduledAlarm alarm) {
		// The PendingIntent shadow gives back the Intent the alarm would deliver.
		return shadowOf(alarm.operation).getSavedIntent();
	}

	/** Fires the alarm: its Intent reaches the receiver it names. */
	private void fire(ScheduledAlarm alarm) {
		Intent intent = intentOf(alarm);
		// The Intent must name LocalNotificationReceiver explicitly. Calling onReceive by hand
		// then stands in for the alarm going off.
		assertEquals(new ComponentName(context, LocalNotificationReceiver.class), intent.getComponent());
		new LocalNotificationReceiver().onReceive(context, intent);
	}

	@Test
	public void scheduledNotificationFiresWithItsTitleAndText() {
		// The arguments are title, text, id, trigger time and repeat interval; an interval of 0
		// gives a one-shot alarm.
		DSXNotificationHelper.scheduleNotification("Hearts are full", "Time to run", 41, FIRE_TIME, 0);
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// RTC rather than RTC_WAKEUP, so the alarm does not wake a sleeping device.
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(FIRE_TIME, alarm.getTriggerAtMs());
		assertEquals(0, alarm.getIntervalMs());

		fire(alarm);
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(41);
		assertEquals("Hearts are full", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Time to run", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// A one-shot notification's data is dropped once it has fired.
		assertNull(LocalNotificationManager.getInstance().getLocalNotificationData(41));
	}

	@Test
	public void repeatingNotificationStaysAfterItFires() {
		DSXNotificationHelper.scheduleNotification("Daily", "Gift", 42, FIRE_TIME, AlarmManager.INTERVAL_DAY);
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		fire(alarm);
		// The repeating notification keeps its data for the next firing. The cancel afterwards
		// stops it from carrying over into later tests, since the manager is shared through
		// getInstance.
		assertEquals("Gift", LocalNotificationManager.getInstance().getLocalNotificationData(42).getContentText());
		DSXNotificationHelper.cancelScheduledLocalNotification(42);
	}

	@Test
	public void cancelRemovesAlarmAndData() {
		DSXNotificationHelper.scheduleNotification("A", "a", 43, FIRE_TIME, 0);
		DSXNotificationHelper.scheduleNotification("B", "b", 44, FIRE_TIME + 1, AlarmManager.INTERVAL_HOUR);
		DSXNotificationHelper.cancelScheduledLocalNotification(43);
		List<ScheduledAlarm> left = alarms.getScheduledAlarms();
		assertEquals(1, left.size());
		// The remaining alarm's Intent carries the id as the int extra nid, which shows which
		// alarm survived.
		assertEquals(44, intentOf(left.get(0)).getIntExtra("nid", 0));
		assertNull(LocalNotificationManager.getInstance().getLocalNotificationData(43));

		// Cancel-all removes every alarm and every stored data entry, repeating ones included.
		DSXNotificationHelper.cancelAllScheduledLocalNotification();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertNull(LocalNotificationManager.getInstance().getLocalNotificationData(44));
	}
}
