package jp.quatenex.common.android.billing;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Input for one purchase. Strings default to "" and locale defaults to null.
 */
public class PurchaseInfo {
	
	/** unique key of user. ex) acount info */
	public String userHash = "";
	
	/** unique key of item that user want purchased in shop. */
	public String productId = "";
	
	/** store information. */
	public String appstoreLocation = "";
	
	/** locale of store information. */
	public Locale locale;
	
	/** id of user to receive item - depends on shop. use if only shop handler wants. */
	public String receiverUser = "";
	
	/** enter whatever string you want. Billing module sends back this field when purchase result calls back. */
	public String returnParam = "";
	
	/** use if only shop handler wants. */
	public String shopHandlerParam = "";

	/** PG information */
	public PG pg = PG.DEFAULT;
	
	/**
	 * Sent along with pg. Zero unless the caller sets it.
	 */
	public int pgVersion = 0;

    /** url to redirect after purchase done. */
    public String redirectUrl = "";

	/** information when reservation or confirm api call. */
	public final Map<String, String> apiParam = new HashMap<String, String>();
    
    /**
     * A repeated key replaces the earlier value.
     */
    public void addApiParam(String key, String value) {
    	apiParam.put(key, value);
    }

	@Override
	public String toString() {
		return "PurchaseInfo [userHash=" + userHash + ", productId="
				+ productId + ", appstoreLocation=" + appstoreLocation
				+ ", locale=" + locale + ", receiverUser=" + receiverUser
				+ ", returnParam=" + returnParam + ", shopHandlerParam="
				+ shopHandlerParam + ", pg=" + pg + ", pgVersion=" + pgVersion
				+ ", redirectUrl=" + redirectUrl + ", apiParam=" + apiParam
				+ "]";
	}
	
}
