/* Stand-in for the Play billing helper's inventory: the SKUs owned when it was queried. */
package com.lanvitro.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {

	private final Set<String> owned;

	Inventory(Set<String> owned) {
		synchronized (owned) {
			this.owned=new HashSet<String>(owned);
		}
	}

	public boolean hasPurchase(String sku) {
		return owned.contains(sku);
	}
}
