/*
 * Runs one Google Play purchase as its own activity, reading the item sequence and paycode from
 * GpTouchNetwork's static fields. Once billing setup succeeds, it launches the purchase flow;
 * otherwise it reports an error. Each outcome sends exactly one state for that sequence to the
 * renderer and then finishes the activity. The helper is also stored on
 * GpTouchActivity.myActivity.
 */
package com.talrilin.zombiebubble.iap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billing.bill.IabHelper;
import com.android.billing.bill.IabResult;
import com.android.billing.bill.Purchase;
import com.talrilin.zombiebubble.gptouchplus.GpTouchActivity;
import com.talrilin.zombiebubble.gptouchplus.GpTouchRenderer;
import com.talrilin.zombiebubble.network.GpTouchConstants;
import com.talrilin.zombiebubble.network.GpTouchNetwork;

// GpTouchNetwork.requestPurchase에서 저장한 item 한 개를 Google 결제로 구매한다.
public class IapGoogle extends Activity {
	private static final String TAG = "IapGoogle";
	private static final String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

	private IabHelper mHelper;
	private int mBuySeq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sequence is copied at creation, so the result is reported for the purchase this
		// activity started even if the static field changes later.
		mBuySeq = GpTouchNetwork.pItemBuySeq;
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		GpTouchActivity.myActivity.mHelper = mHelper;

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up in-app billing: " + result.getMessage());
					endPurchase(GpTouchConstants.GPTOUCH_IAP_ACK_ERROR);
					return;
				}
				// The sequence number is passed as the payload string.
				mHelper.launchPurchaseFlow(IapGoogle.this, GpTouchNetwork.pItemPaycode, GpTouchNetwork.RC_REQUEST, mPurchaseFinishedListener, "" + mBuySeq);
			}
		});
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result.getMessage());
			// Cancel is checked first. Any other unsuccessful result, a null purchase, or an SKU
			// that differs from the requested paycode counts as an error.
			if (result.getResponse() == IabHelper.IABHELPER_USER_CANCELLED) {
				endPurchase(GpTouchConstants.GPTOUCH_IAP_ACK_CANCLE);
			} else if (!result.isSuccess() || purchase == null || !GpTouchNetwork.pItemPaycode.equals(purchase.getSku())) {
				endPurchase(GpTouchConstants.GPTOUCH_IAP_ACK_ERROR);
			} else {
				// The purchase data is sent before the OK state reaches the renderer.
				GpTouchNetwork.SendPurchaseData();
				endPurchase(GpTouchConstants.GPTOUCH_IAP_ACK_OK);
			}
		}
	};

	/**
	 * Every outcome path ends here: the renderer receives the state for mBuySeq, then the activity
	 * closes.
	 */
	private void endPurchase(int state) {
		GpTouchRenderer.mRenderer.handlePurchaseState(mBuySeq, state);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results the helper does not claim go to the default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
