// Stand-in for the in-app billing helper's result (Google Play billing can't be had here).
package com.android.billing.bill;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		// Kept as given; the sample billing helper's IabResult appends the response description.
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public String getMessage() {
		return mMessage;
	}
}
