/*
 * Gives the inherited arrays two lifestyle chapter titles and, at matching indexes, the bundled
 * HTML pages that hold their text.
 */
package com.lantarel.mediterranean;

public class LifestyleActivity extends GF101Activity {
	{
		questions = new String[] { "Ten Tips for Eating the Mediterranean Way",
				"Ten Myths about the Mediterranean Diet" };
		paths = new String[] { "file:///android_asset/Lifestyle/chap1.html",
				"file:///android_asset/Lifestyle/chap2.html" };
	}
}
