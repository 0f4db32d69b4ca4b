/*
 * Uploads collected purchase-failure records to a log server as one JSON text body and reports
 * whether the server accepted them. ParameterUtil builds the JSON from the package name and the
 * failure list, and HttpUtil builds the client and the POST. No retry is made, and every exception
 * is logged and swallowed.
 */
package jp.quatenex.common.android.billing.api.request;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.common.android.billing.api.util.HttpUtil;
import jp.quatenex.common.android.billing.api.util.ParameterUtil;
import jp.quatenex.common.android.billing.log.PurchaseFailInfo;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ErrorLogAPIImpl {

	public static LogObject log = new LogObject("billing");

	public boolean sendFailLog(String url, String packageName, List<PurchaseFailInfo> failInfoList) {
		log.debug("sendFailLog url : " + url);

		// Stays false unless a reply body parses and its "status" is 0, so network errors, an
		// empty body, bad JSON and any non-zero status all return false.
		boolean result = false;

		HttpClient httpClient = HttpUtil.getHttpClient();

		JSONObject jsonParam = ParameterUtil.makeErrorLogJSonParam(packageName, failInfoList);
		HttpPost httpPost = HttpUtil.getHttpPostTextType(url, jsonParam.toString());

		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity resEntity = httpResponse.getEntity();

			if (resEntity != null) {
				String response = EntityUtils.toString(resEntity);
				log.debug("sendFailLog response:" + response);
				
				JSONObject jsonObj = new JSONObject(response);
				// A missing or non-numeric status throws JSONException, which falls to the general
				// catch and leaves the result false.
				int status = jsonObj.getInt("status");
				if (status == 0) {
					result = true;
				}
			} else {
				log.debug("sendFailLog response null");
			}
		} catch (UnknownHostException e) {
			log.debug("ErrorLogAPIImpl UnknownHostException", e);
		} catch (ClientProtocolException e) {
			log.debug("ErrorLogAPIImpl ClientProtocolException", e);
		} catch (IOException e) {
			log.debug("ErrorLogAPIImpl IOException", e);
		} catch (Exception e) {
			log.debug("ErrorLogAPIImpl Exception", e);
		}
		return result;
	}

}
