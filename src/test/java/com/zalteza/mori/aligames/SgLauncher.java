package com.zalteza.mori.aligames;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android would, with Robolectric playing Android, and prints the log:
 * mvn -q test -Dtest=SgLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class SgLauncher {

	@Test
	public void start() {
		// Sends the log that Robolectric records to standard output.
		ShadowLog.stream = System.out;
		sg activity = Robolectric.buildActivity(sg.class).setup().get();
		// Runs the answers the SDK posts to the main looper, so the login callback gets logged.
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(CCNotifitionService.class, shadowOf(activity).getNextStartedService())
				.create().startCommand(0, 1);
	}
}
