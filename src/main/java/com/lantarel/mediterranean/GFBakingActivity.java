/*
 * Fills the inherited questions and paths arrays with two chapter titles and their bundled HTML
 * pages, in matching order.
 */
package com.lantarel.mediterranean;

public class GFBakingActivity extends GF101Activity {
	{
		questions = new String[] { "Filling Up on Plant Foods",
				"Choosing Healthy Fats and Seafood" };
		paths = new String[] { "file:///android_asset/Baking/chap1.html",
				"file:///android_asset/Baking/chap2.html" };
	}
}
