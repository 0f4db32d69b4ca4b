package com.tencent.tmgp.CookierunCN;

import static org.junit.Assert.*;

import android.app.Application;

import com.melletia.lib.GameShadows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CookieRunApplicationTest {
	@Test
	public void uncaughtThrowableIsLoggedAndHandedOnOnce() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof CookieRunApplication);
		assertSame(JavaCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				handedOn.add(ex);
			}
		});
		app.onCreate();
		app.onCreate();
		Throwable crash = new IllegalStateException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		assertEquals(1, handedOn.size());
		assertSame(crash, handedOn.get(0));
		assertTrue(GameShadows.logs("JavaCrashHandler").get(0).contains(Thread.currentThread().getName()));
		assertSame(crash, org.robolectric.shadows.ShadowLog.getLogsForTag("JavaCrashHandler").get(0).throwable);
	}
}
