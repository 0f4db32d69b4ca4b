/*
 * Encodes the reservation as one JSON body: ParameterUtil builds the object from the purchase
 * info, and HttpUtil builds a POST carrying its text to the given URL.
 */
package jp.quatenex.common.android.billing.api.request;

import jp.quatenex.common.android.billing.PurchaseInfo;
import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.common.android.billing.api.util.ParameterUtil;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONObject;

public class ReserveRequestByParamJson implements ReserveRequest  {

	@Override
	public HttpRequestBase getHttpRequest(String url, PurchaseInfo purchaseInfo) {
		JSONObject jsonParam = ParameterUtil.makeReservationJSonParam(purchaseInfo);
		return HttpUtil.getHttpPost(url, jsonParam.toString());
	}

}
