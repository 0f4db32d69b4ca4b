/*
 * Main Cocos2d-x activity. It loads the native libraries when the class loads and forwards
 * lifecycle events to DSXHelper, UniPayWrapper, TalkingDataGA and WGPlatform. It tracks whether it
 * is in the foreground through isResume and registers the device with GCM on creation.
 */
package com.tencent.tmgp.CookierunCN;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.melletia.lib.DSXHelper;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

public class OvenbreakX extends Cocos2dxActivity implements DSXHelper.DSXHelperListener {
	private static final String LANG = "cpp";
	private static int platform = EPlatform.ePlatform_None.val();
	private boolean isResume;

	static
	{
		// Loaded in the static initializer so native code is in place before any instance method
		// runs, including Cocos2dxActivity's onCreate.
		System.loadLibrary("game");
		System.loadLibrary("NativeRQD");
	}

	@Override
	public void onStart() {
		// UniPayWrapper is initialised before super.onStart and released before super.onStop, once
		// per start/stop cycle.
		UniPayWrapper.Init(this);
		super.onStart();
		DSXHelper.onStart();
	}

	@Override
	public void onStop() {
		UniPayWrapper.Uninit();
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// True only between onResume and onPause.
		isResume = true;
		TalkingDataGA.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isResume = false;
		TalkingDataGA.onPause(this);
	}

	public boolean isResume()
	{
		return isResume;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The activity is passed both as the context and as the DSXHelperListener.
		DSXHelper.init(this, this);
		
		Log.i("GCM", "On Create");
		
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = "YOUR_QQ_APP_ID";
		baseInfo.qqAppKey = "YOUR_QQ_APP_KEY";
		baseInfo.wxAppId = "YOUR_WX_APP_ID";
		baseInfo.wxAppKey = "YOUR_WX_APP_KEY";
		baseInfo.offerId = "YOUR_QQ_APP_ID";
		
		WGPlatform.Initialized(this,baseInfo);						
		// Handles the launch intent here; later intents reach WGPlatform through onNewIntent.
		WGPlatform.handleCallback(this.getIntent());		
		
		try
		{
			// checkDevice and checkManifest throw when the device cannot use GCM or the manifest
			// lacks the needed entries; the empty catch lets onCreate finish without push
			// registration.
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			String registerID = GCMRegistrar.getRegistrationId(this);

			// GCMRegistrar returns an empty string when the device is not yet registered, so only
			// then is a registration request sent.
			if (registerID.equals(""))
			{
				String senderID = "YOUR_GCM_SENDER_ID";
				GCMRegistrar.register(this, senderID);
			}
			else
			{
				Log.v("GCM", "Already registered");
				registerID = GCMRegistrar.getRegistrationId(getApplicationContext());
				Log.v("GCM", registerID);
			}
		} 
		catch (Exception e)
		{

		}
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		WGPlatform.handleCallback(intent);
	}

	@Override
	protected void onDestroy() {
		// DSXHelper is torn down before the activity's own onDestroy.
		DSXHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		DSXHelper.onWindowFocusChanged(hasFocus);
	}
}
