/*
 * Breakfast category screen: hands CategoryScreen the breakfast category constant, the title
 * "Breakfast", 10 and one name.
 */
package com.lantarel.mediterranean;

import com.lantarel.mediterranean.util.Constants;

public class Breakfast extends CategoryScreen {
	public Breakfast() {
		super(Constants.CATEGORY_BREAKFAST, "Breakfast", 10, new String[] { "medbreakfast1" });
	}
}
