package jp.quatenex.common.android.billing;

/**
 * Every field is static, so each value applies to the whole process and every shop handler.
 */
public class BillingConfig {

	/**
	 * Billing shop
	 */
	@Deprecated
	public static Seller seller = Seller.NAVER_JAPAN;

	/**
	 * License name.
	 * default : naverjapan
	 */
	public static String licenseName = "naverjapan";
	
	/**
	 * Set true if you want check double purchase without server
	 * default : true
	 */
	public static boolean purchaseProgress = true;
	
	/**
	 * Set true if you want to delay billing api call
	 * default : false
	 */
	public static boolean useApiDelay = false;

	/**
	 * Setup delay time in milliseconds
	 * default : 10 sec
	 */
	public static long apiDelayTime = 1000 * 10;
	
	/**
	 * Set true if you want to virtual purchase without market
	 * Use this if you test purchase without market
	 * default : false
	 */
	public static boolean virtualPurchase = false;
	
	/**
	 * Set true if you want to skip reservation and set immediate confirm
	 * default : false
	 */
	public static boolean skipReservation = false;

	/**
	 * Set true if you want to block google confirm
	 */
	public static boolean blockGoogleConfirm = false;

}
