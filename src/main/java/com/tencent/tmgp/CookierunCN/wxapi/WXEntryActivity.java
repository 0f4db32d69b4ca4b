/*
 * Exposes the library's WeChat entry activity, unchanged, under this package's wxapi path.
 */
package com.tencent.tmgp.CookierunCN.wxapi;

public class WXEntryActivity extends com.tencent.msdk.weixin.WXEntryActivity {

	
}
