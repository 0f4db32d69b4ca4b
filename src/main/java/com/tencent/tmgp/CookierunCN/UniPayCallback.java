package com.tencent.tmgp.CookierunCN;

/**
 * Both methods are native and static, so the native library must be loaded before UniPayWrapper
 * forwards anything here.
 */
public class UniPayCallback {
	/**
	 * 需要登录
	 */	
	public static native void NeedLogin();
	/**
	 * 拉起支付界面或取消支付的回调,支持 
	 * 1，应用宝常规登陆支付
	 * 2，应用宝预先登陆支付
	 * 3，联运渠道登陆支付
	 * @param resultCode 应用宝返回的结果类型，0：成功；其他：错误
	 * @param payChannel 应用宝提供的支付方式，1：短代，2：Q点，3：Q币
	 * @param payState 支付结果想 0：正常结果；1：支付取消
	 * @param providerState 用户是否操作发货，0：否；1：是
	 * @param saveNum 用户预存核减的Q币数
	 * @param resultMsg 业务返回信息
	 * @param extendInfo 应用宝发货返回的扩展信息
	 */	
	public static native void Callback(int resultCode, int payChannel, int payState, int providerState,  int saveNum, String resultMsg, String extendInfo);
}
