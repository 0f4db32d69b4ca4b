/*
 * Checks DSXFlurryHelper's fixed-value getters and its conversion of a JSON string to a String
 * map, all without native code.
 */
package com.melletia.lib;

import static org.junit.Assert.*;

import com.tencent.tmgp.CookierunCN.OvenbreakX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DSXFlurryHelperTest {
	@Test
	public void nativeLibraryPathAndKeys() {
		OvenbreakX activity = Robolectric.buildActivity(OvenbreakX.class).setup().get();
		String libDir = activity.getApplicationInfo().nativeLibraryDir;
		// logPageViewWithTimed(true) is expected to return the absolute path of libgame.so inside
		// the app's native library directory.
		assertEquals(new File(libDir, "libgame.so").getAbsolutePath(), DSXFlurryHelper.logPageViewWithTimed(true));
		assertEquals("YOUR_FLURRY_AD_KEY", DSXFlurryHelper.getFlurryAdKey());
		assertEquals("YOUR_MOBCLIX_SIGNATURE", DSXFlurryHelper.getMobclixSignature());
		assertEquals("YOUR_CHARTBOOST_SIGNATURE", DSXFlurryHelper.getChartBoostSignature());
	}

	@Test
	public void jsonBecomesStringMapAndBadJsonAnEmptyOne() {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("stage", "3-2");
		expected.put("score", "1200");
		expected.put("cleared", "true");
		// Numbers and booleans come back as their string forms, so 1200 becomes "1200" and true
		// becomes "true". Input that is not JSON yields an empty map, not an exception or null.
		assertEquals(expected, DSXFlurryHelper.stringMapFromJsonString("{\"stage\":\"3-2\",\"score\":1200,\"cleared\":true}"));
		assertTrue(DSXFlurryHelper.stringMapFromJsonString("not json").isEmpty());
	}
}
