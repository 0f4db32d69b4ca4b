/*
 * Checks that the payment wrapper passes the game's values, fixed settings and an icon to the
 * payment SDK, and what ends up in calls for a normal answer and for an empty user id.
 */
package com.tencent.tmgp.CookierunCN;

import static com.melletia.lib.GameShadows.calls;
import static com.melletia.lib.GameShadows.logs;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UniPayWrapperTest {
	@Before
	public void startGame() {
		Robolectric.buildActivity(OvenbreakX.class).setup();
		// Cleared after setup so each test sees only the entries its own SaveGameCoins call adds.
		calls.clear();
	}

	@Test
	public void saveGameCoinsSendsValuesAndImageAndHandsTheAnswerToTheGame() {
		UniPayWrapper.SaveGameCoins("user-1", "key-1", "qq_m", "pf-key", "60");
		// get(1) because start, run by setup, already logged bindUnipayService at index 0.
		assertEquals("SaveGameCoinsWithNum offerId=1000000703 env=release log=true userId=user-1 sessionId=openid"
				+ " sessionType=kp_actoken zoneId=2 pf=qq_m pfKey=pf-key acctType=common saveValue=60"
				+ " isCanChange=false image=32x32", logs("UnipayPlugAPI").get(1));
		// The five numbers are the stub's UnipayCallBack(-1, 0, 1, 0, 0, ...) answer; its message
		// does not appear.
		assertEquals(Arrays.asList("pay -1 0 1 0 0"), calls);
	}

	@Test
	public void emptyUserIdTellsTheGameToLogIn() {
		UniPayWrapper.SaveGameCoins("", "key-1", "qq_m", "pf-key", "60");
		assertEquals(Arrays.asList("needLogin"), calls);
	}
}
