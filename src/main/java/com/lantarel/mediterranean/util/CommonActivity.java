/*
 * Base activity for the app's screens. Each instance registers a local "kill" receiver in onCreate
 * and removes it in onDestroy, so a "kill" broadcast through LocalBroadcastManager finishes every
 * subclass screen still alive. getCustomToast shows a short toast.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

public class CommonActivity extends Activity {

	// MenuFragment sends "kill" when it starts a screen: the screens behind it close themselves
	private BroadcastReceiver killReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalBroadcastManager.getInstance(this).registerReceiver(killReceiver,
				new IntentFilter("kill"));
	}

	protected void getCustomToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate; without it the manager would keep a reference to
		// the finished activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(killReceiver);
		super.onDestroy();
	}
}
