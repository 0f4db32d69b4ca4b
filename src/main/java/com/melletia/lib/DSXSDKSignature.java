/*
 * Key strings that the DSXFlurryHelper getters copy and return to their callers.
 */
package com.melletia.lib;

public class DSXSDKSignature {

	public static final String kFlurryAdSignature = "YOUR_FLURRY_AD_KEY";
	public static final String kChartboostSignature = "YOUR_CHARTBOOST_SIGNATURE";
	public static final String kMobclixSignature = "YOUR_MOBCLIX_SIGNATURE";
}
