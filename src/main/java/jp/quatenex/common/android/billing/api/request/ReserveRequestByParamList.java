/*
 * Encodes the reservation as name-value parameters built by ParameterUtil, which HttpUtil places
 * in a POST to the URL; DefaultShopHandler uses this form when no other ReserveRequest is given.
 */
package jp.quatenex.common.android.billing.api.request;

import java.util.ArrayList;

import jp.quatenex.common.android.billing.PurchaseInfo;
import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.common.android.billing.api.util.ParameterUtil;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpRequestBase;

public class ReserveRequestByParamList implements ReserveRequest {

	@Override
	public HttpRequestBase getHttpRequest(String url, PurchaseInfo purchaseInfo) {
		ArrayList<NameValuePair> params = ParameterUtil.makeReservationListParam(purchaseInfo);
		return HttpUtil.getHttpPost(url, params);
	}

}
