/*
 * Snacks and desserts screen: passes CategoryScreen its category constant, title, 10 and two
 * names.
 */
package com.lantarel.mediterranean;

import com.lantarel.mediterranean.util.Constants;

public class SnacksAndDesserts extends CategoryScreen {
	public SnacksAndDesserts() {
		super(Constants.CATEGORY_SNACKSANDDESSERTS, "Snacks and Desserts", 10, new String[] { "medsnacksanddessert1", "medsnacksanddessert2" });
	}
}
