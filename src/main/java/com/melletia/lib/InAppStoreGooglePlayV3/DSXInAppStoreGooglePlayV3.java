/*
 * Answers every in-app store query with fixed values and reports each request straight back
 * through DSXInAppStoreGooglePlayV3Helper callbacks with a result of 0. The lifecycle hooks do
 * nothing, and no purchase state is kept between calls.
 */
package com.melletia.lib.InAppStoreGooglePlayV3;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.melletia.lib.DSXInAppStoreGooglePlayV3Helper;

import java.util.List;

public class DSXInAppStoreGooglePlayV3
{
    private final static String TAG = DSXInAppStoreGooglePlayV3.class.getSimpleName();
    Handler mhandler;
    public DSXInAppStoreGooglePlayV3(Activity activity, Handler handler)
    {
        mActivity = activity;
        mhandler = handler;
    }

    /**
     * Always false, so this class never claims an activity result.
     */
    public boolean isMyRequestCode(int requestCode)
    {
       return false;
    }
    /**
     * Reports the store and any product ID as available, for any input.
     */
    public boolean isInAppStoreGooglePlayV3Available()
    {
       return true;
    }
    public boolean isProductAvailable(String productId)
    {
       return true;
    }
    public boolean isIncompletePurchaseItemExist()
    {
        return false;
    }
    /**
     * Reports zero incomplete items, while the index getters below return an empty string for any
     * index, including out-of-range ones.
     */
    public int getNumberOfIncompletePurchaseItem()
    {
        return 0;
    }
    public String getInCompletePurchaseItemProductId(int index)
    {
        return "";
    }
    public String getInCompletePurchaseItemPurchaseInfo(int index)
    {
        return "";
    }
    public String getInCompletePurchaseItemSignature(int index)
    {
        return "";
    }
    public String getInCompletePurchaseItemPayload(int index)
    {
        return "";
    }
    public String getInCompletePurchaseItemPurchaseToken(int index)
    {
        return "";
    }
    public void requestIncompletePurchaseItem(int index)
    {
        // Answers at once, with null for all five values, whatever the index.
        DSXInAppStoreGooglePlayV3Helper.callbackGetIncompletedItem(null, null, null, null, null);
    }

    public void onDestroy()
    {
    }

    public void onActivityResult(int requestCode,int resultCode, Intent data)
    {
    }

    public void onCreate()
    {
    }

    public void setupInventory(List<String> moreSkus)
    {
        // Reports setup end with 0 at once; moreSkus is not read.
        DSXInAppStoreGooglePlayV3Helper.callbackInventorySetupDidEnd(0);
    }

    public void requestPurchase(String productId, String developerPayload)
    {
        // Echoes productId and developerPayload back with 0, leaving the other three strings
        // empty.
        DSXInAppStoreGooglePlayV3Helper.callbackRequestPurchase(0, productId, "", "", developerPayload, "");
    }

    public void consumeProduct(String productId, String purchaseToken)
    {
        // The purchaseToken is not passed on; only productId goes back with 0.
        DSXInAppStoreGooglePlayV3Helper.callbackConsumeProduct(0, productId);
    }

    private final Activity mActivity;
}
