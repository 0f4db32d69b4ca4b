/*
 * Strategy for encoding purchase info into the HTTP request sent to a reservation URL.
 */
package jp.quatenex.common.android.billing.api.request;

import jp.quatenex.common.android.billing.PurchaseInfo;

import org.apache.http.client.methods.HttpRequestBase;

public interface ReserveRequest {
	public HttpRequestBase getHttpRequest(String url, PurchaseInfo purchaseInfo);
}
