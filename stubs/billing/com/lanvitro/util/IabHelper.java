/*
 * Stand-in for the Play billing helper: billing is not rebuilt here. It answers unpaid: setup
 * succeeds, the inventory owns nothing and a purchase ends unsuccessful, unless a test's own call
 * has put the SKU in paidSkus. Like the real helper, it answers later, on the main thread.
 */
package com.lanvitro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	/** The SKUs the store counts as paid for. Only tests add to it. */
	public static final Set<String> paidSkus=Collections.synchronizedSet(new HashSet<String>());

	private final Handler handler=new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context context,String base64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(true));
			}
		});
	}

	public void queryInventoryAsync(boolean querySkuDetails,final QueryInventoryFinishedListener listener) {
		final Inventory inventory=new Inventory(paidSkus);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(true), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity activity,String sku,int requestCode,
			final OnIabPurchaseFinishedListener listener,String extraData) {
		final boolean paid=paidSkus.contains(sku);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabPurchaseFinished(new IabResult(paid), paid ? new Purchase() : null);
			}
		});
	}

	/** No store screen is started, so there is never a result of its to handle. */
	public boolean handleActivityResult(int requestCode,int resultCode,Intent data) {
		return false;
	}
}
