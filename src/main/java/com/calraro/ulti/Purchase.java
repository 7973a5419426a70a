/*
 * Parses the store's purchase JSON and keeps only productId and purchaseToken; a missing field
 * reads as an empty string, and invalid JSON throws JSONException.
 */
package com.calraro.ulti;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store reports it in INAPP_PURCHASE_DATA. */
public class Purchase {
	private String mSku;
	private String mToken;

	public Purchase(String json, String signature) throws JSONException {
		JSONObject o = new JSONObject(json);
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}
}
