/*
 * Holds five string tags, one each for the home, list, favorites, more and search tabs.
 */
package com.lantarel.mediterranean;

public class AppConstants {
	public static final String TAB_HOME = "tab_home";
	public static final String TAB_LIST = "tab_list";
	public static final String TAB_FAVORITES = "tab_favorites";
	public static final String TAB_MORE = "tab_more";
	public static final String TAB_SEARCH = "tab_search";
}
