/*
 * Handles in-app purchases through IabHelper and maps integer product types to SKUs using
 * globalValue.inapp_lstObject. addInapp creates the shared helper and queries the inventory once
 * setup finishes. buyItemByType checks for a network connection, resolves the SKU and starts the
 * purchase flow. A finished purchase whose SKU maps to a known type is consumed, and only after
 * consumption is success with that type reported to globalValue._inappUsing. The activity must
 * forward onActivityResult so the helper can complete the flow.
 */
package com.calraro.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.calraro.struct.inappStruct;
import com.calraro.ulti.IabHelper;
import com.calraro.ulti.IabResult;
import com.calraro.ulti.Inventory;
import com.calraro.ulti.Purchase;
import com.calraro.user.globalValue;

public class inappPlugin {
		
	/**
	 * Request code given to launchPurchaseFlow; the helper receives it again through
	 * onActivityResult.
	 */
	private int RC_REQUEST = 10001;
	/**
	 * Serves both as the failure code sent to onResult and as the value getTypeByProductId returns
	 * for an unknown SKU, so no product type may be 10000 or it would be read as a failure.
	 */
	private int RC_FAILED = 10000;
	
	private String TAG = "adplugins";
	
	public static inappPlugin getInstance() {
		if (globalValue._inapp == null)
			globalValue._inapp = new inappPlugin();
		
		return globalValue._inapp;	
	}
	
	/**
	 * A failure is reported at once, but success is reported only after consumption, and consuming
	 * lets the same SKU be bought again.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

	        if (result.isFailure()) {
	        	globalValue._inappUsing.onResult(false, RC_FAILED);
	        }
	        else if (verifyDeveloperPayload(purchase)) {
	        	int type = getTypeByProductId(purchase.getSku());
	        	// A SKU missing from the list is not consumed, and no result is sent for it.
	        	if (type != RC_FAILED)
	        		globalValue._iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        }
	    }
	};
	
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result,	Inventory inventory) {

			// Stops here if onDestroy disposed of the helper before the query finished.
			if (globalValue._iabHelper == null) return;

			// Only a failure is reported; a successful inventory is not read.
			if (result.isFailure()) 
				globalValue._inappUsing.onResult(false, RC_FAILED);
		}
	};
	
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
	    public void onConsumeFinished(Purchase purchase, IabResult result) {

	        // A null purchase reports failure. A non-null purchase whose consume result is
	        // unsuccessful sends no callback.
	        if (purchase == null) 
	        	globalValue._inappUsing.onResult(false, RC_FAILED);

	        else if (result.isSuccess()) {
	        	int type = getTypeByProductId(purchase.getSku());
	        	if (type != RC_FAILED)
	        		globalValue._inappUsing.onResult(true, type);
	        	else
	        		globalValue._inappUsing.onResult(false, RC_FAILED);
	        }
	    }
	};

	/** Verifies the developer payload of a purchase. */
	private boolean verifyDeveloperPayload(Purchase p) {
	    return true;
	}
	
	public void addInapp() {
		// Replaces any helper already stored in globalValue._iabHelper; KEY_INAPP_DEVELOPER is
		// passed to the helper as its key.
		globalValue._iabHelper = new IabHelper(globalValue._context, globalValue.KEY_INAPP_DEVELOPER);
		globalValue._iabHelper.enableDebugLogging(true, TAG);
		
		globalValue._iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.e(TAG , "In-app Billing setup failed: " + result);
				} else {
					// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
					Log.e(TAG , "In-app Billing is set up OK");
				}
				
				// The inventory query runs whether setup succeeded or failed.
				globalValue._iabHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}
	
	/** Checks if the application is connected to Internet. Returns true if there is connection */
	private boolean isConnectInternet() {
		// Checks Wi-Fi, then mobile, then the active network, and returns true at the first one
		// connected; with Wi-Fi off and mobile connected, it returns at the second check.
		ConnectivityManager cm = (ConnectivityManager) globalValue._context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		
		netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
	
		netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		
		return false;
	}
	
	/** Starts the purchase flow for the product registered under the given type. */
	public void buyItemByType(int pType) {
		
		// Without a connection it only logs and returns, so _inappUsing gets no onResult.
		if (!isConnectInternet()) {
			Log.e(TAG , "payForProduct isConnectInternet: false");
			return;
		}
		
		/*
		 * PurchaseFinishedListener class its used as a callback function for checking
		 * if the purchase was successful or failed.
		 */
		String sku = getProductIdByType(pType);
	    // An empty SKU means the type is not registered, so nothing is launched. The final "" is
	    // the developer payload.
	    if (sku.length() > 0)
	    	globalValue._iabHelper.launchPurchaseFlow((Activity)globalValue._context, sku, RC_REQUEST, mPurchaseFinishedListener, "");
	}
	
	/**
	 * Linear scan in which the first match wins if types are duplicated.
	 */
	private String getProductIdByType(int pType) {
		inappStruct package_item = null;
		for (int i=0; i< globalValue.inapp_lstObject.size(); i++) {
			package_item = globalValue.inapp_lstObject.get(i);
			
			if (package_item.type == pType) {
				 return package_item.inappProductID;
			}
		}
		
		return "";
	}
	
	private int getTypeByProductId(String pProductId) {
		inappStruct package_item = null;
		for (int i=0; i< globalValue.inapp_lstObject.size(); i++) {
			package_item = globalValue.inapp_lstObject.get(i);
			
			// TextUtils.equals treats two nulls as equal and does not throw when either value is
			// null.
			if (TextUtils.equals(package_item.inappProductID, pProductId)) {
				 return package_item.type;
			}
		}
		
		return RC_FAILED;
	}
	
	public void onDestroy() {
		/*
		 * Disposes of the in-app billing helper
		 */
		if (globalValue._iabHelper != null) globalValue._iabHelper.dispose();
		// Cleared so that the inventory listener's null check sees that the helper is gone.
		globalValue._iabHelper = null;
	}
	
	/**
	 * Callback function for activity returns; hands the result over to the
	 * billing helper and returns whether it was handled.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.e(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ", data)");
		
		// The helper's boolean is returned to the caller unchanged.
		return globalValue._iabHelper.handleActivityResult(requestCode, resultCode, data);
	}
}
