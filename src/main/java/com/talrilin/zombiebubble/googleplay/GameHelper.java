/*
 * Wraps a GoogleApiClient for Play Games sign-in and reports each outcome to one listener. setup
 * must run before onStart, beginUserInitiatedSignIn, signOut or onActivityResult, since they use
 * the client it builds and the listener it stores. A connect ends in onConnected, which reports
 * success, or in onConnectionFailed. A failure with a resolution opens the resolution screen under
 * RC_RESOLVE. The host activity must forward its results here, so that OK reconnects and any other
 * result reports failure.
 */
package com.talrilin.zombiebubble.googleplay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.talrilin.zombiebubble.gptouchplus.GpTouchActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

// Google Play 게임 서비스 로그인/로그아웃 처리
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "GameHelper";
	/**
	 * onActivityResult ignores any other request code, so the host activity can pass all of its
	 * results through.
	 */
	static final int RC_RESOLVE = 9001;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private Activity mActivity;
	private int mRequestedClients;
	private boolean mDebugLog = false;
	private boolean mResolving = false;
	private GoogleApiClient mGoogleApiClient = null;
	private GameHelperListener mListener = null;

	public GameHelper(Activity activity, int clients) {
		mActivity = activity;
		mRequestedClients = clients;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	private void debugLog(String msg) {
		if (mDebugLog) Log.d(TAG, msg);
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if ((mRequestedClients & GpTouchActivity.CLIENT_GAMES) != 0) {
			builder.addApi(Games.API);
		}
		mGoogleApiClient = builder.build();
	}

	public GoogleApiClient getApiClient() {
		return mGoogleApiClient;
	}

	public boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public void onStart(Activity activity) {
		// The activity is replaced so that a resolution started later is launched from the
		// activity that is running now.
		mActivity = activity;
		debugLog("onStart: connecting");
		mGoogleApiClient.connect();
	}

	public void beginUserInitiatedSignIn() {
		// If the client is already connected, success is reported at once instead of connecting
		// again.
		if (isSignedIn()) {
			mListener.onSignInSucceeded();
			return;
		}
		debugLog("beginUserInitiatedSignIn: connecting");
		mGoogleApiClient.connect();
	}

	public void signOut() {
		if (!isSignedIn()) return;
		debugLog("signOut");
		// Games.signOut runs while the client is still connected, before disconnect.
		Games.signOut(mGoogleApiClient);
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_RESOLVE) return;
		// Cleared on every RC_RESOLVE result, so a later failure may start a new resolution.
		mResolving = false;
		if (responseCode == Activity.RESULT_OK) {
			// 해결되었으니 다시 연결
			mGoogleApiClient.connect();
		} else {
			mListener.onSignInFailed();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected");
		mListener.onSignInSucceeded();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("onConnectionSuspended: " + cause);
		// Reconnects after a suspension; success comes back through onConnected.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Only one resolution is open at a time. Without a resolution, or while one is pending,
		// the failure goes straight to the listener.
		if (!mResolving && result.hasResolution()) {
			try {
				mResolving = true;
				result.startResolutionForResult(mActivity, RC_RESOLVE);
				return;
			} catch (IntentSender.SendIntentException e) {
				// The resolution could not be sent, so the flag is reset and control falls through
				// to onSignInFailed.
				mResolving = false;
			}
		}
		mListener.onSignInFailed();
	}
}
