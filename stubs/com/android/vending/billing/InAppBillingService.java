// Stands in for Google Play's in-app billing service: nothing is owned until markOwned is called, and nothing can be bought.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class InAppBillingService extends Service {
	private final ArrayList<String> owned = new ArrayList<String>();

	public void markOwned(String sku) {
		owned.add(sku);
	}

	private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle answer = new Bundle();
			// Never puts a BUY_INTENT in the bundle, unlike the real billing service, which does
			// when a purchase can proceed.
			answer.putInt("RESPONSE_CODE", owned.contains(sku) ? 7 : 4);
			return answer;
		}

		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle answer = new Bundle();
			answer.putInt("RESPONSE_CODE", 0);
			answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
			return answer;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
