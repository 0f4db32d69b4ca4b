/*
 * Wraps the Skynet SDK for the game's native side. init starts the SDK once and stores a Handler.
 * Login and bind requests open SDK screens whose results are posted to that Handler as Messages.
 * The received* methods and the purchase callbacks pass outcomes on to native methods. A purchase
 * keeps its order id in a static field, so closing the charge page without an order is reported as
 * a cancellation.
 */
package com.sdk.skynet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dornero.android.Skynet;
import com.dornero.android.SkynetSettings;
import com.dornero.android.SkynetSns;

public class SkynetWrapper {

	// 正式 key 信息
	private static final String s_game_key = "YOUR_GAME_KEY";
	private static final String s_game_secret = "YOUR_GAME_SECRET";

	private static final String TAG = "baidu_ledou";

	/**
	 * Guards Skynet.initialize so that repeated init calls start the SDK only once, while the
	 * handler is still replaced on every call.
	 */
	private static Boolean s_isInited = false;

	private static Handler mHandler = null;

	/**
	 * Shared by all purchases: reset to null when a purchase starts and set when the SDK reports a
	 * created order.
	 */
	private static String m_purchace_order_id = null;
		
	public static void init(Activity activity, Handler handler) {

		if (!s_isInited) {
			Skynet.initialize(activity, new SkynetSettings(s_game_key, s_game_secret));
			s_isInited = true;
		}

		mHandler = handler;
	}

	public static native void receivedBindSucRespJni(String skynet_session_id, String skynet_open_id);
	
	public static native void receivedBindFailRespJni();
	
	public static native void receivedLoginAccountSucJni(String skynet_game_id, String skynet_session_id, String skynet_open_id);
	
	public static native void receivedLoginAccountFailJni();
	
	public static native void logOutSucJni();

	public static void onResume(Activity act)
	{	
		Skynet.setCurrentActivity(act);
	}
	
	public static void exit(Activity act) {
		
		Skynet.exit(act);
	}

	public static void purchageProduct(Activity act, float money, String desc, String diamonde_count, String identify) {
		Skynet.setCurrentActivity(act);
		Skynet.setCharegeOnce(true);
		
		Log.e(TAG, "call purchageProduct money=" + money + " desc=" + desc + " diamonde_count=" + diamonde_count +  "identify=" + identify) ; 
		// Clearing it first stops an order id left over from an earlier purchase from making this
		// one look completed.
		m_purchace_order_id = null;

		// The diamond count goes to the SDK as extraInfo and "1" as serverId; the extraInfo the
		// SDK passes back to onOrderCreated is forwarded to native code along with the order id.
		Skynet.purchaseProduct(identify, money, desc, diamonde_count, "1", new Skynet.ChargeCallback() {
					@Override
					public void onOrderCreated(String extraInfo, String serverId, String orderId) {
						Log.e(TAG, "onOrderCreated(String, String, String), orderId=" + orderId);

						m_purchace_order_id = orderId;
						SkynetWrapper.purchaseOrderGeneratedJni(orderId, extraInfo);
					}
					
					@Override
					public void onChargePageFinished() {
						Log.e(TAG, "onChargePageFinished()");
						// If the user closes the page before any onOrderCreated call, the id is
						// still null and native code receives purchaseOrderCanceledJni; once an
						// order exists, nothing more is sent, because purchaseOrderGeneratedJni
						// has already run.
						if ( m_purchace_order_id == null ) {
							Log.e(TAG, "no order is returned by ledou sdk, so it is counted as cancel");
							purchaseOrderCanceledJni();
						} else {
							Log.e(TAG, "order has been returned by ledou sdk, so it is counted as successful finished");
						}
					}
				});
	}
	
	public static native void purchaseOrderCanceledJni();
	
	public static native void purchaseOrderGeneratedJni(String orderId, String extraInfo);
	
	public static void sendBindRequest(Activity act, String tencent_open_id) {
		Log.e(TAG, "sendBindRequest open_id=" + tencent_open_id);
		
		SkynetSns.bindLedouAcount(act, tencent_open_id, new SkynetSns.BindLedouAcountListener() {
					@Override
					public void onUserBindedIn(Bundle bundle) {
						
						// A successful bind posts what 32 with the SDK's Bundle, and a cancel
						// posts an empty what 33; mHandler must already have been set by init.
						Message msg1 = Message.obtain();
						msg1.what = 32;
						msg1.obj = bundle;
						mHandler.sendMessage(msg1);
					}

					@Override
					public void onBindednCanceled() {

						mHandler.sendEmptyMessage(33);
					}
				});
	}
	
	public static void receivedBindSucResp(String skynet_session_id, String skynet_open_id) {
		Log.e(TAG, "receivedBindSucResp() open_id " + skynet_open_id);
		
		receivedBindSucRespJni(skynet_session_id, skynet_open_id);
	}
	
	public static void receivedBindFailResp() {
		Log.e(TAG, "receivedBindFailResp()");
		
		receivedBindFailRespJni();
	}

	public static void sendLoginRequest(Activity act) {
		Log.e(TAG, "sendLoginRequest");
		
		Skynet.showLoginView(act, "", new Skynet.LoginListener() {
					@Override
					public void onUserLoggedIn(Bundle bundle) {

						// A successful login posts what 51 carrying the SDK Bundle, and a cancel
						// posts an empty what 52.
						Message msg1 = Message.obtain();
						msg1.what = 51;
						msg1.obj = bundle;
						mHandler.sendMessage(msg1);
					}

					@Override
					public void onLoginCanceled() {
						mHandler.sendEmptyMessage(52);
					}
				});
	}
	
	public static void receivedLoginAccountSuc(String skynet_game_id, String skynet_session_id, String skynet_open_id) {
		Log.e(TAG, "receivedLoginAccountSuc() open_id " + skynet_open_id);
		
		receivedLoginAccountSucJni(skynet_game_id, skynet_session_id, skynet_open_id);
	}
	
	public static void receivedLoginAccountFail() {
		Log.e(TAG, "receivedLoginAccountFail()");
		
		receivedLoginAccountFailJni();
	}
	
	public static void logout(Activity act)
	{
		Log.e(TAG, "logout()");
		// Only confirming the exit dialog tells native code that logout succeeded; a cancel is
		// just logged, so native code gets no reply in that case.
		Skynet.exit(act, new Skynet.ExitCallback() {
							@Override
							public void onExitConfirmed() {
								Log.e(TAG, "exit-confirmed");
								logOutSucJni();
							}
							
							@Override
							public void onExitCanceled() {
								Log.e(TAG, "exit-canceled");
							}
						});
	}
	

}
