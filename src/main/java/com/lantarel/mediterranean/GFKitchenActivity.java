/*
 * Supplies two chapter titles and, at the same indexes, their asset HTML pages from the kitchen
 * folder through the inherited arrays.
 */
package com.lantarel.mediterranean;

public class GFKitchenActivity extends GF101Activity {
	{
		questions = new String[] { "Sharing Meals with Family and Friends",
				"Staying Active the Mediterranean Way" };
		paths = new String[] { "file:///android_asset/kitchen/chap1.html",
				"file:///android_asset/kitchen/chap2.html" };
	}
}
