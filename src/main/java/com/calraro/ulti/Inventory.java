package com.calraro.ulti;

import java.util.HashMap;
import java.util.Map;

/** The owned purchases whose signature was verified, by product id. */
public class Inventory {
	/**
	 * Package-private; IabHelper fills it, one purchase per sku.
	 */
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
}
