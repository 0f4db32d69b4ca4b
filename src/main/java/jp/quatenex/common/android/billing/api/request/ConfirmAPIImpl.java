/*
 * Posts a purchase confirmation to the shop server and turns the JSON reply, or any failure, into
 * a ConfirmResult. ParameterUtil builds the form parameters and HttpUtil builds the client and the
 * POST. An unknown host is retried by calling confirmPurchase again on the same instance, up to a
 * limit counted on that instance.
 */
package jp.quatenex.common.android.billing.api.request;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.common.android.billing.api.util.ParameterUtil;
import jp.quatenex.common.android.billing.model.ConfirmResult;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAPIImpl implements ConfirmAPI {
	
	public static LogObject log = new LogObject("billing");
	private final int retryMax = 3;
	/**
	 * Counts unknown-host retries on this instance; with retryMax at 3, that limit covers every
	 * call made through the same object.
	 */
	private int retryCount = 0;
	
	public ConfirmAPIImpl() {
	}
	
	@Override
	public ConfirmResult confirmPurchase(String url, String orderId, String userHash, String signedData, String signature, PG pg) {
		log.debug("confirmPurchase url : " + url);

		// Runs before every attempt, including each retry, because a retry re-enters this method.
		HttpUtil.checkApiDelay();
		
		ConfirmResult confirmResult = new ConfirmResult(orderId);

		HttpClient httpClient = HttpUtil.getHttpClient();
		
		ArrayList<NameValuePair> params = ParameterUtil.makeConfirmListParam(userHash, signedData, signature, pg);
		HttpPost httpPost = HttpUtil.getHttpPost(url, params);
		
		
		try { 
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity resEntity = httpResponse.getEntity();

			if (resEntity != null) {
				String response = EntityUtils.toString(resEntity);
				log.debug("confirmPurchase response:" + response);

				JSONObject jsonObj = new JSONObject(response);
				// getInt throws JSONException when "status" is missing or not numeric, which ends
				// as STATUS_UNEXPECTED (99); the other fields fall back to empty strings or false.
				confirmResult.status = jsonObj.getInt("status");
				confirmResult.message = jsonObj.optString("msg", "");
				confirmResult.errorCode = jsonObj.optString("errorCode", "");
				confirmResult.returnParam = jsonObj.optString("returnParam", "");
				confirmResult.level = jsonObj.optString("level", "");
				confirmResult.retry = jsonObj.optBoolean("retriable", false);

			} else {
				// A reply with no body is reported as a server error (92).
				confirmResult.status = BillingError.STATUS_SERVER;
			}
		} catch (UnknownHostException e) {
			log.debug("BillingAPI confirmPurchase UnknownHostException", e);
			if (retryCount < retryMax) {
				retryCount++;
				// The request is rebuilt and the retry's result replaces this one; once three
				// retries are used, the next unknown-host failure sets STATUS_NETWORK (91).
				confirmResult = confirmPurchase(url, orderId, userHash, signedData, signature, pg);
			} else {
				confirmResult.status = BillingError.STATUS_NETWORK;
			}
		} catch (ClientProtocolException e) {
			log.debug("BillingAPI confirmPurchase ClientProtocolException", e);
			confirmResult.status = BillingError.STATUS_SERVER;
			confirmResult.message = "ClientProtocolException";
		} catch (IOException e) {
			log.debug("BillingAPI confirmPurchase IOException", e);
			confirmResult.status = BillingError.STATUS_SERVER;
			confirmResult.message = "ClientProtocolException";
		} catch (JSONException e) {
			log.debug("BillingAPI confirmPurchase JSONException", e);
			confirmResult.status = BillingError.STATUS_UNEXPECTED;
			confirmResult.message = "ClientProtocolException";
		} catch (Exception e) {
			log.debug("BillingAPI confirmPurchase Exception", e);
			confirmResult.status = BillingError.STATUS_UNEXPECTED;
			confirmResult.message = "ClientProtocolException";
		}
		return confirmResult;
	}

}
