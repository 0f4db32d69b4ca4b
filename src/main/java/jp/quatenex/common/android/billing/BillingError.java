package jp.quatenex.common.android.billing;

import java.util.HashMap;
import java.util.Map;

public class BillingError {

	/**
	 * Zero only in this form; every error code is at least 101, since STEP_* values start at 1.
	 */
	public static final int SUCCESS = 0;

	//
	// First level of error code ->  purchase step
	//
	// 1 for prepare
	// 2 for reserve
	// 3 for purchase
	// 4 for confirm
	// 5 for unknown
	public static final int STEP_PREPARE = 1;
	public static final int STEP_RESERVE = 2;
	public static final int STEP_PURCHASE = 3;
	public static final int STEP_CONFIRM = 4;
	public static final int STEP_RESTORE = 3;
	public static final int STEP_UNKNOWN = 5;
	
	//
	// Second level of error code -> detail status
	//
	// 01 prepare invalid
	// 02 prepare progress
	public static final int STATUS_PREPARE_INVALID = 1;
	public static final int STATUS_PREPARE_PROGRESS = 2;
	
	// 01 reserve fail (etc)
	// 02 reserve reject
	// 21 payment disable in market
	// 91 network error
	// 92 server error (except net work)
	// 93 auth or password fail
	// 99 unknown , fail exeption
	public static final int STATUS_RESERVE_FAIL = 1;
	public static final int STATUS_RESERVE_REJECT = 2;
	public static final int STATUS_MARKET_UNUSABLE = 21;
	public static final int STATUS_NETWORK = 91;
	public static final int STATUS_SERVER = 92;
	public static final int STATUS_AUTH = 93;
	public static final int STATUS_UNEXPECTED = 99;
	
	// 01 purchase fail (etc)
	// 02 purchase cancel
	public static final int STATUS_PURCHASE_FAIL = 1;
	public static final int STATUS_PURCHASE_CANCEL = 2;

	// 01 confirm fail
	// 02 confirm later
	public static final int STATUS_CONFIRM_FAIL = 1;
	public static final int STATUS_CONFIRM_LATER = 2;
	
	// 01 restore fail
	public static final int STATUS_RESTORE_FAIL = 1;
	
	/**
	 * Equals the combined code for STEP_RESERVE with STATUS_RESERVE_REJECT: 2 and 02 give 202.
	 */
	public static final int RESERVATION_REJECT = 202;
	/**
	 * Equals the combined code for STEP_CONFIRM with STATUS_CONFIRM_LATER: 4 and 02 give 402.
	 */
	public static final int CONFIRM_HOLD = 402;

	/**
	 * Holds the combined step and status code built by setStatusCode, not a raw STATUS_* value.
	 */
	public int status = SUCCESS;
	public String statusMessage = "";
	public final Map<String , String> reasonMap = new HashMap<String, String>();

	public BillingError(int step, int status) {
		setStatusCode(step, status);
	}

	public BillingError(int step, int status, String reason) {
		setStatusCode(step, status);
		// keyed by the combined status code
		addReason(this.status + "", reason);
	}

	public BillingError(int step, int status, String reasonDetail, String value) {
		setStatusCode(step, status);
		// Here the caller picks the reason key, unlike the three-argument form.
		addReason(reasonDetail, value);
	}
	
	public void addReason(String key , String value) {
		reasonMap.put(key, value);
	}

	/**
	 * Step digits first, then status padded to two digits: step 3, status 2 gives "302", so 302. A
	 * value that will not parse as an int falls back to 599.
	 */
	public void setStatusCode(int step, int billingStatus) {
		try { 
			status = Integer.valueOf(String.format("%d%02d", step, billingStatus));
		} catch (Exception e) {
			status = Integer.valueOf(String.format("%d%02d", STEP_UNKNOWN, STATUS_UNEXPECTED));
		}
	}

	/**
	 * 302 / 100 = 3. This only gives the step while billingStatus stays within 0..99.
	 */
	public int getStep() {
		return status / 100;
	}
	
	@Override
	public String toString() {
		return "BillingError [status=" + status + ", statusMessage="
				+ statusMessage + ", reasonMap=" + reasonMap + "]";
	}
}
