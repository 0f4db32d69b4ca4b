/*
 * Stand-in for the sign-in SDK, which is not part of this project: the ids the app hands to
 * WGPlatform.Initialized.
 */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
	public String offerId;
}
