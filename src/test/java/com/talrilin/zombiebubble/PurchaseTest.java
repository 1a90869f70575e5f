/*
 * Checks in-app purchases from the engine's request to the result. GpTouchRequestPurchase opens
 * IapGoogle for a result, and the engine is told the outcome with the request's sequence number.
 * Only a paid purchase is posted to itembuy.asp.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billing.bill.IabHelper;
import com.talrilin.zombiebubble.gptouchplus.GpTouchGameInit;
import com.talrilin.zombiebubble.iap.IapGoogle;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLDecoder;

public class PurchaseTest extends GameTestBase {
	private GameServerStub server;

	@Override
	protected void beforeLaunch() throws Exception {
		server = new GameServerStub();
		server.answer("/itembuy.asp", "ok");
		GpTouchGameInit.SetWebUrl(server.url());
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	/**
	 * Asks for a purchase as the engine does, with the item name in KSC5601 bytes, then builds the
	 * IapGoogle activity from the intent that was started.
	 */
	private IapGoogle purchase(int seq) throws Exception {
		setPhoneNumber("01012345678");
		call("GpTouchRequestPurchase", seq, "item_coin", "코인".getBytes("KSC5601"));
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(IapGoogle.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(IapGoogle.class, intent).setup().get();
	}

	@Test
	public void unpaidPurchaseReportsCancelAndPostsNothing() throws Exception {
		IapGoogle iap = purchase(7);
		assertTrue(engine().contains("nativePurchaseState(7, 0)"));
		assertTrue(iap.isFinishing());
		// Gives a post time to arrive, because it would go out on another thread; none may come.
		Thread.sleep(300);
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void paidPurchaseReportsOkAndPostsItToItembuy() throws Exception {
		// Marks the next purchase as paid, so state 1 is reported instead of 0.
		IabHelper.payNextPurchase();
		purchase(9);
		assertTrue(engine().contains("nativePurchaseState(9, 1)"));
		waitUntil(() -> !server.requests.isEmpty());
		GameServerStub.Request post = server.requests.get(0);
		assertEquals("POST /itembuy.asp", post.method + " " + post.path);
		// The sequence number 9 is sent as purchase_code.
		assertEquals("code=1&phonenumber=Q`?BEHKNQTW&purchase_code=9&telecom=GMT", URLDecoder.decode(post.body, "EUC-KR"));
	}
}
