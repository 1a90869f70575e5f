// Stand-in for the in-app billing helper's purchase (Google Play billing can't be had here).
package com.android.billing.bill;

public class Purchase {
	private final String mSku;

	public Purchase(String sku, String developerPayload) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
