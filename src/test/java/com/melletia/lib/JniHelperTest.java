/*
 * Checks that sendOpenIDtoPush writes a log message naming the id, read back through
 * GameShadows.logs.
 */
package com.melletia.lib;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
	@Test
	public void openIdIsLogged() {
		JniHelper.sendOpenIDtoPush("open-id-5");
		assertEquals("c++ -> sendOpenIDtoPush, id=open-id-5", GameShadows.logs("baidu_ledou").get(0));
	}
}
