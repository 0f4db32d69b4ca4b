/*
 * Confirms a restored purchase with the server, given product id, order id and receiver id.
 */
package jp.quatenex.common.android.billing.api.request;

import jp.quatenex.common.android.billing.api.result.RestoreConfirmResult;

public interface RestoreConfirmAPI {
	public RestoreConfirmResult confirmRestore(String url, String productId, String orderId, String receiverId);
}
