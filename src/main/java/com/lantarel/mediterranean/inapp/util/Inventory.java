/*
 * Owned SKUs from a purchases query; hasPurchase is a plain membership test on that list.
 */
package com.lantarel.mediterranean.inapp.util;

import java.util.List;

public class Inventory {
	private List<String> mOwnedSkus;

	Inventory(List<String> ownedSkus) {
		mOwnedSkus = ownedSkus;
	}

	public boolean hasPurchase(String sku) {
		return mOwnedSkus.contains(sku);
	}
}
