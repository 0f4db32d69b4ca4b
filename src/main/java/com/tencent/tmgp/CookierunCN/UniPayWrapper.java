/*
 * Bridges the UnipayPlugAPI payment service and native code. Init stores the activity, creates the
 * API, registers the stub callback and binds the service; Uninit unbinds it. SaveGameCoins saves
 * its arguments, then on the UI thread encodes a drawable as PNG bytes and passes them to
 * SaveGameCoinsWithNum. The service answers through the stub, which logs and forwards to
 * UniPayCallback's native methods. Init must run first, since every call uses the shared static
 * API and activity.
 */
package com.tencent.tmgp.CookierunCN;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;

public class UniPayWrapper {
	private static UnipayPlugAPI unipayAPI = null;
	
	private static String tagString = "UniPayWrapper";
	private static int resId = 0;
	
	private static Activity _activity = null;
	
	private static byte[] appResData;
	
	private static String _userId;
	private static String _userKey;
	private static String _pf;
	private static String _pfKey;
	private static String _value;
	
	public static void Init(Activity activity)
	{
		_activity = activity;
		
		unipayAPI = new UnipayPlugAPI(activity);
		
		unipayAPI.setCallBack(unipayStubCallBack);
	    unipayAPI.bindUnipayService();
	}
	public static void Uninit()
	{
		unipayAPI.unbindUnipayService();
		_activity = null;
	}
	public static void OnResume()
	{
		
	}
	public static void OnPause()
	{
		
	}

	/**
	 * Both handlers log and then pass the service's values unchanged to the native layer.
	 */
	static IUnipayServiceCallBack.Stub unipayStubCallBack = new  IUnipayServiceCallBack.Stub() {
		@Override
		public void UnipayNeedLogin() throws RemoteException {
			Log.e(tagString, "UnipayNeedLogin");
			UniPayCallback.NeedLogin();
		}
		@Override
		public void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
				String resultMsg, String extendInfo) throws RemoteException {
			
			Log.e(tagString, "UnipayCallBack \n\n" +
					"resultCode = " + resultCode +
					"\npayChannel = " + payChannel +
					"\npayState = " + payState +
					"\nproviderState = " + providerState +
					"\nsaveNum = " + saveNum +
					"\nresultMsg = " + resultMsg +
					"\nextendInfo = " + extendInfo);
			
			UniPayCallback.Callback(resultCode, payChannel, payState, providerState, saveNum, resultMsg, extendInfo);
		}
	};

	/**
	 * 推送游戏币
	 * @param userId 	用户id
	 * @param userKey	用户会话key
	 * @param pf	 平台标识
	 * @param pfKey 		平台登录跳转票据
	 * @param	value	玩家当前充值的游戏币数量
	 */
	public static void SaveGameCoins(String userId, String userKey, String pf, String pfKey, String value)
	{
		Log.e(tagString, "SaveGameCoins");
		
		unipayAPI.setEnv("release"); 
		unipayAPI.setOfferId("1000000703");
		unipayAPI.setLogEnable(true);
		
		Log.e(tagString, "\n" + 
				"userId = " + userId + "\n" + 
				"pf = " + pf + "\n" +
				"value = " + value);
		
		// Kept in static fields so the Runnable below reads them later; a second call before it
		// runs overwrites the first call's values.
		_userId = userId;
		_userKey = userKey;
		_pf = pf;
		_pfKey = pfKey;
		_value = value;
		
		// The bitmap work and the service call run on the UI thread of the activity stored by
		// Init.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resId = R.drawable.sample_xxjzgw;
				Bitmap bmp = BitmapFactory.decodeResource(_activity.getResources(), resId);  
				ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				
				// 第一个参数是压缩后的图片类型   
				// 第二个参数是压缩的质量   
				// 第三个参数是用来装压缩后的图片输出流     
				bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
				appResData = baos.toByteArray();
				
				try {
					unipayAPI.SaveGameCoinsWithNum( _userId, _userKey, "openid", "kp_actoken", "2", _pf, _pfKey, "common", _value, false, appResData);
				} catch (RemoteException e) {
					e.printStackTrace();
				} 
			}
		});  
	}
	
}
