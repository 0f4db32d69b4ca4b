/*
 * Robolectric tests of DSXDeviceInfoHelper's static getters, its clipboard copy, and the focus and
 * low-battery callbacks it passes to native code. Before each test, the default zone and locale
 * are fixed to Asia/Seoul and Korean, so zone names, offsets and locale strings are predictable.
 * The OvenbreakX activity is then started, and the shared calls list that GameShadows fills is
 * cleared. After each test the original zone and locale are restored, because both are JVM-wide
 * defaults that later tests would otherwise inherit.
 */
package com.melletia.lib;

import static com.melletia.lib.GameShadows.calls;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.tmgp.CookierunCN.OvenbreakX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DSXDeviceInfoHelperTest {
	/** 2024-03-09 23:59:58 GMT, a Saturday; already Sunday morning in Seoul. */
	private static final long SATURDAY_NIGHT_GMT = 1710028798000L;
	/**
	 * Field initialisers run when JUnit builds the instance, before startGame changes the
	 * defaults, so these hold the real values that restoreDevice puts back.
	 */
	private final TimeZone deviceZone = TimeZone.getDefault();
	private final Locale deviceLocale = Locale.getDefault();
	private ActivityController<OvenbreakX> game;
	private OvenbreakX activity;

	@Before
	public void startGame() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
		Locale.setDefault(Locale.KOREA);
		// setup drives the activity through create, start and resume, so it is fully running
		// before any helper is called.
		game = Robolectric.buildActivity(OvenbreakX.class).setup();
		activity = game.get();
		// Anything recorded while the activity started is dropped, so each test compares only the
		// calls it caused.
		calls.clear();
	}

	@After
	public void restoreDevice() {
		TimeZone.setDefault(deviceZone);
		Locale.setDefault(deviceLocale);
	}

	private ShadowTelephonyManager telephony() {
		return shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	@Config(qualifiers = "w400dp-h700dp-xhdpi")
	public void deviceAndTimeFacts() {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		telephony().setSimOperatorName("SKTelecom");
		telephony().setSimOperator("45005");
		telephony().setSimCountryIso("kr");
		telephony().setSimState(TelephonyManager.SIM_STATE_READY);

		assertEquals("ko", DSXDeviceInfoHelper.getCurrentLanguage());
		assertEquals("KR", DSXDeviceInfoHelper.getCurrentCountry());
		assertEquals("ko_KR", DSXDeviceInfoHelper.getCurrentLocale());
		assertEquals(Build.MODEL, DSXDeviceInfoHelper.getDeviceModel());
		// The expected string hard-codes API35, so this assertion holds only when Robolectric runs
		// at SDK level 35.
		assertEquals("Android API35(" + Build.VERSION.RELEASE + ")", DSXDeviceInfoHelper.getSDKVersionCode());
		// KST is the short name of Asia/Seoul in the Korean locale that startGame set.
		assertEquals("KST", DSXDeviceInfoHelper.getCurrentTimeZone());
		assertEquals("02:11:22:33:44:55", DSXDeviceInfoHelper.getMacAddress());
		assertEquals("a1b2c3", DSXDeviceInfoHelper.getAndroidId());
		// The device time comes from the live clock, so the test can only bound it by readings
		// taken just before and just after the call.
		long before = System.currentTimeMillis();
		long time = DSXDeviceInfoHelper.getCurrentDeveiceTime();
		assertTrue(before <= time && time <= System.currentTimeMillis());
		assertEquals(1400, DSXDeviceInfoHelper.getScreenResolutionHeight());
		assertEquals(800, DSXDeviceInfoHelper.getScreenResolutionWidth());
		assertEquals(2.0f, DSXDeviceInfoHelper.getScreenDensity(), 0.0f);
		// Asia/Seoul is nine hours ahead of GMT and has no daylight saving: 9 × 3600 × 1000 =
		// 32,400,000 ms.
		assertEquals(9 * 3600 * 1000, DSXDeviceInfoHelper.getDeviceTimeZoneDistanceFromGMT());
		assertEquals("SKTelecom", DSXDeviceInfoHelper.getDeviceCarrierName());
		assertEquals("45005", DSXDeviceInfoHelper.getDeviceCarrierID());
		assertEquals("kr", DSXDeviceInfoHelper.getDeviceSimLocation());
	}

	@Test
	public void gmtFieldsIgnoreTheDeviceZone() {
		// Each field is read in GMT even though the default zone is Asia/Seoul, where the day
		// would be 10, not 9. Weekday 7 is Calendar.SATURDAY, because Calendar counts Sunday as 1.
		assertEquals(7, DSXDeviceInfoHelper.getWeekDayOnGMT(SATURDAY_NIGHT_GMT));
		assertEquals(9, DSXDeviceInfoHelper.getDayOnGMT(SATURDAY_NIGHT_GMT));
		assertEquals(23, DSXDeviceInfoHelper.getHourOnGMT(SATURDAY_NIGHT_GMT));
		assertEquals(59, DSXDeviceInfoHelper.getMinuteOnGMT(SATURDAY_NIGHT_GMT));
		assertEquals(58, DSXDeviceInfoHelper.getSecondOnGMT(SATURDAY_NIGHT_GMT));
	}

	@Test
	public void offsetFromGmtIncludesDaylightSaving() {
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		// The offset depends on the current instant. The shadowed clock is set to a summer
		// instant, when New York is on daylight time, so the expected offset is −4 hours rather
		// than the standard −5.
		SystemClock.setCurrentTimeMillis(1720000000000L); // July 2024
		assertEquals(-4 * 3600 * 1000, DSXDeviceInfoHelper.getDeviceTimeZoneDistanceFromGMT());
	}

	@Test
	public void carrierAndSimLocationAreEmptyWithoutSim() {
		// The country code stays set while the SIM is absent, so the expected empty location shows
		// that the absent SIM wins over it. Null name and code must come back as empty strings,
		// not null.
		telephony().setSimOperatorName(null);
		telephony().setSimOperator(null);
		telephony().setSimCountryIso("kr");
		telephony().setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("", DSXDeviceInfoHelper.getDeviceCarrierName());
		assertEquals("", DSXDeviceInfoHelper.getDeviceCarrierID());
		assertEquals("", DSXDeviceInfoHelper.getDeviceSimLocation());
	}

	@Test
	public void copyToClipboardPutsTheText() throws InterruptedException {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		DSXDeviceInfoHelper.copyToClipboard("friend-code-42");
		// The copy may land later, so the loop polls for up to 500 × 10 ms = 5 s and idles the
		// main looper each time to run posted work.
		for (int i = 0; i < 500 && !clipboard.hasPrimaryClip(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("friend-code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void appListsEndEachNameWithAComma() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		// A second installed package shows that the list covers every installed package, not only
		// the app itself.
		shadowOf(activity.getPackageManager()).installPackage(other);
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
		game.processName = "game";
		ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo();
		push.processName = "game:push";
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Arrays.asList(game, push));

		String installed = DSXDeviceInfoHelper.getInstalledAppsList();
		assertTrue(installed.contains(activity.getPackageName() + ","));
		assertTrue(installed.contains("com.example.other,"));
		// Every name is followed by a comma, the last one included, so two processes give
		// "game,game:push," in the order the activity manager reports them.
		assertTrue(installed.endsWith(","));
		assertEquals("game,game:push,", DSXDeviceInfoHelper.getRunningAppsList());
	}

	@Test
	public void windowFocusChangeReachesTheGame() {
		// The recorded order shows that each focus change reaches native code as its own call, in
		// sequence.
		game.windowFocusChanged(false);
		game.windowFocusChanged(true);
		assertEquals(Arrays.asList("focus false", "focus true"), calls);
	}

	@Test
	public void lowBatteryBroadcastReachesTheGameOtherActionsDoNot() {
		// Calling onReceive directly with another action must record nothing. The low-battery
		// intent then goes through the real broadcast path, and the main looper must be idled
		// before the receiver runs.
		new DSXDeviceInfoHelper().onReceive(activity, new Intent(Intent.ACTION_BATTERY_OKAY));
		assertTrue(calls.isEmpty());
		activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("lowBattery"), calls);
	}
}
