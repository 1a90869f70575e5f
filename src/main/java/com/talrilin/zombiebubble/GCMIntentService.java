/*
 * Receives Google Cloud Messaging callbacks. When a registration id arrives, it is posted as a
 * form to the publisher server together with game, platform and phone identifiers. Each incoming
 * push message becomes a status-bar notification that opens the Natives activity when tapped.
 * Registration reads the phone number through GpTouchActivity.myActivity, so that activity must
 * already have run onCreate.
 */
package com.talrilin.zombiebubble;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talrilin.zombiebubble.gptouchplus.GpTouchActivity;
import com.talrilin.zombiebubble.gptouchplus.GpTouchGameInit;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "GCM";
	private static final String INSERT_PAGE = "gcm.php";

	public GCMIntentService() {
		super(SENDER_ID);
	}
	@Override

	protected void onMessage(Context context, Intent intent) {

		String action = intent.getAction();

		// Only the receive action produces a notification; an intent with any other action is
		// ignored.
		if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
			showMessage(context, intent);
		}
	}

	@Override
	protected void onError(Context context, String msg) {
		Log.w(TAG, "onError!! " + msg);

	}
	@Override
	protected void onRegistered(Context context, String regID) {
		if(!regID.equals("") || regID != null){
			Log.w(TAG, "onRegistered!! " + regID);
			insertRegistrationID(regID);
		}
	}
	@Override
	protected void onUnregistered(Context context, String regID) {
		Log.w(TAG, "onUnregistered!! " + regID);
	}
	public void showToast(){

	}

	private void showMessage(Context context, Intent intent) {
		// The title comes from the "msg" extra and the text from "msg1"; getStringExtra gives null
		// for whichever one the push did not carry.
		String kr_title =intent.getStringExtra("msg");
		String kr_msg = intent.getStringExtra("msg1");

		TelephonyManager mTelManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String Country_ISO="";

		try {
			Country_ISO = mTelManager.getNetworkCountryIso();

		} catch (Exception e) {

		}
		
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tapping launches Natives in a new task, which Android requires when an activity is
		// started from a non-activity context such as this service.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(
				context, Natives.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
		Notification notification = new Notification.Builder(context)
				.setContentTitle(kr_title).setContentText(kr_msg).setContentIntent(contentIntent).build();
		notification.icon = R.drawable.icon;
		notification.when = new Date().getTime();
		// The pattern is in milliseconds: wait 500, vibrate 100, pause 500, vibrate 100.
		notification.vibrate = new long[]{500, 100, 500, 100};
		notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
		// Auto-cancel removes the notification as soon as the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = kr_title; 

		// The fixed id of 0 makes each new message replace the one still shown instead of
		// stacking.
		notificationManager.notify(0, notification);
	}

	/**
	 * Sends one form POST and never reads the response. Any failure, such as a null activity or a
	 * network error, is printed and swallowed, so nothing here retries the upload.
	 */
	public void insertRegistrationID(String regid){
		try {
			String tempphonenumber = GpTouchActivity.getSendPhoneNumber(GpTouchActivity.myActivity.getBaseContext());

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(GpTouchGameInit.GetPublisherUrl() + INSERT_PAGE);
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("gamecode", "3"));
			nameValuePairs.add(new BasicNameValuePair("os", "aos"));
			nameValuePairs.add(new BasicNameValuePair("area", "KR"));

			nameValuePairs.add(new BasicNameValuePair("pcs", tempphonenumber));
			nameValuePairs.add(new BasicNameValuePair("regid", regid));
			nameValuePairs.add(new BasicNameValuePair("regflag", "1"));

			// Form fields are URL-encoded in EUC-KR, so the receiving page must decode them with
			// that charset.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"EUC-KR"));
			httpclient.execute(httpPost);
			httpclient.getConnectionManager().shutdown();

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

}
