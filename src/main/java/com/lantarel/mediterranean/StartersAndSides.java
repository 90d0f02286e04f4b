/*
 * Starters and sides screen: hands CategoryScreen its category constant, title, 10 and five names,
 * medstartersandsides1 to 5.
 */
package com.lantarel.mediterranean;

import com.lantarel.mediterranean.util.Constants;

public class StartersAndSides extends CategoryScreen {
	public StartersAndSides() {
		super(Constants.CATEGORY_STARTERSANDSIDES, "Starters and Sides", 10, new String[] { "medstartersandsides1", "medstartersandsides2", "medstartersandsides3", "medstartersandsides4", "medstartersandsides5" });
	}
}
