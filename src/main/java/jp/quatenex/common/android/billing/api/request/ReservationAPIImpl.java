/*
 * Executes a reservation request built elsewhere and parses the JSON reply into a
 * ReservationResult; every path returns a result object, with a local error code on failure.
 * reservePurchaseByJson builds a JSON-body POST from purchase info and hands it to
 * reservePurchase, and getMapFromJson flattens the optional extras object. An unknown host is
 * retried by re-entering reservePurchase with the same request, up to a limit counted on the
 * instance.
 */
package jp.quatenex.common.android.billing.api.request;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.PurchaseInfo;
import jp.quatenex.common.android.billing.ReservationResult;
import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.common.android.billing.api.util.ParameterUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationAPIImpl implements ReservationAPI {
	
	public static LogObject log = new LogObject("billing");
	/**
	 * Keys read from the reservation reply JSON.
	 */
	private final String paramReserveStatus = "status"; 
	private final String paramReserveError = "errorCode";
	private final String paramReserveMsg = "msg";
	private final String paramReserveOrderId = "orderId";
	private final String paramReserveExtras = "extras";
	private final int retryMax = 3;
	/**
	 * Counts unknown-host retries on this instance; with retryMax at 3 a request runs at most four
	 * times per instance, and DefaultShopHandler makes a new instance for each reservation.
	 */
	private int retryCount = 0;
	
	public ReservationAPIImpl() {
	}
	
	@Override
	public ReservationResult reservePurchase(HttpRequestBase httpRequest) {
		log.debug("reservePurchase start");
		
		// Runs before each attempt, retries included.
		HttpUtil.checkApiDelay();
		
		ReservationResult reserveResult = new ReservationResult();
		
		HttpClient httpClient = HttpUtil.getHttpClient();
		
		try { 
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			HttpEntity resEntity = httpResponse.getEntity();

			if (resEntity != null) {
				String response = EntityUtils.toString(resEntity);
				log.debug("reservePurchase response:" + response);

				JSONObject jsonObj = new JSONObject(response);
				// A missing or non-numeric status throws JSONException, reported as STATUS_SERVER
				// (92); the order id defaults to "" and extras to null.
				reserveResult.status = jsonObj.getInt(paramReserveStatus);
				reserveResult.message = jsonObj.optString(paramReserveMsg, "");
				reserveResult.errorCode = jsonObj.optString(paramReserveError, "");
				reserveResult.nhnOrderId = jsonObj.optString(paramReserveOrderId, "");
				reserveResult.extras = getMapFromJson(jsonObj.optJSONObject(paramReserveExtras));
			} else {
				reserveResult.status = BillingError.STATUS_SERVER;
				reserveResult.message = "response Entity error";
			}
		} catch (UnknownHostException e) {
			log.debug("BillingAPI reservePurchase UnknownHostException");
			if (retryCount < retryMax) {
				retryCount++;
				// Re-executes the same request object and its result replaces this one; once three
				// retries are used, the next unknown host yields STATUS_NETWORK (91).
				reserveResult = reservePurchase(httpRequest);
			} else {
				reserveResult.status = BillingError.STATUS_NETWORK;
				reserveResult.message = "UnknownHostException";
			}
		} catch (ClientProtocolException e) {
			log.debug("BillingAPI reservePurchase ClientProtocolException");
			reserveResult.status = BillingError.STATUS_SERVER;
			reserveResult.message = "ClientProtocolException";
		} catch (IOException e) {
			log.debug("BillingAPI reservePurchase IOException");
			reserveResult.status = BillingError.STATUS_SERVER;
			reserveResult.message = "IOException";
		} catch (JSONException e) {
			log.debug("BillingAPI reservePurchase JSONException");
			reserveResult.status = BillingError.STATUS_SERVER;
			reserveResult.message = "JSONException";
		} catch (Exception e) {
			log.debug("BillingAPI reservePurchase Exception");
			reserveResult.status = BillingError.STATUS_UNEXPECTED;
			reserveResult.message = "Exception";
		}
		return reserveResult;
	}
	
	/**
	 * Reserve with purchaseInfo sent as a JSON body.
	 */
	public ReservationResult reservePurchaseByJson(String reservationUrl, PurchaseInfo purchaseInfo) {
		
		log.debug("reservePurchaseByJson url : " + reservationUrl);
		
		JSONObject jsonParam = ParameterUtil.makeReservationJSonParam(purchaseInfo);
		// Builds the same request ReserveRequestByParamJson would, then shares reservePurchase's
		// parsing and retry.
		HttpPost httpPost = HttpUtil.getHttpPost(reservationUrl, jsonParam.toString());
		return reservePurchase(httpPost);
	}
	
	/**
	 * Returns null when extras is absent or not a JSON object; otherwise each value is stored in
	 * its string form, so {"count":3} gives "count" mapped to "3".
	 */
	private static Map<String, String> getMapFromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		@SuppressWarnings("rawtypes")
		Iterator keys = json.keys();
		Map<String,String> map = new HashMap<String, String>();
		while(keys.hasNext()) {
			String key = (String)keys.next();
			String value = json.optString(key);
			map.put(key, value);

		}
		return map;
	}

}
