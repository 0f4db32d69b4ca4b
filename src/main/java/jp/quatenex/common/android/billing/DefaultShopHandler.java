/*
 * Reserves a purchase on a shop server: the ReserveRequest strategy turns the purchase info into
 * an HTTP request for the reservation URL, a ReservationAPIImpl sends it, and the confirm URL
 * template is then filled with the returned order id.
 */
package jp.quatenex.common.android.billing;

import jp.quatenex.common.android.billing.api.request.ReservationAPI;
import jp.quatenex.common.android.billing.api.request.ReservationAPIImpl;
import jp.quatenex.common.android.billing.api.request.ReserveRequest;
import jp.quatenex.common.android.billing.api.request.ReserveRequestByParamList;

import org.apache.http.client.methods.HttpRequestBase;

public class DefaultShopHandler implements BillingShopApiHandler {
	public ReserveRequest reserveRequest;
	public String reservationUrl;
	public String confirmUrl;
	
	/**
	 * With no strategy given, the reservation is encoded as form-style name-value parameters.
	 */
	public DefaultShopHandler(String reservationUrl, String confirmUrl) {
		this(reservationUrl, confirmUrl, new ReserveRequestByParamList());
	}
	
	public DefaultShopHandler(String reservationUrl, String confirmUrl, ReserveRequest reserveRequest) {
		this.reservationUrl = reservationUrl;
		this.confirmUrl = confirmUrl;
		this.reserveRequest = reserveRequest;
	}
		
	@Override
	public ReservationResult reservePurchase(PurchaseInfo purchaseInfo) {
		// A new instance is made on each call, so its unknown-host retry counter starts at zero
		// for every reservation.
		ReservationAPI reservationApi = new ReservationAPIImpl();
		HttpRequestBase requestBase = reserveRequest.getHttpRequest(reservationUrl, purchaseInfo);
		ReservationResult reserveResult = reservationApi.reservePurchase(requestBase);
		// confirmUrl is a String.format template whose only argument is the order id, so a
		// template ending in "/%s" with id "A1" ends in "/A1"; a failed reservation leaves the id
		// empty.
		reserveResult.confirmUrl = String.format(confirmUrl, reserveResult.nhnOrderId); 
		return reserveResult;
	}

}
