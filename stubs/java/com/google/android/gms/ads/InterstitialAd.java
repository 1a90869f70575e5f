// Stand-in for Google Mobile Ads' InterstitialAd (the ad service can't be had here):
// loadAd tells its listener the ad loaded; show opens the blank ad and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener mListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) mListener.onAdLoaded();
			}
		});
	}

	public void show() {
		if (mListener != null) {
			mListener.onAdOpened();
			mListener.onAdClosed();
		}
	}
}
