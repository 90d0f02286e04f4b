/*
 * Main dishes category screen: passes CategoryScreen its category constant, title, 10 and eight
 * names, medmaindishes1 through medmaindishes8.
 */
package com.lantarel.mediterranean;

import com.lantarel.mediterranean.util.Constants;

public class MainDishes extends CategoryScreen {
	public MainDishes() {
		super(Constants.CATEGORY_MAINDISH, "Main Dishes", 10, new String[] { "medmaindishes1", "medmaindishes2", "medmaindishes3", "medmaindishes4", "medmaindishes5", "medmaindishes6", "medmaindishes7", "medmaindishes8" });
	}
}
