/*
 * Sends a restore confirmation (receipt, signature, seller) as an HTTP POST to the given URL and
 * turns the JSON reply into a RestoreConfirmResult. confirmRestore builds the request with
 * ParameterUtil and HttpUtil, reads the top-level fields, and on success passes the products array
 * to getProductArray. Failures are not thrown. They are mapped to BillingError status codes. An
 * unknown-host error re-runs confirmRestore while the instance-wide retry counter allows.
 */
package jp.quatenex.common.android.billing.api.request;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.common.android.billing.BillingError;
import jp.quatenex.common.android.billing.api.result.RestoreConfirmResult;
import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.common.android.billing.api.util.ParameterUtil;
import jp.quatenex.common.android.billing.restore.model.RestoreProduct;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Restore Confirm API
 *
 */
public class RestoreConfirmAPIImpl implements RestoreConfirmAPI {
	public static LogObject log = new LogObject("billing");
	private final int retryMax = 3;
	/**
	 * Only ever incremented here and never reset in this class, so the three retries are shared by
	 * every call made on the same instance, not granted per call.
	 */
	private int retryCount = 0;
	
	public RestoreConfirmAPIImpl() {
	}
	
	@Override
	public RestoreConfirmResult confirmRestore(String url, 	
							   String receipt,
							   String signature, 
							   String seller) {
		log.debug("confirmRestore url : " + url);
		
		// Runs before every attempt, retries included, because a retry re-enters this whole
		// method.
		HttpUtil.checkApiDelay();
			
		RestoreConfirmResult confirmResult = new RestoreConfirmResult();
		
		HttpClient client = HttpUtil.getHttpClient();
		
		ArrayList<NameValuePair> nameValuePairs = ParameterUtil.makeRestoreConfirmListParam(receipt, signature, seller);
		
		HttpPost post = HttpUtil.getHttpPost(url, nameValuePairs);
		
		try {
			HttpResponse res = client.execute(post);				
			
			HttpEntity resEntity = res.getEntity();
			
			// The body is parsed whatever the HTTP status code; only a missing entity gives
			// STATUS_SERVER here.
			if (resEntity != null) { //정상인 상태
				
				String response = EntityUtils.toString(resEntity);
				
				log.debug("confirmRestore response:" + response);
				
				JSONObject json = new JSONObject(response);
				// "status" is required: if it is missing, getInt throws JSONException and the
				// result becomes STATUS_UNEXPECTED. The other fields fall back to defaults.
				confirmResult.status = json.getInt("status");
		        confirmResult.message = json.optString("msg", "");
				confirmResult.errorCode = json.optString("errorCode", "");
				confirmResult.returnParam = json.optString("returnParam", "");
				confirmResult.level = json.optString("level", "");
				confirmResult.retry = json.optBoolean("retriable", false);
				
				// Products are read only on success. Otherwise products keeps whatever
				// RestoreConfirmResult gives it by default.
				if (confirmResult.isSucceed()) {
					JSONArray jTransactionsArray = json.optJSONArray("products");
					confirmResult.products  = getProductArray(jTransactionsArray);
				}
			} else {
				confirmResult.status = BillingError.STATUS_SERVER;
			}
		} catch (UnknownHostException e) {
			log.debug("BillingAPI confirmRestore UnknownHostException", e);
			
			// Example: if a fresh instance fails with UnknownHostException four times in a row,
			// three recursive calls are made and the fourth failure sets STATUS_NETWORK. Each
			// recursive call builds its own result, which replaces this one.
			if (retryCount < retryMax) {
				retryCount++;
				confirmResult = confirmRestore(url, receipt, signature, seller);
			} else {
				confirmResult.status = BillingError.STATUS_NETWORK;
			}
	        
		} catch (ClientProtocolException e) {
			// UnknownHostException and ClientProtocolException are both IOException subclasses, so
			// their handlers must come before the IOException one or they would never be reached.
			log.debug("BillingAPI confirmRestore ClientProtocolException", e);
			confirmResult.status = BillingError.STATUS_SERVER;
			confirmResult.message = "ClientProtocolException";
		} catch (IOException e) {
			log.debug("BillingAPI confirmRestore IOException", e);
			confirmResult.status = BillingError.STATUS_SERVER;
			confirmResult.message = "ClientProtocolException";
		} catch (JSONException e) {
			log.debug("BillingAPI confirmRestore JSONException", e);
			confirmResult.status = BillingError.STATUS_UNEXPECTED;
			confirmResult.message = "ClientProtocolException";
		} catch (Exception e) {
			log.debug("BillingAPI confirmRestore Exception", e);
			confirmResult.status = BillingError.STATUS_UNEXPECTED;
			confirmResult.message = "ClientProtocolException";
		}
		
		return confirmResult;
	}
	
	private ArrayList<RestoreProduct> getProductArray(JSONArray jTransactionsArray) throws JSONException {
		ArrayList<RestoreProduct> resultarray = new ArrayList<RestoreProduct>();
		
		// A missing or null products array yields an empty list rather than null.
		if (jTransactionsArray != null) {
			int count = jTransactionsArray.length();
			log.debug("getProductArray count:" + count);
		
			for (int i = 0; i < count; i++) {
				RestoreProduct product = new RestoreProduct();
				JSONObject jElement = jTransactionsArray.getJSONObject(i);
				
				// Without a default, optString returns an empty string for a missing key and
				// optInt returns 0, so these two fields never cause a parse failure.
				product.originalStoreOrderNo = jElement.optString("originalStoreOrderNo");
				product.purchaseState = jElement.optInt("purchaseState");
				// productId and status are required. One element missing either throws
				// JSONException, which makes confirmRestore return STATUS_UNEXPECTED.
				product.productId = jElement.getString("productId");
				product.status = jElement.getInt("status");
				product.message = jElement.optString("msg");
				
				resultarray.add(product);
			}
		}
		
		return resultarray;
	}
}
