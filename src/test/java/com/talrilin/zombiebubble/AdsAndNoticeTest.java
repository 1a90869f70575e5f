/*
 * Checks the ad and notice views that Natives exposes to the engine: both banner layouts switch
 * between visible and gone, each full-screen ad steps through the states asserted here, and the
 * notice web view loads the publisher's banner page.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talrilin.zombiebubble.gptouchplus.GpTouchGameInit;

import org.junit.Test;

public class AdsAndNoticeTest extends GameTestBase {
	@Test
	public void bannersShowAndHideAndBothInterstitialsLoadShowAndReportTheirStates() {
		// Right after launch all three states read 1.
		assertEquals(1, Natives.OnGetBannerAdState());
		assertEquals(1, Natives.OnGetFullAdState());
		assertEquals(1, Natives.OnGetFullAdState2());

		Natives.OnSetAbMob(true);
		Natives.OnSetAbMobHalf(true);
		assertEquals(View.VISIBLE, Natives.adLayout.getVisibility());
		assertEquals(View.VISIBLE, Natives.adLayoutHalf.getVisibility());
		Natives.OnSetAbMob(false);
		Natives.OnSetAbMobHalf(false);
		assertEquals(View.GONE, Natives.adLayout.getVisibility());
		assertEquals(View.GONE, Natives.adLayoutHalf.getVisibility());

		Natives.OnSetFullAdView(true);
		Natives.OnSetFullAdView2(true);
		// Showing a full-screen ad moves its state from 1 to 3. Asking for a new one drops it to 0
		// until the main looper runs the queued load, which brings it back to 1.
		assertEquals(3, Natives.OnGetFullAdState());
		assertEquals(3, Natives.OnGetFullAdState2());
		Natives.OnSetFullAdMob(true);
		Natives.OnSetFullAdMob2(true);
		assertEquals(0, Natives.OnGetFullAdState());
		assertEquals(0, Natives.OnGetFullAdState2());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Natives.OnGetFullAdState());
		assertEquals(1, Natives.OnGetFullAdState2());
	}

	@Test
	public void noticeViewShowsTheBannerPageAndHides() {
		// The URL is set after launch, so SetWebView must read it at call time. The page is that
		// URL plus banner.php and the gamecode, os and area query.
		GpTouchGameInit.SetPublisherUrl("http://127.0.0.1:1/");
		Natives.SetWebView(true);
		assertEquals(View.VISIBLE, Natives.webview.getVisibility());
		assertEquals("http://127.0.0.1:1/banner.php?gamecode=3&os=aos&area=KR", shadowOf(Natives.webview).getLastLoadedUrl());
		Natives.SetWebView(false);
		assertEquals(View.GONE, Natives.webview.getVisibility());
	}
}
