/*
 * Stand-in for the payment SDK, which is not part of this project. There is no payment service
 * here: it logs what the app hands it and always answers that no payment was made.
 */
package com.tencent.unipay.plugsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.util.Log;

public class UnipayPlugAPI {
	private static final String TAG = "UnipayPlugAPI";

	private IUnipayServiceCallBack callBack;
	private String env;
	private String offerId;
	private boolean logEnable;

	public UnipayPlugAPI(Activity activity) {
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Only logs here; the real call binds the SDK's payment service, using the activity that this
	 * stub's constructor ignores.
	 */
	public void bindUnipayService() {
		Log.i(TAG, "bindUnipayService");
	}

	public void unbindUnipayService() {
		Log.i(TAG, "unbindUnipayService");
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setLogEnable(boolean logEnable) {
		this.logEnable = logEnable;
	}

	public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange,
			byte[] resData) throws RemoteException {
		Bitmap image = BitmapFactory.decodeByteArray(resData, 0, resData.length);
		Log.i(TAG, "SaveGameCoinsWithNum offerId=" + offerId + " env=" + env + " log=" + logEnable
				+ " userId=" + userId + " sessionId=" + sessionId + " sessionType=" + sessionType
				+ " zoneId=" + zoneId + " pf=" + pf + " pfKey=" + pfKey + " acctType=" + acctType
				+ " saveValue=" + saveValue + " isCanChange=" + isCanChange
				+ " image=" + (image == null ? "none" : image.getWidth() + "x" + image.getHeight()));
		if (userId == null || userId.length() == 0 || userKey == null || userKey.length() == 0) {
			callBack.UnipayNeedLogin();
			return;
		}
		callBack.UnipayCallBack(-1, 0, 1, 0, 0, "no payment was made", "");
	}
}
