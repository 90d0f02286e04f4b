/*
 * Purchase front end for one activity. The constructor creates an IabHelper and starts setup
 * without acting on its result, so an onBuy before the service connects gets the unavailable
 * failure as a toast. onBuy broadcasts com.run.getmessage when the item is already owned, shows
 * other failures as a toast, and destroy_inappservice unbinds the service.
 */
package com.lantarel.mediterranean.inapp.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lantarel.mediterranean.util.Constants;

public class InAppBillCommunication {
	private static final int RC_REQUEST = 10001;
	public IabHelper mHelper;
	private Activity mActivity;

	public InAppBillCommunication(Activity activity) {
		mActivity = activity;
		mHelper = new IabHelper(activity, Constants.InApp_Api);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
			}
		});
	}

	public void onBuy(String sku) {
		IabResult result = mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST);
		if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
			mActivity.sendBroadcast(new Intent("com.run.getmessage"));
		} else if (result.isFailure()) {
			Toast.makeText(mActivity, "Not bought: " + result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public void destroy_inappservice() {
		mHelper.dispose();
	}
}
