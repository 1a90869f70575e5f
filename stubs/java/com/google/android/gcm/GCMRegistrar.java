// Stand-in for the GCM client library's GCMRegistrar (GCM push can't be had here):
// register hands the app's GCMIntentService a registration whose id is made from the sender id
// and the device; the id is kept in the app's preferences until unregister clears it.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {}

	public static void register(Context context, String... senderIds) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String regId = senderIds[0] + ":" + device;
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
		context.startService(serviceIntent(context).putExtra("registration_id", regId));
	}

	public static void unregister(Context context) {
		prefs(context).edit().remove(PROPERTY_REG_ID).commit();
		context.startService(serviceIntent(context).putExtra("unregistered", context.getPackageName()));
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static Intent serviceIntent(Context context) {
		return new Intent(ACTION_REGISTRATION).setClassName(context, context.getPackageName() + ".GCMIntentService");
	}
}
