/*
 * Stand-in for the payment SDK, which is not part of this project: the callback through which
 * UnipayPlugAPI answers the app.
 */
package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IUnipayServiceCallBack extends IInterface {
	void UnipayNeedLogin() throws RemoteException;

	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
			String resultMsg, String extendInfo) throws RemoteException;

	abstract class Stub extends Binder implements IUnipayServiceCallBack {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
