/*
 * Talks to the Play Store billing service through a bound service. startSetup binds, checks for
 * in-app support and stores the service only if the check succeeds, and the later calls depend on
 * that stored service. A purchase goes out through launchPurchaseFlow, which saves the request
 * code and listener. Its result comes back through handleActivityResult, which clears the
 * listener, checks the response codes and verifies the RSA signature before it builds a Purchase.
 * queryInventoryAsync and consumeAsync call their listener before they return, despite their
 * names, and dispose unbinds.
 */
package com.calraro.ulti;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/** Client of the Play Store's in-app billing service, API version 3. */
public class IabHelper {
	/**
	 * Codes 0 to 6 come from the store; the negative codes from -1000 down belong to this helper,
	 * so the two sets cannot overlap.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	static final int IABHELPER_ERROR_BASE = -1000;
	static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;
	static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	static final int IABHELPER_USER_CANCELLED = -1005;

	/**
	 * Every store call in this class passes this type, so only in-app products are handled.
	 */
	private static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * The same key holds the store's code in the getBuyIntent and getPurchases bundles and in the
	 * purchase screen's result intent.
	 */
	private static final String RESPONSE_CODE = "RESPONSE_CODE";

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * Its arguments come in the order purchase, then result, which is the reverse of the purchase
	 * listener's order.
	 */
	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * This is the application context of whatever was passed in; binding, unbinding and package
	 * lookups all use this one object.
	 */
	private Context mContext;
	/**
	 * Holds the Base64 of an X.509-encoded RSA public key; when it is null or empty,
	 * verifyPurchase refuses every purchase.
	 */
	private String mSignatureBase64;
	/**
	 * Set only after setup has confirmed support, and cleared on disconnect and dispose;
	 * queryInventoryAsync and launchPurchaseFlow report code -1000 while it is null.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	private boolean mDebugLog;
	private String mDebugTag;
	private int mRequestCode;
	/**
	 * Set by launchPurchaseFlow and cleared in handleActivityResult; while it is non-null, a
	 * purchase screen is outstanding.
	 */
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable, String tag) {
		mDebugLog = enable;
		mDebugTag = tag;
	}

	private void logDebug(String msg) {
		if (mDebugLog) Log.d(mDebugTag, msg);
	}

	/** Binds to the store's billing service and checks that it supports in-app items. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			public void onServiceDisconnected(ComponentName name) {
				// Later queries and purchases report "not set up" until startSetup runs again.
				mService = null;
			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				IInAppBillingService billing = IInAppBillingService.Stub.asInterface(service);
				int response;
				try {
					response = billing.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// The service is kept only when the store answers 0, so a service without v3
				// support is not used.
				if (response == BILLING_RESPONSE_RESULT_OK) mService = billing;
				listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Error checking for billing v3 support."));
			}
		};

		// setPackage limits the bind to the Play Store's own package.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// This fails early when no service answers the intent or bindService refuses. The listener
		// then gets code 3 at once, without waiting for a connection.
		if (mContext.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()
				|| !mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			// Clearing the connection keeps dispose from unbinding a connection that was never
			// made.
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	/** Reports the owned in-app items whose signature verifies. */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		if (mService == null) {
			listener.onQueryInventoryFinished(new IabResult(IABHELPER_ERROR_BASE, "IAB helper is not set up."), null);
			return;
		}
		Inventory inventory = new Inventory();
		try {
			Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
			int response = owned.getInt(RESPONSE_CODE);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onQueryInventoryFinished(new IabResult(response, "Error refreshing inventory."), null);
				return;
			}
			ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The two lists are parallel: entry i of the data list is signed by entry i of the
			// signature list. An entry that fails verification is skipped without a report, but a
			// JSON error in a verified entry aborts the whole query.
			for (int i = 0; i < dataList.size(); i++) {
				if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
					Purchase purchase = new Purchase(dataList.get(i), signatureList.get(i));
					// Entries are keyed by product id, so a later entry with the same id replaces
					// an earlier one.
					inventory.mPurchaseMap.put(purchase.getSku(), purchase);
				}
			}
		} catch (RemoteException | JSONException e) {
			// Binder failures and unparsable purchase JSON both map to code -1002.
			listener.onQueryInventoryFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Error refreshing inventory: " + e), null);
			return;
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	/** Opens the store's purchase screen for sku; the result comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (mService == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_ERROR_BASE, "IAB helper is not set up."), null);
			return;
		}
		try {
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The request code and listener are stored before the screen starts, because the
			// returning result can only be matched against them.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			// The three zeros are the flag mask, the flag values and the extra flags, so no intent
			// flags are changed.
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (SendIntentException | RemoteException e) {
			// The listener may already have been stored above; clearing it keeps
			// handleActivityResult from reporting this purchase a second time.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to start purchase flow: " + e), null);
		}
	}

	/** Takes the purchase screen's result; returns false for a request that is not a purchase. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A false return tells the caller to handle the result itself; this happens with no
		// outstanding purchase or with a different request code.
		if (mPurchaseListener == null || requestCode != mRequestCode) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before any report, so the same purchase cannot be reported
		// twice.
		mPurchaseListener = null;

		// Missing data counts as error 6, while data without RESPONSE_CODE counts as 0. For
		// example, a cancel arrives as RESULT_CANCELED with null data, giving 6.
		int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
			// A user cancel is reported as -1005 whatever the response was; RESULT_OK with a
			// non-zero RESPONSE_CODE passes that code on.
			listener.onIabPurchaseFinished(new IabResult(resultCode == Activity.RESULT_CANCELED ? IABHELPER_USER_CANCELLED : response, "Purchase failed."), null);
			return true;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// The signature is checked before parsing, so unverified data never becomes a Purchase.
		if (!verifyPurchase(purchaseData, signature)) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
			return true;
		}
		try {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData, signature));
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
		return true;
	}

	/** Uses up a purchase at the store so that the item can be bought again. */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		int response;
		try {
			// This call must come after a successful setup, since mService is used here without
			// the null check of the other calls.
			response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
		} catch (RemoteException e) {
			response = IABHELPER_REMOTE_EXCEPTION;
		}
		// Every store code reaches the listener, including failures; the message names the sku in
		// each case.
		listener.onConsumeFinished(purchase, new IabResult(response, "Consume of sku " + purchase.getSku()));
	}

	public void dispose() {
		// A second call finds mServiceConn null and only clears the fields again.
		if (mServiceConn != null) mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	/** Checks the store's SHA1withRSA signature of the purchase data against the app's public key. */
	private boolean verifyPurchase(String data, String signature) {
		// A null or empty key, purchase data or signature gives false before any RSA work is done.
		if (TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(data) || TextUtils.isEmpty(signature)) {
			logDebug("Purchase verification failed: no key, data or signature.");
			return false;
		}
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			sig.update(data.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			logDebug("Purchase verification failed: " + e);
			return false;
		}
	}
}
