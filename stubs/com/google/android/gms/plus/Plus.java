// Stand-in for Google Play services' Plus entry point (the API and scope names the client is built with).
package com.google.android.gms.plus;

public class Plus {
	/**
	 * A String here, whereas Play services' Plus.API is an Api object.
	 */
	public static final String API = "Plus.API";
	public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
