/*
 * Stand-in for the in-app billing helper's inventory, as the billing service is not available
 * here: the products owned.
 */
package com.lorbeTro.GPS_EASY_CAR_PRO.utils;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
	final Set<String> owned = new HashSet<String>();

	public boolean hasPurchase(String sku) {
		return owned.contains(sku);
	}
}
