/*
 * Stand-in for the sign-in SDK, which is not part of this project: the activity that receives the
 * WeChat answer. Here it is a plain Activity.
 */
package com.tencent.msdk.weixin;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
