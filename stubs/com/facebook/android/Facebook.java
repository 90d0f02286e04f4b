// Stand-in for the old Facebook Android SDK's Facebook: an access token granted at sign-in, needed for Graph requests.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final long TOKEN_LIFETIME = 60L * 24 * 60 * 60 * 1000;
	private static int lastId;
	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		// Builds a local token and reports success at once, showing no login screen, unlike the
		// SDK.
		accessToken = appId + "|" + String.join(",", permissions) + "|" + System.currentTimeMillis();
		accessExpires = System.currentTimeMillis() + TOKEN_LIFETIME;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME / 1000));
		listener.onComplete(values);
	}

	public void dialog(Context context, String action, final DialogListener listener) {
		new WebDialog(context, "post_id", new Bundle(), new WebDialog.OnCompleteListener() {
			public void onComplete(Bundle values, FacebookException error) {
				if (error == null) {
					listener.onComplete(values);
				} else {
					listener.onCancel();
				}
			}
		}).show();
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		if (!isSessionValid()) {
			throw new FacebookError("An active access token must be used to query " + graphPath);
		}
		// Sends nothing over the network and answers with a counter id, unlike the SDK, which
		// queries the Graph API.
		return "{\"id\":\"" + (++lastId) + "\"}";
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
