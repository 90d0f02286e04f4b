/*
 * Holds static final string constants: lowercase recipe category keys and one value named for
 * in-app use; the class has no fields or methods beyond these.
 */
package com.lantarel.mediterranean.util;

public class Constants {

	
	/* Category keys */ 
	
	public static final String CATEGORY_BREAKFAST= "breakfast";
	/**
	 * Compare categories through these constants, since equality checks see the string values,
	 * which are not always the constant names lowercased.
	 */
	public static final String CATEGORY_LUNCHES="lunches";
	public static final String CATEGORY_SALADS="salads";
	public static final String CATEGORY_SEAFOODMEALS="seafoodmeals";
	public static final String CATEGORY_MAINDISH="maindish";
	public static final String CATEGORY_MEATMEALS="meatmeals";
	public static final String CATEGORY_VEGETARIANSIDES="vegetariansides";
	public static final String CATEGORY_STARTERSANDSIDES="startersanssides";
	public static final String CATEGORY_SAUCES="sauces";
	public static final String CATEGORY_SPICEBLENDS="spiceblends";
	public static final String CATEGORY_KIDFRIENDLY="kidfriendly";
	public static final String CATEGORY_SNACKS="snacks";
	public static final String CATEGORY_SLOWCOOKER="slowcooker";
	public static final String CATEGORY_DESERTS="deserts";
	public static final String CATEGORY_SNACKSANDDESSERTS="snacksanddesserts";
	public static final String CATEGORY_SOUPS="soups";
	public static final String CATEGORY_EXTRA_CONTENT="extra_content";


	public static final String InApp_Api="YOUR_BASE64_ENCODED_PUBLIC_KEY";

}
