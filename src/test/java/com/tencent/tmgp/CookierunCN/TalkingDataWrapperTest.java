/*
 * Calls the static analytics wrappers directly and reads back what the stub SDK logs, checking the
 * account set-up sequence, each event's field names and values, and how login events share a
 * session id.
 */
package com.tencent.tmgp.CookierunCN;

import static com.melletia.lib.GameShadows.logs;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataWrapperTest {
	@Test
	public void eventsCarryTheirFields() {
		TalkingDataWrapper.SetAccountInfo("acc-9", "Brave", 12, 0);
		TalkingDataWrapper.BuyStuff(3, 1.5, 2);
		TalkingDataWrapper.EnterPage("shop");
		TalkingDataWrapper.APIEvent("getBalance", 404);

		assertEquals(Arrays.asList("setAccount acc-9", "acc-9 setAccountName Brave", "acc-9 setAccountType QQ",
				"acc-9 setLevel 12", "acc-9 setGender MALE"), logs("TDGAAccount"));
		List<String> events = logs("TalkingDataGA");
		// The stub prints fields through a TreeMap, so the keys appear in alphabetical order
		// whatever order the wrapper puts them in.
		assertEquals("onEvent buyStuff {buyType=2, price=1.5, stuffID=3}", events.get(0));
		assertTrue(events.get(1).matches("onEvent enterPage \\{page=shop, sessionID=.*\\}"));
		assertEquals("onEvent apiEvent {errCode=404, pid=getBalance}", events.get(2));
	}

	@Test
	public void loginEventsShareOneSessionUntilTheNextBegin() {
		TalkingDataWrapper.BeginLogin();
		TalkingDataWrapper.EndLogin("true");
		TalkingDataWrapper.BeginLogin();
		List<String> events = logs("TalkingDataGA");
		// Takes the session id out of the first beginLogin entry, so endLogin can be matched
		// against it and the second beginLogin shown to carry a different one.
		String session = events.get(0).replaceAll(".*sessionID=(.*)\\}", "$1");

		assertTrue(events.get(0).startsWith("onEvent beginLogin"));
		assertEquals("onEvent endLogin {loginState=true, sessionID=" + session + "}", events.get(1));
		assertFalse(events.get(2).contains(session));
	}

	@Test
	public void genderOtherThanZeroIsFemale() {
		TalkingDataWrapper.SetAccountInfo("a", "n", 1, 1);
		// Index 4 is the fifth account entry, after account, name, type and level.
		assertEquals("a setGender FEMALE", logs("TDGAAccount").get(4));
	}
}
