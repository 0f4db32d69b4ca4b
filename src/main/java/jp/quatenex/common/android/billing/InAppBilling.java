package jp.quatenex.common.android.billing;

import android.content.Context;

import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.common.android.billing.control.BillingManager;
import jp.quatenex.common.android.billing.log.BillingLogManager;
import jp.quatenex.common.android.billing.model.Reservation;
import jp.quatenex.common.android.billing.restore.model.RestoreListener;
import jp.quatenex.common.android.billing.restore.model.RestoreRequest;
import jp.quatenex.common.android.billing.restore.model.RestoreResult;

public class InAppBilling {
	
    /**
     * Billing manager, set by initBilling
     */
    protected static BillingManager billMgr = null;
    
    /**
     * log
     */
    private static LogObject log = new LogObject("billing");

	/**
	 * initialize Billing module. 
	 * @param context
	 */
    public static void initBilling(Context context) {
    	// Only the application context is kept, so the caller's Activity is not held past its
    	// lifetime.
    	billMgr = BillingManager.getInstance();
		billMgr.initBilling(context.getApplicationContext());
    }
	
	/**
	 * initialize log server when purchase fail in application. 
	 * @param context
	 * @param url
	 */
	public static void setFailLog(Context context, String url) {
		BillingLogManager.getInstance().init(context.getApplicationContext(), url);
	}
		
	
	
	/**
	 * add shop that use this Billing module.
	 * @param shopName
	 * @param shopApiHandler
	 */
	public static void setShopServer(String shopName, BillingShopApiHandler shopApiHandler) {
		// Before initBilling, or with a null argument, the call does nothing and reports nothing.
		if (billMgr == null || shopName == null || shopApiHandler == null) {
			log.debug("setShopServer fail");
			return ;
		}
		
		billMgr.addShopHandler(shopName, shopApiHandler);
	}
	
	/**
	 * Purchase item with shopName and purchaseInfo<br><br>
	 * The result is returned through the listener.<br><br>
	 * @param context
	 * @param listener
	 * @param shopName
	 * @param purchaseInfo
	 */
	public static void purchaseItem(Context context, BillingListener listener, String shopName, PurchaseInfo purchaseInfo) {
		// A missing listener throws, because there is nowhere to deliver the result.
		if (listener == null) {
			log.debug("purchaseItem no listener");
			throw new RuntimeException();
		}
		
		// billMgr is null because Billing module has not been initialize.
		if (billMgr == null) {
			log.debug("purchaseItem no billMgr");
			// Reported through the listener with code 101 and the reason keyed "101". purchaseInfo
			// must not be null here.
			BillingError error = new BillingError(BillingError.STEP_PREPARE, BillingError.STATUS_PREPARE_INVALID, "initialize");
			listener.onPurchaseResult(new BillingResult(false, purchaseInfo.returnParam, error));
			return ;
		}

		// There are no shopApiHandler to process for shopName.
		BillingShopApiHandler shopInfo = billMgr.getShopHandler(shopName);
		if (shopInfo == null) {
			log.debug("purchaseItem no shopInfo");
			BillingError error = new BillingError(BillingError.STEP_PREPARE, BillingError.STATUS_PREPARE_INVALID, "no shopInfo");
			listener.onPurchaseResult(new BillingResult(false, purchaseInfo.returnParam, error));
			return ;
		}

		// Purchase start
		Reservation reservation = new Reservation(context, shopInfo, listener, purchaseInfo);
		billMgr.purchaseStart(context, reservation);
		
	}

	public static void onDestroyContext() {
		if (billMgr != null) {
			billMgr.onDestroyContext();
		}
	}

	/**
	 * Same contract as purchaseItem: null listener throws, and an uninitialized module reports 101
	 * through the listener.
	 */
	public static void restoreItem(Context context, RestoreListener listener, RestoreRequest request) {
		// raise exception because for user mistake.
		if (listener == null) {
			log.debug("restoreItem no callback");
			throw new RuntimeException();
		}
		
		if (billMgr == null) {
			log.debug("restoreItem no billMgr");
			BillingError error = new BillingError(BillingError.STEP_PREPARE, BillingError.STATUS_PREPARE_INVALID, "initialize");
			listener.onRestoreResult(new RestoreResult(error));
			return ;
		}
		
		billMgr.restoreItem(context, listener, request);
		
	}

}
