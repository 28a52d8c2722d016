/*
 * Tests, under Robolectric, how CCNotifitionService scans its static message list for messages due
 * this second, posts them, keeps only repeating ones, stops at a null entry and makes clearMessage
 * wait for a running scan. Messages are built from the clock, so setup first aligns to a second
 * boundary.
 */
package com.zalteza.mori.aligames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCNotifitionServiceTest {

	private CCNotifitionService service;

	@Before
	public void create() throws InterruptedException {
		// The message list is static and outlives each test, so it is emptied before a new service
		// is built.
		CCNotifitionService.clearMessage();
		service = Robolectric.buildService(CCNotifitionService.class).create().get();
		// start at the top of a second, so that the clock does not pass the second under test
		Thread.sleep(1000 - System.currentTimeMillis() % 1000);
	}

	/**
	 * Builds a message due at the current hour, minute and second, whose text is the title plus "
	 * text".
	 */
	private static NotificationMessage now(String title, boolean repeat) {
		Calendar c = Calendar.getInstance();
		return new NotificationMessage(title, title + " text", c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND), repeat);
	}

	@Test
	public void dueMessageIsPostedAndOnlyRepeatingOnesStay() {
		NotificationMessage daily = now("daily", true);
		CCNotifitionService.addMessage(now("once", false));
		CCNotifitionService.addMessage(daily);
		assertTrue(service.checkPushStatue());
		service.showNotification();

		List<Notification> all = shadowOf((NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		List<String> titles = new ArrayList<String>();
		for (Notification n : all) {
			titles.add(shadowOf(n).getContentTitle().toString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("once", "daily")), new HashSet<String>(titles));
		// Notification order is not checked, so the once message is found by the position of its
		// title.
		Notification posted = all.get(titles.indexOf("once"));
		assertEquals("once text", shadowOf(posted).getContentText());
		assertEquals(Notification.DEFAULT_SOUND, posted.defaults);
		assertEquals(sg.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		// A second scan still finds the repeating message due, while the list now holds only it.
		assertTrue(service.checkPushStatue());
		assertEquals(Arrays.asList(daily), CCNotifitionService.mMessageList);
	}

	@Test
	public void clearWaitsForTheScan() throws InterruptedException {
		Calendar c = Calendar.getInstance();
		final Thread clear = new Thread(CCNotifitionService::clearMessage);
		// The overridden getMessage starts clearMessage and waits at most 200 ms; if the clear is
		// held until the scan ends, checkPushStatue still returns true and the list empties
		// afterwards.
		CCNotifitionService.addMessage(new NotificationMessage("once", "once text",
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), false) {
			@Override
			public String getMessage() {
				clear.start();
				try {
					clear.join(200);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				return super.getMessage();
			}
		});
		assertTrue(service.checkPushStatue());
		clear.join();
		assertTrue(CCNotifitionService.mMessageList.isEmpty());
	}

	@Test
	public void nullEndsScanAndClearEmptiesList() {
		NotificationMessage later = now("later", false);
		// Moves the message one hour ahead, wrapping 23 to 0, so it is not due now.
		later.hour = (later.hour + 1) % 24;
		CCNotifitionService.addMessage(later);
		assertFalse(service.checkPushStatue());
		CCNotifitionService.addMessage(null);
		CCNotifitionService.addMessage(now("due", false));
		// The due message sits after the null, yet the scan returns false, so a null entry ends
		// the scan.
		assertFalse(service.checkPushStatue());
		CCNotifitionService.clearMessage();
		assertTrue(CCNotifitionService.mMessageList.isEmpty());
	}
}
