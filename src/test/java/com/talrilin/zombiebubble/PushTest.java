/*
 * Checks that a pushed message becomes a notification. GCMIntentService takes the RECEIVE intent
 * and posts notification 0. Its title and ticker come from msg and its text from msg1, it uses the
 * app icon, and tapping it opens Natives.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends GameTestBase {
	@Test
	public void pushMessageShowsANotificationWithItsTitleAndText() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "Zombies!").putExtra("msg1", "Come back and pop them");
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("Zombies!", shadowOf(notification).getContentTitle());
		assertEquals("Come back and pop them", shadowOf(notification).getContentText());
		assertEquals("Zombies!", notification.tickerText);
		assertEquals(R.drawable.icon, notification.icon);
		assertEquals(Natives.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
