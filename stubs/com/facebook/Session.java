// Stand-in for the Facebook SDK 3.x Session: the active sign-in session, opened when the app asks with login allowed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;
	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		return activeSession;
	}

	static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (activeSession == null) {
			activeSession = new Session();
		}
		if (allowLoginUI) {
			// Opens at once and shows no login screen, unlike the SDK, which lets the user sign
			// in.
			activeSession.state = SessionState.OPENED;
		}
		callback.call(activeSession, activeSession.state, null);
		return activeSession;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
