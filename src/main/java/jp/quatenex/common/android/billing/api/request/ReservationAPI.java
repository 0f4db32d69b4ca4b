/*
 * Sends a prepared reservation HTTP request and turns the server reply into a ReservationResult.
 */
package jp.quatenex.common.android.billing.api.request;

import jp.quatenex.common.android.billing.ReservationResult;

import org.apache.http.client.methods.HttpRequestBase;

public interface ReservationAPI {
	public ReservationResult reservePurchase(HttpRequestBase httpRequest);
}
