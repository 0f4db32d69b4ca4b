/*
 * Checks that the Application installs JavaCrashHandler as the default uncaught-exception handler,
 * and that the handler logs a throwable and passes it once to the previous default.
 */
package com.tencent.tmgp.CookierunCN;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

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
		// A recording handler replaces the default, and onCreate then runs twice. The first init
		// chains to the recorder, and the second must not chain the crash handler to itself, so
		// exactly one entry in handedOn proves a single hand-off.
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
		// The first log entry under the handler's tag must name the current thread and carry the
		// throwable itself.
		ShadowLog.LogItem logged = ShadowLog.getLogsForTag("JavaCrashHandler").get(0);
		assertTrue(logged.msg.contains(Thread.currentThread().getName()));
		assertSame(crash, logged.throwable);
	}
}
