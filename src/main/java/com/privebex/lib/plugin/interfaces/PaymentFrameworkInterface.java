package com.privebex.lib.plugin.interfaces;

import android.app.Activity;
import android.content.Context;

import com.privebex.lib.bean.PaymentMethod;
import com.privebex.lib.plugin.PluginResultHandler;

import java.util.Map;

/**
 * Contract between the game and the payment framework. PaymentFrameAbstract gives every method an
 * empty default.
 */
public interface PaymentFrameworkInterface extends PaymentBaseInterface {

	/**
	 * 获取玩家付费总金额
	 * 
	 * @return
	 */
	float getTotalPaidAmount();

	/**
	 * 验证商品是否已经购买
	 * 
	 * @param pid
	 * @return
	 */
	boolean isProductPurchased(String pid);

	/**
	 * 显示兑换码界面，只针对兑换码使用
	 * 
	 * @param activity
	 * @param handler
	 */
	void showRedeemView(Activity activity,
			final PluginResultHandler handler);

	/**
	 * 显示兑换码界面，同时考虑加入nick和serverId信息,只针对兑换码使用
	 * 
	 * @param activity
	 * @param handler
	 */
	void showRedeemView(Activity activity, String nickName, String serverId,
			final PluginResultHandler handler);
	
	/**
	 * 获得兑换码的兑换结果
	 * 
	 * @param activity
	 *            Android程序运行上下文
	 * @param handler
	 *            获得兑换码的结果
	 * @param pin
	 */
	void getRedeemResult(Activity activity,
			final PluginResultHandler handler, String pin);

	/**
	 * 获得商品奖励
	 * 
	 * @param productID
	 * @return
	 */
	String getGivensForProduct(String productID);
	
	/**
	 * 从服务器获取商品奖励
	 * 
	 * @param handler
	 */
	void getGivensListForProduct(final PluginResultHandler handler);

	/**
	 * The default in PaymentFrameAbstract returns an empty map, never null, so an empty map can
	 * mean "no config".
	 */
	Map<String, Object> getPayConfig(int target_id);

	/**
	 * 购买商品
	 * 
	 * @param activity
	 *            Android程序运行上下文
	 * @param productId
	 *            购买商品的id
	 * @param handler
	 *            回调函数
	 */
	void purchaseProduct(Activity activity, String productId, float money,
			String identifier, String product_name,
			String server_id, String player_id, int pay_kind, PluginResultHandler handler);
	/**
	 * 购买商品
	 * 
	 * @param activity
	 *            Android程序运行上下文
	 * @param productId
	 *            购买商品的id
	 * @param handler
	 *            回调函数
	 */
	void purchaseProduct(Activity activity, String productId, float money,
			String identifier, String product_name, String product_desc,
			int pay_kind, PluginResultHandler handler);

	/**
	 * set charge only once
	 * 
	 * @param chargeOnce
	 */
	void setCharegeOnce(boolean chargeOnce);

	/**
	 * notify framework identifier is available ,(such as : player uid / username )
	 */
	void onUserLogin();

	/**
	 * Lifecycle hooks the host activity is expected to forward. The default implementations do
	 * nothing.
	 */
	void onPause(Activity activity);

	void onResume(Activity activity);

	/**
	 * The result comes back through the handler, not as a return value.
	 */
	void getProductInfoByIdentifier(String bundle, PluginResultHandler handler);

	/**
	 * Takes the plugin class rather than an instance, together with the payment method it serves.
	 */
	void registerPaymentPlugin(Context mContext,
			Class<? extends DynamicPaymentPlugin> plugin, PaymentMethod ppm);

	/**
	 * Deprecated. The default implementation ignores the value.
	 */
	@Deprecated
	void setCustomVersion(String version);

}
