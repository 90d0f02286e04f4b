/*
 * Wrapper over the Facebook Android SDK object for one app id: login opens authorization with the
 * stored permissions and forwards each outcome to SessionEvents, and postMessageOnWall posts text
 * to the user's feed.
 */
package com.lantarel.mediterranean;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;

public class FacebookConnector {

	private final Facebook facebook;
	private final Activity activity;
	private final String[] permissions;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.permissions = permissions;
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public void login() {
		facebook.authorize(activity, permissions, -1, new Facebook.DialogListener() {
			public void onComplete(Bundle values) {
				// Success and the three failure paths all go through SessionEvents; a cancel is
				// reported as an error with a fixed message.
				SessionEvents.onLoginSuccess();
			}

			public void onFacebookError(FacebookError e) {
				SessionEvents.onLoginError(e.getMessage());
			}

			public void onError(DialogError e) {
				SessionEvents.onLoginError(e.getMessage());
			}

			public void onCancel() {
				SessionEvents.onLoginError("Action Canceled");
			}
		});
	}

	public void postMessageOnWall(String msg) throws IOException {
		Bundle parameters = new Bundle();
		parameters.putString("message", msg);
		// A failed request surfaces to the caller as the declared IOException.
		facebook.request("me/feed", parameters, "POST");
	}
}
