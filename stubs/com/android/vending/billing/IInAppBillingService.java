/*
 * Stand-in for Google Play's in-app billing service (IInAppBillingService), which can't be had
 * here. It is not the real service: Stub.asInterface hands back an in-process stand-in whatever
 * binder the host gives. It answers unpaid: nothing is owned unless a test's own call marks it,
 * and its buy intent completes no purchase.
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) throws RemoteException;

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	class Stub implements IInAppBillingService {
		//購入済みとして扱うID（テスト自身の呼び出しだけが変える）
		private static final ArrayList<String> owned = new ArrayList<String>();

		public static IInAppBillingService asInterface(IBinder service) {
			// Ignores the binder and never returns null, unlike the generated AIDL Stub, which
			// returns null for a null binder.
			return new Stub();
		}

		//テスト専用：IDを購入済み（true）または未購入（false）にする
		public static void setOwnedForTest(String sku, boolean isOwned) {
			owned.remove(sku);
			if (isOwned)
				owned.add(sku);
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
				String developerPayload) {
			//購入を完了しない画面への意図
			Intent intent = new Intent("com.android.vending.billing.PURCHASE");
			intent.setPackage(packageName);
			intent.putExtra("ITEM_ID", sku);
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(
					ActivityThread.currentApplication(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
			return bundle;
		}

		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
			return bundle;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 0);
			bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned));
			return bundle;
		}
	}
}
