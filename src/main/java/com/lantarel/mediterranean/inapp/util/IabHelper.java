/*
 * Client for the Play in-app billing service. startSetup binds the service that answers the
 * billing bind intent and reports through a listener, and queryInventoryAsync and
 * launchPurchaseFlow then use the bound service. Both first ask refusal(), which rejects calls
 * while unbound or while mAsyncInProgress is set; a query clears that flag when it finishes, and a
 * started purchase keeps it until handleActivityResult sees the matching request code. dispose
 * unbinds and drops the service.
 */
package com.lantarel.mediterranean.inapp.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	/**
	 * Local error code for failures that did not come from the billing service itself.
	 */
	public static final int IABHELPER_ERROR = -1000;
	private static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	private Context mContext;
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog;
	private boolean mAsyncInProgress;
	/**
	 * Request code of the last started purchase; handleActivityResult answers only results that
	 * carry it.
	 */
	private int mRequestCode = -1;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		List<ResolveInfo> services = mContext.getPackageManager().queryIntentServices(serviceIntent, 0);
		// With no matching service the listener is called at once, before this method returns.
		if (services.isEmpty()) {
			listener.onIabSetupFinished(unavailable());
			return;
		}
		// The first resolved service is bound by explicit component.
		serviceIntent.setComponent(new ComponentName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name));
		mServiceConn = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				listener.onIabSetupFinished(mService == null ? unavailable()
						: new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}

			public void onServiceDisconnected(ComponentName name) {
				// Later calls are then refused as unavailable until the service connects again.
				mService = null;
			}
		};
		mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void dispose() {
		if (mServiceConn != null)
			mContext.unbindService(mServiceConn);
		// Clearing the connection keeps a second dispose from unbinding again.
		mServiceConn = null;
		mService = null;
	}

	public void flagEndAsync() {
		mAsyncInProgress = false;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		// Checked on the caller's thread; the flag is set only when the query will really run.
		final IabResult refused = refusal();
		if (refused == null)
			mAsyncInProgress = true;
		// Posted to the main looper, so the listener always runs there, even for a refusal.
		mHandler.post(new Runnable() {
			public void run() {
				IabResult result = refused;
				Inventory inv = null;
				if (result == null) {
					try {
						Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
						result = new IabResult(owned.getInt("RESPONSE_CODE"), "Inventory queried.");
						if (result.isSuccess())
							inv = new Inventory(owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"));
					} catch (RemoteException e) {
						result = new IabResult(IABHELPER_ERROR, "Billing service did not answer.");
					}
					// Only a query that ran clears the flag, so a refused one leaves another
					// operation's flag alone.
					flagEndAsync();
				}
				listener.onQueryInventoryFinished(debug(result), inv);
			}
		});
	}

	/**
	 * Returns OK when the purchase screen was launched, not when the purchase completed; the
	 * outcome arrives later through handleActivityResult.
	 */
	public IabResult launchPurchaseFlow(Activity act, String sku, int requestCode) {
		IabResult refused = refusal();
		if (refused != null)
			return debug(refused);
		try {
			Bundle buy = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = buy.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK)
				return debug(new IabResult(response, "Unable to buy " + sku + "."));
			PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
			mRequestCode = requestCode;
			// Blocks other billing calls until handleActivityResult clears it.
			mAsyncInProgress = true;
			act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
			return new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase started.");
		} catch (RemoteException | IntentSender.SendIntentException e) {
			return debug(new IabResult(IABHELPER_ERROR, "Could not start the purchase of " + sku + "."));
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode)
			return false;
		flagEndAsync();
		// A result without RESPONSE_CODE counts as OK; RESULT_OK with RESPONSE_CODE 7, for
		// example, returns false.
		return resultCode == Activity.RESULT_OK && data != null
				&& data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) == BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * null means the call may proceed; an unbound service is reported before a busy one.
	 */
	private IabResult refusal() {
		if (mService == null)
			return unavailable();
		if (mAsyncInProgress)
			return new IabResult(IABHELPER_ERROR, "Another billing operation is in progress.");
		return null;
	}

	private IabResult unavailable() {
		return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
	}

	private IabResult debug(IabResult result) {
		// Only failures are logged, and only with debug logging on; the result is returned
		// unchanged.
		if (mDebugLog && result.isFailure())
			Log.d("IabHelper", result.toString());
		return result;
	}
}
