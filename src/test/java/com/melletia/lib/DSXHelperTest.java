/*
 * Checks what starting the activity does with its Intent. A VIEW link's URI is kept as the last
 * custom scheme and passed once to native code. A launch with no data resets the scheme to an
 * empty string and calls nothing.
 */
package com.melletia.lib;

import static com.melletia.lib.GameShadows.calls;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;

import com.tencent.tmgp.CookierunCN.OvenbreakX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DSXHelperTest {
	@Before
	public void clearCalls() {
		calls.clear();
	}

	@Test
	public void launchLinkIsKeptAndHandedToTheGame() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cookierun://invite?from=7"));
		Robolectric.buildActivity(OvenbreakX.class, link).setup();
		assertEquals("cookierun://invite?from=7", DSXAppStateHelper.sLastCustomScheme);
		assertEquals(Arrays.asList("scheme cookierun://invite?from=7"), calls);
	}

	@Test
	public void launchWithoutLinkKeepsEmptyScheme() {
		// A stale value is set first, so the empty result proves the launch itself cleared it.
		DSXAppStateHelper.setLastCustomScheme("cookierun://old");
		Robolectric.buildActivity(OvenbreakX.class).setup();
		assertEquals("", DSXAppStateHelper.sLastCustomScheme);
		assertTrue(calls.isEmpty());
	}
}
