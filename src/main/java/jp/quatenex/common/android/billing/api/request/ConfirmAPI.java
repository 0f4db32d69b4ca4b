/*
 * Confirms an order with the server using its signed data and signature, returning a
 * ConfirmResult.
 */
package jp.quatenex.common.android.billing.api.request;

import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.model.ConfirmResult;

public interface ConfirmAPI {
	public ConfirmResult confirmPurchase(String url, String orderId, String userHash, String signedData, String signature, PG pg);
}
